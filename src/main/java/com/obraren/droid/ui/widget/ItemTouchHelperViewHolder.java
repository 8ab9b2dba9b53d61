/*
 * SimpleItemTouchHelperCallback calls these on cells when a drag starts and when it ends.
 */
package com.obraren.droid.ui.widget;

/**
 * 拖动开始和结束时通知格子
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
