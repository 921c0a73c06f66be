/*
 * Runs 400 ms after onBackgroundSelected, when the keyboard had been up. It animates the editor to
 * maxEditorHeight, shows the bottom container with the background panel, adds the layout listener
 * and sets edit mode 5.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ShowStateFiveTask implements Runnable {
    final SubtitleLayoutCallback owner;

    ShowStateFiveTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.animateEditorHeight(owner.editView.maxEditorHeight);
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
        owner.editView.showBackgroundFragment();
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
        owner.editView.editMode = 5;
    }
}
