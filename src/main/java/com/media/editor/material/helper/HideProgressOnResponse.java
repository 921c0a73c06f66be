/*
 * Runnable posted by TypefaceListCallback.onResponse to hide the list's progress bar on the UI
 * thread, skipping a null bar.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideProgressOnResponse implements Runnable {

    final TypefaceListCallback owner;

    HideProgressOnResponse(TypefaceListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
