/*
 * Serializable holder for four link strings, filled by Gson from the JSON keys tline, kline,
 * fundflow and volumns. The field declarations sit between the accessors, which does not affect
 * the mapping. Only timeline has a field name that differs from its JSON key.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductLinks implements Serializable{
    @SerializedName("tline")
    private String timeline;

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }
    public String getKline() {
        return kline;
    }

    public void setKline(String kline) {
        this.kline = kline;
    }

    public String getFundflow() {
        return fundflow;
    }

    public void setFundflow(String fundflow) {
        this.fundflow = fundflow;
    }

    @SerializedName("kline")
    private String kline;

    @SerializedName("fundflow")
    private String fundflow;

    public String getVolumns() {
        return volumns;
    }

    public void setVolumns(String volumns) {
        this.volumns = volumns;
    }

    @SerializedName("volumns")
    private String volumns;

    @Override
    public String toString() {
        // Lists every field as name='value' and prints null for any link that is not set.
        return "ProductLinks{" +
                "timeline='" + timeline + '\'' +
                ", kline='" + kline + '\'' +
                ", fundflow='" + fundflow + '\'' +
                ", volumns='" + volumns + '\'' +
                '}';
    }
}
