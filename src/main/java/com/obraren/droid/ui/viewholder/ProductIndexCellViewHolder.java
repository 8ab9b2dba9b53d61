package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obraren.droid.model.ProductDetail;

public class ProductIndexCellViewHolder extends RecyclerView.ViewHolder {

    public ProductIndexCellViewHolder(View itemView) {
        super(itemView);
    }

    public void render(ProductDetail product) {
    }
}
