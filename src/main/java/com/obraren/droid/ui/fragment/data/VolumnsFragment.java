package com.obraren.droid.ui.fragment.data;

import android.support.v4.app.Fragment;

public class VolumnsFragment extends Fragment {
}
