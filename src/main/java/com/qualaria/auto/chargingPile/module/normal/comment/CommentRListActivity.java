/*
 * Lists the comments for one charging id in pages of mSize items, with pull-to-refresh and
 * load-more. refresh asks for page 1 and replaces the list, while getNextData asks for the current
 * mPage and appends to it. Both send their result through setData, which advances mPage and tells
 * the adapter whether more pages may follow. mPage is the only state the two requests share, so a
 * first-page request turns load-more off until its answer arrives.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.GetCommentListBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.widget.StationEmptyView;
import com.qualaria.auto.chargingPile.widget.loadmore.CustomProgressLoadMoreView;

import java.util.List;

public class CommentRListActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Page of the next request, starting at 1; setData bumps it after every first-page response
     * and after every next page that arrives with result code 0.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request; setData also treats any answer shorter than this as the
     * last page.
     */
    private int mSize = 10;
    /**
     * Read from the "id" extra that show writes, or -1 when that extra is missing; it is sent as
     * is with every request.
     */
    private long chargeId;
    private CommentListAdapter commentAdapter;
    private View emptyView;

    public static void show(Context context, long chargeId) {
        Intent intent = new Intent(context, CommentRListActivity.class);
        intent.putExtra("id", chargeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_rlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle( "评价列表");
        hideTextRight();
        chargeId = getIntent().getLongExtra("id", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new CommentListAdapter(0);
        commentAdapter.setLoadMoreView(new CustomProgressLoadMoreView());
        // The adapter calls getNextData when the list is scrolled near its end while load-more is
        // enabled; refresh switches it off during a first-page request.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNextData();
            }
        }, recyclerView);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(commentAdapter);

        StationEmptyView emptyViewUpLoad = new StationEmptyView(mContext, recyclerView);
        emptyViewUpLoad.setImageView(R.drawable.station_evaluate);
        emptyViewUpLoad.setTvInfo("暂无评价记录");
        // Built once and reused: setData gives this view to the adapter whenever a first page
        // comes back empty, and tapping it reloads page 1.
        emptyView = emptyViewUpLoad.getEmptyView();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Shows the spinner for the first load, which starts at the end of onCreate; both refresh
        // callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                Log.e(TAG, "onRefresh: ");
            }
        });
        refresh();
    }

    private void refresh() {
        // Reset before the request, so the answer moves paging back to page 2 however far earlier
        // loads had gone.
        mPage = 1;
        // Kept off until this answer lands, otherwise a load-more could ask for an old mPage while
        // page 1 is still in flight.
        commentAdapter.setEnableLoadMore(false);
        RetrofitUtil.getStationApi().getComments(chargeId, mPage, mSize)
                .subscribe(new BaseObserver<BaseBean<GetCommentListBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<GetCommentListBean> bean) {
                        // A nonzero code is shown as an empty list, as onError does.
                        List<CommentBean> data = null;
                        if (bean.getCode() == 0 && bean.data != null) {
                            if (bean.data.content != null && !bean.data.content.isEmpty()) {
                                data = bean.getData().content;
                            }
                        }
                        commentAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                        setData(true, data);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed first load clears the list to the empty view and still advances
                        // mPage to 2, the same as an empty success.
                        setData(true, null);
                        commentAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void getNextData() {
        RetrofitUtil.getStationApi().getComments(chargeId, mPage, mSize)
                .subscribe(new BaseObserver<BaseBean<GetCommentListBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<GetCommentListBean> bean) {
                        // Only code 0 goes through setData; a nonzero code fails the load-more and
                        // leaves mPage alone, so the adapter's retry repeats the same page.
                        if (bean.getCode() == 0) {
                            List<CommentBean> data = null;
                            if (bean.data != null) {
                                if (bean.data.content != null && !bean.data.content.isEmpty()) {
                                    data = bean.getData().content;
                                }
                            }

                            // An empty or missing content list still counts as a page here: mPage
                            // advances and setData ends the paging.
                            setData(false, data);

                        } else {
                            commentAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // mPage is left as it is, so the retry asks for the same page again.
                        commentAdapter.loadMoreFail();
                    }
                });
    }

    private void setData(boolean isRefresh, List<CommentBean> data) {
        // Incremented before anything else, so every call, even one with no rows, points mPage at
        // the following page.
        mPage++;
        final int size = data == null ? 0 : data.size();
        // On refresh the empty view is registered only for a zero-size answer; setNewData(null)
        // then leaves the adapter with nothing but that view.
        if (isRefresh) {
            if (size == 0) {
                commentAdapter.setEmptyView(emptyView);
            }
            commentAdapter.setNewData(data);
        } else {
            if (size > 0) {
                commentAdapter.addData(data);
            }
        }
        // Example with mSize 10: refresh returns 10 rows, so mPage becomes 2 and loadMoreComplete
        // lets scrolling fetch page 2. Page 2 returns 4 rows, which are appended, mPage becomes 3,
        // and loadMoreEnd stops further requests.
        if (size < mSize) {
            //不足一页时不显示没有更多数据布局
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }
}
