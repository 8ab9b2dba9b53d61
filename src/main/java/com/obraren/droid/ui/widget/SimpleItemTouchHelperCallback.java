/*
 * Lets the ItemTouchHelper drag cells of a MarketUseAdapter and reorders the adapter as the drag
 * passes each target. Long press is off, so a drag begins only when the helper is asked to start
 * one. Cells that implement ItemTouchHelperViewHolder are told when a drag picks them up and when
 * it ends.
 */
package com.obraren.droid.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.obraren.droid.ui.activity.main.tab.products.dragsort.MarketUseAdapter;

/**
 * 拖动排序：格子可以向四个方向拖动，不能滑动删除
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final MarketUseAdapter mAdapter;

    public SimpleItemTouchHelperCallback(MarketUseAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 拖动由 MarketUseAdapter 的长按通过 OnStartDragListener 开始
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so the helper never swipes a cell and onSwiped stays empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each hop over a neighbour goes to the adapter at once, so the data order follows the
        // drag step by step. Returning true tells the helper that the move was applied.
        mAdapter.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state notifies the cell, and this happens before the base class handles the
        // change.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the cell's drawing first; after that the cell can restore its own
        // look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
