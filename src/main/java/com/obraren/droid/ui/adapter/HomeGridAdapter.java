/*
 * Feeds a product grid. Each cell shows a product's name with its exchange title, its price, its
 * change amount and its change percentage, and the three figures are colored by the sign of the
 * percentage. The adapter keeps the caller's list reference rather than a copy, and it reads that
 * list directly on every count and lookup, so later calls see changes made to it.
 */
package com.obraren.droid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    private List<ProductDetail> products = new ArrayList<ProductDetail>();
    private Context context;

    public HomeGridAdapter(Context context, List<ProductDetail> products) {

        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a product only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused as is. Every text and color below is overwritten, so nothing
        // carries over from the product it showed before.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_product_grid_cell, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.product_grid_cell_title);
        TextView price = (TextView) convertView.findViewById(R.id.product_grid_cell_price);
        TextView margin = (TextView) convertView.findViewById(R.id.product_grid_cell_margin);
        TextView percentage = (TextView) convertView.findViewById(R.id.product_grid_cell_percentage);

        ProductDetail product = (ProductDetail) getItem(position);

        title.setText(product.getNameWithExchangeTitle());

        price.setText(Utils.formatDouble(product.getPrice()));

        margin.setText(Utils.formatDouble(product.getIncreaseNum()));

        percentage.setText(Utils.formatDoublePercent(product.getPrecent()));

        int red = context.getResources().getColor(android.R.color.holo_red_dark);
        int green = context.getResources().getColor(android.R.color.holo_green_dark);
        int gray = context.getResources().getColor(android.R.color.darker_gray);

        // The sign of the percentage picks the color: 1.2 gives red, -0.5 gives green, and 0, or
        // NaN, which fails both comparisons, gives gray.
        if (product.getPrecent() > 0) {
            price.setTextColor(red);
            margin.setTextColor(red);
            percentage.setTextColor(red);
        } else if (product.getPrecent() < 0) {
            price.setTextColor(green);
            margin.setTextColor(green);
            percentage.setTextColor(green);
        } else {
            price.setTextColor(gray);
            margin.setTextColor(gray);
            percentage.setTextColor(gray);
        }

        return convertView;
    }

}
