package com.media.editor.homepage;

import android.view.View;

/**
 * Takes taps on the VIP terms page itself, so they do not reach the page below.
 */
class ConsumeClickListener implements View.OnClickListener {
    final FragmentVipClause fragment;

    ConsumeClickListener(FragmentVipClause fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
