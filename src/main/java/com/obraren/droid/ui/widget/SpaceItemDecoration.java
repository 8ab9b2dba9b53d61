/*
 * The column is the adapter position modulo span. The left and right insets shift with the column
 * so that each pair of neighbours adds up to space, and every cell gets space above it.
 */
package com.obraren.droid.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格格子之间和四周留出同样的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int span;

    public SpaceItemDecoration(int space, int span) {
        this.space = space;
        this.span = span;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % span;
        // With space 12 and span 4, column 0 gets left 12 and right 3, and column 1 gets left 9
        // and right 6, so the gap between them is 12.
        outRect.left = space - column * space / span;
        outRect.right = (column + 1) * space / span;
        outRect.top = space;
    }
}
