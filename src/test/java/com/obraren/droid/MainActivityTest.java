package com.obraren.droid;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.obraren.droid.ui.fragment.NewsFragment;
import com.obraren.droid.ui.activity.MainActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Test
    public void launcherShowsFourTabsAndTwoBackPressesExit() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof MainActivity);
        // the stored push flag (off until saved) is applied at start
        assertTrue(JPushInterface.isPushStopped(activity));

        // the launch cover is fetched from the stand-in and lands in the cache
        final File splash = new File(activity.getCacheDir(), "splash.jpg");
        // Idles the looper repeatedly until the download has written at least one byte, and fails
        // after ten seconds.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return splash.length() > 0;
            }
        });
        assertTrue(activity.getSharedPreferences("com.obraren", 0).getString("splashImage", "").endsWith("images/launch.png"));

        ViewGroup tabbar = (ViewGroup) activity.findViewById(R.id.main_tabbar);
        assertEquals(4, tabbar.getChildCount());
        // Clicking the fourth tab child should move the pager to index 3 once queued work has run.
        tabbar.getChildAt(3).performClick();
        TestSupport.idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_content);
        assertEquals(3, pager.getCurrentItem());
        // The adapter's registered fragment at index 3 must be the news page, not merely some
        // fragment.
        assertTrue(((MainActivity.TabFragmentPagerAdapter) pager.getAdapter()).getRegisteredFragment(3) instanceof NewsFragment);

        activity.onBackPressed();
        TestSupport.idle();
        // The first back press only shows the exit hint toast and leaves the activity running.
        assertEquals(activity.getString(R.string.repeat_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press right after, with no idle in between, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
