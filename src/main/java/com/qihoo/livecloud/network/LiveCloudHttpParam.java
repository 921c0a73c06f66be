/*
 * Holds the settings LiveCloudHttp reads for a request: URL query parameters, request headers,
 * POST form fields, timeout and chunked mode. The setters store the given map references as they
 * are, so changes made to a map before the request runs are seen by it.
 */
package com.qihoo.livecloud.network;

import java.util.HashMap;

public class LiveCloudHttpParam {
    /**
     * Values of any type are added to the URL by string conversion.
     */
    private HashMap<String, ?> mParameter;
    private HashMap<String, String> mRequestProperty;
    private HashMap<String, String> mPostParameter;

    /**
     * Milliseconds, 0 unless set; LiveCloudHttp reads it once, in its constructor.
     */
    private int mTimeout;
    private int mRetryTimes;
    private boolean mChunkMode;

    public HashMap<String, ?> getParameter() {
        return mParameter;
    }

    public HashMap<String, String> getPostParameter() {
        return mPostParameter;
    }

    public HashMap<String, String> getRequestProperty() {
        return mRequestProperty;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public boolean isUseChunkMode() {
        return mChunkMode;
    }

    public void setParameter(HashMap<String, ?> params) {
        this.mParameter = params;
    }

    public void setPostParameter(HashMap<String, String> postParameter) {
        this.mPostParameter = postParameter;
    }

    public void setRequestProperty(HashMap<String, String> requestProperty) {
        this.mRequestProperty = requestProperty;
    }

    public void setRetryTimes(int retryTimes) {
        this.mRetryTimes = retryTimes;
    }

    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    public void setUseChunkMode(boolean useChunkMode) {
        this.mChunkMode = useChunkMode;
    }
}
