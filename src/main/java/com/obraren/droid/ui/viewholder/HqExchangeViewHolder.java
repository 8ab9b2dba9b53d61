/*
 * Shows one exchange's short title in a cell, colored by whether it is the checked one, and posts
 * a header click event with that exchange on the default EventBus when tapped. newInstance
 * inflates the cell layout without attaching it to the parent.
 */
package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.event.HqExchangeHeaderClickEvent;
import com.obraren.droid.model.HqExchange;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易所栏的一格：简称，选中的用主色；点击发出 HqExchangeHeaderClickEvent
 */
public class HqExchangeViewHolder extends RecyclerView.ViewHolder {

    TextView nameTv;

    public HqExchangeViewHolder(View itemView) {
        super(itemView);
        // The cell layout's root view must itself be a TextView, or this cast throws.
        nameTv = (TextView) itemView;
    }

    public static HqExchangeViewHolder newInstance(ViewGroup parent) {
        return new HqExchangeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hq_exchange_cell, parent, false));
    }

    public void render(final HqExchange exchange, boolean checked) {
        nameTv.setText(exchange.getShortTitle());
        nameTv.setTextColor(itemView.getResources().getColor(checked ? R.color.customMain : android.R.color.darker_gray));
        // Each render replaces the listener, so a recycled cell posts the exchange it was last
        // rendered with.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new HqExchangeHeaderClickEvent(exchange));
            }
        });
    }
}
