package com.media.editor.fragment;

import android.view.View;

/**
 * Debug builds only: a tap on the title bar flips the test mark and redraws the watermark.
 */
class PackagingTitleClickListener implements View.OnClickListener {
    final Fragment_Packaging fragment;

    PackagingTitleClickListener(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.test_mark = !fragment.test_mark;
        fragment.updateWater();
    }
}
