/*
 * Builds the home screen: a headline pager, a recent-articles list, a product grid and three
 * hot-product labels. onCreateView wires pull-to-refresh and article taps, registers on the
 * EventBus and starts a HomeApi request. Every HomeLoadedEvent, whether from the first load or a
 * refresh, rebuilds all adapters from the new Home and stores it in home. The hot-product jump
 * methods read that stored page, so they do nothing until it exists. The other public methods
 * route to tabs or other screens.
 */
package com.obraren.droid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.event.HomeLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.Headline;
import com.obraren.droid.model.Home;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.network.HomeApi;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.adapter.HomeGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：头条、最新资讯、指数和热门商品。数据由 HomeApi 取回，经 HomeLoadedEvent 送到这里。
 */
public class HomeFragment extends Fragment {

    ListView recentArticlesListView;
    ViewPager viewPager;
    GridView productGridView;
    TextView hotProduct0TextView;
    TextView hotProduct1TextView;
    TextView hotProduct2TextView;
    SwipeRefreshLayout homeSwipeRefresh;

    /**
     * The last loaded page; null until the first HomeLoadedEvent arrives.
     */
    Home home;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        Utils.formatSrl(homeSwipeRefresh);
        homeSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts the same request as the first load; the spinner stops in
                // onHomeLoaded when its event arrives.
                new HomeApi().start();
            }
        });
        recentArticlesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter holds Article objects, so the tapped row's item is the
                // article to open.
                ActivityJumper.jumpArticle(getActivity(), (Article) parent.getItemAtPosition(position));
            }
        });

        // Registered before the request starts, so its answer cannot be missed.
        EventBus.getDefault().register(this);
        new HomeApi().start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps a late event from reaching views that are being
        // released.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLoaded(HomeLoadedEvent event) {
        home = event.home;
        // Clears the spinner after both the first load and a pull-to-refresh.
        homeSwipeRefresh.setRefreshing(false);

        // Each load builds new adapters instead of updating the old ones, so a refresh replaces
        // everything shown.
        viewPager.setAdapter(new HeadlinePagerAdapter(home.headlines));
        ArticleListFragment.ArticlesAdapter articlesAdapter = new ArticleListFragment.ArticlesAdapter(getActivity());
        articlesAdapter.addAll(home.articles);
        recentArticlesListView.setAdapter(articlesAdapter);
        // The grid gets its own ArrayList built from home.products.
        productGridView.setAdapter(new HomeGridAdapter(getActivity(), new ArrayList<ProductDetail>(home.products)));

        // The hot products are the first three of the page's products.
        showHotProduct(hotProduct0TextView, home.products.get(0));
        // These calls need at least three entries in home.products, and the jump methods below
        // index the same three positions.
        showHotProduct(hotProduct1TextView, home.products.get(1));
        showHotProduct(hotProduct2TextView, home.products.get(2));
    }

    private void showHotProduct(TextView textView, ProductDetail product) {
        // Shows the name and the formatted price on two lines.
        textView.setText(product.getName() + "\n" + Utils.formatDouble(product.getPrice()));
    }

    /**
     * Before the page is loaded there is no product to open, so a tap does nothing.
     */
    private void jumpHotProduct(int index) {
        if (home != null) {
            ActivityJumper.jumpProductDetail(getActivity(), home.products.get(index));
        }
    }

    public void jumpProductDetail0() {
        jumpHotProduct(0);
    }

    public void jumpProductDetail1() {
        jumpHotProduct(1);
    }

    public void jumpProductDetail2() {
        jumpHotProduct(2);
    }

    /**
     * Casts the host activity, so this works only when the fragment sits in MainActivity; it asks
     * that activity for tab 1.
     */
    public void routeToMarket() {
        ((MainActivity) getActivity()).routeToTab(1);
    }

    /**
     * Uses the same cast as routeToMarket and asks for tab 3.
     */
    public void routeToNews() {
        ((MainActivity) getActivity()).routeToTab(3);
    }

    public void jumpAnnounce() {
        ActivityJumper.jumpAnnounce(getActivity());
    }

    public void jumpSelf() {
        ActivityJumper.jumpProfile(getActivity());
    }

    public void jumpFeedback() {
        ActivityJumper.jumpFeedback(getActivity());
    }

    /**
     * 头条：图片和标题，点开是它的文章
     */
    class HeadlinePagerAdapter extends PagerAdapter {
        /**
         * Taken from the Home given at construction; a new load builds a new adapter rather than
         * changing this list.
         */
        private List<Headline> headlines;

        HeadlinePagerAdapter(List<Headline> headlines) {
            this.headlines = headlines;
        }

        @Override
        public int getCount() {
            return headlines.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to tell the
            // pager which view belongs to a key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Declared final so the click listener below opens this page's own headline article.
            final Headline headline = headlines.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.home_headline_page, container, false);
            Utils.showImage(headline.getImageUrl(), (SimpleDraweeView) page.findViewById(R.id.headline_image));
            ((TextView) page.findViewById(R.id.headline_title)).setText(headline.getTitle());
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.jumpArticle(getActivity(), headline.getArticle());
                }
            });
            // The pager expects instantiateItem to add the page to the container; destroyItem
            // removes the same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
