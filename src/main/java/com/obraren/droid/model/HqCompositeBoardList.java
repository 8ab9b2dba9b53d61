/*
 * Extends the five ranking lists of HqExchangeBoardList with a list of ProductDetail boards and a
 * list of HqExchange, filled by Gson from the JSON keys boards and exchanges.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HqCompositeBoardList extends HqExchangeBoardList {

    @SerializedName("boards")
    private List<ProductDetail> boards;
    @SerializedName("exchanges")
    private List<HqExchange> exchanges;

    public List<ProductDetail> getBoards() {
        return boards;
    }

    public void setBoards(List<ProductDetail> boards) {
        this.boards = boards;
    }

    public List<HqExchange> getExchanges() {
        return exchanges;
    }

    public void setExchanges(List<HqExchange> exchanges) {
        this.exchanges = exchanges;
    }
}
