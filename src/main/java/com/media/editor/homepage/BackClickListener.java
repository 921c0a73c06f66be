package com.media.editor.homepage;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.fragment.BaseFragment;

/**
 * The back button of a "my" sub-page (settings, security, account deletion, VIP terms): closes the
 * page; the VIP terms slide out.
 */
class BackClickListener implements View.OnClickListener {
    final Fragment fragment;

    BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment instanceof FragmentVipClause) {
            ((FragmentVipClause) fragment).dismiss();
        } else {
            BaseFragment.removeFragment(fragment);
        }
    }
}
