/*
 * Connects a home screen layout to its fragment. bind finds each required view in the source,
 * stores seven of them in the fragment's fields, and attaches debounced click listeners that call
 * the fragment's navigation methods; unbind clears the stored fields. Binding runs top to bottom,
 * so a missing or wrongly typed view throws and leaves every later field unset. The three hot
 * product views both fill a field and get a listener, while the link views and the self image only
 * get listeners and are not kept.
 */
package com.obraren.droid.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class HomeFragment$$ViewBinder<T extends com.obraren.droid.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recent_articles, "field 'recentArticlesListView'");
    target.recentArticlesListView = finder.castView(view, R.id.recent_articles, "field 'recentArticlesListView'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.index_product_grid, "field 'productGridView'");
    target.productGridView = finder.castView(view, R.id.index_product_grid, "field 'productGridView'");
    // One lookup serves both the field and the click method, so the description names both in any
    // error message.
    view = finder.findRequiredView(source, R.id.hot_product_0, "field 'hotProduct0TextView' and method 'jumpProductDetail0'");
    target.hotProduct0TextView = finder.castView(view, R.id.hot_product_0, "field 'hotProduct0TextView'");
    // The listener captures the final target, so a click calls jumpProductDetail0 on the fragment
    // this binder was given. The debouncing base ignores a second click that arrives before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpProductDetail0();
      }
    });
    view = finder.findRequiredView(source, R.id.hot_product_1, "field 'hotProduct1TextView' and method 'jumpProductDetail1'");
    target.hotProduct1TextView = finder.castView(view, R.id.hot_product_1, "field 'hotProduct1TextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpProductDetail1();
      }
    });
    view = finder.findRequiredView(source, R.id.hot_product_2, "field 'hotProduct2TextView' and method 'jumpProductDetail2'");
    target.hotProduct2TextView = finder.castView(view, R.id.hot_product_2, "field 'hotProduct2TextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpProductDetail2();
      }
    });
    view = finder.findRequiredView(source, R.id.home_swipe_refresh_layout, "field 'homeSwipeRefresh'");
    target.homeSwipeRefresh = finder.castView(view, R.id.home_swipe_refresh_layout, "field 'homeSwipeRefresh'");
    // Views bound only for clicks are not stored anywhere, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.link_to_market, "method 'routeToMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeToMarket();
      }
    });
    view = finder.findRequiredView(source, R.id.link_to_news, "method 'routeToNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeToNews();
      }
    });
    view = finder.findRequiredView(source, R.id.link_to_new_account, "method 'jumpAnnounce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAnnounce();
      }
    });
    view = finder.findRequiredView(source, R.id.main_self_img, "method 'jumpSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSelf();
      }
    });
    view = finder.findRequiredView(source, R.id.link_to_feedback, "method 'jumpFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpFeedback();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on their views and still reference the
   * target for as long as those views exist.
   */
  @Override
  public void unbind(T target) {
    target.recentArticlesListView = null;
    target.viewPager = null;
    target.productGridView = null;
    target.hotProduct0TextView = null;
    target.hotProduct1TextView = null;
    target.hotProduct2TextView = null;
    target.homeSwipeRefresh = null;
  }
}
