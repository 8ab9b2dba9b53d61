package com.obraren.droid.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.model.HqExchange;

public class HqExchangeViewHolder extends RecyclerView.ViewHolder {

    public HqExchangeViewHolder(View itemView) {
        super(itemView);
    }

    public static HqExchangeViewHolder newInstance(ViewGroup parent) {
        return new HqExchangeViewHolder(new View(parent.getContext()));
    }

    public void render(HqExchange exchange, boolean checked) {
    }
}
