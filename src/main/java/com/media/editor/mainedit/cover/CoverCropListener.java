/*
 * Relays the path chosen in the crop-ratio screen to the cover fragment, posting a
 * CoverCropRunnable on that fragment's handler instead of applying the path inside the callback.
 */
package com.media.editor.mainedit.cover;

import com.media.editor.homepage.FragmentCropRadio;

class CoverCropListener implements FragmentCropRadio.RatioResultListener {
    final CoverEditNewFragment fragment;
    CoverCropListener(CoverEditNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPathSelected(String path) {
        // The fragment's handler receives a fresh runnable for each selected path, so two quick
        // selections are applied one after another, in the order they arrived.
        fragment.handler.post(new CoverCropRunnable(this, path));;
    }
}
