package com.obraren.droid.support.sync;

import android.os.AsyncTask;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;

public class AsyncHelper {

    /**
     * Runs the task on the shared thread pool, so started tasks may run at the same time instead
     * of one after another.
     */
    public static void start(AsyncTask asyncTask) {
        AsyncTaskInstrumentation.executeOnExecutor(asyncTask, AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
