/*
 * Stores values as JSON strings in a private SharedPreferences file, writing them through Gson and
 * reading them back with a TypeToken. Dates go through Gson's DateTypeAdapter.
 */
package com.obraren.droid.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;

import java.lang.reflect.Type;
import java.util.Date;

public class LocalStorageImpl implements ILocalStorage<Object> {

    private SharedPreferences settings;
    /**
     * One editor, made in the constructor, serves every write. Each write commits at once and
     * returns the commit result.
     */
    private SharedPreferences.Editor editor;
    private Gson gson;

    public LocalStorageImpl(String file) {
        settings = Application.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
        editor = settings.edit();
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    }

    @Override
    public boolean saveKey(String key, Object object) {
        this.editor.putString(key, GsonInstrumentation.toJson(gson, object));
        return editor.commit();
    }

    @Override
    public boolean removeKey(String key) {
        editor.remove(key);
        return editor.commit();
    }

    @Override
    public boolean removeKeyAll() {
        // Clears every key in the file named at construction.
        editor.clear();
        return editor.commit();
    }

    @Override
    public <D> D read(String key, TypeToken<D> typeToken) {
        // A missing key gives null JSON, so reading a key that was never saved hands null to the
        // Gson call.
        String json = this.settings.getString(key, null);
        Type type = typeToken.getType();
        return GsonInstrumentation.fromJson(gson, json, type);
    }
}
