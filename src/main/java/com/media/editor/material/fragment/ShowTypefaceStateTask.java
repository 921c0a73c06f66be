/*
 * Runs 400 ms after onTypefaceSelected, when the keyboard had been up. It logs, animates the
 * editor to maxEditorHeight, shows the bottom container with the typeface panel, adds the layout
 * listener and sets edit mode 1.
 */
package com.media.editor.material.fragment;

import android.util.Log;
import android.view.View;

class ShowTypefaceStateTask implements Runnable {
    final SubtitleLayoutCallback owner;

    ShowTypefaceStateTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("mtest", "typeface");
        owner.editView.animateEditorHeight(owner.editView.maxEditorHeight);
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
        owner.editView.showTypefaceFragment();
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
        owner.editView.editMode = 1;
    }
}
