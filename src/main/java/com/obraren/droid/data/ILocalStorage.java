/*
 * Key-value store contract: save a value, remove one or all keys, and read a value back typed.
 */
package com.obraren.droid.data;

import com.google.gson.reflect.TypeToken;

public interface ILocalStorage<T> {
    boolean saveKey(String key, T t);

    boolean removeKey(String key);

    boolean removeKeyAll();

    <D extends T> D read(String key, TypeToken<D> typeToken);
}
