/*
 * Runnable that rebuilds the dialog's typeface list through initRecyclerView, so the rebuild can
 * be posted rather than run at once.
 */
package com.media.editor.material.fragment;

class Typeface2RefreshRunnable implements Runnable {
    final FragmentDialogFontTypefaceRecyclerV2 dialog;

    Typeface2RefreshRunnable(FragmentDialogFontTypefaceRecyclerV2 fragmentDialogFontTypefaceRecyclerV2) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV2;
    }

    @Override
    public void run() {
        this.dialog.initRecyclerView();
    }
}
