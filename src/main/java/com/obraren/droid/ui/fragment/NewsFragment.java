/*
 * Fills a ViewPager with one ArticleListFragment per news category, titled through a
 * PagerTabStrip. The titles and slugs come from two parallel string arrays that are matched by
 * index.
 */
package com.obraren.droid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;

/**
 * 资讯：分类标签，每个分类一页文章列表；分类名和 slug 在 strings.xml 里
 */
public class NewsFragment extends Fragment {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    PagerTabStrip tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        final String[] titles = getResources().getStringArray(R.array.news_category_titles);
        final String[] slugs = getResources().getStringArray(R.array.news_category_slugs);
        // The child fragment manager is used because the pages live inside this fragment. The
        // state pager adapter rebuilds a page through getItem when it is needed again.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ArticleListFragment.newInstance(slugs[position]);
            }

            @Override
            public int getCount() {
                // The page count comes from slugs, so titles must have at least as many entries as
                // slugs.
                return slugs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        return view;
    }
}
