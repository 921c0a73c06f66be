package com.media.editor.material.fragment;

import com.media.editor.material.adpter.MaterialAnimationAdapter;

/**
 * Selects the tapped out animation; only one out animation is selected at a time.
 */
class OutAnimationSelectListener implements MaterialAnimationAdapter.MaterialAnimationClickListener {
    final FragmentDialogAnimation fragment;

    OutAnimationSelectListener(FragmentDialogAnimation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.resetSelection(fragment.outList, null);
        fragment.outList.get(position).setSelected(true);
        fragment.outAdapter.notifyDataSetChanged();
    }
}
