package com.media.editor.fragment;

import android.widget.RelativeLayout;

import com.media.editor.view.NavTitleBar;

/**
 * Title bar of the subtitle input: back closes the page, next renders the typed text into the
 * subtitle sticker and closes the page.
 */
class TitleBarController extends NavTitleBar {
    final Fragment_Subtitle_Input fragment;

    TitleBarController(Fragment_Subtitle_Input fragment, RelativeLayout root) {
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
        fragment.text = fragment.etSubtitle.getText().toString();
        fragment.renderSubtitle(fragment.text);
        fragment.hideKeyboard();
        FragmentNavigator.remove(fragment);
    }
}
