/*
 * Connects a UserProfileViewHolder to its inflated layout. bind looks up seven views by id in
 * source and stores each in the matching holder field. It gives six of them click listeners that
 * call the holder's handlers for avatar, nick, bio, password, gender and region. unbind clears the
 * same seven fields, so it belongs after bind, once the views are no longer used.
 */
package com.obraren.droid.ui.activity.profile.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;

public class UserProfileViewHolder$$ViewBinder<T extends com.obraren.droid.ui.activity.profile.user.UserProfileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view later does not change what a click calls.
    View view;
    // findRequiredView throws if the id is absent from source and quotes the description string in
    // the message. castView casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.user_profile_ava_img, "field 'userProfileAvaImg'");
    target.userProfileAvaImg = finder.castView(view, R.id.user_profile_ava_img, "field 'userProfileAvaImg'");
    view = finder.findRequiredView(source, R.id.user_profile_ava_ll, "field 'userProfileAvaLl' and method 'clickAvaLl'");
    target.userProfileAvaLl = finder.castView(view, R.id.user_profile_ava_ll, "field 'userProfileAvaLl'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap does not call clickAvaLl twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvaLl();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_nick_piv, "field 'userProfileNickPiv' and method 'onClickNick'");
    target.userProfileNickPiv = finder.castView(view, R.id.user_profile_nick_piv, "field 'userProfileNickPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_sign_piv, "field 'userProfileSignPiv' and method 'onClickBio'");
    target.userProfileSignPiv = finder.castView(view, R.id.user_profile_sign_piv, "field 'userProfileSignPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBio();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_pwd_piv, "field 'userProfilePwdPiv' and method 'onClickPwd'");
    target.userProfilePwdPiv = finder.castView(view, R.id.user_profile_pwd_piv, "field 'userProfilePwdPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPwd();
      }
    });
    // The gender row gets a click handler here and is also registered for a context menu in the
    // holder's constructor; clickGenderPiv relies on both.
    view = finder.findRequiredView(source, R.id.user_profile_gender_piv, "field 'userProfileGenderPiv' and method 'clickGenderPiv'");
    target.userProfileGenderPiv = finder.castView(view, R.id.user_profile_gender_piv, "field 'userProfileGenderPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGenderPiv();
      }
    });
    view = finder.findRequiredView(source, R.id.user_profile_area_piv, "field 'userProfileAreaPiv' and method 'onClickRegion'");
    target.userProfileAreaPiv = finder.castView(view, R.id.user_profile_area_piv, "field 'userProfileAreaPiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.userProfileAvaImg = null;
    target.userProfileAvaLl = null;
    target.userProfileNickPiv = null;
    target.userProfileSignPiv = null;
    target.userProfilePwdPiv = null;
    target.userProfileGenderPiv = null;
    target.userProfileAreaPiv = null;
  }
}
