/*
 * Gson-mapped pair of chart addresses for trading data: one pie chart and one line chart, read
 * from pie_chart_url and line_chart_url.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * 成交数据的图表地址
 */
public class VolumnLinks {

    @SerializedName("pie_chart_url")
    private String pieChartUrl;

    @SerializedName("line_chart_url")
    private String lineChartUrl;

    public String getPieChartUrl() {
        return pieChartUrl;
    }

    public String getLineChartUrl() {
        return lineChartUrl;
    }
}
