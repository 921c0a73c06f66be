package com.media.editor.homepage;

import android.view.View;

/** Taps on the about page's id row: seven quick ones switch the draft-to-template feature. */
class AboutIdClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutIdClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDraftTemplateTapped();
    }
}
