/*
 * Gson-mapped news article with title, source, timestamp, URL slug and body. It builds the
 * article's web address from the slug and treats an article with no slug as empty.
 */
package com.obraren.droid.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obraren.droid.support.Constant;

/**
 * 资讯文章；列表里没有 body，详情接口才带。
 */
public class Article {

    @SerializedName("title")
    private String title;

    @SerializedName("source")
    private String source;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("url_slug")
    private String urlSlug;

    @SerializedName("body")
    private String body;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrlSlug() {
        return urlSlug;
    }

    public String getBody() {
        return body;
    }

    /**
     * 文章的网页地址，分享时用
     */
    public String buildUrlRes() {
        // Plain concatenation, so there is a slash before "articles/" only if NEWS_HOST ends with
        // one; a null slug turns into the text "null" in the address.
        return Constant.NEWS_HOST + "articles/" + urlSlug;
    }

    /**
     * 没有 url_slug 的文章打不开
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty is true for both null and "", so a missing slug and a blank slug both
        // count as empty.
        return TextUtils.isEmpty(urlSlug);
    }

    @Override
    public String toString() {
        // Only title, slug and timestamp are printed; source and body are left out.
        return "Article{" +
                "title='" + title + '\'' +
                ", urlSlug='" + urlSlug + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
