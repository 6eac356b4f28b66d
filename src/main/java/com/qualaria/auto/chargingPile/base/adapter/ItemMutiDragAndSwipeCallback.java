/*
 * Links ItemTouchHelper to the adapter: it decides per holder which gestures are allowed and turns
 * the helper's selection, move, swipe and clear events into the adapter's on* calls. It remembers
 * the holder being dragged and the one being swiped, so clearView can tell which gesture ended and
 * send the matching end event once.
 */
package com.qualaria.auto.chargingPile.base.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for BaseMutiItemDraggableAdapter: items of the movable type are dragged
 * in any direction among items of the same type and swiped in the directions set with
 * setSwipeMoveFlags (END unless set); items of other types neither move nor take a drop.
 */
public class ItemMutiDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseMutiItemDraggableAdapter adapter;
    private int swipeMoveFlags = ItemTouchHelper.END;
    private RecyclerView.ViewHolder dragging;
    private RecyclerView.ViewHolder swiping;

    public ItemMutiDragAndSwipeCallback(BaseMutiItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSwipeMoveFlags(int swipeMoveFlags) {
        this.swipeMoveFlags = swipeMoveFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // false keeps ItemTouchHelper from starting drags itself; the adapter starts them from its
        // long-press listener through startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Read from the adapter each time, so enableSwipeItem takes effect for later gestures.
        return adapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!adapter.isMovableType(viewHolder.getItemViewType())) {
            // With no flags at all the helper never picks this holder up for drag or swipe.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeMoveFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refusing a target of another type keeps movable items from passing fixed tiles, and
        // false leaves the list as it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A holder comes with the start of a gesture; when it ends, the helper passes a null
        // holder in the idle state, and the end is handled in clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragging = viewHolder;
            adapter.onItemDragStart(viewHolder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            swiping = viewHolder;
            adapter.onItemSwipeStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Comparing by identity with the saved holder sends the end event only for the gesture
        // that started it, and clearing the field stops it from repeating.
        if (viewHolder == dragging) {
            dragging = null;
            adapter.onItemDragEnd(viewHolder);
        }
        if (viewHolder == swiping) {
            swiping = null;
            adapter.onItemSwipeClear(viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only swipe motion is forwarded, after the default drawing has moved the view.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            adapter.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
