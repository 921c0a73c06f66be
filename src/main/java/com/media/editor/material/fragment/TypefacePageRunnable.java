/*
 * Runnable that moves the dialog's viewPager to pageIndex, reading the index when it runs rather
 * than when it is created.
 */
package com.media.editor.material.fragment;

class TypefacePageRunnable implements Runnable {
    final FragmentDialogFontTypeface dialog;

    TypefacePageRunnable(FragmentDialogFontTypeface fragmentDialogFontTypeface) {
        this.dialog = fragmentDialogFontTypeface;
    }

    @Override
    public void run() {
        this.dialog.viewPager.setCurrentItem(this.dialog.pageIndex);
    }
}
