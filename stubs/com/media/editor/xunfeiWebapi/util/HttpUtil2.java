// Stand-in for the HTTP client of the xfyun web translation service (OTS), which cannot be reached
// here: only the member the app calls. Every request fails, answering null.
package com.media.editor.xunfeiWebapi.util;

import java.util.Map;

/**
 * Posts a request body with headers to the translation service.
 */
public class HttpUtil2 {

    /** The response ("body" and headers), or null when the request failed. */
    public static Map<String, Object> doPost2(String url, Map<String, String> headers, String body) {
        return null;
    }
}
