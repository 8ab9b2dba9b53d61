package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.obraren.droid.model.ProductDetail;

public class ProductDescActivity extends BaseActivity {

    private static final String KEY_PRODUCT = "product";

    public static void start(Context context, ProductDetail product) {
        Intent intent = new Intent(context, ProductDescActivity.class);
        intent.putExtra(KEY_PRODUCT, product);
        context.startActivity(intent);
    }
}
