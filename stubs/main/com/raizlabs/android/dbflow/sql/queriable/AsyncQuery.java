// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.queriable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** A statement run on DBFlow's single background thread, in the order they are executed. */
public class AsyncQuery {

    private static final Executor QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Runnable query;

    public AsyncQuery(Runnable query) {
        this.query = query;
    }

    /** Queues the statement. */
    public void execute() {
        QUEUE.execute(query);
    }
}
