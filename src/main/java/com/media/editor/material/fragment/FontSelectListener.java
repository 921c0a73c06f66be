/*
 * Download listener for subtitle fonts. When unzipping yields exactly one file, it hands that
 * file's path to the fragment's onDownloadFinished.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.TypefaceDownloadListener;

import java.util.ArrayList;

class FontSelectListener implements TypefaceDownloadListener {
    final FragmentSubTitle fragment;

    FontSelectListener(FragmentSubTitle fragmentSubTitle){
        fragment=fragmentSubTitle;
    }

    @Override
    public void onUnzipped(String customDotExt, ArrayList<String> files, final String typefaceId) {
        // A null list, an empty result or several extracted files are all ignored, so
        // onDownloadFinished only ever sees a single path.
        if (files != null && files.size() == 1) {
           fragment.onDownloadFinished(files.get(0));
        }
    }
}
