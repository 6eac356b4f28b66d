/*
 * Swaps a RecyclerView with an empty view by item count. One observer follows whichever adapter is
 * current, and setAdapter, setEmptyView and each data change all run checkEmpty, so either setter
 * may be called first.
 */
package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows the view given to setEmptyView instead of itself while its adapter has
 * no items, and hides it again as soon as items arrive.
 */
public class UserEmptyRecyclerView extends RecyclerView {

    private View emptyView;
    private Adapter observed;

    /**
     * Only count-changing callbacks and full changes trigger a recheck; moves and in-place updates
     * keep the count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public UserEmptyRecyclerView(Context context) {
        super(context);
    }

    public UserEmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter loses the observer before the swap, or its changes would still flip this
        // list's visibility.
        if (observed != null) {
            observed.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        // After setAdapter(null), observed is null and checkEmpty returns early, leaving both
        // views as last set.
        observed = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        // With either the empty view or the adapter missing, nothing is changed.
        if (emptyView == null || observed == null) return;
        boolean empty = observed.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
