/*
 * Shows a paged list of comments for the charge id passed in the launching intent, fetching mSize
 * items per page from the station API. refresh reloads page 1, and load-more stays off until that
 * answer arrives; after that the adapter's load-more callback calls getNextData for later pages.
 * Both paths hand their rows to setData, which advances mPage, replaces or appends rows, and tells
 * the adapter whether another page may follow. Rows are drawn by CommentPickerAdapter, and an
 * ImageWatcher built in initRecycleView gets the back key first.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.GetCommentListBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.StatusBarUtils;
import com.qualaria.auto.chargingPile.widget.StationEmptyView;
import com.qualaria.auto.chargingPile.widget.imagewatcher.ImageWatcher;
import com.qualaria.auto.chargingPile.widget.imagewatcher.MessagePicturesLayout;
import com.qualaria.auto.chargingPile.widget.loadmore.CustomProgressLoadMoreView;

import java.util.List;

public class CommentListActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    /**
     * Created in initRecycleView, which onCreate calls, so it is set before onBackPressed can run.
     */
    ImageWatcher vImageWatcher;

    /**
     * Built by StationEmptyView over the list. Tapping it reruns refresh, and setData installs it
     * when a refresh returns no rows.
     */
    View emptyView;
    /**
     * Next page to request. It is reset to 1 by refresh() and incremented once per response in
     * setData; a failed load-more steps it back.
     */
    private int mPage = 1;
    /**
     * Page size sent with each request, and also the threshold setData uses to decide whether more
     * pages exist. With 10, a reply of 7 rows ends loading, while a reply of 10 allows another
     * load-more.
     */
    private int mSize = 10;
    /**
     * Set to false in onCreate, so initRecycleView passes the status bar height to ImageWatcher as
     * its top offset.
     */
    private boolean isTranslucentStatus;

    /**
     * Read from the "id" extra. It is -1 when the intent has none, and that value is still sent to
     * getComments.
     */
    long chargeId;
    private CommentPickerAdapter commentAdapter;

  /**
   * Starts the screen with chargeId stored under the "id" extra that onCreate reads back.
   */
  public static  void show(Context context,long chargeId){
        Intent intent =new Intent(context,CommentListActivity.class);
        intent.putExtra("id",chargeId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isTranslucentStatus=false;
        super.onCreate(savedInstanceState);
        setTitle("评价列表");
        hideTextRight();
        chargeId=getIntent().getLongExtra("id",-1);
        initRecycleView();
        // The spinner is switched on by hand because the first refresh below is not started by a
        // swipe. Every outcome of refresh turns it off again.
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

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // refresh and setData both use this field, so initRecycleView must run before the first
        // refresh call in onCreate.
        commentAdapter=new CommentPickerAdapter(0, new MessagePicturesLayout.Callback() {
            @Override
            public void onThumbPictureClick(ImageView imageView, List<ImageView> imageList, List<String> pathList) {

            }
        });
        commentAdapter.setLoadMoreView(new CustomProgressLoadMoreView());

        // The adapter calls getNextData when the user scrolls near the end while load-more is
        // enabled. refresh turns it off until page 1 has come back.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNextData();
            }
        }, recyclerView);
        recyclerView.setAdapter(commentAdapter);
        StationEmptyView stationEmptyView = new StationEmptyView(mContext, recyclerView);
        emptyView = stationEmptyView.getEmptyView();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Builds the full-screen image viewer. Each picture is fetched as a bitmap with Glide, and
        // Glide's start, ready and failure events are forwarded to the viewer's LoadCallback.
        vImageWatcher= ImageWatcher.Helper.with(mActivity)
                .setTranslucentStatus(isTranslucentStatus ? 0 : StatusBarUtils.getStatusBarHeight(mContext)) // 非沉浸式状态栏时让出状态栏高度
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView pictureView, String uri, int pos) {
                    }
                })
                .setLoader(new ImageWatcher.Loader() { // 配置图片加载方式，使用 Glide 加载
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {

                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        lc.onResourceReady(resource);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        lc.onLoadStarted(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        lc.onLoadFailed(errorDrawable);
                                    }
                                });

                    }
                })
                .create();
        commentAdapter.setOnItemImageClickListener(new CommentPickerAdapter.OnItemClickListeners() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

        });

    }

    /**
     * Requests page mPage and appends the result through setData(false, ...). A missing or empty
     * content list is passed as null, which setData counts as zero rows, so load-more ends.
     */
    private void getNextData() {
        RetrofitUtil.getStationApi().getComments(chargeId,mPage,mSize)
                .subscribe(new BaseObserver<BaseBean<GetCommentListBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<GetCommentListBean> data) {
                        // A non-zero code marks the load-more as failed and mPage is not advanced.
                        if(data.getCode()==0){
                            List<CommentBean> content=null;
                            if(data.data!=null&&data.data.content!=null&&!data.data.content.isEmpty()){
                                    content=data.getData().content;
                            }
                            setData(false, content);
                        } else {
                            commentAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // setData runs before loadMoreFail; mPage is stepped back so a retry
                        // requests the failed page again. Its loadMoreEnd or loadMoreComplete call
                        // is then replaced by the fail state.
                        setData(false, null);
                        mPage--;
                        commentAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * Reloads from page 1. Whatever the outcome, load-more is re-enabled and the spinner stops. On
     * a non-zero code or an error the list is replaced with null, so emptyView is shown.
     */
    private void refresh() {
            mPage = 1;
            commentAdapter.setEnableLoadMore(false);
        RetrofitUtil.getStationApi().getComments(chargeId,mPage,mSize)
                .subscribe(new BaseObserver<BaseBean<GetCommentListBean>>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BaseBean<GetCommentListBean> data) {
                        // When the code is non-zero, it is handled like a failed request.
                        if(data.getCode()==0){
                            List<CommentBean> content=null;
                            if(data.data!=null&&data.data.content!=null&&!data.data.content.isEmpty()){
                                content=data.getData().content;
                            }
                            commentAdapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                            setData(true, content);
                        } else {
                            setData(true, null);
                            commentAdapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setData(true, null);
                        commentAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Increments mPage first, so after a refresh it is 2 and the next getNextData asks for page 2.
     * On refresh the data is replaced, with emptyView installed when there are no rows; on
     * load-more only a non-empty list is appended. With mSize 10, a reply of 10 rows calls
     * loadMoreComplete and a reply of 4 calls loadMoreEnd(true).
     */
    private void setData(boolean refresh, List<CommentBean> data) {
            mPage++;
        final int size = data == null ? 0 : data.size();
        if (refresh) {
            if (size == 0) {
                commentAdapter.setEmptyView(emptyView);
            }
            commentAdapter.setNewData(data);
        } else {
            if (size > 0) {
                commentAdapter.addData(data);
            }
        }
        if (size < mSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }


    }
    /**
     * ImageWatcher 会拦截 back事件，实现自己的逻辑。
     */
    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the viewer has consumed the back key. Only a false
        // result lets the activity handle it.
        if(vImageWatcher!=null && !vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
