package com.media.editor.http;

import org.json.JSONObject;

/**
 * Listener of a request that reports its start, progress and a JSON result.
 */
public interface OnResultCallback {
    void onResult(boolean success, JSONObject json);

    void onStart(long time);

    void onProgress(long max, long current);

    /**
     * An extra header line to send, or null.
     */
    String getHttpHeader();

    void onGetHeader(String header);

    void setHttp(BaseHttp http);
}
