/*
 * Relays DownloadUtil unzip events for one typeface archive to the UI thread through the owner's
 * activity. The TextView serves as the status display and the TypefaceDownloadListener receives
 * the final result. Each event builds a fresh runnable that reads this listener's fields. When the
 * activity is null the event is only logged and dropped, so neither the text nor the callback is
 * updated.
 */
package com.media.editor.material.helper;

import android.widget.TextView;

import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.util.DownloadUtil;

import java.util.ArrayList;

import common.logger.Logger2;

class UnzipTaskListener implements DownloadUtil.UnZipCallback {
    final TypefaceHelper2 owner;
    final TextView textView;
    final TypefaceDownloadListener callback;
    final String zipPath;
    final String category;

    UnzipTaskListener(TypefaceHelper2 typefaceHelper, TextView textView, TypefaceDownloadListener callback, String zipPath, String category) {
        this.owner = typefaceHelper;
        this.textView = textView;
        this.callback = callback;
        this.zipPath = zipPath;
        this.category = category;
    }

    @Override
    public void onUnzipSuccess(ArrayList<String> arrayList) {
        if (owner.getActivity() == null) {
            Logger2.h(SubtitleHelper.class.getName(), " onUnZipSuccess getActivity() is null");
        } else {
            owner.getActivity().runOnUiThread(new UnzipSuccessRunnable2(this, arrayList));
        }
    }

    @Override
    public void onUnzipFail(String reason) {
        if (owner.getActivity() == null) {
            Logger2.h(SubtitleHelper.class.getName(), " onUnZipFail getActivity() is null");
        } else {
            owner.getActivity().runOnUiThread(new UnzipFailRunnable2(this));
        }
    }

    @Override
    public void onUnzipProgress(long done, long total) {
        // done and total are not shown; every progress event just sets the same unzipping text
        // again.
        if (owner.getActivity() == null) {
            Logger2.h(SubtitleHelper.class.getName(), " onUnZipProgress getActivity() is null");
        } else {
            owner.getActivity().runOnUiThread(new ShowUnzippingTextRunnable(this));
        }
    }
}
