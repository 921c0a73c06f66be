/*
 * Picture button of the watermark panel: each click starts a new inner ExpandAnimation, built from
 * the fragment instance, on picturePanel.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;

/**
 * Opens the picture choices of the picture watermark.
 */
class SelectImageClickListener implements View.OnClickListener {
    final Fragment_packaging_water_mark fragment;

    SelectImageClickListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The target height is sub_view's measured height, so it needs an earlier measure pass;
        // before any measure pass it is 0.
        fragment.picturePanel.startAnimation(fragment.new ExpandAnimation(fragment.picturePanel, 300, 1,
                fragment.picturePanel.findViewById(R.id.sub_view).getMeasuredHeight()));
    }
}
