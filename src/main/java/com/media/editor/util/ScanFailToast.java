/*
 * Shows the dialog's image-generation error text as a short toast after a media-scan failure.
 */
package com.media.editor.util;

class ScanFailToast implements Runnable {
    final ShareImageDialog owner;

    ScanFailToast(ShareImageDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(owner.errorMsg);
    }
}
