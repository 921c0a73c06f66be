package com.media.editor.publish;

import android.widget.RelativeLayout;

import com.media.editor.view.TitleBar;

/**
 * Title bar of the platform list: back leaves the publish flow as the back key does; the publish
 * text goes on to the publish page with the selected platforms.
 */
class PlatformTitleBar extends TitleBar {
    final Fragment_Platform_List fragment;

    PlatformTitleBar(Fragment_Platform_List fragment, RelativeLayout root) {
        super(root);
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.OnKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
    }

    @Override
    public void onRightClick() {
        fragment.openPublishPage(true);
    }
}
