// Stand-in for the Umeng update SDK's UpdateConfig: keeps the debug flag.
package com.umeng.update;

public class UpdateConfig {

    private static boolean debug;

    private UpdateConfig() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
