/*
 * Hosts the product search screen. SearchViewHolder builds the view and holds the logic; this
 * activity only creates the holder in onCreate and clears it in onDestroy.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.droid.ui.activity.search.SearchViewHolder;

/**
 * 搜索商品，界面和逻辑都在 SearchViewHolder
 */
public class SearchProductActivity extends BaseActivity {

    SearchViewHolder searchViewHolder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchProductActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchViewHolder = SearchViewHolder.newInstance(this);
        setContentView(searchViewHolder.itemView);
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared before super.onDestroy, while the activity is still alive.
        searchViewHolder.clear();
        super.onDestroy();
    }
}
