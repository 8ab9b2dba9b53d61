/*
 * Keeps the signed-in user under one key in the user_storage file. An in-memory copy is filled
 * lazily by getUser and replaced by saveUser only after a successful write.
 */
package com.obraren.droid.data;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;
import com.obraren.droid.model.User;

public class UserStorage {
    public static final String NAME = "user_storage";
    public static final String USER_KEY = "UserStorage.CURRENT_USER";

    volatile ILocalStorage<Object> localStorage;
    User currentUser;

    private ILocalStorage<Object> getStorageImp() {
        // Double-checked creation: the volatile field and the lock ensure only one storage gets
        // built even under concurrent first calls.
        if (localStorage == null) {
            synchronized (Application.class) {
                if (localStorage == null) {
                    localStorage = DataBus.buildSingleStorage(NAME);
                }
            }
        }
        return localStorage;
    }

    public boolean isLogined() {
        return getUser() != null;
    }

    public String getUid() {
        return getUser() == null ? "unlogined" : String.valueOf(getUser().getId());
    }

    public boolean saveUser(User u) {
        boolean r = getStorageImp().saveKey(USER_KEY, u);
        if (r) {
            currentUser = u;
        }
        return r;
    }

    public User getUser() {
        // If the read yields null, the cache stays empty and the next call reads storage again.
        if (currentUser == null) {
            currentUser = getStorageImp().read(USER_KEY, new TypeToken<User>() {
            });
        }
        return currentUser;
    }

    public void cleanUser() {
        // Wipes the whole file, not only USER_KEY.
        getStorageImp().removeKeyAll();
        currentUser = null;
    }
}
