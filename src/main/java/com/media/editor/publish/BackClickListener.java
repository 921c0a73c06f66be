package com.media.editor.publish;

import android.view.View;

/** The share page's back button: closes the page. */
class BackClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    BackClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
