/*
 * Runs refreshSelfChange on the fragment, printing any exception instead of letting it escape the
 * posted task.
 */
package com.media.editor.material.audio;

class PipVideoEditLoadRunnable implements Runnable {
    final PipVideoEditFragment fragment;

    PipVideoEditLoadRunnable(PipVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.refreshSelfChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
