/*
 * Loads two chart pages into WebViews from URLs that VolumnsDataApi fetches. onCreateView finds
 * both views, registers on the EventBus and starts the request. The result event then hands each
 * URL to its view on the main thread.
 */
package com.obraren.droid.ui.fragment.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obraren.droid.R;
import com.obraren.droid.network.VolumnsDataApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成交数据：VolumnsDataApi 取回图表地址，两个 WebView 分别显示饼图和走势图
 */
public class VolumnsFragment extends Fragment {

    WebView pieChartWebView;
    WebView lineChartWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volumns, container, false);
        pieChartWebView = (WebView) view.findViewById(R.id.volumns_pie_chart);
        lineChartWebView = (WebView) view.findViewById(R.id.volumns_line_chart);

        // Registered before the request starts, so its result event cannot arrive unheard.
        EventBus.getDefault().register(this);
        new VolumnsDataApi().start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, no event reaches the WebViews of the discarded view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumnsData(VolumnsDataApi.VolumnsDataEvent event) {
        // Each URL goes to its own view, and the two loads do not depend on each other.
        pieChartWebView.loadUrl(event.volumnLinks.getPieChartUrl());
        lineChartWebView.loadUrl(event.volumnLinks.getLineChartUrl());
    }
}
