package com.obraren.droid.ui.activity.login.register;

import android.content.Context;
import android.content.Intent;

import com.obraren.droid.ui.activity.BaseActivity;

public class RegisterDataFillActivity extends BaseActivity {

    private static final String KEY_TELEPHONE = "telephone";

    public static void start(Context context, String telephone) {
        Intent intent = new Intent(context, RegisterDataFillActivity.class);
        intent.putExtra(KEY_TELEPHONE, telephone);
        context.startActivity(intent);
    }
}
