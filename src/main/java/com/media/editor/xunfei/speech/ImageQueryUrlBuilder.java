package com.media.editor.xunfei.speech;

import com.media.editor.http.ApiUrls;

/**
 * Address of the picture search on the app's server; each retry asks for the next result page.
 */
class ImageQueryUrlBuilder {

    static String build(int retryCount, String encodedQuery) {
        return ApiUrls.BASE_URL + "image/search?q=" + encodedQuery + "&page=" + retryCount;
    }
}
