/*
 * Holds the single lazily created DataBus. It owns one of each data component: app storage, user
 * storage, the Api client, the data server and the cache-folder manager. The static gen methods
 * reach a component through the singleton, so whichever is called first builds all of them at
 * once.
 */
package com.obraren.droid.data;

public class DataBus {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully initialised
     * instance to other threads.
     */
    public static volatile DataBus GLOBAL_DATA_CONTEXT;


    public static DataBus getInstance() {
        if (GLOBAL_DATA_CONTEXT == null) {
            synchronized (DataBus.class) {
                if (GLOBAL_DATA_CONTEXT == null) {
                    GLOBAL_DATA_CONTEXT = new DataBus();
                }
            }
        }
        return GLOBAL_DATA_CONTEXT;
    }

    private ApplicationStorage mApplicationStorage = new ApplicationStorage();
    private UserStorage mUserStorage = new UserStorage();
    private Api api = new Api();
    private DataServer mDataServer = new DataServer();
    private CacheFloaderManager mCacheFloaderManager = CacheFloaderManager.getInstance();

    protected Api getRemoteServer() {
        return api;
    }

    protected static Api genRemoteServer() {
        return getInstance().getRemoteServer();
    }


    protected UserStorage getUserStorage() {
        return mUserStorage;
    }

    protected static UserStorage genUserStorage() {
        return getInstance().getUserStorage();
    }

    protected ApplicationStorage getApplicationStorage() {
        return mApplicationStorage;
    }

    protected static ApplicationStorage genApplicationStorage() {
        return getInstance().getApplicationStorage();
    }

    public DataServer getDataServer() {
        return mDataServer;
    }

    /**
     * 获取dataserver
     */
    public static DataServer genDataServer() {
        return getInstance().getDataServer();
    }

    /**
     * Each call builds a new store for the given name; ApplicationStorage keeps the one it gets in
     * its own field.
     */
    public static ILocalStorage<Object> buildSingleStorage(String stoageName) {
        return new LocalStorageImpl(stoageName);
    }

    public static CacheFloaderManager getCacheFloaderManager() {
        return getInstance().mCacheFloaderManager;
    }
}
