/*
 * Checks that WebViewActivity, when opened through ActivityJumper, shows the expected toolbar
 * title and loads the expected URL. open takes the jump method as a Consumer and runs it from a
 * bare caller. It then builds the started intent, checks the title and the WebView's last loaded
 * URL, and destroys the screen. The agreement test also requires AGREEMENT_URL to equal the
 * backend base URL plus "privacy", and fetches that page over HTTP.
 */
package com.obraren.droid.ui.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    /** Opens the page the way the app does and checks its title and loaded URL. */
    static void open(Consumer<Activity> jump, int title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(caller);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        WebViewActivity activity = controller.get();
        assertEquals(activity.getString(title), activity.getToolbar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        controller.destroy();
    }

    @Test
    public void aboutPageIsTitledAndLoadsItsUrl() {
        open(ActivityJumper::jumpAbout, R.string.about_us, Constant.ABOUT_URL);
    }

    @Test
    public void agreementPageIsServedOnTheBackendSetting() throws Exception {
        open(ActivityJumper::jumpAgreement, R.string.agreement_hint, Constant.AGREEMENT_URL);
        assertEquals(TestSupport.backend().baseUrl() + "privacy", Constant.AGREEMENT_URL);
        // The "\\A" delimiter makes next() return the whole stream as one token, and
        // try-with-resources closes the Scanner and its stream.
        try (Scanner page = new Scanner(new URL(Constant.AGREEMENT_URL).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("<h1>用户协议</h1>"));
        }
    }
}
