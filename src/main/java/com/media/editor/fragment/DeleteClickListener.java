package com.media.editor.fragment;

import android.view.View;

/**
 * A tap on a cell of the selected strip (tagged with its position) removes that item.
 */
class DeleteClickListener implements View.OnClickListener {
    final Fragment_SelectItems owner;

    DeleteClickListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof Integer) || owner.selectedList == null) {
            return;
        }
        int position = (Integer) v.getTag();
        if (position < 0 || position >= owner.selectedList.size()) {
            return;
        }
        MediaResFragment.ResourceItem item = owner.selectedList.get(position);
        owner.refreshSelection(item.mediaBean, position, true);
        owner.refreshAfterSelectionChange();
    }
}
