package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on the guide video hint closes it.
 */
class RecordGuideClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordGuideClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.guideVideoLayout.setVisibility(View.GONE);
    }
}
