/*
 * Hides an OfficialListCallback's progress bar after a failed request. The callback posts it to
 * the UI thread, and a null bar is skipped.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarOfficialFailure implements Runnable {
    private final OfficialListCallback officialListCallback;


    HideBarOfficialFailure(OfficialListCallback officialListCallback) {
        this.officialListCallback = officialListCallback;
    }

    @Override
    public void run() {
        if (officialListCallback.progressBar != null) {
            officialListCallback.progressBar.setVisibility(View.GONE);


        }
    }
}
