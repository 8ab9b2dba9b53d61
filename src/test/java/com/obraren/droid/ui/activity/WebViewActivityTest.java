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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Test
    public void aboutPageIsTitledAndLoadsItsUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumper.jumpAbout(caller);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        WebViewActivity activity = controller.get();
        assertEquals(activity.getString(R.string.about_us), activity.getToolbar().getTitle().toString());
        assertEquals(Constant.ABOUT_URL, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        controller.destroy();
    }
}
