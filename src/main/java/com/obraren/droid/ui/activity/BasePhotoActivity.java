package com.obraren.droid.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class BasePhotoActivity extends BaseActivity {

    public static void start(Activity activity, boolean album) {
    }

    public static boolean requestImageReturned(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static String getImagePath(int requestCode, int resultCode, Intent data) {
        return null;
    }
}
