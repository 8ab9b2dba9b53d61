/*
 * Connects a market screen layout to its fragment. bind fetches eight views into fields and
 * attaches debounced click listeners to the edit view and to the search and self images; unbind
 * nulls the eight fields. Any view that is missing or not of the field's declared type throws,
 * which stops the remaining bindings.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class HqFragment$$ViewBinder<T extends com.obraren.droid.ui.fragment.HqFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_header_tab, "field 'mHeaderTl'");
    target.mHeaderTl = finder.castView(view, R.id.main_header_tab, "field 'mHeaderTl'");
    view = finder.findRequiredView(source, R.id.market_header_ll, "field 'hqHeader'");
    // The header is stored as a plain View, so no cast and no type check apply to it.
    target.hqHeader = view;
    view = finder.findRequiredView(source, R.id.market_header_rcv, "field 'mHeaderRcv'");
    target.mHeaderRcv = finder.castView(view, R.id.market_header_rcv, "field 'mHeaderRcv'");
    view = finder.findRequiredView(source, R.id.market_content_v, "field 'mMarketContentV'");
    target.mMarketContentV = finder.castView(view, R.id.market_content_v, "field 'mMarketContentV'");
    view = finder.findRequiredView(source, R.id.market_edit_v, "field 'mMarketEditV' and method 'editMarkets'");
    // Like the header, the edit view is kept uncast. It is the only stored view here that also
    // gets a listener, which calls editMarkets when tapped.
    target.mMarketEditV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMarkets();
      }
    });
    view = finder.findRequiredView(source, R.id.market_content_srl, "field 'mContentSrl'");
    target.mContentSrl = finder.castView(view, R.id.market_content_srl, "field 'mContentSrl'");
    view = finder.findRequiredView(source, R.id.hq_expandable_list, "field 'hqExpandableList'");
    target.hqExpandableList = finder.castView(view, R.id.hq_expandable_list, "field 'hqExpandableList'");
    view = finder.findRequiredView(source, R.id.hq_saved_list, "field 'hqSavedList'");
    target.hqSavedList = finder.castView(view, R.id.hq_saved_list, "field 'hqSavedList'");
    // The search and self images are looked up only to attach listeners and are not kept in
    // fields.
    view = finder.findRequiredView(source, R.id.main_search_img, "method 'jumpSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.main_self_img, "method 'jumpSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSelf();
      }
    });
  }

  /**
   * Listeners are not removed here; only the stored references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.mHeaderTl = null;
    target.hqHeader = null;
    target.mHeaderRcv = null;
    target.mMarketContentV = null;
    target.mMarketEditV = null;
    target.mContentSrl = null;
    target.hqExpandableList = null;
    target.hqSavedList = null;
  }
}
