package com.obraren.droid.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.obraren.droid.R;

/**
 * A class calls methods to bind fields for MainActivity
 */
public class MainActivity$$ViewBinder<T extends com.obraren.droid.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required. A layout without main_tabbar or main_content fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tabbar, "field 'mainTabbar'");
    target.mainTabbar = finder.castView(view, R.id.main_tabbar, "field 'mainTabbar'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContentViewPager'");
    target.mainContentViewPager = finder.castView(view, R.id.main_content, "field 'mainContentViewPager'");
  }

  /**
   * Nulls the view fields so the views can be released after unbinding.
   */
  @Override public void unbind(T target) {
    target.mainTabbar = null;
    target.mainContentViewPager = null;
  }
}
