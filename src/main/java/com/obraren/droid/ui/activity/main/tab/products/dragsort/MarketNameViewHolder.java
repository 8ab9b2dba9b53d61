/*
 * ViewHolder for one exchange cell in the drag-sort grids. render shows the short title and tags
 * both the name view and the delete view with the exchange, so click listeners can get it back
 * through getTag. The delete view is shown only when a delete listener is passed.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.widget.ItemTouchHelperViewHolder;

public class MarketNameViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    HqExchange mMarket;
    @Bind(R.id.market_item_name_tv)
    TextView mNameTv;
    @Bind(R.id.market_item_delete_v)
    View mDeleteV;

    public MarketNameViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static MarketNameViewHolder newInstance(ViewGroup parent) {
        return new MarketNameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_arrange_cell, parent, false));
    }

    public void render(HqExchange hqExchange, View.OnClickListener onClickListener, View.OnClickListener onDeleteClickListener) {
        this.mMarket = hqExchange;
        mNameTv.setText(hqExchange.getShortTitle());
        mNameTv.setTag(hqExchange);
        mNameTv.setOnClickListener(onClickListener);
        if (onDeleteClickListener != null) {
            mDeleteV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the cell keeps the same layout with or without the
            // delete view.
            mDeleteV.setVisibility(View.INVISIBLE);
        }
        // Set even when null, so a recycled holder drops the listener from an earlier bind.
        mDeleteV.setOnClickListener(onDeleteClickListener);
        // DragSortGrid's delete listener reads this tag to find which exchange to move.
        mDeleteV.setTag(hqExchange);
    }

    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }
}
