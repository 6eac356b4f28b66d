/*
 * Shows the user's charge orders as a paged list with pull-to-refresh and load-more. refresh
 * resets to page 1 and replaces the adapter's rows, while loadMore moves to the next page and
 * appends; both ask getChargeList for mPageSize rows. A page with fewer than mPageSize rows, or
 * none, marks the list as ended and turns load-more off; the next successful refresh turns it back
 * on. refresh runs on every onStart as well as on swipe. initListener attaches to the adapter that
 * initListView creates, so initView must have run first.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeOrderBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.normal.charge.adapter.ChargeListAdapter;
import com.qualaria.auto.chargingPile.widget.UserEmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecordActivity extends BaseActivity {
    @BindView(R.id.charge_list)
    UserEmptyRecyclerView recyclerView;
    @BindView(R.id.charge_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    private ChargeListAdapter chargeListAdapter;
    /**
     * Only the initial empty list handed to the adapter; later replies replace the adapter's data
     * without updating this field.
     */
    private List<ChargeOrderBean> beans;
    @BindView(R.id.emptyLayout)
    RelativeLayout emptyView;
    @BindView(R.id.type_icon)
    ImageView imageView;
    @BindView(R.id.type_text)
    TextView textView;
    /**
     * Also the end-of-list threshold: with 10, a page that returns 7 rows is treated as the last
     * one.
     */
    private int mPageSize = 10;
    /**
     * Counted from 1; after each request it holds the page asked for, or one less if a loadMore
     * request failed.
     */
    private int mPageIndex = 1;
    private String title="充电记录";

    @Override
    protected int getLayout() {
        return R.layout.activity_charge_list;
    }

    @Override
    protected void initView() {
        setTitle(title);
        hideTextRight();
        imageView.setImageResource(R.drawable.evaluate);
        // The empty layout's icon and text are set once here; initListView then hands emptyView to
        // the list.
        textView.setText("暂无充电记录");
        initListView();
    }

    private void initListView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(ChargeRecordActivity.this));
        chargeListAdapter = new ChargeListAdapter(ChargeRecordActivity.this);
        beans = new ArrayList<>();
        chargeListAdapter.setNewData(beans);
        recyclerView.setAdapter(chargeListAdapter);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on each onStart means that coming back from another screen restarts at page 1
        // and replaces the rows shown.
        refresh();
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The adapter calls loadMore when it wants the next page; refresh and the end checks below
        // switch this on and off.
        chargeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    public void loadMore() {
        // The index is advanced before the request and rolled back on error, so a retry after
        // failure asks for the same page.
        mPageIndex++;
        RetrofitUtil.getChargeApi().getChargeList(mPageIndex, mPageSize)
                .subscribe(new NormalObserver<BaseBean<BaseMoreListBean<ChargeOrderBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        mPageIndex--;
                        // Re-enabled so the user can try the same page again.
                        chargeListAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseMoreListBean<ChargeOrderBean>> baseBean) {
                        if (baseBean != null) {
                            if (baseBean.getData() != null && baseBean.getData().getContent() != null && baseBean
                                    .getData().getContent().size() != 0) {
                                chargeListAdapter.addData(baseBean.getData().getContent());
                                // For example, on page 3 a reply of 4 rows, fewer than 10, ends
                                // the list; a full 10 rows only completes this load and leaves
                                // room for more.
                                if(baseBean.getData().getContent().size()<mPageSize){
                                    chargeListAdapter.loadMoreEnd();
                                    chargeListAdapter.setEnableLoadMore(false);
                                }else {
                                    chargeListAdapter.loadMoreComplete();
                                }
                                chargeListAdapter.notifyDataSetChanged();

                            } else {
                                // An empty page also ends the list, and mPageIndex stays advanced
                                // because only onError rolls it back.
                                chargeListAdapter.loadMoreEnd();
                                chargeListAdapter.setEnableLoadMore(false);
                            }
                        } else {
                            chargeListAdapter.loadMoreEnd();
                            chargeListAdapter.setEnableLoadMore(false);
                        }
                    }
                });
    }

    public void refresh() {
        // Reset before the request is sent, so a later loadMore counts on from page 1 whatever
        // this request returns.
        mPageIndex = 1;
        RetrofitUtil.getChargeApi().getChargeList(mPageIndex, mPageSize)
                .subscribe(new NormalObserver<BaseBean<BaseMoreListBean<ChargeOrderBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the current rows stay as they are and only the spinner stops.
                        chargeListAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseMoreListBean<ChargeOrderBean>> baseBean) {
                        // Enabled first to clear an ended state left by earlier loads; the size
                        // checks below may turn it off again.
                        chargeListAdapter.setEnableLoadMore(true);
                        if (baseBean != null) {
                            if (baseBean.getData() != null && baseBean.getData().getContent() != null && baseBean
                                    .getData().getContent().size() != 0) {
                                chargeListAdapter.setNewData(baseBean.getData().getContent());
                                if(baseBean.getData().getContent().size()<mPageSize){
                                    chargeListAdapter.loadMoreEnd();
                                    chargeListAdapter.setEnableLoadMore(false);

                                }else {
                                    chargeListAdapter.loadMoreComplete();
                                }
                                chargeListAdapter.notifyDataSetChanged();
                            } else {
                                // Empty result: the previous rows are cleared so the empty view
                                // shows, and the adapter is marked as ended.
                                chargeListAdapter.setNewData(new ArrayList<ChargeOrderBean>());
                                chargeListAdapter.loadMoreEnd();
                                chargeListAdapter.setEnableLoadMore(false);

                            }
                        } else {
                            // A null reply leaves the old rows in place but still ends load-more.
                            chargeListAdapter.loadMoreEnd();
                            chargeListAdapter.setEnableLoadMore(false);

                        }
                        // Every success path, including empty and null replies, stops the
                        // pull-to-refresh spinner here.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

}
