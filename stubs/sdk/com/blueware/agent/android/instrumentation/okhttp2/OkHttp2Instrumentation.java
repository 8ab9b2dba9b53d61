// Stand-in for the Blueware (OneAPM) agent's OkHttp2Instrumentation: no monitoring, each call
// goes straight to OkHttp 2.
package com.blueware.agent.android.instrumentation.okhttp2;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class OkHttp2Instrumentation {

    private OkHttp2Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
