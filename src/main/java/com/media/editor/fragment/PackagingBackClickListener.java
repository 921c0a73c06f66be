package com.media.editor.fragment;

import android.view.View;

/**
 * Back button: records the tap and goes back to the editor.
 */
class PackagingBackClickListener implements View.OnClickListener {
    final Fragment_Packaging fragment;

    PackagingBackClickListener(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.backBtnStatImpl();
        this.fragment.dealBack("back", false);
    }
}
