/*
 * Tests the product detail screen ShowProductActivity, its field list and the favourites store.
 * open() lets ActivityJumper launch the detail for stale(), which carries price 1.0, then waits
 * until the screen shows the server's 2.75, so every check runs on refreshed data. The test
 * registers itself on the default EventBus in setUp and collects ProductLikedEvents through
 * onLiked; it unregisters in tearDown. freshState resets stored data before each test.
 */
package com.obraren.droid.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.ProductDescActivity;
import com.obraren.droid.ui.activity.ShowProductActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    ActivityController<ShowProductActivity> controller;
    ShowProductActivity activity;
    /**
     * Starts empty for each test, because JUnit builds a new instance per test method; each like
     * or unlike tap is expected to add exactly one event.
     */
    public final List<ProductLikedEvent> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshState();
        // Registration needs at least one @Subscribe method, which onLiked supplies.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // controller stays null in the tests that never call open().
        if (controller != null) {
            controller.destroy();
        }
    }

    @Subscribe
    public void onLiked(ProductLikedEvent event) {
        events.add(event);
    }

    /** hdwj:600101 as a list would hand it on, with an old price. */
    static ProductDetail stale() {
        ProductDetail product = new ProductDetail();
        product.setUrlSlug("hdwj");
        product.setCode("600101");
        // Price 1.0 and percent 0 differ from the server's values, so seeing 2.75 proves the
        // screen refreshed rather than echoed its input.
        product.setPrice(1.0);
        product.setPrecent(0);
        return product;
    }

    void open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumper.jumpProductDetail(from, stale());
        // The intent captured from the caller's shadow is the one carrying stale().
        controller = Robolectric.buildActivity(ShowProductActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        activity = controller.get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return text(R.id.product_price_tv).equals("2.75");
            }
        });
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProductRefreshedFromServerAndMoreListsItsFields() throws Exception {
        open();
        assertEquals("华东文交丙申猴大版", activity.getTitle().toString());
        assertEquals("-0.11", text(R.id.product_change_tv));
        assertEquals("-3.85%", text(R.id.product_percent_tv));
        // A fall, shown by the negative change and percent, is drawn in holo_green_dark.
        assertEquals(activity.getResources().getColor(android.R.color.holo_green_dark),
                ((TextView) activity.findViewById(R.id.product_percent_tv)).getCurrentTextColor());
        // The chart URL ends with slug:code, both taken from stale().
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.product_chart_wv))
                .getLastLoadedUrl().endsWith("charts/kline/hdwj:600101"));

        activity.findViewById(R.id.product_more_tv).performClick();
        Intent desc = shadowOf(activity).getNextStartedActivity();
        ListView fields = (ListView) Robolectric.buildActivity(ProductDescActivity.class, desc).setup().get()
                .findViewById(R.id.product_desc_lv);
        // Twelve rows; positions 0, 6 and 9 check the "label, four spaces, value" format.
        assertEquals(12, fields.getCount());
        assertEquals("开盘    2.87", fields.getItemAtPosition(0));
        assertEquals("换手率(%)    4.75", fields.getItemAtPosition(6));
        assertEquals("上市时间    2015-05-14", fields.getItemAtPosition(9));
    }

    @Test
    public void favouriteToggleOnThenOffFollowsStoredListAndPostsEvent() throws Exception {
        open();
        assertEquals("加自选", text(R.id.product_like_tv));

        activity.findViewById(R.id.product_like_tv).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return text(R.id.product_like_tv).equals("取消自选");
            }
        });
        // A new stale() instance is passed, so the saved-state lookup cannot rely on object
        // identity.
        assertTrue(DataBus.genDataServer().isProductSaved(stale()));
        assertEquals(1, events.size());
        assertTrue(events.get(0).isLiked());

        activity.findViewById(R.id.product_like_tv).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return text(R.id.product_like_tv).equals("加自选");
            }
        });
        assertFalse(DataBus.genDataServer().isProductSaved(stale()));
        // The second tap adds a second event, with isLiked false.
        assertEquals(2, events.size());
        assertFalse(events.get(1).isLiked());
    }

    @Test
    public void favouritesRefreshTakesPricesFromServer() {
        // No screen is opened: getFavProducts alone must return the server's name and the 2.75
        // price in place of the stored 1.0.
        DataBus.genDataServer().addFavProduct(stale());
        List<ProductDetail> favourites = DataBus.genDataServer().getFavProducts();
        assertEquals(1, favourites.size());
        assertEquals("丙申猴大版", favourites.get(0).getName());
        assertEquals(2.75, favourites.get(0).getPrice(), 0);
    }

    @Test
    public void changeWithoutYesterdaysCloseComesFromTheRate() {
        // gains arrive as a percentage: 2.75 at -4 % changed by -0.11
        ProductDetail product = Utils.gsonString2Object("{\"price\": 2.75, \"gains\": -4}", new TypeToken<ProductDetail>() {
        });
        // A tolerance is used because the change is computed in double arithmetic.
        assertEquals(-0.11, product.getIncreaseNum(), 1e-9);
    }
}
