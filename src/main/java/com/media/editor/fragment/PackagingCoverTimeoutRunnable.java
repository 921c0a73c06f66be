package com.media.editor.fragment;

/**
 * Composes without the cover frame when its capture has not come back in time.
 */
class PackagingCoverTimeoutRunnable implements Runnable {
    final Fragment_Packaging fragment;
    final boolean fromNext;

    PackagingCoverTimeoutRunnable(final Fragment_Packaging fragment, final boolean fromNext) {
        this.fragment = fragment;
        this.fromNext = fromNext;
    }

    @Override
    public void run() {
        if (this.fragment.bSuc) {
            return;
        }
        this.fragment.bSuc = true;
        this.fragment.endWait();
        this.fragment.doCompose(this.fromNext);
    }
}
