/*
 * One no-argument callback; the list side decides when to fire it.
 */
package com.obraren.droid.ui.widget;

/**
 * 列表滚到底时加载下一页
 */
public interface ILoadMoreListener {
    void loadMore();
}
