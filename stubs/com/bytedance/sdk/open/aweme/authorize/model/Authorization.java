// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside share SDK): an
// authorization request.
package com.bytedance.sdk.open.aweme.authorize.model;

public class Authorization {

    public static class Request {
        public String scope;
        /** Handed back with the result, to match it to the request. */
        public String state;
        /** The app's activity Douyin returns to. */
        public String callerLocalEntry;
    }
}
