/*
 * Settings screen. SettingsViewHolder builds the view and holds the logic; this activity adds the
 * toolbar with up navigation and the title, and clears the holder on destroy.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.R;
import com.obraren.droid.ui.activity.setting.SettingsViewHolder;

/**
 * 设置，界面和逻辑都在 SettingsViewHolder
 */
public class SettingActivity extends BaseActivity {

    SettingsViewHolder settingsViewHolder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsViewHolder = SettingsViewHolder.newInstance(this);
        setContentView(settingsViewHolder.itemView);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.setting_hint);
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared before super.onDestroy, while the activity is still valid.
        settingsViewHolder.clear();
        super.onDestroy();
    }
}
