/*
 * Shows the dialog's image-generation error text as a short toast after a compress failure.
 */
package com.media.editor.util;

class CompressFailToast implements Runnable {
    final ShareImageDialog owner;

    CompressFailToast(ShareImageDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(owner.errorMsg);
    }
}
