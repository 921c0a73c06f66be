package com.media.editor.homepage;

import com.media.editor.homepage.adapter.AccountDeleteAdapter;

/**
 * Taps on a condition line of the account deletion page. The lines only inform, so a tap changes
 * nothing.
 */
class ItemClickListener implements AccountDeleteAdapter.OnItemClickListener {
    final FragmentAccountDelete fragment;

    ItemClickListener(FragmentAccountDelete fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
    }
}
