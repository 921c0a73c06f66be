/*
 * Runnable run on the UI thread that switches the request's page layout, if there is one, back to
 * its content state.
 */
package com.media.editor.material.helper;

class HideLoadingTask implements Runnable {
    final VipProductHttpCallback parent;

    HideLoadingTask(VipProductHttpCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.layout != null) {
            parent.layout.showContent();
        }
    }
}
