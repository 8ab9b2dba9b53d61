package com.obraren.droid.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.flyco.tablayout.CommonTabLayout;

public class HqFragment extends Fragment {

    CommonTabLayout mHeaderTl;
    View hqHeader;
    RecyclerView mHeaderRcv;
    ViewGroup mMarketContentV;
    View mMarketEditV;
    SwipeRefreshLayout mContentSrl;
    ExpandableListView hqExpandableList;
    ListView hqSavedList;

    public void editMarkets() {
    }

    public void jumpSearch() {
    }

    public void jumpSelf() {
    }
}
