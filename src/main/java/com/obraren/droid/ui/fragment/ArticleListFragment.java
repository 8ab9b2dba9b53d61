/*
 * Shows one category's articles in a ListView and pages back through older ones as the user
 * scrolls to the bottom. onCreateView builds the list, registers on the EventBus and requests the
 * first page. load picks the home index request or a category request by slug, and each result
 * event appends to the ArticlesAdapter. Every instance registers on the same default bus, so the
 * category handlers keep only events whose category matches this slug. For the home slug, covers
 * arrive with the index and become clickable header rows above the articles.
 */
package com.obraren.droid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.R;
import com.obraren.droid.event.ArticlesIndexLoadedEvent;
import com.obraren.droid.event.ArticlesLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.Cover;
import com.obraren.droid.network.ArticlesIndexApi;
import com.obraren.droid.network.CategoryApi;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个分类的文章列表。slug 为 home 时是要闻列表，列表上方是封面；滚到底加载更早的文章。
 */
public class ArticleListFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the slug that onCreateView reads back.
     */
    private static final String KEY_SLUG = "slug";
    /**
     * The slug that switches loading to ArticlesIndexApi and turns on cover headers.
     */
    private static final String HOME = "home";

    private String slug;
    private ListView listView;
    private ArticlesAdapter adapter;
    /**
     * 最后一次请求的 before，同一页不再请求
     */
    private String requestedBefore;

    /**
     * Putting the slug in the arguments lets it survive the system recreating the fragment.
     */
    public static ArticleListFragment newInstance(String slug) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SLUG, slug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        slug = getArguments().getString(KEY_SLUG);
        // Reset because a new view starts with a fresh adapter, so no page has been requested for
        // it yet.
        requestedBefore = null;
        listView = new ListView(getActivity());
        adapter = new ArticlesAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 封面行的数据也是它的文章
                ActivityJumper.jumpArticle(getActivity(), (Article) parent.getItemAtPosition(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is on screen. With 20 rows, firstVisibleItem 12 plus 8
                // visible gives 20, which reaches totalItemCount 20. The empty check skips the
                // time before the first page, when there is no last article to page from.
                if (!adapter.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // getCount excludes header views, so this is the oldest loaded article and
                    // never a cover.
                    String before = adapter.getItem(adapter.getCount() - 1).getTimestamp();
                    // onScroll repeats while the bottom stays visible, so comparing with the last
                    // requested timestamp sends one request per page.
                    if (!before.equals(requestedBefore)) {
                        requestedBefore = before;
                        load(before);
                    }
                }
            }
        });
        EventBus.getDefault().register(this);
        // The fragment is registered before this call, so the first page's event cannot arrive
        // before it listens.
        load(null);
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering along with the view keeps the handlers from touching a discarded listView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * before 为 null 时取第一页
     */
    private void load(String before) {
        // Both requests take the same before timestamp; only the category request also needs the
        // slug.
        if (HOME.equals(slug)) {
            ArticlesIndexApi api = new ArticlesIndexApi();
            api.setBeforeTimestamp(before);
            api.start();
        } else {
            CategoryApi api = new CategoryApi();
            api.setUrlSlug(slug);
            api.setBeforeTimestamp(before);
            api.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArticlesIndexLoadedEvent event) {
        if (HOME.equals(slug)) {
            // Each index event adds one header per cover. The header's data object is the cover's
            // article, and true makes the header selectable so the item click listener receives
            // it.
            for (Cover cover : event.home.covers) {
                SimpleDraweeView coverView = new SimpleDraweeView(getActivity());
                coverView.setAspectRatio(16f / 9);
                Utils.showImage(cover.getImageUrl(), coverView);
                listView.addHeaderView(coverView, cover.getArticle(), true);
            }
            adapter.addAll(event.home.articles);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArticlesLoadedEvent event) {
        // Results for other fragments' categories also arrive here, so the slug check keeps only
        // this category's.
        if (slug.equals(event.category)) {
            adapter.addAll(event.artcles.articles);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MoreArticlesLoadedEvent event) {
        if (slug.equals(event.category)) {
            // Later pages are appended after the rows already loaded, the same way as the first
            // page.
            adapter.addAll(event.artcles.articles);
        }
    }

    /**
     * Builds one row per Article, showing title, source and formatted timestamp from
     * article_list_item. HomeFragment reuses it for its recent articles.
     */
    public static class ArticlesAdapter extends ArrayAdapter<Article> {
        @Bind(R.id.article_item_title)
        TextView titleTextView;
        @Bind(R.id.article_item_source)
        TextView sourceTextView;
        @Bind(R.id.article_item_timestamp)
        TextView timestampTextView;

        public ArticlesAdapter(Context context) {
            // Resource 0 is passed because getView inflates its own layout and never uses
            // ArrayAdapter's default view.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.article_list_item, parent, false);
            }
            // The bound fields belong to the adapter, not the row, so they point at whichever row
            // was bound last. They are used right below, before the next getView binds them again.
            ButterKnife.bind(this, row);
            Article article = getItem(position);
            titleTextView.setText(article.getTitle());
            sourceTextView.setText(article.getSource());
            timestampTextView.setText(Utils.formatTimestamp(article.getTimestamp()));
            return row;
        }
    }
}
