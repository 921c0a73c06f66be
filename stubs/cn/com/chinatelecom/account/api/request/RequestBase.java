/*
 * Stand-in for the China Telecom one-tap SDK's request base. The carrier's log server cannot be
 * had: tasks run on a background thread, and a request gets no answer (empty text), so the
 * caller keeps its logs for later.
 */
package cn.com.chinatelecom.account.api.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBase {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    protected static String request(String url, String body) {
        return "";
    }
}
