package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;

public class EditUserActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserActivity.class));
    }
}
