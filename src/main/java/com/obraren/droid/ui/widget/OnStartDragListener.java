/*
 * Receives the view holder whose drag should begin now.
 */
package com.obraren.droid.ui.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 开始拖动一个格子
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
