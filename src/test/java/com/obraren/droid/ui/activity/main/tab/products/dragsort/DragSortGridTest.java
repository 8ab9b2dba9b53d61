/*
 * Exercises the Market tab's exchange editor on MainActivity under Robolectric: exchanges are
 * reordered, deleted into the unused grid and re-added, and closing the overlay must write the new
 * order to DataServer's tabled list and redraw the header strip from it. The backend is started
 * once per class and state is reset before each test, and launch() has to run before any view is
 * looked up because it fills controller, activity and strip. The third test drives
 * MarketUseAdapter directly, without an activity, to pin down when isTabledMarketEdited reports a
 * change.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.data.DataServer;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.widget.SimpleItemTouchHelperCallback;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragSortGridTest {

    /**
     * Stays null in the adapter-only test, which never calls launch().
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    RecyclerView strip;

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void fresh() throws Exception {
        TestSupport.freshState();
    }

    @After
    public void destroy() {
        // The null check covers the adapter-only test, where no activity was built.
        if (controller != null) controller.destroy();
    }

    /** Market tab, once its first boards are in. */
    void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.main_tabbar)).getChildAt(1).performClick();
        strip = (RecyclerView) activity.findViewById(R.id.market_header_rcv);
        // Waiting for a child in the expandable list means the first boards have loaded, so the
        // strip and editor have data when a test touches them.
        TestSupport.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.hq_expandable_list)).getChildCount() > 0);
    }

    void animate() {
        // Moves the main looper's clock on by one second, so posted animations and delayed
        // runnables finish, including the 500 ms slide-out of the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static List<String> names(ViewGroup grid) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            View name = child.findViewById(R.id.market_item_name_tv);
            // Editor cells hold a separate name view, but strip items are themselves TextViews
            // (the last assertion casts one), so the child itself is read when no name view is
            // found.
            result.add(((android.widget.TextView) (name == null ? child : name)).getText().toString());
        }
        return result;
    }

    static View cell(ViewGroup grid, String name, int id) {
        // A name that is not shown gives index -1, getChildAt then returns null, and the lookup
        // fails with a NullPointerException rather than returning a view.
        return grid.getChildAt(names(grid).indexOf(name)).findViewById(id);
    }

    List<String> saved() {
        List<String> result = new ArrayList<>();
        // Reads what was persisted, as short titles in stored order, so assertions check saved
        // state rather than what is drawn.
        for (HqExchange exchange : DataBus.genDataServer().getTabledExchanges()) result.add(exchange.getShortTitle());
        return result;
    }

    @Test
    public void editorAddsDeletesReordersAndCloseSavesForTheStrip() throws Exception {
        launch();
        // All five exchanges must be in the strip before the editor opens; otherwise the top grid
        // could be read while still partly filled.
        TestSupport.waitFor(() -> strip.getChildCount() == 5);
        activity.findViewById(R.id.market_edit_v).performClick();
        animate();
        RecyclerView top = (RecyclerView) activity.findViewById(R.id.markets_use_rcv);
        RecyclerView bottom = (RecyclerView) activity.findViewById(R.id.markets_unused_rcv);
        assertEquals(Arrays.asList("综合", "华东文交", "南方邮币", "京津收藏", "西部文艺"), names(top));
        assertEquals(Collections.emptyList(), names(bottom));

        // drag the first behind the second
        new SimpleItemTouchHelperCallback((MarketUseAdapter) top.getAdapter())
                .onMove(top, top.findViewHolderForAdapterPosition(0), top.findViewHolderForAdapterPosition(1));
        // After the move the order is 华东文交, 综合, 南方邮币, 京津收藏, 西部文艺; each delete sends that cell to
        // the bottom grid in tap order.
        cell(top, "南方邮币", R.id.market_item_delete_v).performClick();
        cell(top, "京津收藏", R.id.market_item_delete_v).performClick();
        animate();
        assertEquals(Arrays.asList("南方邮币", "京津收藏"), names(bottom));
        // A tap on a name in the bottom grid appends it to the end of the top grid, which is why
        // 南方邮币 ends up after 西部文艺.
        cell(bottom, "南方邮币", R.id.market_item_name_tv).performClick();
        animate();
        assertEquals(Arrays.asList("华东文交", "综合", "西部文艺", "南方邮币"), names(top));
        assertEquals(Arrays.asList("京津收藏"), names(bottom));

        // a second tap while the overlay slides out changes nothing
        View close = activity.findViewById(R.id.markets_close_v);
        // The first click starts the slide-out and the save.
        close.performClick();
        // a tap during the 500 ms slide-out (the click debounce drops only one in the same frame)
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Butterknife's DebouncingOnClickListener clears its static flag on a click and sets it
        // again only from a posted runnable; without the reset above, this click would be dropped
        // before the activity saw it.
        close.performClick();
        animate();
        // the overlay is gone: the boards and the favourites list are left
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.market_content_v)).getChildCount());
        assertEquals(Arrays.asList("华东文交", "综合", "西部文艺", "南方邮币"), saved());
        // The strip reloads asynchronously after the save, so it is polled until it matches the
        // saved order instead of being asserted at once.
        TestSupport.waitFor(() -> names(strip).equals(saved()));
        assertEquals(activity.getResources().getColor(R.color.customMain),
                ((android.widget.TextView) strip.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void savedTabsAreNotReinitialisedAndTheLastOneCannotBeDeleted() throws Exception {
        DataServer server = DataBus.genDataServer();
        // Saving a one-item tabled list before launch makes the app start with that list instead
        // of a default set.
        server.saveTabledExchanges(new ArrayList<>(Arrays.asList(HqExchange.getDefault())));
        launch();
        // the composite load saved all exchanges, but the tabled list stays as it was
        TestSupport.waitFor(() -> server.getAllExchanges().size() == 5);
        assertEquals(Arrays.asList("综合"), saved());
        assertEquals(Arrays.asList("综合"), names(strip));

        activity.findViewById(R.id.market_edit_v).performClick();
        animate();
        RecyclerView top = (RecyclerView) activity.findViewById(R.id.markets_use_rcv);
        // Every exchange not in the tabled list is offered in the unused grid, in the order shown.
        assertEquals(Arrays.asList("华东文交", "南方邮币", "京津收藏", "西部文艺"), names((ViewGroup) activity.findViewById(R.id.markets_unused_rcv)));
        // Tries to delete the only remaining exchange; the refusal is a toast, and the top grid
        // keeps 综合.
        cell(top, "综合", R.id.market_item_delete_v).performClick();
        animate();
        assertEquals(activity.getString(R.string.tabled_market_at_least_one_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("综合"), names(top));
    }

    @Test
    public void onlyAChangedSetOrOrderCountsAsEdited() {
        // A two-item original list; the second exchange is identified only by its slug.
        List<HqExchange> original = Arrays.asList(HqExchange.getDefault(), exchange("jjsc"));
        // The adapter is never attached to a view, so only its list operations run here.
        MarketUseAdapter adapter = new MarketUseAdapter(null);
        // A copy is handed over so move, remove and append change the adapter's list and leave
        // original as the reference.
        adapter.setDatas(new ArrayList<>(original));
        assertFalse(adapter.isTabledMarketEdited(original));
        adapter.move(0, 1);
        assertTrue(adapter.isTabledMarketEdited(original));
        // Moving back restores the order, then removing jjsc changes the set, which still counts
        // as edited.
        adapter.move(1, 0);
        adapter.remove(exchange("jjsc"));
        assertTrue(adapter.isTabledMarketEdited(original));
        // Appending a new HqExchange with only the slug set restores [default, jjsc], and the test
        // expects that to count as unedited, so the comparison cannot rest on object identity.
        adapter.append(exchange("jjsc"));
        assertFalse(adapter.isTabledMarketEdited(original));
    }

    static HqExchange exchange(String slug) {
        HqExchange exchange = new HqExchange();
        exchange.setUrlSlug(slug);
        return exchange;
    }
}
