/*
 * Shows repair stations near the user in a swipe-to-refresh list, and each row has a navigate
 * button that opens route calculation. refresh reloads page 1 and replaces the list, and loadMore
 * appends later pages. Both share page, size and the repairStationBeans list that the adapter
 * displays. initListener depends on initListView having already created the adapter.
 */
package com.qualaria.auto.chargingPile.module.normal.repair;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseLocationActivtiy;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.RepairStationBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.SingleRouteCalculateActivity;
import com.qualaria.auto.chargingPile.module.normal.repair.adapter.NearByRepairAdapter;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of nearby repair stations, 10 per page, queried with the location read in
 * initListView.
 */
public class NearbyRepairActivity extends BaseLocationActivtiy {

    @BindView(R.id.repair_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.repair_list)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter through setNewData. refresh clears and
     * refills it, and loadMore appends to it, so row positions index straight into it.
     */
    private List<RepairStationBean> repairStationBeans;
    private NearByRepairAdapter nearByRepairAdapter;
    /**
     * Read in initListView, or again by refresh while null, and used by refresh and loadMore; both
     * skip their request while it is null.
     */
    private LatLng mCurrentLatLng ;
    private String title = "附近维修站";

    /**
     * One-based page number of the last page requested; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page size; a response shorter than this marks the end of the data.
     */
    private int size = 10;

    @Override
    protected int getLayout() {
        return R.layout.activity_nearby_repair;
    }

    @Override
    protected void initView() {
        setTitle(title);
        hideTextRight();
        initListView();
    }

    @Override
    protected void initListener() {
        nearByRepairAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_nav:
                        // This local shadows the field and reads a fresh location for navigation;
                        // when it is null the tap does nothing. The station's lat and lng strings
                        // are parsed with Double.valueOf.
                        LatLng mCurrentLatLng = LocationUtils.getInstance(NearbyRepairActivity.this).getLocation();
                        if (mCurrentLatLng != null) {
                            SingleRouteCalculateActivity.show(NearbyRepairActivity.this, mCurrentLatLng.latitude, mCurrentLatLng.longitude, Double.valueOf(repairStationBeans.get(position).getLat()), Double.valueOf(repairStationBeans.get(position).getLng()));
                        }
                        break;

                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        nearByRepairAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }

    private void initListView() {
        repairStationBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nearByRepairAdapter = new NearByRepairAdapter();
        // Inflated with no parent, so the full-screen layout params are set by hand.
        View emptyView = getLayoutInflater().inflate(R.layout.user_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nearByRepairAdapter.setEmptyView(emptyView);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
        imageView.setImageResource(R.drawable.servingstation);
        tvEmptyContent.setText("暂无维修站");
        recyclerView.setAdapter(nearByRepairAdapter);
        // First location read; refresh tries again if this is null.
        mCurrentLatLng =LocationUtils.getInstance(NearbyRepairActivity.this).getLocation();
        refresh();
    }

    public void loadMore() {
        // page is raised before the request and lowered again on error, so a failed load-more
        // retries that page on the next try.
        if (mCurrentLatLng == null) {
            nearByRepairAdapter.loadMoreFail();
            return;
        }
        // Example: after page 1 has loaded, this asks for page 2. If that request fails, onError
        // puts page back to 1.
        page++;
        RetrofitUtil
                .getUserApi()
                .getRepairStation(page, size, mCurrentLatLng.longitude + "", mCurrentLatLng.latitude + "")
                .subscribe(new NormalObserver<BaseBean<List<RepairStationBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                       page--;
                       nearByRepairAdapter.setEnableLoadMore(true);
                       nearByRepairAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(BaseBean<List<RepairStationBean>> baseBean) {
                        // A null body, null data or an empty list all count as the end of the
                        // data.
                        if (baseBean != null && baseBean.getData() != null && baseBean.getData().size() != 0) {
                            List<RepairStationBean> list = baseBean.getData();
                            repairStationBeans.addAll(list);
                            nearByRepairAdapter.setNewData(repairStationBeans);
                            // With size 10, a page of 7 ends loading and turns load-more off,
                            // while a full page of 10 completes so the next scroll asks for the
                            // following page.
                            if(list.size() < size){
                                nearByRepairAdapter.loadMoreEnd();
                                nearByRepairAdapter.setEnableLoadMore(false);
                            } else {
                                nearByRepairAdapter.loadMoreComplete();
                            }
                            nearByRepairAdapter.notifyDataSetChanged();
                        } else {
                            nearByRepairAdapter.loadMoreEnd();
                            nearByRepairAdapter.setEnableLoadMore(false);
                        }
                    }
                });
    }

    public void refresh() {
        if (mCurrentLatLng == null) {
            mCurrentLatLng = LocationUtils.getInstance(NearbyRepairActivity.this).getLocation();
        }
        if (mCurrentLatLng == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The adapter gets its own fresh location read, separate from mCurrentLatLng, which stays
        // fixed for paging.
        nearByRepairAdapter.setMyLatLng(LocationUtils.getInstance(NearbyRepairActivity.this).getLocation());
        page = 1;
        // Load-more stays off while page 1 is in flight, so loadMore cannot raise page during the
        // reset. Both callbacks turn it back on.
        nearByRepairAdapter.setEnableLoadMore(false);
        RetrofitUtil
                .getUserApi()
                .getRepairStation(page, size, mCurrentLatLng.longitude + "", mCurrentLatLng.latitude + "")
                .subscribe(new NormalObserver<BaseBean<List<RepairStationBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        nearByRepairAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseBean<List<RepairStationBean>> baseBean) {
                        nearByRepairAdapter.setEnableLoadMore(true);
                        if (baseBean != null && baseBean.getData() != null && baseBean.getData().size() != 0) {
                            List<RepairStationBean> list = baseBean.getData();
                            // The old items are cleared only when new data arrives; an empty
                            // result keeps them and only ends load-more.
                            repairStationBeans.clear();
                            repairStationBeans.addAll(list);
                            nearByRepairAdapter.setNewData(repairStationBeans);
                            if(list.size() < size){
                                nearByRepairAdapter.loadMoreEnd();
                                nearByRepairAdapter.setEnableLoadMore(false);
                            } else {
                                nearByRepairAdapter.loadMoreComplete();
                            }
                            nearByRepairAdapter.notifyDataSetChanged();
                        } else {
                            nearByRepairAdapter.loadMoreEnd();
                            nearByRepairAdapter.setEnableLoadMore(false);
                        }
                        // The swipe spinner is stopped on every success, whatever the data, and in
                        // onError as well.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Opens this screen with no extras; the location is read after the screen starts.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, NearbyRepairActivity.class);
        context.startActivity(intent);
    }
}
