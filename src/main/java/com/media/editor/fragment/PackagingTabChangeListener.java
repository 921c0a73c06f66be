/*
 * Turns a change in the bottom radio group into one of three setup calls on the packaging
 * fragment, chosen by the id of the checked button.
 */
package com.media.editor.fragment;

import android.widget.RadioGroup;

import com.media.editor.R;

/**
 * Shows the watermark, cover or title page for the checked bottom tab.
 */
class PackagingTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_Packaging fragment;

    PackagingTabChangeListener(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // An id that matches none of the three buttons does nothing, such as the -1 a RadioGroup
        // reports when its check is cleared.
        if (checkedId == R.id.rb_picture) {
            this.fragment.SetPicture();
        } else if (checkedId == R.id.rb_cover) {
            this.fragment.SetCover();
        } else if (checkedId == R.id.rb_head) {
            this.fragment.SetHead();
        }
    }
}
