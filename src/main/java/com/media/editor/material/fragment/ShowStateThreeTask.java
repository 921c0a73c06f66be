/*
 * Runs 400 ms after onColorSelected, when the keyboard had been up. It grows the editor to
 * maxEditorHeight, shows the color panel and sets mode 3, and it adds back the layout listener
 * that onColorSelected removed.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ShowStateThreeTask implements Runnable {
    final SubtitleLayoutCallback owner;

    ShowStateThreeTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.animateEditorHeight(owner.editView.maxEditorHeight);
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
        owner.editView.showColorFragment();
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
        owner.editView.editMode = 3;
    }
}
