/*
 * Runs 400 ms after onStyleSelected, when the keyboard had been up. It animates the editor to
 * maxEditorHeight, shows the bottom container with the art style panel, adds the layout listener
 * and sets edit mode 2.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ShowStateTwoTask implements Runnable {
    final SubtitleLayoutCallback owner;

    ShowStateTwoTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.animateEditorHeight(owner.editView.maxEditorHeight);
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
        owner.editView.showArtStyleFragment();
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
        owner.editView.editMode = 2;
    }
}
