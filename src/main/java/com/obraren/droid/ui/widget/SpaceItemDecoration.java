package com.obraren.droid.ui.widget;

import android.support.v7.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public SpaceItemDecoration(int space, int span) {
    }
}
