package com.obraren.droid.ui.fragment.profile;

import android.app.Fragment;

public class GuestFragment extends Fragment {

    public void routeToSignup() {
    }

    public void routeToSignin() {
    }
}
