/*
 * Fills one product row with its name, formatted price and either the signed change amount or the
 * signed change percent. It then colors price and change text with one color derived from the
 * percent. The three text views are looked up by id once, in the constructor.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

/**
 * 商品列表的一行：名称、现价、涨跌，涨红跌绿
 */
public class ProductHorizontalViewHolder extends RecyclerView.ViewHolder {

    TextView nameTv;
    TextView priceTv;
    TextView changeTv;

    public ProductHorizontalViewHolder(View itemView) {
        super(itemView);
        nameTv = (TextView) itemView.findViewById(R.id.product_row_name_tv);
        priceTv = (TextView) itemView.findViewById(R.id.product_row_price_tv);
        changeTv = (TextView) itemView.findViewById(R.id.product_row_change_tv);
    }

    /**
     * @param showChangeNum 最后一列显示涨跌额，否则显示涨跌幅
     * @param showExchange  名称前带交易所简称
     */
    public void render(ProductDetail product, boolean showChangeNum, boolean showExchange) {
        nameTv.setText(showExchange ? product.getNameWithExchangeTitle() : product.getName());
        priceTv.setText(Utils.formatDouble(product.getPrice()));
        changeTv.setText(showChangeNum ? Utils.formatDouble(product.getIncreaseNum(), true)
                : Utils.formatDoublePercent(product.getPrecent(), true));
        // The color comes from the percent even when the amount is shown, so price and change
        // always share one color.
        int color = Utils.changeColor(product.getPrecent());
        priceTv.setTextColor(color);
        changeTv.setTextColor(color);
    }
}
