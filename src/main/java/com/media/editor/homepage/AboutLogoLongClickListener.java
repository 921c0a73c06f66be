package com.media.editor.homepage;

import android.view.View;

/** A long press on the about page's logo shows the machine and device id sections. */
class AboutLogoLongClickListener implements View.OnLongClickListener {
    final FragmentAbout fragment;

    AboutLogoLongClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showExtraSections();
        return true;
    }
}
