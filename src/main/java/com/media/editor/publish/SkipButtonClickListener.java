/*
 * Click handler for the login gate's skip button: calls the gate's openPublishPage directly, with
 * no login check.
 */
package com.media.editor.publish;

import android.view.View;

/** Publishes without logging in. */
class SkipButtonClickListener implements View.OnClickListener {
    final Fragment_Login_Check fragment;

    SkipButtonClickListener(Fragment_Login_Check fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPublishPage();
    }
}
