// Stand-in for the Blueware (OneAPM) agent's GsonInstrumentation: no monitoring, each call goes
// straight to Gson.
package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonInstrumentation {

    private GsonInstrumentation() {
    }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Gson gson, Reader json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
