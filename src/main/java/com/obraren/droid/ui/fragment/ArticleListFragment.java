package com.obraren.droid.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

public class ArticleListFragment extends Fragment {

    public static class ArticlesAdapter {
        TextView titleTextView;
        TextView sourceTextView;
        TextView timestampTextView;
    }
}
