/*
 * Static shortcuts to Utils.startToast: one shows a fixed failure message, the other shows the
 * given text.
 */
package com.obraren.droid.support;

import com.obraren.droid.R;

/**
 * 提示；和 Utils.startToast 一样，任何线程都可以调用
 */
public class ToastHelper {

    public static void showFailed() {
        Utils.startToast(R.string.operation_failed);
    }

    public static void showToast(String words) {
        Utils.startToast(words);
    }
}
