/*
 * RecyclerView adapter over the tabled exchanges, which it reads from the data server at
 * construction. One exchange, mPrevIndex, is the selected one: check changes it and redraws every
 * row, setData swaps the list and selects its first entry, and onBindViewHolder highlights the row
 * whose exchange is that same instance.
 */
package com.obraren.droid.ui.activity.main.tab.products;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.viewholder.HqExchangeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HqExchangeAdapter extends RecyclerView.Adapter<HqExchangeViewHolder> {

    List<HqExchange> exchanges = new ArrayList<>();
    private HqExchange mPrevIndex = null;

    public HqExchangeAdapter() {
        exchanges.addAll(DataBus.genDataServer().getTabledExchanges());
        if (!exchanges.isEmpty()) mPrevIndex = exchanges.get(0);
    }

    public HqExchange getFirst() {
        // With nothing selected this falls back to index 0, which throws on an empty list.
        return mPrevIndex != null ? mPrevIndex : exchanges.get(0);

    }

    public HqExchange getPrevIndex() {
        return mPrevIndex;
    }

    public void setData(List<HqExchange> exchanges) {
        this.exchanges = new ArrayList<>();
        this.exchanges.addAll(exchanges);
        // An empty new list keeps the old selection, even though that exchange is no longer in the
        // list.
        if (!exchanges.isEmpty()) check(exchanges.get(0));
        notifyDataSetChanged();
    }

    public void check(HqExchange mPrevIndex) {
        this.mPrevIndex = mPrevIndex;
        notifyDataSetChanged();
    }

    @Override
    public HqExchangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HqExchangeViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(HqExchangeViewHolder holder, int position) {
        // Compared with ==, so only the very same instance is highlighted; an equal but separate
        // object is not.
        holder.render(exchanges.get(position), exchanges.get(position) == mPrevIndex);
    }

    @Override
    public int getItemCount() {
        return exchanges == null ? 0 : exchanges.size();
    }

}
