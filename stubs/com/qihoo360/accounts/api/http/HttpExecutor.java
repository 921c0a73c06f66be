/*
 * Stand-in for the 360 accounts SDK's HTTP executor. The account server cannot be had: an API
 * method is answered by the AccountServer stand-in; a plain address (such as the area-code list)
 * gets its "service not available" answer.
 */
package com.qihoo360.accounts.api.http;

import com.qihoo360.accounts.api.AccountServer;

import java.io.IOException;

public class HttpExecutor {

    private final HttpRequest request;

    public HttpExecutor(HttpRequest request) {
        this.request = request;
    }

    /** The answer text. */
    public String execute() throws IOException, HttpRequestException {
        if (request.method == null) {
            return AccountServer.unavailable();
        }
        return AccountServer.call(request.method, request.params, request.cookies);
    }
}
