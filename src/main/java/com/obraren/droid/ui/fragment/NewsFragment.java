package com.obraren.droid.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

public class NewsFragment extends Fragment {

    ViewPager pager;
    PagerTabStrip tabs;
}
