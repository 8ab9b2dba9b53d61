/*
 * Attaches debounced click listeners to the signup_btn and signin_btn views, so taps call
 * routeToSignup and routeToSignin on the fragment. No views are kept in fields.
 */
package com.obraren.droid.ui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class GuestFragment$$ViewBinder<T extends GuestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signup_btn, "method 'routeToSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.routeToSignup();
      }
    });
    view = finder.findRequiredView(source, R.id.signin_btn, "method 'routeToSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.routeToSignin();
      }
    });
  }

  /**
   * This is empty because bind stores no fields, and the listeners stay attached to the buttons.
   */
  @Override public void unbind(T target) {
  }
}
