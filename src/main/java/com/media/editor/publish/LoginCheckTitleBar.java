package com.media.editor.publish;

import android.widget.RelativeLayout;

import com.media.editor.view.TitleBar;

/** Title bar of the publish gate: back leaves the publish flow as the back key does. */
class LoginCheckTitleBar extends TitleBar {
    final Fragment_Login_Check fragment;

    LoginCheckTitleBar(Fragment_Login_Check fragment, RelativeLayout root) {
        super(root);
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.OnKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
    }
}
