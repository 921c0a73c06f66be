/*
 * Shows an ImageTipHelper's tip, reached through an AnchorTipTask's helper, and first logs the
 * target view's size and edges. A disabled helper is left untouched. Otherwise it reveals the tip
 * layout and does one of two things: positions each present piece beside the anchor and starts the
 * bounce, or, when the tip is centred in its parent, makes the pieces visible and plays the Lottie
 * view.
 */
package com.media.editor.helper;

import android.util.Log;
import android.view.View;

class AnchorLayoutRunnable implements Runnable {
    final AnchorTipTask task;

    AnchorLayoutRunnable(AnchorTipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.d("mtest", "anchorView width: " + task.helper.targetView.getWidth() + " anchorView height: " + task.helper.targetView.getHeight());
        Log.d("mtest", "anchorView getLeft: " + task.helper.targetView.getLeft() + " anchorView getRight: " + task.helper.targetView.getRight() + " top: " + task.helper.targetView.getTop() + " bottom: " + task.helper.targetView.getBottom());

        if (!task.helper.enabled) {
            return;
        }

        task.helper.tipLayout.setVisibility(View.VISIBLE);

        // Anchor mode moves each present piece relative to the target view. Centre mode below only
        // changes visibility and never starts the bounce.
        if (!task.helper.centerInParent) {
            // Anchor mode
            if (task.helper.iconRes > 0) {
                task.helper.positionTipImage();
            }
            if (task.helper.tipShape != null) {
                task.helper.positionView(task.helper.tipTextView);
            }
            // Here the icon is positioned whatever the content type, whereas ShowTipRunnable skips
            // it for TXT_PIC_TXT. The content layout is handled only for TXT_PIC_TXT.
            if (task.helper.contentType != null && task.helper.contentType == ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT) {
                task.helper.positionView(task.helper.contentLayout);
            }
            task.helper.startBounceAnimation();
        } else {
            // Center in parent mode
            if (task.helper.iconRes > 0) {
                task.helper.tipImage.setVisibility(View.VISIBLE);
            }
            if (task.helper.tipShape != null) {
                task.helper.tipTextView.setVisibility(View.VISIBLE);
            }
            if (task.helper.contentType != null && task.helper.contentType == ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT) {
                task.helper.contentLayout.setVisibility(View.VISIBLE);
            }
            task.helper.lottieV.setVisibility(View.VISIBLE);
            task.helper.lottieV.playAnimation();
        }

        // Marks the helper so that ShowTipRunnable, which returns early when this flag is set,
        // does not show the tip again.
        task.helper.dismissed = true;
    }
}
