/*
 * Tests ArticleActivity built with ArticleActivity.build from an Article parsed like a news-list
 * row, which has no body, so the body must be fetched from the backend. Sharing the package lets
 * the tests read bodyWebView, toolbar, progressBar, mPopupWindow and the TEXT_SIZE constants
 * directly. body() returns the HTML last passed to loadDataWithBaseURL, or "" before any load, so
 * contains checks just fail until the body arrives. The tests cover the header, loading the body,
 * sharing, the text-size popup, two screens loading on their own, and a body arriving before the
 * screen resumes.
 */
package com.obraren.droid.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    private ActivityController<ArticleActivity> controller;

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshState();
        // a row of the news list, as the list hands it on (no body)
        Article row = Utils.gsonString2Object("{\"title\":\"邮币卡电子盘成交额连续三周回升\",\"source\":\"收藏周刊\","
                + "\"timestamp\":\"2026-12-01T09:30:00.000+08:00\",\"url_slug\":\"industry-01\"}", new TypeToken<Article>() {
        });
        controller = Robolectric.buildActivity(ArticleActivity.class,
                ArticleActivity.build(RuntimeEnvironment.getApplication(), row)).setup();
        // Runs the main-thread work queued by setup before each test begins.
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String body(ArticleActivity activity) {
        return shadowOf(activity.bodyWebView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(activity.bodyWebView).getLastLoadDataWithBaseURL().data;
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeaderLoadsTheBodyAndShares() throws Exception {
        final ArticleActivity activity = controller.get();
        assertEquals("邮币卡电子盘成交额连续三周回升", text(R.id.article_title));
        assertEquals("邮币卡电子盘成交额连续三周回升", activity.toolbar.getTitle().toString());
        assertEquals("收藏周刊", text(R.id.article_source));
        assertEquals(Utils.formatTimestamp("2026-12-01T09:30:00.000+08:00"), text(R.id.article_timestamp));
        // The non-empty check stops a formatter that returns "" from passing the comparison above.
        assertFalse(text(R.id.article_timestamp).isEmpty());

        TestSupport.waitFor(() -> body(activity).contains("多家交易中心本周成交额环比上升"));
        // Once the body is loaded, the progress bar is hidden and the web view shown.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.bodyWebView.getVisibility());

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // Picks the first share target; the started intent wraps the send intent in EXTRA_INTENT,
        // whose text is the title, a space, and the backend base URL plus articles/ plus the slug.
        board.getListView().performItemClick(null, 0, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邮币卡电子盘成交额连续三周回升 " + TestSupport.backend().baseUrl() + "articles/industry-01",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textSizeIsAppliedOnlyOnOk() {
        ArticleActivity activity = controller.get();
        // TEXT_SIZE2 is the zoom a new screen starts with.
        assertEquals(ArticleActivity.TEXT_SIZE2, activity.bodyWebView.getSettings().getTextZoom());

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_textsize, 0);
        activity.mPopupWindow.getContentView().findViewById(R.id.text_size_1).performClick();
        // Picking size 1 and then dismissing without OK leaves the zoom unchanged.
        activity.mPopupWindow.dismiss();
        assertEquals(ArticleActivity.TEXT_SIZE2, activity.bodyWebView.getSettings().getTextZoom());

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_textsize, 0);
        View popup = activity.mPopupWindow.getContentView();
        // The reopened popup marks the applied size 2, not the size 1 that was dropped.
        assertTrue(popup.findViewById(R.id.text_size_2).isSelected());
        popup.findViewById(R.id.text_size_3).performClick();
        popup.findViewById(R.id.ok_v).performClick();
        assertEquals(ArticleActivity.TEXT_SIZE3, activity.bodyWebView.getSettings().getTextZoom());
        // OK applies TEXT_SIZE3 and sets mPopupWindow back to null.
        assertNull(activity.mPopupWindow);
    }

    @Test
    public void aSecondArticleScreenLeavesTheFirstItsOwnBody() throws Exception {
        // The first body is awaited before the second screen opens, so the later check shows that
        // the second load did not overwrite it.
        TestSupport.waitFor(() -> body(controller.get()).contains("多家交易中心本周成交额环比上升"));
        Article other = Utils.gsonString2Object("{\"title\":\"涨跌幅限制调整说明\",\"url_slug\":\"policy-06\"}",
                new TypeToken<Article>() {
                });
        ActivityController<ArticleActivity> second = Robolectric.buildActivity(ArticleActivity.class,
                ArticleActivity.build(RuntimeEnvironment.getApplication(), other)).setup();
        TestSupport.waitFor(() -> body(second.get()).contains("首日涨跌幅限制"));
        assertTrue(body(controller.get()).contains("多家交易中心本周成交额环比上升"));
        second.destroy();
    }

    @Test
    public void bodyArrivingWhileTheScreenIsNotInFrontIsShownOnReturn() throws Exception {
        ActivityController<ArticleActivity> away = Robolectric.buildActivity(ArticleActivity.class,
                controller.get().getIntent()).create();
        TestSupport.waitFor(() -> body(away.get()).contains("多家交易中心本周成交额环比上升"));
        away.start().resume();
        assertEquals(View.GONE, away.get().progressBar.getVisibility());
        away.destroy();
    }
}
