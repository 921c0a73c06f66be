package com.media.editor.publish;

import android.view.View;

/** The share page's next button: goes on to publishing. */
class NextClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    NextClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPublish();
    }
}
