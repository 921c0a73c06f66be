package com.media.editor.material.callback;

/**
 * Result of exchanging a code.
 */
public interface ExchangeCodeCallback {
    void success(String result);

    void cancel(String msg);

    void failed(String msg);
}
