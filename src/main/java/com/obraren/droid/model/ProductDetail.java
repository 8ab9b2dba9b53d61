/*
 * Gson model of one traded product, holding its quote figures, listing data and chart links; it is
 * Serializable, and so is the ProductLinks it holds. Identity for equals and hashCode rests on
 * code plus urlSlug, and buildQ joins the same two values into the string urlSlug:code. Some
 * figures arrive scaled by 100: getPrecent and getDecimalTurnover divide when read, while
 * setTotalGains divides when written. Gson writes fields directly, so a totalGains read from JSON
 * is kept as sent, while one passed to setTotalGains is divided by 100.
 */
package com.obraren.droid.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obraren.droid.support.Logger;

import java.io.Serializable;

/**
 * 商品详细
 */
public class ProductDetail implements Serializable {

    @SerializedName("title")
    private String name;//名称
    @SerializedName("code")
    private String code;
    @SerializedName("exchange_short_title")
    private String exchangeShortTitle;//交易所简称
    @SerializedName("exchange_title")
    private String exchangeTitle;//交易所
    @SerializedName("url_slug")
    private String urlSlug;
    /**
     * Primitive long, so a missing id reads as 0 rather than null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("price")
    private Double price; //当前价
    @SerializedName("open")
    private Double open; //开盘
    @SerializedName("gains")
    private Double precent;//涨跌幅
    @SerializedName("yesterday")
    private Double yesterdayPrice;//昨日收盘
    @SerializedName("high")
    private Double highest;//最高
    @SerializedName("low")
    private Double lowest;//最低
    @SerializedName("ta")
    private Integer transactionVolumes;//成交量
    @SerializedName("tm")
    private Double transactionMoney;    //成交金额
    @SerializedName("turnover")
    private Double turnoverRate;//换手率
    @SerializedName("market_value")
    private Double totalMarketValue; //总市值
    @SerializedName("start_quantity")
    private Integer landings;//上市天数
    @SerializedName("started_on")
    private String landingsTime;//上市时间
    @SerializedName("start_price")
    private Double landingsPrice;//上市价格
    @SerializedName("total_gains")
    private Double totalGains;//总涨跌
    @SerializedName("links")
    private ProductLinks links;//链接

    /**
     * 交易所-名称
     */
    public String getNameWithExchangeTitle() {
        // Plain concatenation with no separator; a null part appears as the text null.
        return exchangeShortTitle + name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExchangeShortTitle() {
        return exchangeShortTitle;
    }

    public void setExchangeShortTitle(String title) {
        this.exchangeShortTitle = title;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public double getPrice() {
        // Unboxes the Double field, so a price absent from the JSON throws NullPointerException
        // here; getOpen behaves the same way.
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getPrecent() {
        // Worked example: a stored 250 gives 2.5. A null precent throws on unboxing before the
        // division.
        return precent / 100;//后台传来的是整数，真实显示需要除100
    }

    public void setPrecent(double precent) {
        this.precent = precent;
    }

    public Double getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(Double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public Double getHighest() {
        return highest;
    }

    public void setHighest(Double highest) {
        this.highest = highest;
    }

    public Double getLowest() {
        return lowest;
    }

    public void setLowest(Double lowest) {
        this.lowest = lowest;
    }

    public Integer getTransactionVolumes() {
        return transactionVolumes;
    }

    public void setTransactionVolumes(Integer transactionVolumes) {
        this.transactionVolumes = transactionVolumes;
    }

    public Double getTransactionMoney() {
        return transactionMoney;
    }

    public void setTransactionMoney(Double transactionMoney) {
        this.transactionMoney = transactionMoney;
    }

    public Double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(Double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    /**
     * API返回的换手率，是x100以后的整数。这里需要返回正常的小数
     */
    public Double getDecimalTurnover() {
        // Example: 350 becomes 3.5. Null stays null, unlike getPrecent, which unboxes.
        return turnoverRate != null ? turnoverRate / 100 : null;
    }

    public Double getTotalMarketValue() {
        return totalMarketValue;
    }

    public void setTotalMarketValue(Double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public Integer getLandings() {
        return landings;
    }

    public void setLandings(Integer landings) {
        this.landings = landings;
    }

    public String getLandingsTime() {
        return landingsTime;
    }

    public void setLandingsTime(String landingsTime) {
        this.landingsTime = landingsTime;
    }

    public Double getLandingsPrice() {
        return landingsPrice;
    }

    public void setLandingsPrice(Double landingsPrice) {
        this.landingsPrice = landingsPrice;
    }

    public Double getTotalGains() {
        return totalGains;
    }

    public void setTotalGains(Double totalGains) {
        // Divides as it stores, so setTotalGains(500.0) stores 5.0 and getTotalGains returns 5.0
        // without scaling it; a null argument throws on unboxing.
        this.totalGains = totalGains / 100;
    }

    public ProductLinks getLinks() {
        return links;
    }

    public void setLinks(ProductLinks links) {
        this.links = links;
    }

    public boolean isIncreasing() {
        // Reads the raw stored value, so zero counts as increasing and a null precent throws on
        // unboxing.
        return precent >= 0;
    }

    /**
     * Example: price 10.0 with yesterdayPrice 9.5 gives 0.5. With no yesterdayPrice and a stored
     * precent of 3, it gives 10.0 × 0.03 = 0.3.
     */
    public double getIncreaseNum() {
        // Prefers yesterday's close. Otherwise it uses the rate getPrecent() gives (the stored
        // percentage over 100), and returns 0 when both are missing. A null price throws.
        if (yesterdayPrice != null) {
            // （今日收盘-昨日收盘）
            return price - yesterdayPrice;
        } else if (precent != null) {
            // 当前价*涨跌幅
            return price * getPrecent();
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets an IndexProduct or TurnOverProduct equal a plain ProductDetail that has
        // the same code and urlSlug.
        if (o == null || !(o instanceof ProductDetail)) return false;

        ProductDetail that = (ProductDetail) o;

        // Both code and urlSlug must match, and two nulls count as a match for either field.
        return !(code != null ? !code.equals(that.code) : that.code != null) && !(urlSlug != null ? !urlSlug.equals(that.urlSlug) : that.urlSlug != null);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, as 31·hash(code) + hash(urlSlug), so
        // equal objects get equal hashes.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (urlSlug != null ? urlSlug.hashCode() : 0);
        return result;
    }

    /**
     * 构建详情页面需要的q（urlSlug:code），缺少任一项时返回null
     */
    public String buildQ() {
        // TextUtils.isEmpty treats null and the empty string alike, so a missing code or urlSlug
        // sends control to the logging branch.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(urlSlug)) {
            // Example: urlSlug abc with code 600001 gives abc:600001.
            return urlSlug + ":" + code;
        } else {
            // Logs the incomplete pair, printing null for an absent part, then returns null.
            Logger.e("buildq", urlSlug + ":" + code);
            return null;
        }
    }

    @Override
    public String toString() {
        // Delegates to buildQ, so toString returns null when code or urlSlug is empty.
        return buildQ();
    }
}
