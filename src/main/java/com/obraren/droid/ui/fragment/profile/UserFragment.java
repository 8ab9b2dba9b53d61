package com.obraren.droid.ui.fragment.profile;

import android.app.Fragment;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserFragment extends Fragment {

    SimpleDraweeView profileUserAvaSdv;
    TextView profileUserNameTv;

    public void routeToEditUser() {
    }
}
