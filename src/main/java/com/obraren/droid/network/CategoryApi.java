/*
 * Loads the article list of one category on a background thread and posts it to the default
 * EventBus. Callers set the slug and the optional before and after timestamps, then call start().
 * run() builds /categories/<slug>.json, adds each non-null timestamp as a query parameter and
 * performs a blocking GET. The body is always decoded as Articles; only the event type depends on
 * the before timestamp, and both event types carry the slug. Non-2xx responses and exceptions are
 * logged and produce no event.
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
import com.obraren.droid.event.ArticlesLoadedEvent;
import com.obraren.droid.event.MoreArticlesLoadedEvent;
import com.obraren.droid.model.Articles;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.BufferedReader;
import java.io.Reader;

import org.greenrobot.eventbus.EventBus;

public class CategoryApi extends Thread {

    /**
     * Must be set before start(): it forms the path segment and tags both event types. A null slug
     * is concatenated as the text null.
     */
    private String urlSlug = null;
    /**
     * The setters only store values; run() reads these fields once, so changes after start() may
     * not reach the request.
     */
    private String beforeTimestamp = null;
    private String afterTimestamp = null;

    public CategoryApi() {}

    public void setBeforeTimestamp(String beforeTimestamp) {
        this.beforeTimestamp = beforeTimestamp;
    }

    public void setAfterTimestamp(String afterTimestamp) {
        this.afterTimestamp = afterTimestamp;
    }

    public void setUrlSlug(String urlSlug) {
        this.urlSlug = urlSlug;
    }

    @Override
    public void run() {
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constant.NEWS_HOST + "/categories/" + this.urlSlug + ".json")
                    .newBuilder();

            // Example: slug S with before T requests /categories/S.json?before=T and, on success,
            // posts a MoreArticlesLoadedEvent tagged S.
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
                    Articles articles = GsonInstrumentation.fromJson(gson, bufferedReader, Articles.class);
                    // Without a before timestamp, even when after is set, the result is an
                    // ArticlesLoadedEvent rather than a MoreArticlesLoadedEvent.
                    EventBus.getDefault().post(new ArticlesLoadedEvent(this.urlSlug, articles));
                } else {
                    Gson gson = new Gson();
                    Articles articles = GsonInstrumentation.fromJson(gson, bufferedReader, Articles.class);
                    EventBus.getDefault().post(new MoreArticlesLoadedEvent(this.urlSlug, articles));
                }

                bufferedReader.close();

            } else {
                Logger.e(this.getClass().getSimpleName(), response.toString());
                // The body is closed unread to free the response; the failure reaches callers only
                // through the log.
                response.body().close();
            }

        } catch (Exception ex) {
            Logger.e(this.getClass().getSimpleName(), "Exception parsing JSON", ex);
        }
    }

}
