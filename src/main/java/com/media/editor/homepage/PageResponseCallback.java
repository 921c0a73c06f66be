package com.media.editor.homepage;

/**
 * A page of the account's published productions, the one the fragment asks for as the request is
 * sent: handled as {@link VideoListCallback} for that page.
 */
class PageResponseCallback extends VideoListCallback {

    PageResponseCallback(Fragment_MyProduction fragment) {
        super(fragment, fragment.pageIndex);
    }
}
