/*
 * Hides the official list's progress bar.
 */
package com.media.editor.material.fragment;

class OfficialProgressHideRunnable implements Runnable {
    final FragmentPIPOfficialList fragment;

    OfficialProgressHideRunnable(FragmentPIPOfficialList fragmentPIPOfficialList) {
        this.fragment = fragmentPIPOfficialList;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(android.view.View.GONE);
    }
}
