// Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server, so update()
// only logs that the check ran and found nothing.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private static boolean updateOnlyWifi;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        Log.i(TAG, "update check ran (stand-in, onlyWifi=" + updateOnlyWifi + "): no update found");
    }
}
