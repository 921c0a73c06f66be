/*
 * Opens the VIP clause page for the promotion fragment's activity when the bound view is clicked.
 */
package com.media.editor.vip;

import android.view.View;

import com.media.editor.homepage.FragmentVipClause;

class ClauseClickListener implements View.OnClickListener{

    final FragmentVipActivityPromotion fragment;

    ClauseClickListener(FragmentVipActivityPromotion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentVipClause.showClause(fragment.getActivity());
    }
}
