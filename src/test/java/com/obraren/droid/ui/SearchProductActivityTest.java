/*
 * Exercises SearchProductActivity against the test backend, with a new activity and its result
 * ListView set up after freshState for each test. search types a term and fires the keyboard
 * search action, and settle waits until the SwipeRefreshLayout stops refreshing, which marks the
 * end of a load. The tests cover listing and opening matches, cancel, liking from a row, no
 * results, pull-to-refresh and paging, and they reach private listeners by reflection where no
 * public trigger exists.
 */
package com.obraren.droid.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.activity.SearchProductActivity;
import com.obraren.droid.ui.activity.ShowProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {

    ActivityController<SearchProductActivity> controller;
    SearchProductActivity activity;
    ListView list;

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshState();
        controller = Robolectric.buildActivity(SearchProductActivity.class).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.search_content_rcv);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    void search(String term) throws Exception {
        EditText et = (EditText) activity.findViewById(R.id.search_content_et);
        et.setText(term);
        // onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    void settle() throws Exception {
        final SwipeRefreshLayout srl = (SwipeRefreshLayout) activity.findViewById(R.id.search_content_srl);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                // Polls until no load is running, so it also returns at once if nothing was
                // refreshing.
                return !srl.isRefreshing();
            }
        });
    }

    @Test
    public void termListsMatchesTapOpensDetailCancelCloses() throws Exception {
        search("邮票");
        assertEquals(6, list.getAdapter().getCount());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.product_row_name_tv);
        assertTrue(name.getText().toString().contains("邮票"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductActivity.class.getName(), started.getComponent().getClassName());
        // The "product" extra must equal adapter item 0; it arrives as a Serializable extra, so
        // equals is checked rather than the same reference.
        assertEquals(list.getAdapter().getItem(0), started.getSerializableExtra("product"));

        activity.findViewById(R.id.search_cancel_v).performClick();
        // Idling lets the cancel click's work run before isFinishing is read.
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowControlLikesThenUnlikesTheProduct() throws Exception {
        search("邮票");
        final ProductDetail product = (ProductDetail) list.getAdapter().getItem(0);
        list.getChildAt(0).findViewById(R.id.product_row_like_v).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return activity.getString(R.string.product_like_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // contains relies on ProductDetail equality between the adapter item and the stored
        // favourite.
        assertTrue(DataBus.genDataServer().getFavProducts().contains(product));

        // Lets the main-thread work from the first toggle finish before the row is tapped again.
        TestSupport.idle();
        list.getChildAt(0).findViewById(R.id.product_row_like_v).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return activity.getString(R.string.product_unlike_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(DataBus.genDataServer().isProductSaved(product));
    }

    @Test
    public void termWithoutMatchLeavesEmptyList() throws Exception {
        search("纪念");
        // This term fills a whole first page of 10, so the later 0 proves the results are replaced
        // and not appended.
        assertEquals(10, list.getAdapter().getCount());
        search("没有这个商品");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void pullToRefreshRepeatsTheSearch() throws Exception {
        search("邮票");
        SwipeRefreshLayout srl = (SwipeRefreshLayout) activity.findViewById(R.id.search_content_srl);
        // The refresh gesture cannot be driven here, so the private mListener is called directly;
        // refreshing is true at once, showing that the listener starts a load.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        assertTrue(srl.isRefreshing());
        settle();
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        // "0" matches more than one page of products.
        search("0");
        assertEquals(10, list.getAdapter().getCount());
        // Selecting row 9 shows the last of the 10 items; reporting an idle scroll then loads the
        // next page, taking the count from 10 to 20.
        list.setSelection(9);
        TestSupport.idle();
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(20, list.getAdapter().getCount());
    }
}
