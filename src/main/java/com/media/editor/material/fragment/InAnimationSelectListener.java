package com.media.editor.material.fragment;

import com.media.editor.material.adpter.MaterialAnimationAdapter;

/**
 * Selects the tapped in animation; only one in animation is selected at a time.
 */
class InAnimationSelectListener implements MaterialAnimationAdapter.MaterialAnimationClickListener {
    final FragmentDialogAnimation fragment;

    InAnimationSelectListener(FragmentDialogAnimation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.resetSelection(fragment.inList, null);
        fragment.inList.get(position).setSelected(true);
        fragment.inAdapter.notifyDataSetChanged();
    }
}
