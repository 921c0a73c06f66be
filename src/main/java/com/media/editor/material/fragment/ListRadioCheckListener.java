package com.media.editor.material.fragment;

import android.widget.RadioGroup;

/**
 * Forwards radio button changes to the matching tab view's click handler, so radios and tabs
 * follow one switching path.
 */
class ListRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FragmentPIPMaterialList fragment;

    ListRadioCheckListener(FragmentPIPMaterialList fragmentPIPMaterialList) {
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == this.fragment.firstRadio.getId()) {
            this.fragment.firstTabView.performClick();
        } else if (i == this.fragment.secondRadio.getId()) {
            this.fragment.secondTabView.performClick();
        }
    }
}
