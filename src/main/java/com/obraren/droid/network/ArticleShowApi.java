/*
 * Fetches one article as JSON on a background thread and publishes it on the default EventBus. A
 * caller sets urlSlug and then calls start(). run() builds the URL from the slug, performs a
 * blocking GET, decodes the body with Gson into an Article and posts an ArticleLoadedEvent. On a
 * non-2xx status or any exception it only logs, so subscribers receive no event.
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
import com.obraren.droid.event.ArticleLoadedEvent;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import org.greenrobot.eventbus.EventBus;

public class ArticleShowApi extends Thread {

    /**
     * Read once, when run() builds the URL, so it must be set before start(); if left null, string
     * concatenation gives the path /articles/null.json.
     */
    public String urlSlug = null;

    @Override
    public void run() {
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.NEWS_HOST + "/articles/" + this.urlSlug + ".json")
                    .newBuilder();

            // Request building and calls go through the monitoring agent's instrumentation
            Request request = OkHttp2Instrumentation.build(new Request.Builder().url(urlBuilder.build()));
            Call call = OkHttp2Instrumentation.newCall(new OkHttpClient(), request);

            Response response = call.execute();
            // isSuccessful() holds only for status codes 200 through 299; any other status goes to
            // the logging branch.
            if (response.isSuccessful()) {
                Reader reader = response.body().charStream();
                BufferedReader bufferedReader = new BufferedReader(reader);
                Logger.d(this.getClass().getSimpleName(), response.toString());

                Gson gson = new Gson();
                Article article = GsonInstrumentation.fromJson(gson, bufferedReader, Article.class);
                EventBus.getDefault().post(new ArticleLoadedEvent(article));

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
