/*
 * Runs 400 ms after onShadowSelected, when the keyboard had been up. It animates the editor to
 * maxEditorHeight, shows the bottom container with the projection panel, adds the layout listener
 * and sets edit mode 6.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ShowStateSixTask implements Runnable {
    final SubtitleLayoutCallback owner;

    ShowStateSixTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.animateEditorHeight(owner.editView.maxEditorHeight);
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
        owner.editView.showProjectionFragment();
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
        owner.editView.editMode = 6;
    }
}
