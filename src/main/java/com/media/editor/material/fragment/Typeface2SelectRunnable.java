/*
 * Runnable that clears the dialog's selection and marks the font at a fixed position as selected.
 */
package com.media.editor.material.fragment;


class Typeface2SelectRunnable implements Runnable {
    final FragmentDialogFontTypefaceRecyclerV2 dialog;
    final int position;

    Typeface2SelectRunnable(FragmentDialogFontTypefaceRecyclerV2 fragmentDialogFontTypefaceRecyclerV2, int position) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV2;
        this.position = position;
    }

    @Override
    public void run() {
        // The position must be a valid index into fontList.
        this.dialog.clearSelection();
        this.dialog.fontList.get(this.position).setSelected(true);
    }
}
