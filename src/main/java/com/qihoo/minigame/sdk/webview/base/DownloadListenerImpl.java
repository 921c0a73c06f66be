package com.qihoo.minigame.sdk.webview.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page is handed to the system (browser or download app).
 */
class DownloadListenerImpl implements DownloadListener {
    final BaseAbstractWebFragmentForGameUnion owner;

    DownloadListenerImpl(BaseAbstractWebFragmentForGameUnion owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            owner.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
