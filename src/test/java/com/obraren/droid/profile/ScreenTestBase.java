package com.obraren.droid.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.Utils;
import com.obraren.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the account screens the way the app does and destroys them after each test.
 */
public abstract class ScreenTestBase {

    static final String MOBILE = "13800138000";

    BackendServer server;
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshState();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Destroying each opened activity ends its lifecycle before the next test.
            controller.destroy();
        }
    }

    Activity open(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume before it is returned.
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        controllers.add(controller);
        return (Activity) controller.get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void signUp() {
        // Registers the fixed mobile through the app's data server. The tests expect nick 老王头像 and
        // gender 男 from this call.
        DataBus.genDataServer().register(MOBILE, Utils.md5("secret1"), "老王头像", null, null, true, "北京");
    }
}
