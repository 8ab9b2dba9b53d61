/*
 * Builds the Retrofit services the data layer uses to reach the API. The constructor runs
 * buildServer once. It creates one OkHttp client with an interceptor and binds it to a Retrofit
 * instance at Constant.API_HOST with a Gson converter. It then makes the user, market and utility
 * service proxies from that instance, so all three share the same header and logging behaviour.
 */
package com.obraren.droid.data.remote;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Logger;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ApiDelegate {
    public static final String URI_DIRECT = "URI_DIRECT";
    public static final String TAG = "ApiDelegate";

    /**
     * Set only in buildServer; the getters return whatever the last build produced.
     */
    ApiHq apiHq;
    IUtil iUtil;
    IUser iRegistion;

    public ApiDelegate() {
        buildServer();
    }

    private static final String HEADER_ACCESS_TOKEN = "ACCESSTOKEN";
    private static final String HEADER_APP_VERSION = "APPVERSION";
    private static final String HEADER_APP_CODE = "CLIENTCODE";
    private static final String CLIENT_DEVICE = "android";

    public void buildServer() {

        OkHttpClient client = new OkHttpClient();

        // Adds the access token header when logged in and logs each request/response
        client.interceptors().add(new Interceptor() {
            // The token is read for every request, so signing in or out changes the header without
            // rebuilding the client. An empty or null token leaves the request unchanged.
            @Override public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                if (!TextUtils.isEmpty(DataBus.genDataServer().getAccessToken())) {
                    original = OkHttp2Instrumentation.build(original.newBuilder()
                            .addHeader(HEADER_ACCESS_TOKEN, DataBus.genDataServer().getAccessToken()));
                }
                Logger.d(TAG, "request " + original.toString());
                Response r = chain.proceed(original);
                Logger.d(TAG, "response " + r.toString());
                return r;
            }
        });

        // BUILD SERVER
        Retrofit rs = new Retrofit.Builder()
                .baseUrl(Constant.API_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Calling buildServer again replaces all three proxies with ones built on a fresh client.
        iRegistion = rs.create(IUser.class);
        apiHq = rs.create(ApiHq.class);
        iUtil = rs.create(IUtil.class);
    }

    public IUser getiRegistion() {
        return iRegistion;
    }

    public ApiHq getApiHq() {
        return apiHq;
    }

    public IUtil getiUtil() {
        return iUtil;
    }
}
