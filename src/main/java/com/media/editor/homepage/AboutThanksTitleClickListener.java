package com.media.editor.homepage;

import android.view.View;

/** The about page's thanks title: shows or hides the thanks grid. */
class AboutThanksTitleClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutThanksTitleClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.thanksGrid != null) {
            fragment.thanksGrid.setVisibility(fragment.thanksGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
