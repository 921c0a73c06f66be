/*
 * Click listener that closes the guide fragment it was built with.
 */
package com.media.editor.colorpicker;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {

    final ColorPickerGuideFragment fragment;

    GuideDismissListener(ColorPickerGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
       fragment.dismiss();
    }


}
