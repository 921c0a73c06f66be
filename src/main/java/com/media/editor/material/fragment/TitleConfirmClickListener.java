package com.media.editor.material.fragment;

import android.view.View;

/**
 * The title bar's confirm button closes the subtitle edit container.
 */
class TitleConfirmClickListener implements View.OnClickListener {
    final FragmentSubtitleEditContainer container;

    TitleConfirmClickListener(FragmentSubtitleEditContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.dismiss();
    }
}
