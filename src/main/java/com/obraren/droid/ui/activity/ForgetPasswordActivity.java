package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;

public class ForgetPasswordActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }
}
