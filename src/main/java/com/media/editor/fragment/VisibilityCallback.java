/*
 * Passes a material helper's visibility on to the editor: onShow sets the music pop state to
 * shown, and onHide clears it.
 */
package com.media.editor.fragment;

import com.media.editor.material.BaseMaterialHelper;

class VisibilityCallback implements BaseMaterialHelper.VisibilityListener {
    final Fragment_Edit editor;

    VisibilityCallback(Fragment_Edit j) {
        this.editor = j;
    }

    @Override
    public void onHide() {
        this.editor.setMusicPopShown(false);
    }

    @Override
    public void onShow() {
        this.editor.setMusicPopShown(true);
    }
}
