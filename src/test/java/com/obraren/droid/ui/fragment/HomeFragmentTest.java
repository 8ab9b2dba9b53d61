/*
 * Checks the home tab of MainActivity against the test backend: articles and exchange indexes
 * appear, a hot product opens ShowProductActivity with its detail, and a pull-to-refresh reloads
 * the article list and stops the spinner. Before each test the state is reset, the activity is
 * built from the package's launch intent and the article list is awaited, so every test starts
 * with loaded content.
 */
package com.obraren.droid.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ShowProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void launch() throws Exception {
        TestSupport.freshState();
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent is the intent a launcher tap would deliver, so the activity
        // starts as it would on a device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        final ListView articles = (ListView) activity.findViewById(R.id.recent_articles);
        // The article list gets an adapter only once data has arrived, so a non-null adapter is
        // the ready signal.
        TestSupport.waitFor(() -> articles.getAdapter() != null);
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    @Test
    public void showsArticlesAndProductsAndHotProductOpensItsDetail() {
        List<String> texts = new ArrayList<>();
        // Walks the whole window from the decor view, so any visible text on the screen counts.
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The collected texts are the failure message, so a failing check prints everything that
        // was visible.
        assertTrue(texts.toString(), texts.contains("邮币卡市场年末回暖"));
        assertTrue(texts.toString(), texts.contains("邮币卡电子盘成交额连续三周回升"));
        assertTrue(texts.toString(), texts.contains("南方邮币卡交易中心新增三个托管库"));
        assertTrue(texts.toString(), texts.contains("华东文交华东综合指数"));
        assertTrue(texts.toString(), texts.contains("西部文艺西部综合指数"));

        activity.findViewById(R.id.hot_product_1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductActivity.class.getName(), started.getComponent().getClassName());
        // The product is passed as a serializable extra under the key "product"; the first hot
        // product is expected to carry code 200001.
        assertEquals("200001", ((ProductDetail) started.getSerializableExtra("product")).getCode());
    }

    @Test
    public void pullToRefreshReloadsAndStopsSpinning() throws Exception {
        final SwipeRefreshLayout srl = (SwipeRefreshLayout) activity.findViewById(R.id.home_swipe_refresh_layout);
        final ListView articles = (ListView) activity.findViewById(R.id.recent_articles);
        // Clearing the adapter means the wait below can only pass once the refresh has set a new
        // one.
        articles.setAdapter(null);
        // A pull sets the spinner going, then (after an animation Robolectric never draws) calls
        // the listener the fragment set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        TestSupport.waitFor(() -> articles.getAdapter() != null);
        // Spinner off after the reload shows the fragment ends the refresh itself once the load
        // completes.
        assertFalse(srl.isRefreshing());
    }


    static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text under a
        // hidden or gone parent never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
