/*
 * Fetches the home page model on a background thread. After start(), run() issues a blocking GET
 * for /api/home/page.json with no parameters, decodes the body into Home with Gson and posts a
 * HomeLoadedEvent on the default EventBus. The instance holds no state, so nothing needs setting
 * first.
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
import com.obraren.droid.event.HomeLoadedEvent;
import com.obraren.droid.model.Home;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import org.greenrobot.eventbus.EventBus;

public class HomeApi extends Thread {

    @Override
    public void run() {
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.NEWS_HOST + "/api/home/page.json").newBuilder();

            // Request building and calls go through the monitoring agent's instrumentation
            Request request = OkHttp2Instrumentation.build(new Request.Builder().url(urlBuilder.build()));
            Call call = OkHttp2Instrumentation.newCall(new OkHttpClient(), request);

            // execute() blocks this thread until the response headers arrive or an IOException is
            // thrown; the catch below logs that exception.
            Response response = call.execute();
            if (response.isSuccessful()) {
                Reader reader = response.body().charStream();
                BufferedReader bufferedReader = new BufferedReader(reader);
                Logger.d(this.getClass().getSimpleName(), response.toString());

                Gson gson = new Gson();
                Home home = GsonInstrumentation.fromJson(gson, bufferedReader, Home.class);
                // Posted from this worker thread; the subscriber's declared thread mode decides
                // which thread delivers it.
                EventBus.getDefault().post(new HomeLoadedEvent(home));

                bufferedReader.close();
            } else {
                Logger.e(this.getClass().getSimpleName(), response.toString());
                response.body().close();
            }

        } catch (Exception ex) {
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }
}
