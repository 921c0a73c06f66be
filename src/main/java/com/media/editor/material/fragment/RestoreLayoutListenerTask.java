/*
 * Re-adds the edit view's global layout listener after SubtitleLayoutCallback.onEditSelected
 * removed it, so keyboard tracking resumes after a 300 ms pause.
 */
package com.media.editor.material.fragment;

class RestoreLayoutListenerTask implements Runnable {
    final SubtitleLayoutCallback owner;

    RestoreLayoutListenerTask(SubtitleLayoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(owner.editView.layoutListener);
    }
}
