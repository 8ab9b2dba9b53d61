/*
 * Lists saved products as table rows, each rendered by a horizontal product holder. Each row can
 * also show a like control, whose clicks go to a listener supplied by the caller.
 */
package com.obraren.droid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.viewholder.ProductHorizontalViewHolder;

import java.util.List;

public class HqSavedProductListAdapter extends ArrayAdapter<ProductDetail> {

	/**
	 * Set by the search screen: each row then shows the 自选 control, tagged with its product.
	 */
	public View.OnClickListener onLikeClickListener;

	public HqSavedProductListAdapter(Context context,
			List<ProductDetail> savedProducts) {
		// Resource id 0 is never used, since getView builds every row itself.
		super(context, 0, savedProducts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductDetail product = this.getItem(position);

		// A new row is inflated on every call, so the like control starts in its layout's default
		// state and needs no reset when no listener is set.
		View cellView = LayoutInflater.from(getContext()).inflate(
				R.layout.product_table_row, null);

		ProductHorizontalViewHolder horizontalHolder = new ProductHorizontalViewHolder(
				cellView);

		horizontalHolder.render(product, false, true);

		if (onLikeClickListener != null) {
			View likeView = cellView.findViewById(R.id.product_row_like_v);
			likeView.setVisibility(View.VISIBLE);
			// Tagging the control with its product lets one shared listener tell which row was
			// clicked.
			likeView.setTag(product);
			likeView.setOnClickListener(onLikeClickListener);
		}

		return cellView;
	}

}
