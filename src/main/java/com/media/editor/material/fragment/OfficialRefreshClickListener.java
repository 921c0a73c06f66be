/*
 * Re-runs the official list's refresh when its view is clicked.
 */
package com.media.editor.material.fragment;

import android.view.View;

class OfficialRefreshClickListener implements View.OnClickListener {
    final FragmentPIPOfficialList fragment;

    OfficialRefreshClickListener(FragmentPIPOfficialList fragmentPIPOfficialList) {
        this.fragment = fragmentPIPOfficialList;
    }

    @Override
    public void onClick(View view) {
        fragment.refresh();
    }
}
