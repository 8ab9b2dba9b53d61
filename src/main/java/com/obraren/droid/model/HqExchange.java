/*
 * Gson model of one exchange, filled from the JSON keys named in the SerializedName annotations.
 * getDefault builds a synthetic entry with id -1, the title 综合 and no urlSlug. Identity for equals
 * and hashCode rests on urlSlug alone, so all entries without a slug, including every getDefault
 * result, compare equal.
 */
package com.obraren.droid.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HqExchange {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("short_title")
    private String shortTitle;
    @SerializedName("url_slug")
    private String urlSlug;
    @SerializedName("ta")
    private String ta;
    @SerializedName("tm")
    private String tm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        // Falls back to title when shortTitle is null or empty, so the caller gets a label
        // whenever title is set.
        return TextUtils.isEmpty(shortTitle) ? title : shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    public String getTa() {
        return ta;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    /**
     * 默认综合指数
     */
    public static HqExchange getDefault() {
        HqExchange exchange = new HqExchange();
        // A -1 id with a null urlSlug sets this entry apart from every exchange that has a slug,
        // since equals compares slugs only.
        exchange.setId(-1L);
        exchange.setTitle("综合");
        exchange.setShortTitle("综合");
        exchange.setUrlSlug(null);
        return exchange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so a subclass instance never equals a plain
        // HqExchange, even when both have the same slug.
        if (o == null || getClass() != o.getClass()) return false;

        HqExchange market = (HqExchange) o;

        return !(urlSlug != null ? !urlSlug.equals(market.urlSlug) : market.urlSlug != null);

    }

    @Override
    public int hashCode() {
        return urlSlug != null ? urlSlug.hashCode() : 0;
    }
}
