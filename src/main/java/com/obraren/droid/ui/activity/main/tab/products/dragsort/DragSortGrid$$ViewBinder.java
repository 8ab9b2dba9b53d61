/*
 * Binds DragSortGrid to its inflated layout: bind looks up the top and bottom areas and the two
 * grids by id and assigns them to the target's fields, casting the grids to RecyclerView, then
 * wires the close view's click to the target's remove animation. unbind clears the four fields
 * again. findRequiredView fails if an id is missing from the layout.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class DragSortGrid$$ViewBinder<T extends com.obraren.droid.ui.activity.main.tab.products.dragsort.DragSortGrid> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.markets_top_v, "field 'mTopV'");
    target.mTopV = view;
    view = finder.findRequiredView(source, R.id.markets_bottom_v, "field 'mBottomV'");
    target.mBottomV = view;
    view = finder.findRequiredView(source, R.id.markets_use_rcv, "field 'mUseRcv'");
    target.mUseRcv = finder.castView(view, R.id.markets_use_rcv, "field 'mUseRcv'");
    view = finder.findRequiredView(source, R.id.markets_unused_rcv, "field 'mUnuseRcv'");
    target.mUnuseRcv = finder.castView(view, R.id.markets_unused_rcv, "field 'mUnuseRcv'");
    view = finder.findRequiredView(source, R.id.markets_close_v, "method 'aniamtionRemove'");
    // ButterKnife's debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.aniamtionRemove();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTopV = null;
    target.mBottomV = null;
    target.mUseRcv = null;
    target.mUnuseRcv = null;
  }
}
