/*
 * Tab listener that maps the checked radio id to one of four list-switching calls on the picker.
 */
package com.media.editor.fragment;

import android.widget.RadioGroup;

import com.media.editor.R;

/**
 * Switches the picker's list with its tabs (all, video, image, draft).
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_SelectItems owner;

    TabCheckListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the four tabs is ignored; the all and image tabs are passed false.
        if (checkedId == R.id.v_tab_all) {
            owner.showAllTab(false);
        } else if (checkedId == R.id.v_tab_video) {
            owner.showVideoTab();
        } else if (checkedId == R.id.v_tab_image) {
            owner.showImageTab(false);
        } else if (checkedId == R.id.v_tab_draft) {
            owner.showDraftTab();
        }
    }
}
