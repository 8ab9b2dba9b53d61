/*
 * Checks where the push receiver sends the user when a notification is opened. A broadcast with
 * the JPush opened action and an extra string is sent, and the activity it starts is read back.
 * JSON carrying a url_slug leads to ArticleActivity with that title, and null, empty, non-JSON or
 * slug-less extras lead to MainActivity.
 */
package com.obraren.droid.service;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.ui.activity.ArticleActivity;
import com.obraren.droid.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the shared test backend once, before any test of the class.
        TestSupport.backend();
    }

    /**
     * The push SDK broadcasts the opened notification with its extra; returns the screen it starts.
     */
    private Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(opened);
        // Idling lets the receiver run on the main looper before the started intent is read.
        TestSupport.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void articleExtraOpensTheArticle() {
        Intent started = open("{\"title\":\"关于规范文化产权交易场所的通知解读\",\"source\":\"法制日报\","
                + "\"timestamp\":\"2026-11-30T20:30:00.000+08:00\",\"url_slug\":\"policy-01\"}");
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        // The article screen is built from the exact intent the receiver started, so the title
        // proves the extra's fields were carried through.
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, started).setup();
        assertEquals("关于规范文化产权交易场所的通知解读",
                ((TextView) controller.get().findViewById(R.id.article_title)).getText().toString());
        controller.destroy();
    }

    @Test
    public void badOrEmptyExtraOpensTheMainScreen() {
        for (String extra : new String[]{null, "", "not json", "{\"title\":\"无链接\"}"}) {
            // The extra is passed as the assertion message, so a failure names the input that
            // broke.
            assertEquals(extra, MainActivity.class.getName(), open(extra).getComponent().getClassName());
        }
    }
}
