/*
 * Loads the list served at /api/home.json on a background thread and posts the decoded result to
 * the default EventBus. Callers may set the before and after timestamps, then call start(). run()
 * adds each non-null timestamp as a query parameter, performs a blocking GET and chooses the
 * response model by whether a before timestamp was given. A first page becomes an
 * ArticlesIndexLoadedEvent, and a later page becomes a MoreArticlesLoadedEvent tagged with
 * urlSlug. Failed statuses and exceptions are only logged, so no event follows them.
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
import com.obraren.droid.event.ArticlesIndexLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Articles;
import com.obraren.droid.model.ArticlesIndex;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import org.greenrobot.eventbus.EventBus;

public class ArticlesIndexApi extends Thread {

    /**
     * Fixed tag carried by MoreArticlesLoadedEvent; unlike the slug in CategoryApi, it plays no
     * part in the URL.
     */
    public final String urlSlug = "home";
    /**
     * Both timestamps are read only inside run(), so the setters take effect only if called before
     * start(); null leaves that query parameter out.
     */
    private String beforeTimestamp = null;
    private String afterTimestamp = null;

    public ArticlesIndexApi() {}

    public void setBeforeTimestamp(String beforeTimestamp) {
        this.beforeTimestamp = beforeTimestamp;
    }

    public void setAfterTimestamp(String afterTimestamp) {
        this.afterTimestamp = afterTimestamp;
    }

    @Override
    public void run() {
        try {

            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.NEWS_HOST + "/api/home.json").newBuilder();

            // Example: before set to T gives /api/home.json?before=T; with after also set to U the
            // URL becomes ?before=T&after=U, and HttpUrl percent-encodes both values.
            if (this.beforeTimestamp != null) {
                urlBuilder.addQueryParameter("before", this.beforeTimestamp);
            }

            if (this.afterTimestamp != null) {
                urlBuilder.addQueryParameter("after", this.afterTimestamp);
            }

            // Request building and calls go through the monitoring agent's instrumentation
            Request request = OkHttp2Instrumentation.build(new Request.Builder().url(urlBuilder.build()));
            Call call = OkHttp2Instrumentation.newCall(new OkHttpClient(), request);

            Response response = call.execute();
            if (response.isSuccessful()) {

                Reader reader = response.body().charStream();
                BufferedReader bufferedReader = new BufferedReader(reader);
                Logger.d(this.getClass().getSimpleName(), response.toString());

                // Without a "before" timestamp this is the first page, otherwise more articles
                if (this.beforeTimestamp == null) {
                    Gson gson = new Gson();
                    ArticlesIndex home = GsonInstrumentation.fromJson(gson, bufferedReader, ArticlesIndex.class);
                    EventBus.getDefault().post(new ArticlesIndexLoadedEvent(home));
                } else {
                    Gson gson = new Gson();
                    // A later page is decoded as Articles rather than ArticlesIndex, so the two
                    // responses have different shapes. Setting only after still takes the
                    // first-page branch.
                    Articles articles = GsonInstrumentation.fromJson(gson, bufferedReader, Articles.class);
                    EventBus.getDefault().post(new MoreArticlesLoadedEvent(this.urlSlug, articles));
                }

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
