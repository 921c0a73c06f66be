/*
 * OkHttp calls one of these two methods once per search request, on its own thread. Both paths
 * mark the item as answered (state 1) and then hand it to the downloader's handleItemResult, along
 * with whether a URL was found and whether this was a retry.
 */
package com.media.editor.xunfei.speech;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Takes the first picture URL of a search answer ({"images":["url", ...]}) into the item; the item
 * counts as answered either way, and the downloader goes on from there.
 */
class ImageQueryCallback implements Callback {
    final ImageDownloader downloader;
    final ImageItem item;
    final boolean retry;

    ImageQueryCallback(ImageDownloader downloader, ImageItem item, boolean retry) {
        this.downloader = downloader;
        this.item = item;
        this.retry = retry;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure still counts as answered, so isReady holds; success=false lets the
        // downloader choose what happens next.
        item.setState(1);
        downloader.handleItemResult(false, retry, item);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean success = false;
        try {
            if (response.isSuccessful() && response.body() != null) {
                // optJSONArray gives null when "images" is missing or not an array, which leaves
                // success false.
                JSONArray images = new JSONObject(response.body().string()).optJSONArray("images");
                if (images != null && images.length() > 0) {
                    item.imageUrl = images.optString(0);
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The state is set before the hand-off, so the downloader already sees this item as ready.
        item.setState(1);
        downloader.handleItemResult(success, retry, item);
    }
}
