package com.media.editor.fragment;

import android.widget.RelativeLayout;

import com.media.editor.view.NavTitleBar;

/**
 * Title bar of the watermark text input: back closes the page, next applies the typed text as the
 * watermark and closes the page.
 */
class WatermarkTitleBar extends NavTitleBar {
    final Fragment_Water_Input fragment;

    WatermarkTitleBar(Fragment_Water_Input fragment, RelativeLayout root) {
        super(root);
        this.fragment = fragment;
    }

    @Override
    public void back() {
        fragment.hideKeyboard();
        FragmentNavigator.remove(fragment);
    }

    @Override
    public void next() {
        fragment.applyWatermarkText(fragment.etSubtitle.getText().toString());
        fragment.hideKeyboard();
        FragmentNavigator.remove(fragment);
    }
}
