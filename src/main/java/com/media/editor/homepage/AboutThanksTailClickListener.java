package com.media.editor.homepage;

import android.view.View;

/** The about page's thanks footer: shows the log upload section. */
class AboutThanksTailClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutThanksTailClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.logLayout != null) {
            fragment.logLayout.setVisibility(View.VISIBLE);
        }
    }
}
