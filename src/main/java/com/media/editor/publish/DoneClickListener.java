package com.media.editor.publish;

import android.view.View;

/** The share-only page's done button: closes the page. */
class DoneClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    DoneClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
