/*
 * Connects a SearchViewHolder to its layout. bind finds five required views by id in source, casts
 * each to its field's type and stores it. It also wires the cancel view's click to exit through a
 * DebouncingOnClickListener. unbind nulls the same five fields and leaves the listener on the
 * view.
 */
package com.obraren.droid.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class SearchViewHolder$$ViewBinder<T extends com.obraren.droid.ui.activity.search.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, quoting the description string in the message.
    view = finder.findRequiredView(source, R.id.search_content_et, "field 'searchContentEt'");
    target.searchContentEt = finder.castView(view, R.id.search_content_et, "field 'searchContentEt'");
    view = finder.findRequiredView(source, R.id.search_cancel_v, "field 'searchCancelV' and method 'exit'");
    target.searchCancelV = finder.castView(view, R.id.search_cancel_v, "field 'searchCancelV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'searchToolbar'");
    target.searchToolbar = finder.castView(view, R.id.search_toolbar, "field 'searchToolbar'");
    // The ListView field lvSearchContent is filled from the search_content_rcv id, so the field
    // name and the id differ.
    view = finder.findRequiredView(source, R.id.search_content_rcv, "field 'lvSearchContent'");
    target.lvSearchContent = finder.castView(view, R.id.search_content_rcv, "field 'lvSearchContent'");
    view = finder.findRequiredView(source, R.id.search_content_srl, "field 'searchContentSrl'");
    target.searchContentSrl = finder.castView(view, R.id.search_content_srl, "field 'searchContentSrl'");
  }

  @Override
  public void unbind(T target) {
    target.searchContentEt = null;
    target.searchCancelV = null;
    target.searchToolbar = null;
    target.lvSearchContent = null;
    target.searchContentSrl = null;
  }
}
