/*
 * Reacts only to a loaded filter in the split-screen filter panel by toasting its name; the start
 * and end of loading are ignored.
 */
package com.media.editor.fragment;

import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.util.ToastUtil;

/**
 * Shows the name of the filter picked in the split-screen filter panel.
 */
class LutChangeListener implements LutPanelListener {
    final Fragment_Separate fragment;

    LutChangeListener(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLutLoadStart() {
    }

    @Override
    public void onLutLoaded(String name, String typeName) {
        // A null or empty name gives no toast.
        if (name != null && !name.isEmpty()) {
            ToastUtil.showShortToast(name);
        }
    }

    @Override
    public void onLutLoadEnd() {
    }
}
