/*
 * Shows the ProgressHolder's layout when a download reports a total size of zero or less.
 */
package com.media.editor.material.helper;

import android.view.View;

class ShowLayoutOnProgress implements Runnable {
    final ProgressHolder owner;

    ShowLayoutOnProgress(ProgressHolder progressHolder) {
        this.owner = progressHolder;
    }

    public void run() {
        this.owner.layout.setVisibility(View.VISIBLE);
    }
}
