/*
 * Feeds a grid of product cells. It inflates the cell layout only when no recycled view is passed
 * in, then lets a product cell holder render the product at that position.
 */
package com.obraren.droid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.viewholder.ProductIndexCellViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HqGridAdapter extends BaseAdapter {
	private List<ProductDetail> products = new ArrayList<ProductDetail>();

	LayoutInflater inflater;

	public HqGridAdapter(LayoutInflater inflater, List<ProductDetail> products) {

		this.products = products;
		this.inflater = inflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// getItem indexes the list handed to the constructor, so positions must lie within its
		// current size.
		ProductDetail product = (ProductDetail) this.getItem(position);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.product_index_cell, null);

		}

		// Render on every call so recycled cells show the current product
		ProductIndexCellViewHolder holder = new ProductIndexCellViewHolder(
				convertView);

		holder.render(product);

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, matching the direct list indexing in getItem.
		return position;
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		return this.products.get(position);
	}

}
