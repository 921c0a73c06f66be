/*
 * Serves both screens: each constructor sets one fragment and leaves the other null.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Back button of the split screen and the multi joint screen.
 */
class BackClickListener implements View.OnClickListener {
    final Fragment_SplitScreen splitScreen;
    final Fragment_MultiJoint multiJoint;

    BackClickListener(final Fragment_SplitScreen fragment) {
        this.splitScreen = fragment;
        this.multiJoint = null;
    }

    BackClickListener(final Fragment_MultiJoint fragment) {
        this.splitScreen = null;
        this.multiJoint = fragment;
    }

    @Override
    public void onClick(final View view) {
        // A null splitScreen means the listener was built for the multi joint screen, so
        // multiJoint is set.
        if (this.splitScreen != null) {
            this.splitScreen.dealBack();
        } else {
            this.multiJoint.dealBack();
        }
    }
}
