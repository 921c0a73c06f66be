/*
 * Shared next button handler. Exactly one of the two fields is set, by whichever constructor was
 * used, and onClick calls dealNext on that one.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Next button of the split screen and the multi joint screen.
 */
class NextClickListener implements View.OnClickListener {
    final Fragment_SplitScreen splitScreen;
    final Fragment_MultiJoint multiJoint;

    NextClickListener(final Fragment_SplitScreen fragment) {
        this.splitScreen = fragment;
        this.multiJoint = null;
    }

    NextClickListener(final Fragment_MultiJoint fragment) {
        this.splitScreen = null;
        this.multiJoint = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The split screen is checked first; otherwise the multi joint field is non-null by
        // construction.
        if (this.splitScreen != null) {
            this.splitScreen.dealNext();
        } else {
            this.multiJoint.dealNext();
        }
    }
}
