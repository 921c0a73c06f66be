/*
 * Forwards a tap on the settings page's sign-out row to the fragment's logout2 and keeps no state
 * of its own.
 */
package com.media.editor.homepage;

import android.view.View;

/** The settings page's sign-out row. */
class ExitClickListener implements View.OnClickListener {
    final FragmentMySetting fragment;

    ExitClickListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.logout2();
    }
}
