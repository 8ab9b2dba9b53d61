package com.obraren.droid;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the paused main looper while work on other threads (AsyncTask, EventBus, HTTP) finishes.
 */
public class TestSupport {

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
