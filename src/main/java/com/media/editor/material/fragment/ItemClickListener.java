package com.media.editor.material.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.media.editor.commonui.BaseRecyclerAdapter;

/**
 * A tap on an item of a panel's list: a subtitle cell is selected and applied; a picture-adjust
 * item becomes the one the seek bar edits.
 */
class ItemClickListener implements AdapterView.OnItemClickListener, BaseRecyclerAdapter.OnItemClickListener {
    final FragmentSubtitleTabItem fragment;
    final FrameAdjustDialogFragment adjustFragment;

    ItemClickListener(FragmentSubtitleTabItem fragment) {
        this.fragment = fragment;
        this.adjustFragment = null;
    }

    ItemClickListener(FrameAdjustDialogFragment adjustFragment) {
        this.fragment = null;
        this.adjustFragment = adjustFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment != null) {
            fragment.selectItem(position, view, true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adjustFragment != null && position >= 0) {
            adjustFragment.selectItem(position);
        }
    }
}
