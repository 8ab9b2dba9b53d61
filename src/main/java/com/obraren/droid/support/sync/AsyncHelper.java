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

    /**
     * 在线程池里运行，没有回调
     */
    public static void start(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * work() 在线程池里运行，结束后 onCallback() 在主线程运行
     */
    public static void start(final Asyncable asyncable) {
        start(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... objects) {
                asyncable.work();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                asyncable.onCallback();
            }
        });
    }

    public interface Asyncable {
        void work();

        void onCallback();
    }
}
