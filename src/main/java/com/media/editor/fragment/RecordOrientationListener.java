/*
 * Relays each orientation change from OrientationManager straight to the fragment's
 * setOrientation; the listener keeps no state of its own.
 */
package com.media.editor.fragment;

import com.qihoo.render.ve.OrientationManager;

/**
 * Follows the device orientation with the record screen's icons.
 */
class RecordOrientationListener implements OrientationManager.OnOrientationChangedListener {
    final Fragment_Record fragment;

    RecordOrientationListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        fragment.setOrientation(orientation);
    }
}
