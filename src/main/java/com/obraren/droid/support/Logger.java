/*
 * Thin static wrappers over android.util.Log at debug and error level, with and without a
 * Throwable.
 */
package com.obraren.droid.support;

import android.util.Log;

/**
 * 日志输出，统一走 android.util.Log
 */
public class Logger {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before logging; the other three
        // methods do the same.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
