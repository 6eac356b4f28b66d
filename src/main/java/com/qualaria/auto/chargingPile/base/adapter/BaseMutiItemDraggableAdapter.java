/*
 * Keeps a map from item type to layout and one movable type, the first one registered, which
 * decides both where long-press drags are wired and which holders the touch callback lets move.
 * The callback reports drag and swipe events through the package-private on* methods; the adapter
 * reorders or removes rows in its data list, notifies the RecyclerView, then forwards the event to
 * any listener set. Listeners receive data indices, that is adapter positions minus header rows.
 * enableDragItem has to be called before rows are bound for the long-press listener to be
 * attached.
 */
package com.qualaria.auto.chargingPile.base.adapter;

import android.graphics.Canvas;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;
import java.util.List;

/**
 * Adapter with several item types (each item's getItemType picks the layout registered with
 * addItemType) whose items can be dragged (long press, once enableDragItem is called) and swiped
 * away (enableSwipeItem); ItemMutiDragAndSwipeCallback drives it. Only items of the first type
 * registered move: the others (e.g. an "add photo" tile) stay where they are.
 */
public abstract class BaseMutiItemDraggableAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /**
     * Item type to layout resource, read when a view holder is created.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    /**
     * Stays -1 until the first addItemType call, then keeps that first type however many types
     * follow.
     */
    private int movableType = -1;
    private ItemTouchHelper itemTouchHelper;
    private boolean itemDragEnabled;
    private boolean itemSwipeEnabled;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;

    public BaseMutiItemDraggableAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // Only the first registration sets the movable type, so the order of addItemType calls in
        // a subclass decides which type can be dragged and swiped.
        if (layouts.size() == 0) {
            movableType = type;
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get returns 0 for a type never registered, so every type an item reports
        // must have gone through addItemType first.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        // Drag starts here by hand because the callback turns off ItemTouchHelper's own long-press
        // drag; returning true consumes the press.
        if (itemTouchHelper != null && itemDragEnabled && isMovableType(holder.getItemViewType())) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        }
    }

    /** Whether items of this view type may be dragged, swiped and dropped on. */
    public boolean isMovableType(int viewType) {
        return viewType == movableType;
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
        this.itemDragEnabled = true;
    }

    public void enableSwipeItem() {
        this.itemSwipeEnabled = true;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.onItemDragListener = listener;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        this.onItemSwipeListener = listener;
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        // Removes header rows from the adapter position, e.g. adapter position 3 with one header
        // gives data index 2; a holder without a position (-1) gives a negative index.
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    void onItemDragStart(RecyclerView.ViewHolder holder) {
        // Each listener call also needs the matching enable flag, so setting a listener alone
        // reports nothing.
        if (onItemDragListener != null && itemDragEnabled) {
            onItemDragListener.onItemDragStart(holder, dataPosition(holder));
        }
    }

    /** Moves the dragged item to the target's place, shifting the items between. */
    void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        List<T> data = getData();
        // Both indices are range-checked because either holder may no longer map to a data row;
        // out of range, nothing moves but the listener is still told.
        if (from >= 0 && from < data.size() && to >= 0 && to < data.size()) {
            if (from < to) {
                // Adjacent swaps move one item and shift the rest by one, e.g. from 1 to 3 on
                // [A,B,C,D] gives [A,C,D,B], which is what notifyItemMoved animates.
                for (int i = from; i < to; i++) Collections.swap(data, i, i + 1);
            } else {
                for (int i = from; i > to; i--) Collections.swap(data, i, i - 1);
            }
            // notifyItemMoved takes adapter positions, so the holders' own positions are used here
            // rather than the data indices.
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        if (onItemDragListener != null && itemDragEnabled) {
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null && itemDragEnabled) {
            onItemDragListener.onItemDragEnd(holder, dataPosition(holder));
        }
    }

    void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null && itemSwipeEnabled) {
            onItemSwipeListener.onItemSwipeStart(holder, dataPosition(holder));
        }
    }

    void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null && itemSwipeEnabled) {
            onItemSwipeListener.clearView(holder, dataPosition(holder));
        }
    }

    /** Removes the swiped item from the list. */
    void onItemSwiped(RecyclerView.ViewHolder holder) {
        int pos = dataPosition(holder);
        if (pos >= 0 && pos < getData().size()) {
            // The row leaves the data list before notifyItemRemoved so the RecyclerView sees the
            // new count; the notification uses the adapter position, which counts headers.
            getData().remove(pos);
            notifyItemRemoved(holder.getAdapterPosition());
        }
        // pos is reported even when it was out of range and nothing was removed.
        if (onItemSwipeListener != null && itemSwipeEnabled) {
            onItemSwipeListener.onItemSwiped(holder, pos);
        }
    }

    void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        if (onItemSwipeListener != null && itemSwipeEnabled) {
            onItemSwipeListener.onItemSwipeMoving(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
