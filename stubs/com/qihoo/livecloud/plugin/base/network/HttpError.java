/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.base.network;

import java.io.IOException;

public class HttpError {

    private final String message;
    private final int code;

    public HttpError(IOException e) {
        this(String.valueOf(e.getMessage()), -1);
    }

    public HttpError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return "HttpError{" + code + ", " + message + "}";
    }
}
