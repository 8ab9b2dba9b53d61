package com.obraren.droid.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

public class HomeFragment extends Fragment {

    ListView recentArticlesListView;
    ViewPager viewPager;
    GridView productGridView;
    TextView hotProduct0TextView;
    TextView hotProduct1TextView;
    TextView hotProduct2TextView;
    SwipeRefreshLayout homeSwipeRefresh;

    public void jumpProductDetail0() {
    }

    public void jumpProductDetail1() {
    }

    public void jumpProductDetail2() {
    }

    public void routeToMarket() {
    }

    public void routeToNews() {
    }

    public void jumpAnnounce() {
    }

    public void jumpSelf() {
    }

    public void jumpFeedback() {
    }
}
