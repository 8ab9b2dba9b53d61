/*
 * Runs a paged product search. The search box's IME action or a pull to refresh starts at
 * SEARCH_START_PAGE, and scrolling to the last row asks for the next page through
 * mILoadMoreListener. searchPage keys each request by a hash of term and page, skips a repeat of
 * the request in flight, and fetches results through DataBus in AsyncHelper work. In onCallback it
 * drops stale results, clears the list for a first page and appends the rest. Like toggles on a
 * row go through revertLikeClick and are broadcast as ProductLikedEvent, which this holder also
 * receives; the constructor registers on EventBus and clear unregisters.
 */
package com.obraren.droid.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.data.DataServer;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.ToastHelper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.adapter.HqSavedProductListAdapter;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.ILoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchViewHolder extends BaseViewHolder {
    public static final String TAG = "SearchViewHolder";

    @Bind(R.id.search_content_et)
    EditText searchContentEt;
    @Bind(R.id.search_cancel_v)
    TextView searchCancelV;
    @Bind(R.id.search_toolbar)
    Toolbar searchToolbar;
    @Bind(R.id.search_content_rcv)
    ListView lvSearchContent;
    @Bind(R.id.search_content_srl)
    SwipeRefreshLayout searchContentSrl;

    /**
     * Backs lvSearchContent. Its list starts empty, and in this class it is changed only through
     * clearSearchContent and appendSearchResult.
     */
    HqSavedProductListAdapter hqSearchProductAdapter;
    /**
     * Hash of the request in flight, or 0 when none is pending, which is also its starting value.
     */
    int currentRequestHash;

    public static SearchViewHolder newInstance(ViewGroup parent) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_view, parent, false));
    }

    public static SearchViewHolder newInstance(Context context) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.app_search_view, null));
    }


    public SearchViewHolder(View itemView) {
        super(itemView);
        init();
        // Registration follows init, so the adapter exists before onProductLiked can run. clear
        // must be called later, or the bus keeps a reference to this holder.
        EventBus.getDefault().register(this);
    }

    public void init() {
        List<ProductDetail> list = new ArrayList<>();
        hqSearchProductAdapter = new HqSavedProductListAdapter(itemView.getContext(), list);
        // onMoreClickListener is already set here, because instance field initializers run after
        // super(itemView) returns and before init() is called.
        hqSearchProductAdapter.onLikeClickListener = onMoreClickListener;

        lvSearchContent.setAdapter(hqSearchProductAdapter);
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ActivityJumper.jumpProductDetail(itemView.getContext(), hqSearchProductAdapter.getItem(position));
            }
        });
        searchContentSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page with the box's current text. An identical request
                // still in flight is ignored by searchPage.
                search(searchContentEt.getText().toString());
            }
        });

        lvSearchContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolled to the last row: load the next page
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Example: with 20 rows, scrolling stops with row 19 visible, so loadMore asks
                    // for requestPage + 1. The getCount() > 0 test keeps an empty list from
                    // triggering it.
                    mILoadMoreListener.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        Utils.formatSrl(searchContentSrl);

        searchContentEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // event is null for plain IME actions, hence the null check before reading the key
                // code. Returning true marks the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(searchContentEt.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void clearSearchContent() {

        hqSearchProductAdapter.clear();
    }

    public void appendSearchResult(List<ProductDetail> productDetails) {
        hqSearchProductAdapter.addAll(productDetails);
    }

    public void search(String term) {
        searchPage(term, DataServer.SEARCH_START_PAGE);
    }


    public void disableLoadmore() {

    }

    /**
     * Term and page of the last request whose work began; loadMore builds the next page from them.
     */
    int requestPage = DataServer.SEARCH_START_PAGE;


    String requestTerm;

    public void searchPage(final String term, final int page) {
        // Example: term "shoes" and page 2 give the key "shoes|2" and its hash. term must not be
        // null, because Joiner throws NullPointerException on a null part.
        final int requestHash = Joiner.on("|").join(term, page).hashCode();
        if (requestHash == currentRequestHash) {
            return;
        }

        // currentRequestHash is set before the async start, so an identical call made meanwhile
        // returns early at the check above.
        searchContentSrl.setRefreshing(true);
        currentRequestHash = requestHash;
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            // Filled by work and read by onCallback. It stays empty when searchProduct returns
            // null.
            final ArrayList<ProductDetail> productDetails = new ArrayList<>();

            @Override
            public void work() {
                requestTerm = term;
                requestPage = page;
                final List<ProductDetail> result = DataBus.genDataServer().searchProduct(term, page);

                // searchProduct gives null when the request failed (it has toasted already)
                for (int i = 0; result != null && i < result.size(); i++) {
                    productDetails.add(result.get(i));
                }
            }

            @Override
            public void onCallback() {
                searchContentSrl.setRefreshing(false);

                // A newer request has replaced this one
                if (requestHash != currentRequestHash) {
                    return;
                }
                // Done, so the same term and page may be asked again (pull to refresh)
                currentRequestHash = 0;
                // A first page replaces the list; any later page is appended after the rows
                // already shown.
                if (page == DataServer.SEARCH_START_PAGE) {
                    clearSearchContent();
                }
                appendSearchResult(productDetails);
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductLiked(ProductLikedEvent event) {
        hqSearchProductAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.search_cancel_v)
    public void exit() {
        ((Activity) itemView.getContext()).finish();
    }

    ILoadMoreListener mILoadMoreListener = new ILoadMoreListener() {
        @Override
        public void loadMore() {
            // Depends on requestTerm set by an earlier searchPage; the next page is one past the
            // last requested.
            searchPage(requestTerm, requestPage + 1);
        }
    };

    @Override
    public void clear() {
        // Undoes the register call in the constructor.
        EventBus.getDefault().unregister(this);
    }

    public View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows carry their ProductDetail as the view tag. A click on a view without such a tag
            // does nothing; instanceof already rejects null.
            if (v.getTag() != null && v.getTag() instanceof ProductDetail) {
                revertLikeClick((ProductDetail) v.getTag());

            }
        }
    };


    public void revertLikeClick(final ProductDetail productDetail) {
        if (productDetail != null) {
            AsyncHelper.start(new AsyncHelper.Asyncable() {
                boolean wasLiked;
                boolean liked;

                @Override
                public void work() {
                    // The state before and after the toggle is read in work, and onCallback
                    // compares the two.
                    wasLiked = DataBus.genDataServer().isProductSaved(productDetail);
                    // revertFavProduct answers whether the product is liked afterwards
                    liked = DataBus.genDataServer().revertFavProduct(productDetail);
                }

                @Override
                public void onCallback() {
                    // If the state did not change, nothing happens: no toast, no redraw and no
                    // event. Example: wasLiked false and liked true show the like-success toast
                    // and post ProductLikedEvent with liked true.
                    if (liked != wasLiked) {
                        if (wasLiked) {
                            ToastHelper.showToast(Application.genString(R.string.product_unlike_success));
                        } else {
                            ToastHelper.showToast(Application.genString(R.string.product_like_success));

                        }
                        hqSearchProductAdapter.notifyDataSetChanged();


                        // This holder is subscribed too, so onProductLiked calls
                        // notifyDataSetChanged a second time.
                        EventBus.getDefault().post(new ProductLikedEvent(productDetail, liked));
                    }
                }
            });
        }
    }
}
