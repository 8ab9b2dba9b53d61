/*
 * Fetches the launch screen data on a background thread and hands it to the default EventBus.
 * After start(), run() performs a blocking GET on /api/events/launch_screen.json, decodes a
 * successful body into LaunchScreen with Gson and posts a LaunchScreenLoadedEvent. There are no
 * fields to set beforehand.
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
import com.obraren.droid.event.LaunchScreenLoadedEvent;
import com.obraren.droid.model.LaunchScreen;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import org.greenrobot.eventbus.EventBus;

public class LaunchScreenApi extends Thread {

    @Override
    public void run() {
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.NEWS_HOST + "/api/events/launch_screen.json")
                    .newBuilder();

            // Request building and calls go through the monitoring agent's instrumentation
            Request request = OkHttp2Instrumentation.build(new Request.Builder().url(urlBuilder.build()));
            Call call = OkHttp2Instrumentation.newCall(new OkHttpClient(), request);

            Response response = call.execute();
            // Only 2xx statuses are parsed; any other status is logged with the response summary.
            if (response.isSuccessful()) {
                Reader reader = response.body().charStream();
                BufferedReader bufferedReader = new BufferedReader(reader);
                Logger.d(this.getClass().getSimpleName(), response.toString());

                Gson gson = new Gson();
                LaunchScreen launchScreen = GsonInstrumentation.fromJson(gson, bufferedReader, LaunchScreen.class);
                EventBus.getDefault().post(new LaunchScreenLoadedEvent(launchScreen));

                bufferedReader.close();
            } else {
                Logger.e(this.getClass().getSimpleName(), response.toString());
                // Closing the body frees the response even though it is never read.
                response.body().close();
            }

        } catch (Exception ex) {
            // Network errors and JSON decoding errors both end here and are logged under the same
            // message; subscribers then receive no event.
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }
}
