/*
 * Looks up its three text views by id once, when the holder is built. Each render sets the texts
 * and colors and also sets the click listener, so taps do nothing before the first render. Because
 * the listener is replaced each time, a recycled cell posts the product it last showed.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.event.ProductClickEvent;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情格子：名称、现价、涨跌幅，涨红跌绿；点击发出 ProductClickEvent
 */
public class ProductIndexCellViewHolder extends RecyclerView.ViewHolder {

    TextView nameTv;
    TextView priceTv;
    TextView changeTv;

    public ProductIndexCellViewHolder(View itemView) {
        super(itemView);
        nameTv = (TextView) itemView.findViewById(R.id.product_index_name_tv);
        priceTv = (TextView) itemView.findViewById(R.id.product_index_price_tv);
        changeTv = (TextView) itemView.findViewById(R.id.product_index_change_tv);
    }

    public void render(final ProductDetail product) {
        nameTv.setText(product.getName());
        priceTv.setText(Utils.formatDouble(product.getPrice()));
        // The true flag goes to the same percent formatter that product rows use for their change
        // column.
        changeTv.setText(Utils.formatDoublePercent(product.getPrecent(), true));
        int color = Utils.changeColor(product.getPrecent());
        priceTv.setTextColor(color);
        changeTv.setTextColor(color);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ProductClickEvent(product));
            }
        });
    }
}
