/*
 * An OkHttp callback that stores the trimmed response text as the fragment's uploadedVideoUrl.
 */
package com.media.editor.publish;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The download address of the uploaded video, kept as the page's video address. */
class DownloadCallback implements Callback {
    final FragmentSharePublish fragment;

    DownloadCallback(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body counts as empty text, just like a blank reply. A failed status or empty
        // text leaves the stored address as it was, and a failed call is only printed.
        String url = body == null ? "" : body.string().trim();
        if (response.isSuccessful() && !url.isEmpty()) {
            fragment.uploadedVideoUrl = url;
        }
    }
}
