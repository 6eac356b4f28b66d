/*
 * Shows a paged list of the user's trade records, with pull-to-refresh and load-more. initData
 * builds the adapter and its empty-state view, then calls refresh, which resets to page 1 and
 * replaces every row. onLoadMore moves to the next page and appends its rows. Both requests share
 * the page field and the fixed size, and any page shorter than size ends paging. initListener uses
 * transactionAdapter, so initData must have run before it.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.user.TradeBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.money.adapter.TransactionAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailActivity extends BaseActivity{

    @BindView(R.id.transaction_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.transaction_recyclerView)
    RecyclerView recyclerView;

    private TransactionAdapter transactionAdapter;

    /**
     * Last page requested: refresh sets it to 1 and onLoadMore moves it on, so the first page sent
     * to the server is page 1.
     */
    private int page = 1;
    /**
     * Sent as the page size with each request and also used as the end test: a reply with fewer
     * items than this is treated as the last page.
     */
    private int size = 10;

    @Override
    protected int getLayout() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void initData() {

        transactionAdapter = new TransactionAdapter();
        // Inflated without a parent, so the layout's own root params are lost; the next step sets
        // match-parent (-1) both ways so the empty view fills the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.user_empty_view,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        transactionAdapter.setEmptyView(emptyView);
        ImageView emptyImage = emptyView.findViewById(R.id.empty_image);
        TextView emptyText = emptyView.findViewById(R.id.empty_text);
        emptyImage.setImageResource(R.drawable.transaction);
        emptyText.setText("暂无交易记录");

        // Starts with an empty list so the empty view can show before the first reply arrives.
        transactionAdapter.setNewData(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(transactionAdapter);

        refresh();
    }

    @Override
    protected void initView() {
        setTitle("交易明细");

        hideTextRight();
    }

    @Override
    protected void initListener() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        transactionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
    }

    public void onLoadMore(){

        // The page is advanced before the request and rolled back on error, so a failed
        // load-more asks for that page again on the next attempt.
        page++;
        RetrofitUtil.getPayApi().getTrade(page,size).subscribe(new NormalObserver<BaseBean<BaseMoreListBean<TradeBean>>>() {

            @Override
            public void onSuccess(BaseBean<BaseMoreListBean<TradeBean>> bean) {

                // A null or empty reply means there are no more pages: the footer shows its end
                // state and load-more is switched off, so scrolling stops sending requests.
                if (null == bean || null == bean.getData() || null == bean.getData().getContent() || bean.getData().getContent().size() == 0){

                    transactionAdapter.loadMoreEnd();
                    transactionAdapter.setEnableLoadMore(false);
                    return;
                }

                List<TradeBean> content = bean.getData().getContent();
                transactionAdapter.addData(content);

                // Example: with size 10, a page of 7 items is the last one and paging stops; a
                // full page of 10 leaves load-more on for the next page.
                if (content.size() < size){

                    transactionAdapter.loadMoreEnd();
                    transactionAdapter.setEnableLoadMore(false);
                }else {

                    transactionAdapter.loadMoreComplete();
                }


                transactionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

                page--;
                // Load-more is switched back on, so the next scroll to the end asks again for the
                // page just restored.
                transactionAdapter.setEnableLoadMore(true);
            }
        });
    }

    public void refresh(){

        page = 1;
        // Switched off while page 1 loads, so a scroll cannot fire onLoadMore while the page
        // counter is being reset.
        transactionAdapter.setEnableLoadMore(false);
        RetrofitUtil.getPayApi().getTrade(page,size).subscribe(new NormalObserver<BaseBean<BaseMoreListBean<TradeBean>>>() {

            @Override
            public void onSuccess(BaseBean<BaseMoreListBean<TradeBean>> bean) {

                // Switched on first; the branches below turn it off again when this page is the
                // last one.
                transactionAdapter.setEnableLoadMore(true);

                if (null == bean || null == bean.getData() || null == bean.getData().getContent() || bean.getData().getContent().size() == 0){

                    transactionAdapter.loadMoreEnd();
                    transactionAdapter.setEnableLoadMore(false);
                    // The spinner is stopped on every path, empty and error included, so the pull
                    // indicator does not stay on.
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                List<TradeBean> content = bean.getData().getContent();
                // setNewData replaces every row, dropping the pages that earlier load-more calls
                // added.
                transactionAdapter.setNewData(content);

                if (content.size() < size){

                    transactionAdapter.loadMoreEnd();
                    transactionAdapter.setEnableLoadMore(false);
                }else {

                    transactionAdapter.loadMoreComplete();
                }

                transactionAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {

                // On failure the rows already shown stay, and load-more is allowed again.
                transactionAdapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
