/*
 * Tests SettingActivity opened through ActivityJumper.jumpSetting, as open() does, with stored
 * state reset by freshState before each test. It covers the cache size shown and cleared, the push
 * switch being kept across reopening and toggling the JPush SDK's stopped state, the logout row
 * depending on a signed-in user, and the dialogs and intents of the feedback, score, about and
 * contact rows. There is no @After, so each test destroys its controllers itself.
 */
package com.obraren.droid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshState();
    }

    /** Opens the screen the way the profile page does. */
    static ActivityController<SettingActivity> open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumper.jumpSetting(from);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void cacheSizeShownThenCleared() throws Exception {
        File dir = new File(DataBus.getCacheFloaderManager().getAppCacheDir(), "pic");
        dir.mkdirs();
        RandomAccessFile file = new RandomAccessFile(new File(dir, "big.jpg"), "rw");
        // 2 × 1024 × 1024 = 2,097,152 bytes in the pic folder of the app cache dir, which the row
        // is expected to show as 2.0M.
        file.setLength(2 * 1024 * 1024);
        file.close();
        ActivityController<SettingActivity> controller = open();
        final SettingActivity activity = controller.get();
        // Child 2 of the cache row is the text holding the size, so this depends on that row's
        // child order.
        final TextView tips = (TextView) ((ViewGroup) activity.findViewById(R.id.settings_cache_piv)).getChildAt(2);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return tips.getText().toString().equals("2.0M");
            }
        });

        activity.findViewById(R.id.settings_cache_piv).performClick();
        // Clearing shows a loading dialog; the wait needs both the new size and the dialog being
        // gone.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean holds() {
                return tips.getText().toString().equals("0.1M") && !loading.isShowing();
            }
        });
        controller.destroy();
    }

    @Test
    public void pushFlagPersistsAndReachesTheSdk() {
        ActivityController<SettingActivity> controller = open();
        View push = controller.get().findViewById(R.id.settings_push_swc);
        // After freshState the switch is off; the click turns it on, and the SDK is not stopped.
        assertFalse(((Checkable) push).isChecked());
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(controller.get()));
        controller.destroy();

        controller = open();
        push = controller.get().findViewById(R.id.settings_push_swc);
        // The reopened screen reads the stored flag and starts checked; clicking again stops push
        // in the SDK.
        assertTrue(((Checkable) push).isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(controller.get()));
        controller.destroy();
    }

    @Test
    public void logoutShownOnlyWhenSignedInAndSignsOut() {
        ActivityController<SettingActivity> controller = open();
        assertEquals(View.GONE, controller.get().findViewById(R.id.settings_logout_tv).getVisibility());
        controller.destroy();

        // Registering with the MD5 of the password must return non-null and leave a session, so
        // the reopened screen shows logout.
        assertNotNull(DataBus.genDataServer().register("13800138000", Utils.md5("secret1"), "测试用户", null, null, false, null));
        controller = open();
        View logout = controller.get().findViewById(R.id.settings_logout_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Idling runs the logout, after which the user is signed out and the screen is finishing.
        TestSupport.idle();
        assertFalse(DataBus.genDataServer().isLogin());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void rowsOpenFeedbackScoreAboutAndCall() {
        ActivityController<SettingActivity> controller = open();
        SettingActivity activity = controller.get();
        activity.findViewById(R.id.settings_feedback_pic).performClick();
        TestSupport.idle();
        // Feedback shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.settings_score_piv).performClick();
        TestSupport.idle();
        assertEquals("market://details?id=com.obraren.droid", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.settings_about_piv).performClick();
        TestSupport.idle();
        assertEquals(Constant.ABOUT_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

        activity.findViewById(R.id.settings_connact_piv).performClick();
        TestSupport.idle();
        // The contact row asks first: nothing starts until the dialog's positive button is
        // pressed, which then starts ACTION_CALL to the tel: URI of the phone string.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.phone), call.getDataString());
        controller.destroy();
    }
}
