package com.media.editor.vip;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.homepage.FragmentVipClause;

/**
 * The "?" button of the purchase pages: shows the VIP service terms.
 */
class VipHelpClickListener implements View.OnClickListener {
    final Fragment fragment;

    VipHelpClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            FragmentVipClause.showClause(fragment.getActivity());
        }
    }
}
