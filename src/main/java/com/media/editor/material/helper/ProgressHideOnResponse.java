/*
 * Posted to the main thread by TagRequestCallback.onResponse to hide the request's progress bar,
 * if one was given.
 */
package com.media.editor.material.helper;

import android.view.View;

class ProgressHideOnResponse implements Runnable {
    final TagRequestCallback owner;

    ProgressHideOnResponse(TagRequestCallback tagRequestCallback) {
        this.owner = tagRequestCallback;
    }

    @Override
    public void run() {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
