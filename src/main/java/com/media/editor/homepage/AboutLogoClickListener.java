package com.media.editor.homepage;

import android.view.View;

/** Taps on the about page's logo: seven quick ones start an update check. */
class AboutLogoClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutLogoClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onUpdateTapped();
    }
}
