/*
 * Callback for one page of search results. Both outcomes move onto the dialog's handler: a failure
 * goes to ListFailureTask and the raw response to ParseListResponseTask.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;

class MusicListCallback extends HttpCallback {

    final Fragment_Music_Search_Dialog dialog;

    /**
     * Page number the request was made for. Page 1 is the only page that can enable load-more.
     */
    final int pageIndex;

    MusicListCallback(Fragment_Music_Search_Dialog dialog, int pageIndex) {
        this.dialog = dialog;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFailure(int code, String msg) {
        dialog.handler.post(new ListFailureTask(this));
    }

    @Override
    public void onResponse(String response) {
        dialog.handler.post(new ParseListResponseTask(this, response));
    }
}
