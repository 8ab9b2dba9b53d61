/*
 * Holds the exchanges shown in an editable RecyclerView grid and lets callers replace, add, remove
 * and reorder them. A long press on an item's name hands its holder to the OnStartDragListener.
 * isTabledMarketEdited compares the current list with one taken before editing.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.model.HqExchange;
import com.obraren.droid.ui.widget.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑器里一个网格的交易所；长按开始拖动，拖动的移动由 SimpleItemTouchHelperCallback 交给 move
 */
public class MarketUseAdapter extends RecyclerView.Adapter<MarketNameViewHolder> {

    List<HqExchange> mDatas = new ArrayList<>();
    OnStartDragListener mDragListener;
    View.OnClickListener mOnNameClickListener;
    View.OnClickListener mOnDeleteClickListener;

    public MarketUseAdapter(OnStartDragListener listener) {
        mDragListener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later append, remove and move change
     * that same list.
     */
    public void setDatas(List<HqExchange> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * @return 加到末尾的位置
     */
    public int append(HqExchange exchange) {
        // No change notification is sent here; the returned position is the one the caller has to
        // report.
        mDatas.add(exchange);
        return mDatas.size() - 1;
    }

    /**
     * @return 移除的位置，没有这一项时 -1
     */
    public int remove(HqExchange exchange) {
        // indexOf uses HqExchange.equals, and only the first matching entry is removed.
        int index = mDatas.indexOf(exchange);
        if (index >= 0) {
            mDatas.remove(index);
        }
        return index;
    }

    public void move(int from, int to) {
        // Removing and then inserting shifts the items in between: [A,B,C,D] with move(0,2)
        // becomes [B,C,A,D].
        mDatas.add(to, mDatas.remove(from));
        notifyItemMoved(from, to);
    }

    /**
     * True for an empty list as well as for a single item.
     */
    public boolean hasLessThanOrEqualOne() {
        return mDatas.size() <= 1;
    }

    /**
     * 与编辑前相比，增删或顺序变了都算修改
     */
    public boolean isTabledMarketEdited(List<HqExchange> original) {
        // List.equals compares element by element in order, so [A,B] against [B,A] counts as
        // edited.
        return !mDatas.equals(original);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    public void setOnNameClickListener(View.OnClickListener listener) {
        mOnNameClickListener = listener;
    }

    @Override
    public MarketNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MarketNameViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(final MarketNameViewHolder holder, int position) {
        holder.render(mDatas.get(position), mOnNameClickListener, mOnDeleteClickListener);
        // Each bind replaces the previous listener. Returning true consumes the long press, so it
        // does not also end as a click on the name.
        holder.mNameTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDragListener.onStartDrag(holder);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
