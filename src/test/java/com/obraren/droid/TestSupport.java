package com.obraren.droid;

import android.os.Looper;

import com.obraren.droid.data.DataBus;
import com.obraren.standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the paused main looper while work on other threads (AsyncTask, EventBus, HTTP) finishes.
 */
public class TestSupport {

    /**
     * Call from @BeforeClass: the app reads the backend address once per class loader, so the
     * stand-in must run before any test touches the app's network classes.
     */
    public static BackendServer backend() {
        return BackendServer.start();
    }

    /**
     * Call from @Before: forgets what earlier tests stored in the stand-in and in the app's
     * DataBus (a static that outlives Robolectric's per-test application).
     */
    public static BackendServer freshState() {
        DataBus.GLOBAL_DATA_CONTEXT = null;
        BackendServer server = BackendServer.start();
        server.reset();
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
