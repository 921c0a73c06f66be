package com.media.editor.material.fragment;

/**
 * Posted task that rebuilds the dialog's font pages via setupAdapter.
 */
class TypefaceRefreshRunnable implements Runnable {
    final FragmentDialogFontTypeface dialog;

    TypefaceRefreshRunnable(FragmentDialogFontTypeface fragmentDialogFontTypeface) {
        this.dialog = fragmentDialogFontTypeface;
    }

    @Override
    public void run() {
        this.dialog.setupAdapter();
    }
}
