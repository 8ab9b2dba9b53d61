/*
 * Fetches deal data from /api/data/deals.json on a background thread and publishes it through the
 * default EventBus. After start(), run() performs a blocking GET, decodes a 2xx body into
 * VolumnLinks with Gson and wraps it in the nested VolumnsDataEvent, which is what subscribers
 * receive. Other statuses and any exception are only logged.
 */
package com.obraren.droid.network;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obraren.droid.model.VolumnLinks;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import org.greenrobot.eventbus.EventBus;

public class VolumnsDataApi extends Thread {

    public String pieChartUrl;
    public String lineChartUrl;

    @Override
    public void run() {
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.NEWS_HOST + "/api/data/deals.json").newBuilder();

            // Request building and calls go through the monitoring agent's instrumentation
            Request request = OkHttp2Instrumentation.build(new Request.Builder().url(urlBuilder.build()));
            Call call = OkHttp2Instrumentation.newCall(new OkHttpClient(), request);

            Response response = call.execute();
            if (response.isSuccessful()) {
                Reader reader = response.body().charStream();
                BufferedReader bufferedReader = new BufferedReader(reader);
                Logger.d(this.getClass().getSimpleName(), response.toString());

                Gson gson = new Gson();
                VolumnLinks volumnLinks = GsonInstrumentation.fromJson(gson, bufferedReader, VolumnLinks.class);
                // The event is created with this thread as its enclosing instance, which a
                // non-static inner class requires.
                EventBus.getDefault().post(new VolumnsDataEvent(volumnLinks));

                bufferedReader.close();
            } else {
                Logger.e(this.getClass().getSimpleName(), response.toString());
                response.body().close();
            }

        } catch (Exception ex) {
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }

    /**
     * Because it is a non-static inner class, each event keeps a reference to the VolumnsDataApi
     * that posted it, and code outside this class can construct one only through such an instance.
     * Subscribers declare the type as VolumnsDataApi.VolumnsDataEvent.
     */
    public class VolumnsDataEvent {
        public final VolumnLinks volumnLinks;

        public VolumnsDataEvent(VolumnLinks volumnLinks) {
            this.volumnLinks = volumnLinks;
        }
    }
}
