/*
 * Wraps a board-list response as an EventBus event: the constructor copies the exchange list when
 * the response is the composite kind, builds four boards in a fixed order (index, gainers, losers,
 * turnover), and takes the first three index products as featured ones. A null response leaves all
 * three lists empty, so subscribers never see a null list from the getters.
 */
package com.obraren.droid.ui.activity.main.tab;

import android.support.annotation.Nullable;
import android.util.Log;

import com.obraren.droid.model.HqCompositeBoardList;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;

import java.util.ArrayList;
import java.util.List;

public class HqBoardListLoadEvent {

    List<HqExchange> exchanges = new ArrayList<>();
    List<HqBoard> hqBoardList = new ArrayList<>();
    List<ProductDetail> featuredProducts = new ArrayList<>();

    public HqBoardListLoadEvent(@Nullable HqExchangeBoardList hqBoardList) {
        if (hqBoardList != null) {
            Log.d(getClass().getSimpleName(), "LOAD PRODUCT DATA");
            // Only the composite response carries exchanges; for a single-exchange response this
            // list stays empty.
            if (hqBoardList instanceof HqCompositeBoardList) {
                HqCompositeBoardList compositeBoardList = (HqCompositeBoardList) hqBoardList;
                List<HqExchange> exchanges = compositeBoardList.getExchanges();
                this.exchanges.addAll(exchanges);
            }

            HqBoard indexBoard = HqBoard.newInstance("综合指数", 0, hqBoardList.getExchangeIndexs());
            HqBoard gainersBoard = HqBoard.newInstance("涨幅榜", 1, hqBoardList.getDescRanks());
            HqBoard losersBoard = HqBoard.newInstance("跌幅榜", 2, hqBoardList.getAscRanks());
            HqBoard turnoverBoard = HqBoard.newInstance("换手率", 3, hqBoardList.getTurnoverRanks());

            // Added in this order, so board 0 is always the index board, which the featured
            // products below are taken from.
            this.hqBoardList.add(indexBoard);
            this.hqBoardList.add(gainersBoard);
            this.hqBoardList.add(losersBoard);
            this.hqBoardList.add(turnoverBoard);

            List<ProductDetail> indexProducts = indexBoard.getProducts();
            // Featured products are all-or-nothing: with 2 index products none are featured, and
            // with 5 only the first three are.
            if (!indexProducts.isEmpty() && indexProducts.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    featuredProducts.add(indexProducts.get(i));
                }
            }
        }
    }

    public List<ProductDetail> getFeaturedProducts() {
        return featuredProducts;
    }

    public List<HqExchange> getExchanges() {
        return exchanges;
    }

    public List<HqBoard> getHqBoardList() {
        return hqBoardList;
    }

}
