/*
 * Toggles the seek fragment's select-all flag from the icon's current state, updates the icon to
 * match, and reports the new value with the item index to the callback if one is set.
 */
package com.media.editor.material.newlut;

import android.view.View;

class CheckAllClickListener implements View.OnClickListener {
    final IndependentSeekFragment fragment;

    CheckAllClickListener(IndependentSeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectAll = !fragment.checkAllIcon.isSelected();
        fragment.setCheckAllSelected(fragment.selectAll);
        if (fragment.callback != null) {
            fragment.callback.onCheckAllChanged(fragment.itemIndex, fragment.selectAll);
        }
    }
}
