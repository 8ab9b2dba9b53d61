/*
 * Stores the profile_user_ava_sdv and profile_user_name_tv views in the fragment's fields and
 * makes the profile_user_ll view call routeToEditUser when tapped, ignoring repeat taps. unbind
 * clears the two fields.
 */
package com.obraren.droid.ui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_user_ava_sdv, "field 'profileUserAvaSdv'");
    target.profileUserAvaSdv = finder.castView(view, R.id.profile_user_ava_sdv, "field 'profileUserAvaSdv'");
    view = finder.findRequiredView(source, R.id.profile_user_name_tv, "field 'profileUserNameTv'");
    target.profileUserNameTv = finder.castView(view, R.id.profile_user_name_tv, "field 'profileUserNameTv'");
    // The clickable container is not stored, so unbind leaves its listener in place and clears
    // only the two fields.
    view = finder.findRequiredView(source, R.id.profile_user_ll, "method 'routeToEditUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.routeToEditUser();
      }
    });
  }

  @Override public void unbind(T target) {
    target.profileUserAvaSdv = null;
    target.profileUserNameTv = null;
  }
}
