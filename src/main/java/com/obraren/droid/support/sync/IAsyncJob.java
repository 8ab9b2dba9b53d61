package com.obraren.droid.support.sync;

/**
 * A job that one call to start() begins.
 */
public interface IAsyncJob {
    public void start();
}
