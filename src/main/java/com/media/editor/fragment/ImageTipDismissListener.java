/*
 * Closes the finger-scale image tip on the cover edit screen on click and clears the matching
 * guide flag in AudioEditFlags.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.ImageTipHelper;

class ImageTipDismissListener implements ImageTipHelper.ImageTipListener {

    final Fragment_CoverEdit fragment;

    ImageTipDismissListener(Fragment_CoverEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // tipHelper is set to null after the first dismiss, so later clicks return here and do
        // nothing.
        if (fragment.tipHelper == null) {
            return;
        }
        fragment.tipHelper.dismiss();
        AudioEditFlags.getInstance().setMaterialFingerScaleGuide(false);
        fragment.tipHelper = null;
    }

}
