package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.widget.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

public class MarketUseAdapter extends RecyclerView.Adapter<MarketNameViewHolder> {

    List<HqExchange> mDatas = new ArrayList<>();

    public MarketUseAdapter(OnStartDragListener listener) {
    }

    public void setDatas(List<HqExchange> datas) {
    }

    public int append(HqExchange exchange) {
        return 0;
    }

    public int remove(HqExchange exchange) {
        return -1;
    }

    public boolean hasLessThanOrEqualOne() {
        return false;
    }

    public boolean isTabledMarketEdited(List<HqExchange> original) {
        return false;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
    }

    public void setOnNameClickListener(View.OnClickListener listener) {
    }

    @Override
    public MarketNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MarketNameViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(MarketNameViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
