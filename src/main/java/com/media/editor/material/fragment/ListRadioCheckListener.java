/*
 * Turns a radio selection into a click on the matching button, so both controls share one action
 * path.
 */
package com.media.editor.material.fragment;

import android.widget.RadioGroup;

class ListRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FragmentPIPMaterialList fragment;

    ListRadioCheckListener(FragmentPIPMaterialList fragmentPIPMaterialList) {
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the two known radio ids trigger a click. Any other checked id does nothing.
        if (i == this.fragment.officialRadio.getId()) {
            this.fragment.officialButton.performClick();
        } else if (i == this.fragment.officialPhotoRadio.getId()) {
            this.fragment.officialPhotoButton.performClick();
        }
    }
}
