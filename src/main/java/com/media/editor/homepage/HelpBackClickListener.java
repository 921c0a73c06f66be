/*
 * Closes the help page when back is tapped, by handing its own fragment to
 * BaseFragment.removeFragment; it keeps no other state.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.fragment.BaseFragment;

/** The help page's back button: closes the page. */
class HelpBackClickListener implements View.OnClickListener {
    final FragmentHelp fragment;

    HelpBackClickListener(FragmentHelp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseFragment.removeFragment(fragment);
    }
}
