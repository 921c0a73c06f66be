/*
 * Shows the dialog's image-generation error text as a short toast after a capture failure.
 */
package com.media.editor.util;

class DrawFailToast implements Runnable {
    final ShareImageDialog owner;

    DrawFailToast(ShareImageDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(owner.errorMsg);
    }
}
