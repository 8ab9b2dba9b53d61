/*
 * Keeps the running application object in a static field so the static helpers can reach
 * resources. At start-up it initialises push messaging, image loading, feedback resources and
 * sharing credentials. It also records the screen size once, storing width as the shorter side, so
 * the two getters give portrait-style values whichever way the device was held at launch.
 */
package com.obraren.droid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.Logger;
import com.umeng.fb.util.Res;
import com.umeng.socialize.PlatformConfig;

public class Application extends android.app.Application {
    /**
     * Null until the constructor runs; every static helper below dereferences it through
     * getInstance.
     */
    private static Application applicationContext;
    private int mPageHeight;
    private int mPageWidth;

    public static Application getInstance() {
        return applicationContext;
    }

    public Application() {
        Logger.d(getClass().getSimpleName(), "construction");
        applicationContext = this;
    }

    @Override
    public void onCreate() {
        Logger.d(getClass().getSimpleName(), "oncreate");
        applicationContext = this;
        super.onCreate();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The first genDataServer call also builds the DataBus singleton with its storages, Api
        // and cache manager, so push is initialised before any of them exist.
        DataBus.genDataServer().applyPushOpenFlag();
        Fresco.initialize(this);
        Res.setPackageName(R.class.getPackage().getName());
        PlatformConfig.setWeixin(BuildConfig.SHARE_WX_ID, BuildConfig.SHARE_WX_SECRET);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        mPageWidth = displaymetrics.widthPixels;
        mPageHeight = displaymetrics.heightPixels;
        // Keep width as the shorter side (XOR swap)
        if (mPageWidth > mPageHeight) {
            // Example: a 1920x1080 landscape reading ends as width 1080, height 1920.
            mPageWidth ^= mPageHeight;
            mPageHeight ^= mPageWidth;
            mPageWidth ^= mPageHeight;
        }
    }

    public int getPageWidthPix() {
        return mPageWidth;
    }

    public int getPageHeightpix() {
        return mPageHeight;
    }

    public static int dp2pixel(int dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: at density 1.5, 3 dp
        // gives 0.5 + 4.5 = 5.
        return (int) (0.5f + dpValue * getInstance().getResources().getDisplayMetrics().density);
    }

    public static int pixel2dp(int pixelValue) {
        // The cast truncates toward zero: at density 2, 31 px gives (31 - 0.5) / 2 = 15.25, so 15.
        return (int) ((pixelValue - 0.5f) / getInstance().getResources().getDisplayMetrics().density);
    }

    public static int genColor(int colorID) {
        return getInstance().getResources().getColor(colorID);
    }

    public static String genString(int id) {
        return getInstance().getResources().getString(id);
    }
}
