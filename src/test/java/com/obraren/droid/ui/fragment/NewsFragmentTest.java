/*
 * Tests the news tab of MainActivity: each category page of NewsFragment's pager lists its
 * articles, loads older pages when scrolled to the end, and opens ArticleActivity on a tap. setUp
 * switches to tab 3 and takes the NewsFragment from the main pager's adapter, and page() must then
 * be called to select a category page and get its list before any rows are read.
 */
package com.obraren.droid.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.ui.activity.ArticleActivity;
import com.obraren.droid.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private ActivityController<MainActivity> controller;
    private NewsFragment news;

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshState();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.main_tabbar)).getChildAt(3).performClick();
        TestSupport.idle();
        ViewPager tabs = (ViewPager) controller.get().findViewById(R.id.main_content);
        // The pager adapter keeps the fragments it has created, so position 3 gives the live
        // NewsFragment instead of a new one.
        news = (NewsFragment) ((MainActivity.TabFragmentPagerAdapter) tabs.getAdapter()).getRegisteredFragment(3);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The list on the page of the given category tab, once the page is shown.
     */
    private ListView page(int position) {
        // Passing false switches the page without a smooth scroll, so the page is current at once.
        news.pager.setCurrentItem(position, false);
        TestSupport.idle();
        // For a page that already exists, a FragmentPagerAdapter returns the fragment it made
        // earlier; that fragment's root view is the list.
        return (ListView) ((ArticleListFragment) news.pager.getAdapter().instantiateItem(news.pager, position)).getView();
    }

    private String row(ListView list, int position, int id) {
        // Builds a new row view through the adapter, so rows that are off screen can be read as
        // well.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the end and waits until the list has the given number of lines.
     */
    private void scrollToEndExpecting(final ListView list, final int lines) throws Exception {
        // Selecting the last row is what makes the fragment load the next, older page.
        list.setSelection(list.getCount() - 1);
        TestSupport.waitFor(() -> list.getCount() == lines);
        // The pause, the idle and the second count check catch a late extra load that would push
        // the list past lines.
        Thread.sleep(300);
        TestSupport.idle();
        assertEquals(lines, list.getCount());
    }

    @Test
    public void homeListShowsCoversAndRowsThenOlderPagesAtTheEnd() throws Exception {
        final ListView list = page(0);
        assertEquals("要闻", ((TextView) news.tabs.getChildAt(1)).getText().toString());
        // Three cover rows come before the first page of ten articles, so the first article is row
        // 3.
        TestSupport.waitFor(() -> list.getCount() == 3 + 10);
        assertEquals("邮币卡电子盘成交额连续三周回升", row(list, 3, R.id.article_item_title));
        assertEquals("收藏周刊", row(list, 3, R.id.article_item_source));
        assertFalse(row(list, 3, R.id.article_item_timestamp).isEmpty());

        // Each scroll to the end adds one older page: 13 rows, then 23, then 27.
        scrollToEndExpecting(list, 3 + 20);
        assertEquals("换手率排行透露的资金动向", row(list, 3 + 10, R.id.article_item_title));
        scrollToEndExpecting(list, 3 + 24);
        // Repeating 3 + 24 shows that a scroll at the end of all articles adds no rows.
        scrollToEndExpecting(list, 3 + 24);
        assertEquals("华东文化产权交易所托管入库公告", row(list, 3 + 23, R.id.article_item_title));

        // a cover opens its article
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the article activity is built from it
        // here.
        ActivityController<ArticleActivity> article = Robolectric.buildActivity(ArticleActivity.class, started).setup();
        assertEquals("综合指数冲击一千五百点后怎么走",
                ((TextView) article.get().findViewById(R.id.article_title)).getText().toString());
        article.destroy();
    }

    @Test
    public void categoryTabListsItsOwnArticlesAndRowsOpenThem() throws Exception {
        final ListView list = page(1);
        assertEquals("行业动态", ((TextView) news.tabs.getChildAt(1)).getText().toString());
        // This category has six articles, less than one page, and no cover rows, so the scroll
        // below adds nothing.
        TestSupport.waitFor(() -> list.getCount() == 6);
        assertEquals("邮币卡电子盘成交额连续三周回升", row(list, 0, R.id.article_item_title));
        assertEquals("纪念钞品种受到机构关注", row(list, 5, R.id.article_item_title));
        scrollToEndExpecting(list, 6);

        shadowOf(list).performItemClick(5);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<ArticleActivity> article = Robolectric.buildActivity(ArticleActivity.class, started).setup();
        assertEquals("纪念钞品种受到机构关注",
                ((TextView) article.get().findViewById(R.id.article_title)).getText().toString());
        article.destroy();
    }
}
