/*
 * Drives the Market tab of MainActivity: tapping an exchange in the header strip loads that
 * exchange's boards, a product row opens ShowProductActivity, the search and profile icons open
 * their activities, and the favourites header tab lists liked products and refreshes when a
 * ProductLikedEvent is posted. State is reset before each test, but each test calls launch()
 * itself, so it can store data before the activity starts. texts, names and find read the view
 * tree, so assertions go by what is actually drawn.
 */
package com.obraren.droid.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.ProductLikedEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProfileActivity;
import com.obraren.droid.ui.activity.SearchProductActivity;
import com.obraren.droid.ui.activity.ShowProductActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HqFragmentTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void openMarketTab() throws Exception {
        // Only resets state; the tab is opened in launch() so the favourites test can store a
        // favourite before the activity reads it.
        TestSupport.freshState();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.main_tabbar)).getChildAt(1).performClick();
        // Waiting until the list shows product names means the first boards have loaded.
        TestSupport.waitFor(() -> !names(activity.findViewById(R.id.hq_expandable_list)).isEmpty());
    }

    /** Texts of the TextViews under root (or with the given id), in drawing order. */
    static List<String> texts(View root, int id) {
        List<String> result = new ArrayList<>();
        // An id of 0 accepts any TextView; for example, texts(strip, 0) gives every strip label in
        // child order. A TextView is a leaf here, so one with another id adds nothing.
        if (root instanceof TextView && (id == 0 || root.getId() == id)) {
            result.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return result;
    }

    static List<String> names(View list) {
        return texts(list, R.id.product_index_name_tv);
    }

    static TextView find(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        // The raw cast is needed because findViewsWithText takes an ArrayList<View>; found is an
        // ArrayList, so the cast holds at run time.
        root.findViewsWithText((ArrayList<View>) (List) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Android matches by case-insensitive containment, so the id check picks out the
            // wanted kind of view, and the first match in tree order wins.
            if (id == 0 || v.getId() == id) return (TextView) v;
        }
        // Throwing an AssertionError makes a missing text fail like a failed assertion.
        throw new AssertionError(text + " not shown");
    }

    @Test
    public void tappedExchangeShowsItsBoardsAndProductsOpenTheirDetail() throws Exception {
        launch();
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.market_header_rcv);
        assertEquals(Arrays.asList("综合", "华东文交", "南方邮币", "京津收藏", "西部文艺"), texts(strip, 0));

        find(strip, 0, "京津收藏").performClick();
        View list = activity.findViewById(R.id.hq_expandable_list);
        // The list's first name becomes jjsc's index only after the tapped exchange's boards have
        // replaced the previous ones.
        TestSupport.waitFor(() -> names(list).indexOf("京津综合指数") == 0);
        // The tapped strip item is expected in R.color.customMain after the switch.
        assertEquals(activity.getResources().getColor(R.color.customMain), find(strip, 0, "京津收藏").getCurrentTextColor());
        // 综合指数 holds the one jjsc index, then 涨幅榜 starts with jjsc's top gainer, red for a rise
        assertEquals(Arrays.asList("综合指数", "涨幅榜"), texts(list, android.R.id.text1).subList(0, 2));
        assertEquals(Arrays.asList("京津综合指数", "长江三峡邮票"), names(list).subList(0, 2));
        // The name view's parent is the row cell, which holds the change view and takes the click.
        View cell = (View) find(list, R.id.product_index_name_tv, "长江三峡邮票").getParent();
        TextView change = (TextView) cell.findViewById(R.id.product_index_change_tv);
        assertEquals("+8.8%", change.getText().toString());
        assertEquals(activity.getResources().getColor(android.R.color.holo_red_dark), change.getCurrentTextColor());

        cell.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("长江三峡邮票", ((ProductDetail) detail.getSerializableExtra("product")).getName());
        activity.findViewById(R.id.main_search_img).performClick();
        // Each getNextStartedActivity takes one intent off Robolectric's queue, so each check
        // reads the activity started by the click just before it.
        assertEquals(SearchProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle();
        activity.findViewById(R.id.main_self_img).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerTabShowsFavouritesRefreshedWhenOneIsLiked() throws Exception {
        // Stored before launch, so the favourites list has one entry from the start.
        DataBus.genDataServer().addFavProduct(product("jjsc", "800304"));
        launch();
        ViewGroup headerTabs = (ViewGroup) activity.findViewById(R.id.main_header_tab);
        // Header tab 1 swaps the boards for the saved list, as the two visibility checks confirm.
        headerTabs.getChildAt(1).performClick();
        ListView saved = (ListView) activity.findViewById(R.id.hq_saved_list);
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.market_content_srl).getVisibility());
        // Each row is expected to show the exchange's short title followed by the product name as
        // one text.
        TestSupport.waitFor(() -> texts(saved, R.id.product_row_name_tv).equals(Arrays.asList("京津收藏长江三峡邮票")));

        ProductDetail liked = product("hdwj", "600101");
        DataBus.genDataServer().addFavProduct(liked);
        // The favourite is stored first and the event posted after, so the refresh the event
        // triggers finds the new entry; it is expected after the existing one.
        EventBus.getDefault().post(new ProductLikedEvent(liked, true));
        TestSupport.waitFor(() -> texts(saved, R.id.product_row_name_tv).equals(Arrays.asList("京津收藏长江三峡邮票", "华东文交丙申猴大版")));
    }

    /**
     * Builds a ProductDetail identified only by its exchange slug and product code.
     */
    static ProductDetail product(String slug, String code) {
        ProductDetail product = new ProductDetail();
        product.setUrlSlug(slug);
        product.setCode(code);
        return product;
    }
}
