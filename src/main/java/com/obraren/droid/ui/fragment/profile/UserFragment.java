/*
 * Shows the signed-in user's avatar and nickname, read from DataBus.genDataServer() when the view
 * is created, and opens profile editing when the user row is tapped. Like GuestFragment, it
 * extends android.app.Fragment.
 */
package com.obraren.droid.ui.fragment.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;

/**
 * 登录后的我的：头像和昵称，点一下去编辑资料
 */
public class UserFragment extends Fragment {

    @Bind(R.id.profile_user_ava_sdv)
    SimpleDraweeView profileUserAvaSdv;
    @Bind(R.id.profile_user_name_tv)
    TextView profileUserNameTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        // The avatar and nickname are read only here, so a change to either shows only after the
        // view is created again.
        Utils.showImage(DataBus.genDataServer().getUserAva(), profileUserAvaSdv);
        profileUserNameTv.setText(DataBus.genDataServer().getUserNick());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the view references bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.profile_user_ll)
    public void routeToEditUser() {
        ActivityJumper.jumpUserProfile(getActivity());
    }
}
