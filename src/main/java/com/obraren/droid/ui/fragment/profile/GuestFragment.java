/*
 * Shows the signed-out profile screen, with sign-up and sign-in buttons that open the register and
 * login screens. It extends the framework android.app.Fragment, and ButterKnife.bind in
 * onCreateView attaches the two click handlers.
 */
package com.obraren.droid.ui.fragment.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.support.ActivityJumper;

/**
 * 没登录时的我的：注册、登录
 */
public class GuestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.signup_btn)
    public void routeToSignup() {
        ActivityJumper.jumpRegister(getActivity());
    }

    @OnClick(R.id.signin_btn)
    public void routeToSignin() {
        ActivityJumper.jumpLogin(getActivity());
    }
}
