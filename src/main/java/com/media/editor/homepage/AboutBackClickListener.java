/*
 * Closes the about page when its back button is tapped, by handing the page to
 * BaseFragment.removeFragment.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.fragment.BaseFragment;

/** The about page's back button: closes the page. */
class AboutBackClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutBackClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseFragment.removeFragment(fragment);
    }
}
