package com.obraren.droid;

import android.os.Looper;

import com.obraren.droid.data.CacheFloaderManager;
import com.obraren.droid.data.DataBus;
import com.obraren.standin.BackendServer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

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
     * statics that outlive Robolectric's per-test application: the DataBus, the default EventBus
     * (its main-thread poster never delivers again if a test ended with a post still queued on
     * the cleared main looper), ButterKnife's click debounce (likewise re-enabled by a post) and
     * the cache root chosen under an earlier test's folders.
     */
    public static BackendServer freshState() throws Exception {
        DataBus.GLOBAL_DATA_CONTEXT = null;
        clearStatic(EventBus.class, "defaultInstance", null);
        clearStatic(DebouncingOnClickListener.class, "enabled", true);
        clearStatic(CacheFloaderManager.class, "APP_CACHE_DIR", null);
        BackendServer server = BackendServer.start();
        server.reset();
        return server;
    }

    private static void clearStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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
