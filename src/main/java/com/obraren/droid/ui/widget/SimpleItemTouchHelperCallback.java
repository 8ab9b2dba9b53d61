package com.obraren.droid.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.obraren.droid.ui.activity.main.tab.products.dragsort.MarketUseAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public SimpleItemTouchHelperCallback(MarketUseAdapter adapter) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
