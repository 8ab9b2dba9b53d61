// Stand-in for the Umeng feedback SDK's Res helper: only remembers the app's package name.
package com.umeng.fb.util;

public class Res {

    private static String packageName;

    private Res() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
