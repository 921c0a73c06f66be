/*
 * Runs 400 ms after onOutlineSelected, when the keyboard had been up. It animates the editor to
 * maxEditorHeight, shows the bottom container with the outline panel, adds the layout listener and
 * sets edit mode 4.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ShowStateFourTask implements Runnable {
    final SubtitleLayoutCallback owner;

    ShowStateFourTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.animateEditorHeight(owner.editView.maxEditorHeight);
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
        owner.editView.showOutlineFragment();
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
        owner.editView.editMode = 4;
    }
}
