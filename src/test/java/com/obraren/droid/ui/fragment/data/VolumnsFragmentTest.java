/*
 * Opens tab 2 of MainActivity and checks that its two WebViews load the pie and line chart URLs
 * the backend hands out, built from the base URL of the BackendServer returned by freshState().
 */
package com.obraren.droid.ui.fragment.data;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.standin.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolumnsFragmentTest {

    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    @Test
    public void marketDataTabLoadsTheChartLinks() throws Exception {
        BackendServer server = TestSupport.freshState();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.main_tabbar)).getChildAt(2).performClick();
        TestSupport.idle();
        final WebView pie = (WebView) activity.findViewById(R.id.volumns_pie_chart);
        final WebView line = (WebView) activity.findViewById(R.id.volumns_line_chart);
        // Only the line chart is awaited; the pie is expected to have loaded by the time it has.
        TestSupport.waitFor(() -> shadowOf(line).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "charts/deals/pie", shadowOf(pie).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "charts/deals/line", shadowOf(line).getLastLoadedUrl());
        // Destroyed inside the test because this class has no @After method.
        controller.destroy();
    }
}
