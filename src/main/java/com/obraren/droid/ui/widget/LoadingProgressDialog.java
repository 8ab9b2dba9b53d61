/*
 * Progress dialog with a fixed wait message. setCancelable(false) stops the user cancelling it, so
 * code must dismiss it.
 */
package com.obraren.droid.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中的转圈对话框
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
        setMessage("请稍候…");
        setCancelable(false);
    }
}
