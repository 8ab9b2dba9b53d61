/*
 * Gson model holding five ProductDetail lists: saved products, exchange indexes, descending ranks,
 * ascending ranks and turnover ranks, each bound to its own JSON key. When a key is absent from
 * the payload, Gson leaves the matching list null and its getter returns null.
 * HqCompositeBoardList inherits all five lists.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HqExchangeBoardList {

    @SerializedName("saved_list")
    private List<ProductDetail> savedProducts;

    @SerializedName("exchange_indexes")
    private List<ProductDetail> exchangeIndexs;

    @SerializedName("desc_rank_list")
    private List<ProductDetail> descRanks;

    @SerializedName("asc_rank_list")
    private List<ProductDetail> ascRanks;

    @SerializedName("turnover_rank_list")
    private List<ProductDetail> turnoverRanks;

    public List<ProductDetail> getSavedProducts() {
        return savedProducts;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show
     * through getSavedProducts; the other setters behave the same way.
     */
    public void setSavedProducts(List<ProductDetail> products) {
        this.savedProducts = products;
    }

    public List<ProductDetail> getExchangeIndexs() {
        return exchangeIndexs;
    }

    public void setExchangeIndexs(List<ProductDetail> exchangeIndexs) {
        this.exchangeIndexs = exchangeIndexs;
    }

    public List<ProductDetail> getDescRanks() {
        return descRanks;
    }

    public void setDescRanks(List<ProductDetail> descRanks) {
        this.descRanks = descRanks;
    }

    public List<ProductDetail> getAscRanks() {
        return ascRanks;
    }

    public void setAscRanks(List<ProductDetail> ascRanks) {
        this.ascRanks = ascRanks;
    }

    public List<ProductDetail> getTurnoverRanks() {
        return turnoverRanks;
    }

    public void setTurnoverRanks(List<ProductDetail> turnoverRanks) {
        this.turnoverRanks = turnoverRanks;
    }
}
