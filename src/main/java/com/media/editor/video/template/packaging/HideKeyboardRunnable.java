/*
 * Runnable that hides the soft keyboard for the owner fragment's subtitle edit field, which is
 * read only when run is called.
 */
package com.media.editor.video.template.packaging;

import com.media.editor.Course.ViewUtil;

class HideKeyboardRunnable implements Runnable {
    final Fragment_Packaging_Template owner;

    HideKeyboardRunnable(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewUtil.hideKeyboard(owner.etSubtitle);
    }
}
