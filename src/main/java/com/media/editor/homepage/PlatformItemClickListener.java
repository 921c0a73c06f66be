package com.media.editor.homepage;

import com.media.editor.homepage.adapter.PlatformAdapter;

/**
 * Security list clicks: its one row, account cancellation, opens the account delete page.
 */
class PlatformItemClickListener implements PlatformAdapter.OnItemClickListener {
    private final FragmentSecurity fragment;

    PlatformItemClickListener(FragmentSecurity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.showFragment(new FragmentAccountDelete());
    }
}
