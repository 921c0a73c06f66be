/*
 * Stand-in for the 360 accounts SDK's HTTP request: what is asked of the account server, either
 * an account API method with its parameters and Q/T cookies, or an address. The account server
 * cannot be had: HttpExecutor answers it from the AccountServer stand-in.
 */
package com.qihoo360.accounts.api.http;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    protected String method;
    protected final Map<String, String> params = new HashMap<String, String>();
    protected final Map<String, String> cookies = new HashMap<String, String>();
    private URI uri;

    public void setUri(URI uri) {
        this.uri = uri;
    }
}
