/*
 * ProductDetail built from explicit values rather than from JSON; getName returns the exchange
 * short title in place of the product name when the flag is set.
 */
package com.obraren.droid.model;

/**
 * 指数板块显示商品排名数据
 */
public class IndexProduct extends ProductDetail {
    boolean showComInsteadOfName = false;

    public IndexProduct(String title, String exchangeShortTitle, Double price, Double cumulativeIncrease, Double precent) {
        setName(title);
        setExchangeShortTitle(exchangeShortTitle);
        setPrice(price);
        // setTotalGains divides by 100 as it stores, while setPrecent stores the raw value and
        // getPrecent divides when read.
        setTotalGains(cumulativeIncrease);
        setPrecent(precent);
    }

    public void setShowComInsteadOfName(boolean showComInsteadOfName) {
        this.showComInsteadOfName = showComInsteadOfName;
    }

    @Override
    public String getName() {
        return this.showComInsteadOfName ? getExchangeShortTitle() : super.getName();
    }
}
