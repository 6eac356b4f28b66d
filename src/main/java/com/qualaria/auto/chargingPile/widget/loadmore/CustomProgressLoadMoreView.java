package com.qualaria.auto.chargingPile.widget.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.qualaria.auto.chargingPile.R;

/**
 * Load-more footer of the paged lists: a spinner with "正在加载...", a retry line when a page
 * failed, and "没有更多了" at the end.
 */
public class CustomProgressLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must be views inside widget_load_more; the base class shows one of
        // them according to the load state.
        return R.layout.widget_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.lmv_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.lmv_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.lmv_load_end;
    }
}
