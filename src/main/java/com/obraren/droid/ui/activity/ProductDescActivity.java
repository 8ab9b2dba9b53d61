/*
 * Shows every figure of one product as a plain list, one "label value" row each. The ProductDetail
 * arrives serialized in the intent, and the labels come from the product_desc_labels string array.
 * The values are formatted in the same order, so row i pairs label i with value i.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的全部数据，一项一行
 */
public class ProductDescActivity extends BaseActivity {

    private static final String KEY_PRODUCT = "product";

    public static void start(Context context, ProductDetail product) {
        Intent intent = new Intent(context, ProductDescActivity.class);
        // getSerializableExtra in onCreate reads the product back under this same key.
        intent.putExtra(KEY_PRODUCT, product);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_desc);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ProductDetail product = (ProductDetail) getIntent().getSerializableExtra(KEY_PRODUCT);
        // The title combines the product name and exchange, as on the product detail screen.
        setTitle(product.getNameWithExchangeTitle());

        // 与 product_desc_labels 一一对应
        String[] values = {
                Utils.formatDouble(product.getOpen()),
                Utils.formatDouble(product.getHighest()),
                Utils.formatDouble(product.getLowest()),
                Utils.formatDouble(product.getYesterdayPrice()),
                String.valueOf(product.getTransactionVolumes()),
                Utils.formatDouble(product.getTransactionMoney()),
                Utils.formatDouble(product.getDecimalTurnover()),
                Utils.formatDouble(product.getTotalMarketValue()),
                String.valueOf(product.getLandings()),
                Utils.defaultText(product.getLandingsTime(), ""),
                Utils.formatDouble(product.getLandingsPrice()),
                Utils.formatDouble(product.getTotalGains())};
        // Changing the order or count of this array means changing the values array to match.
        String[] labels = getResources().getStringArray(R.array.product_desc_labels);
        List<String> rows = new ArrayList<>();
        // The loop follows labels, so values needs at least as many entries (12) as there are
        // labels. Extra values are dropped, and fewer would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++) {
            // Four spaces separate label and value, for example "label    12.34".
            rows.add(labels[i] + "    " + values[i]);
        }
        ((ListView) findViewById(R.id.product_desc_lv)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
