/*
 * Shows a paged list of charging stations for one city, with swipe-to-refresh and a load-more
 * adapter. Arguments from newInstance give the list type and a CityIdBean. The city id is the
 * bean's selected id or, when that is empty, the result of a server lookup by location id, emitted
 * through a ReplaySubject. refresh and getNextData both chain that id into the station-list
 * request and pass the page to setData, which replaces or appends rows, advances mPage and tells
 * the adapter whether more pages exist. A swipe, a tap on the empty view and reaching the end of
 * the list drive these calls.
 */
package com.qualaria.auto.chargingPile.module.home.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.GetCityIdBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationListBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.SingleRouteCalculateActivity;
import com.qualaria.auto.chargingPile.module.home.view.adapter.StationListAdapter;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.CityIdBean;
import com.qualaria.auto.chargingPile.module.normal.station.StationDetailActivity;
import com.qualaria.auto.chargingPile.utils.LogUtils;
import com.qualaria.auto.chargingPile.widget.StationEmptyView;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;
import com.qualaria.auto.chargingPile.widget.loadmore.CustomProgressLoadMoreView;

import io.reactivex.ObservableSource;
import io.reactivex.subjects.ReplaySubject;

import java.util.List;

public class StationListFragment extends StationBaseFragment {
    private View emptyView;
    @BindView(R.id.common_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in initRecyclerView; refresh, setData and the city-id callbacks all call into it, so
     * it must exist before the first refresh.
     */
    StationListAdapter mStationAdapter;
    /**
     * List type read from the arguments; it is sent with every station request and handed to the
     * adapter.
     */
    private int mType;
    /**
     * Page size sent to the server; setData also compares each page's length against it to decide
     * whether to stop loading more.
     */
    private int mSize = 10;
    /**
     * 1-based page number of the next request; refresh resets it to 1 and setData advances it
     * after every handled response, even an empty one or a failed first page.
     */
    private int mPage = 1;

    /**
     * Packs the type and the CityIdBean under the keys that onViewCreated reads back, so the
     * fragment is meant to be created through here.
     */
    public static StationListFragment newInstance(int type, CityIdBean index) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("mCityIdBean", index);
        StationListFragment fragment = new StationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mType has to be set before initRecyclerView, which passes it to the adapter.
        this.mType = getArguments().getInt("type");
        mCityIdBean = (CityIdBean) getArguments().getSerializable("mCityIdBean");
        // A non-empty selectId lets getServerCityId skip the server lookup; locationId is used
        // only when selectId is empty.
        selectId = mCityIdBean.getSelectId();
        locationId = mCityIdBean.getLocationId();
        System.out.println("-----------------------------onViewCreatedselectId" + selectId + "locationId=" + locationId);

        // refresh calls into mStationAdapter, so the adapter is built here, before the first
        // refresh.
        initRecyclerView();
        StationEmptyView stationEmptyView = new StationEmptyView(getContext(), recyclerView);
        emptyView = stationEmptyView.getEmptyView();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        initSmartRefreshLayout();
        // setRefreshing does not fire the swipe listener, so the spinner is shown here and refresh
        // is called directly.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }


    private void initSmartRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    /**
     * Emits the city id once and completes. With a selectId this happens at once; otherwise the
     * server is asked for the area id of locationId, and the result is cached in selectId so later
     * calls skip the lookup. A ReplaySubject still delivers the value to a subscriber that
     * attaches after it was pushed.
     */
    public ReplaySubject<String> getServerCityId() {
        ReplaySubject<String> objectReplaySubject = ReplaySubject.create();
        System.out.println("---------------selectId=" + selectId + "locationId=" + locationId);
        if (!TextUtils.isEmpty(selectId)) {
            objectReplaySubject.onNext(selectId);
            objectReplaySubject.onComplete();
            return objectReplaySubject;
        }
        RetrofitUtil.getChargeApi()
                .getCityId(locationId)
                .subscribe(new BaseObserver<BaseBean<GetCityIdBean>>(((BaseActivity) getActivity())) {
                    @Override
                    public void onSuccess(BaseBean<GetCityIdBean> cityIdBean) {
                        if (cityIdBean.getCode() == 0 && cityIdBean.data != null) {
                            selectId = String.valueOf(cityIdBean.getData().areaId);
                            objectReplaySubject.onNext(selectId);
                            objectReplaySubject.onComplete();
                        } else {
                            // On a non-zero code or missing data, the list settles to an empty
                            // first page and the subject gets no value, so no station request is
                            // made after it.
                            mStationAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            setData(true, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mStationAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        setData(true, null);
                        // Passes the failure on to the observer chained after this subject.
                        objectReplaySubject.onError(e);
                    }
                });
        return objectReplaySubject;
    }

    /**
     * Restarts from page 1 and turns off load-more so the adapter cannot call getNextData while
     * the first page loads; every outcome turns it back on and stops the spinner.
     */
    private void refresh() {
        mPage = 1;
        mStationAdapter.setEnableLoadMore(false);

        getServerCityId()
                .flatMap(new io.reactivex.functions.Function<String, ObservableSource<BaseBean<GetStationListBean>>>() {
                    @Override
                    public ObservableSource<BaseBean<GetStationListBean>> apply(String cityId) throws Exception {
                        // mPage is read when the id arrives; here it is 1 because refresh has just
                        // reset it.
                        return RetrofitUtil.getStationApi()
                                .getAllStationList(mPage, mSize, mType, cityId);
                    }
                })
                .subscribe(new BaseObserver<BaseBean<GetStationListBean>>(((BaseActivity) getActivity())) {
                    @Override
                    public void onSuccess(BaseBean<GetStationListBean> stationBeanBaseBean) {
                        // A non-zero code settles the list to an empty first page, as a failed
                        // load does.
                        if (stationBeanBaseBean.getCode() == 0) {
                            // A missing or empty content list stays null, which setData counts as
                            // zero rows and answers with the empty view.
                            List<StationBean> bean = null;
                            if (stationBeanBaseBean.data != null && stationBeanBaseBean.data.getContent() != null && !stationBeanBaseBean.data.getContent().isEmpty()) {
                                bean = stationBeanBaseBean.data.getContent();
                                LogUtils.s(getClass(), "mType=" + mType + Thread.currentThread().getStackTrace()[2].getMethodName()
                                        + String.valueOf(stationBeanBaseBean.data));
                            } else {
                                Log.e(TAG, "onNext: null data");
                            }
                            mStationAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            setData(true, bean);
                        } else {
                            mStationAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            setData(true, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: ");
                        setData(true, null);
                        mStationAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * With localData true the adapter's rows are replaced, and the empty view is set when nothing
     * came back; with false a later page is appended and an empty one is ignored. Example with
     * mSize 10: a page of 10 calls loadMoreComplete, so reaching the end requests the page now in
     * mPage; a page of 7 or null calls loadMoreEnd(true), which stops further requests and hides
     * the end footer.
     */
    private void setData(boolean localData, List<StationBean> data) {
        mPage++;
        final int size = data == null ? 0 : data.size();
        if (localData) {
            if (size < 1) {
                mStationAdapter.setEmptyView(emptyView);
            }
            mStationAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mStationAdapter.addData(data);
            }
        }

        if (size < mSize) {
            // a page shorter than mSize means there is nothing more to load
            mStationAdapter.loadMoreEnd(true);
        } else {
            mStationAdapter.loadMoreComplete();
        }


    }

    /**
     * Loads the page held in mPage, which setData has already moved past the last page shown.
     * After the first page mPage is 2, so this asks for page 2 and appends it. The city id
     * normally comes straight from selectId.
     */
    private void getNextData() {
        getServerCityId()
                .flatMap(new io.reactivex.functions.Function<String, ObservableSource<BaseBean<GetStationListBean>>>() {
                    @Override
                    public ObservableSource<BaseBean<GetStationListBean>> apply(String cityId) throws Exception {
                        return RetrofitUtil.getStationApi()
                                .getAllStationList(mPage, mSize, mType, cityId);
                    }
                })
                .subscribe(new BaseObserver<BaseBean<GetStationListBean>>(((BaseActivity) getActivity())) {
                    @Override
                    public void onSuccess(BaseBean<GetStationListBean> stationBeanBaseBean) {
                        // A non-zero code shows the failure footer so the same page can be retried.
                        if (stationBeanBaseBean.getCode() == 0) {
                            List<StationBean> bean = null;
                            if (stationBeanBaseBean.data != null && stationBeanBaseBean.data.getContent() != null && !stationBeanBaseBean.data.getContent().isEmpty()) {
                                bean = stationBeanBaseBean.data.getContent();
                            }
                            setData(false, bean);
                        } else {
                            mStationAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // loadMoreFail shows the failure footer; the page is not advanced, so a
                        // retry asks for the same page again.
                        mStationAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Vertical list whose adapter calls getNextData when the user scrolls to the end, and routes
     * child clicks by view id.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mStationAdapter = new StationListAdapter(getActivity(), mType, mLocationUtils);
        mStationAdapter.setLoadMoreView(new CustomProgressLoadMoreView());
        mStationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNextData();
            }
        }, recyclerView);
        mStationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches check the item for null before using it.
                StationBean mStationBeans = (StationBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_nav:
                        // Navigation runs from the device position held by the LocationUtils
                        // instance to the station, whose coordinates are stored as strings and
                        // parsed here.
                        LocationUtils sLocationUtils = LocationUtils.getInstance(getContext());
                        StationBean item = mStationAdapter.getItem(position);
                        if (item != null){
                            SingleRouteCalculateActivity.show(getContext(), sLocationUtils.getLatitude(), sLocationUtils.getLongitude(),
                                    Double.valueOf(item.stationLat), Double.parseDouble(item.stationLng));
                        }
                        break;
                    case R.id.ll_station:
                        // An id of 0 counts as no station, so no detail screen opens.
                        if (mStationBeans != null && mStationBeans.id != 0) {
                            StationDetailActivity.show(getContext(), mStationBeans.id);
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(mStationAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Layout resource for this fragment; it has to hold the common_recyclerView and
     * swipe_refresh_layout ids bound to the fields above.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_station_list;
    }
}
