/*
 * Shows the stations the user has collected as a paged, pull-to-refresh list in which each row can
 * be swiped to reveal a delete button. refresh() loads page 1 into collectionBeen each time the
 * screen resumes and on pull-to-refresh. loadMore() appends the next page when the adapter asks
 * for one, and a page that is empty or shorter than size ends paging. The delete handler removes
 * the row from collectionBeen and the adapter at once, then asks the server to un-collect the
 * station and shows a toast for the reply. collectionBeen, page and the adapter are shared by
 * these paths, so initListView must run before any of them.
 */
package com.qualaria.auto.chargingPile.module.normal.collect;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.collect.CollectBean;
import com.qualaria.auto.chargingPile.bean.collect.CollectionBean;
import com.qualaria.auto.chargingPile.bean.user.ChargingStationIdRequest;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.utils.DensityUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.SwipeMenuEmptyRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.collect_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.colect_list)
    SwipeMenuEmptyRecyclerView colectListView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout emptyView;


    /**
     * Created in initListView; refresh and loadMore reset or extend its data and its load-more
     * state.
     */
    private CollectListAdapter colectListAdapter;

    /**
     * Backing list shared by the adapter and the delete handler. refresh replaces the reference
     * and loadMore appends to it, so the delete handler always indexes the list currently shown.
     */
    private List<CollectionBean> collectionBeen;

    private String TAG = "MyColectActivity";

    private String title = "我的收藏";

    /**
     * Number of the last page requested; refresh resets it to 1 and loadMore advances it.
     */
    private int page = 1;

    /**
     * Page size sent with each request and also the end-of-data threshold: a page with fewer than
     * 10 items means there are no more pages.
     */
    private int size = 10;


    @BindView(R.id.iv_empty_view_image)
    ImageView imageView;

    @BindView(R.id.tv_empty_view_text)
    TextView textView;

    /**
     * Sets the empty-state image and text before initListView hands emptyView to the list; no data
     * is loaded here, because the first load comes from onResume.
     */
    @Override
    protected void initView() {
        setTitle(title);
        hideTextRight();

        imageView.setImageResource(R.drawable.collection_empty);
        textView.setText("暂无收藏站点");
        initListView();
    }

    /**
     * Reloads from page 1 each time the activity comes to the foreground, including right after
     * creation, so the list matches the server whenever the screen is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void initListView() {
        colectListView.setLayoutManager(new LinearLayoutManager(this));
        colectListAdapter = new CollectListAdapter(this);
        collectionBeen = new ArrayList<>();
        // The adapter gets this same list instance, so in-place removals made by the delete
        // handler are seen by it.
        colectListAdapter.setNewData(collectionBeen);
        colectListView.setEmptyView(emptyView);

        // Adds a 12dp gap, converted to pixels, laid out as SpaceItemDecoration describes.
        colectListView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 12)));
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MyCollectActivity.this);
                // The button is 54dp wide, and height -1 (match parent) makes it fill the row;
                // text color -1 is opaque white as an ARGB int.
                swipeMenuItem.setWidth(DensityUtils.dp2px(MyCollectActivity.this, 54));
                swipeMenuItem.setHeight(-1);
                swipeMenuItem.setTextColor(-1);
                swipeMenuItem.setTextSize(14);
                swipeMenuItem.setText("删除");
                swipeMenuItem.setBackgroundColorResource(R.color._fff13a2f);
                rightMenu.addMenuItem(swipeMenuItem);
            }
        };
        colectListView.setSwipeMenuCreator(swipeMenuCreator);

        // 菜单点击监听。
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // The creator adds exactly one item, to the right menu, so direction -1 with menu
                // index 0 matches that delete button.
                if (direction == -1 && menuPosition == 0) {
                    // The station id is read before the row is removed, since afterwards
                    // adapterPosition points at the next item.
                    CollectionBean collectionBean = collectionBeen.get(adapterPosition);
                    ChargingStationIdRequest stationIdRequest = new ChargingStationIdRequest();
                    stationIdRequest.setChargingStationId(collectionBean.getChargingStationId());
                    // The row disappears locally before the server replies; the observer below
                    // only shows a success or failure toast and leaves the list as it is.
                    collectionBeen.remove(adapterPosition);
                    colectListAdapter.notifyItemRemoved(adapterPosition);
                    RetrofitUtil.getUserApi().unCollectStation(stationIdRequest).
                            subscribe(new NormalObserver<CollectBean>() {
                                @Override
                                public void onSuccess(CollectBean s) {
                                    // Code 0 in the response body counts as success; any other
                                    // code, or a failed request reaching onError, shows the
                                    // failure toast.
                                    if (s.code == 0) {
                                        ToastUtils.showShort("删除成功");
                                    } else {
                                        ToastUtils.showShort("删除失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showShort("删除失败");

                                }
                            });
                }
            }
        };
        // Row taps do nothing; the listener body is empty.
        colectListView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        // 注册菜单点击监听。
        colectListView.setSwipeMenuItemClickListener(menuItemClickListener);
        // Passing colectListView lets the adapter call loadMore when the list scrolls to its end
        // while load-more is enabled.
        colectListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, colectListView);

        // The drag and dismiss callbacks do nothing, and onItemMove returns false, so no move is
        // applied.
        colectListView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                return false;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });
        colectListView.setAdapter(colectListAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();

            }
        });

    }

    /**
     * Requests the next page and appends it. An empty or null body, or a page shorter than size,
     * ends paging through loadMoreEnd and disables load-more until a refresh turns it back on. For
     * example, with size 10, page 2 returning 4 items gives 14 rows and stops paging; returning 10
     * items calls loadMoreComplete, so scrolling to the end fetches page 3.
     */
    public void loadMore() {
        // The page is advanced before the request and rolled back in onError, so a failed
        // load-more asks for that page again on the next try.
        page++;
        RetrofitUtil.getUserApi().getColectList(page, size)
                .subscribe(new NormalObserver<BaseBean<BaseMoreListBean<CollectionBean>>>() {

                    @Override
                    public void onSuccess(BaseBean<BaseMoreListBean<CollectionBean>> response) {
                        if (response == null || response.getData() == null || response.getData().getContent() == null ||
                                response.getData().getContent().size() == 0) {
                            colectListAdapter.loadMoreEnd();
                            colectListAdapter.setEnableLoadMore(false);
                            return;
                        }
                        collectionBeen.addAll(response.getData().getContent());
                        colectListAdapter.setNewData(collectionBeen);
                        if (response.getData().getContent().size() < size) {
                            colectListAdapter.loadMoreEnd();
                            colectListAdapter.setEnableLoadMore(false);
                        } else {
                            colectListAdapter.loadMoreComplete();
                        }
                        colectListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        page--;
                        // Load-more stays enabled after a failed request, so reaching the end of
                        // the list tries the same page again.
                        colectListAdapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * Reloads from page 1, replaces the whole list, and stops the pull-to-refresh spinner on both
     * success and error.
     */
    public void refresh() {
        page = 1;
        RetrofitUtil.getUserApi().getColectList(page, size)
                .subscribe(new NormalObserver<BaseBean<BaseMoreListBean<CollectionBean>>>() {

                    @Override
                    public void onSuccess(BaseBean<BaseMoreListBean<CollectionBean>> response) {
                        // Re-enabled first because an earlier short page may have disabled it; the
                        // branches below disable it again if this page is already the last.
                        colectListAdapter.setEnableLoadMore(true);
                        // On an empty result collectionBeen is replaced by an empty list and
                        // handed to the adapter, so no previously shown items remain.
                        if (response == null || response.getData() == null || response.getData().getContent() == null ||
                                response.getData().getContent().size() == 0) {
                            collectionBeen = new ArrayList<>();
                            colectListAdapter.setNewData(collectionBeen);
                            colectListAdapter.loadMoreEnd();
                            colectListAdapter.setEnableLoadMore(false);

                        } else {

                            // collectionBeen now refers to the response's own list, so later
                            // loadMore calls append to it and the delete handler removes from it.
                            collectionBeen = response.getData().getContent();
                            colectListAdapter.setNewData(collectionBeen);
                            // Same end-of-data rule as loadMore: 7 items (fewer than 10) end
                            // paging, while 10 items leave it open for page 2.
                            if (collectionBeen.size() < size) {
                                colectListAdapter.loadMoreEnd();
                                colectListAdapter.setEnableLoadMore(false);
                            } else {
                                colectListAdapter.loadMoreComplete();
                            }
                            colectListAdapter.notifyDataSetChanged();
                        }
                        // Placed outside the if/else so the spinner also stops on an empty result.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        colectListAdapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collect;
    }

    /**
     * Adds mSpace below every row and above the first row only. With 12dp, adjacent rows are 12dp
     * apart rather than 24dp, and the list has a 12dp margin at its top and bottom.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Spacing in pixels, already converted from dp by the caller.
         */
        int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = mSpace;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }

}
