/*
 * Stand-in for the 360 accounts SDK's builder of an account API request: the method, its
 * parameters and the Q/T cookies. It is the request AsyncHttpTask runs.
 */
package com.qihoo360.accounts.api.core.request;

import android.content.Context;

import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.http.HttpRequest;

public class RequestBuilder extends HttpRequest {

    public RequestBuilder(Context context, ApiConfig config, String method) {
        this.method = method;
    }

    /** A null value is left out. */
    public RequestBuilder addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestBuilder setCookie(String q, String t) {
        cookies.put("Q", q);
        cookies.put("T", t);
        return this;
    }
}
