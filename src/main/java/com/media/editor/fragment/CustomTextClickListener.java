/*
 * Opens the watermark text input page on top of the current page, with no animations.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the input page for the watermark's own text.
 */
class CustomTextClickListener implements View.OnClickListener {
    final Fragment_packaging_water_mark fragment;

    CustomTextClickListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment_Water_Input input = new Fragment_Water_Input();
        input.setContext(fragment.getActivity());
        // The input starts from the text held in the shared static watermarkPath field.
        input.setWatermarkText(Fragment_packaging_water_mark.watermarkPath);
        FragmentNavigator.showFragment(input, 0, 0, 0, 0);
    }
}
