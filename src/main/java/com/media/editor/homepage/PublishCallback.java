package com.media.editor.homepage;

import com.media.editor.http.HttpCallback;

import common.MainThreadHandler;

/**
 * Answer to publishing a production to its platforms (ch): the listener hears of it on the main
 * thread, by the platforms' name on success and without a name on failure.
 */
class PublishCallback extends HttpCallback {
    final MyProductionAdapter adapter;
    final MyProductionAdapter.ProductionActionListener listener;
    final String ch;

    PublishCallback(MyProductionAdapter adapter, MyProductionAdapter.ProductionActionListener listener, String ch) {
        this.adapter = adapter;
        this.listener = listener;
        this.ch = ch;
    }

    @Override
    public void onResponse(String response) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onActionNamed(ch);
                }
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
    }
}
