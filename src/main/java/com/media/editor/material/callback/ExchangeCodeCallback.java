package com.media.editor.material.callback;

/**
 * Result of exchanging a code.
 */
public interface ExchangeCodeCallback {
    void success(String result);

    void failed(String msg);
}
