/*
 * A typeface download listener. After unzipping, it passes the single extracted font file and the
 * list item to FragmentFontTypefaceMain.applyDownloadedFont.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.listener.TypefaceDownloadListener;

import java.util.ArrayList;

/**
 * Applies a typeface once its download has been unzipped to exactly one font file.
 */
class DownloadFinishedCallback implements TypefaceDownloadListener {
    final FragmentFontTypefaceMain fragment;
    final TypefaceBean.ListBean item;

    DownloadFinishedCallback(FragmentFontTypefaceMain fragment, TypefaceBean.ListBean item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onUnzipped(String zipPath, ArrayList<String> files, String id) {
        // A null list, an empty one, or one with two or more files applies nothing, and the
        // listener raises no error.
        if (files != null && files.size() == 1) {
            FragmentFontTypefaceMain.applyDownloadedFont(fragment, files.get(0), item);
        }
    }
}
