/*
 * Runnable that rebuilds the dialog's typeface list through initRecyclerView, so the rebuild can
 * be posted instead of run in place.
 */
package com.media.editor.material.fragment;

class RecyclerTypefaceRefreshRunnable implements Runnable {
    final FragmentDialogFontTypefaceRecyclerV dialog;

    RecyclerTypefaceRefreshRunnable(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
    }

    @Override
    public void run() {
        this.dialog.initRecyclerView();
    }
}
