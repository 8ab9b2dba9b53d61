package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;

public class SessionActivity extends BaseActivity {

    private static final String KEY_REGISTER = "register";

    public static void start(Context context, boolean register) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(KEY_REGISTER, register);
        context.startActivity(intent);
    }
}
