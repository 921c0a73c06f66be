/*
 * Shows an ImageTipHelper's tip once, returning early if the helper is disabled or already marked.
 * Otherwise it reveals the layout and either positions the pieces beside the anchor with a bounce,
 * or, when the tip is centred in its parent, makes them visible and plays the Lottie view.
 */
package com.media.editor.helper;

import android.view.View;

class ShowTipRunnable implements Runnable {
    final ImageTipHelper helper;

    ShowTipRunnable(ImageTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.dismissed || !helper.enabled) {
            return;
        }

        helper.tipLayout.setVisibility(View.VISIBLE);

        // In anchor mode, TXT_PIC_TXT content skips positioning the icon on its own, and the
        // content layout is positioned instead.
        if (!helper.centerInParent) {
            // Anchor mode
            if (helper.iconRes > 0 && helper.contentType != ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT) {
                helper.positionTipImage();
            }
            if (helper.tipShape != null) {
                helper.positionView(helper.tipTextView);
            }
            if (helper.contentType != null && helper.contentType == ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT) {
                helper.positionView(helper.contentLayout);
            }
            helper.startBounceAnimation();
        } else {
            // Center in parent mode
            if (helper.iconRes > 0) {
                helper.tipImage.setVisibility(View.VISIBLE);
            }
            if (helper.tipShape != null) {
                helper.tipTextView.setVisibility(View.VISIBLE);
            }
            if (helper.contentType != null && helper.contentType == ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT) {
                helper.contentLayout.setVisibility(View.VISIBLE);
            }
            helper.lottieV.setVisibility(View.VISIBLE);
            helper.lottieV.playAnimation();
        }

        // Marks the helper so that a later run of this runnable returns at the first check.
        helper.dismissed = true;
    }
}
