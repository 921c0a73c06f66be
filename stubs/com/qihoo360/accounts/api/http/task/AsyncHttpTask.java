/*
 * Stand-in for the 360 accounts SDK's asynchronous HTTP task: execute() runs the request on a
 * background thread through HttpExecutor (the AccountServer stand-in) and hands the answer text,
 * or the failure, to the main thread.
 */
package com.qihoo360.accounts.api.http.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.http.HttpExecutor;
import com.qihoo360.accounts.api.http.HttpRequest;

public abstract class AsyncHttpTask {

    private final HttpRequest request;

    public AsyncHttpTask(Context context, HttpRequest request) {
        this.request = request;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String answer = new HttpExecutor(request).execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(answer);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    public abstract void onFailed(Exception e);

    protected abstract void onResponse(String answer);
}
