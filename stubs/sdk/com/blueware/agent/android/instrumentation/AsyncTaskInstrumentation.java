// Stand-in for the Blueware (OneAPM) agent's AsyncTaskInstrumentation: no monitoring, the task
// is simply run on the given executor.
package com.blueware.agent.android.instrumentation;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class AsyncTaskInstrumentation {

    private AsyncTaskInstrumentation() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static AsyncTask executeOnExecutor(AsyncTask task, Executor executor) {
        return task.executeOnExecutor(executor);
    }
}
