package com.media.editor.fragment;

import android.view.View;

import com.media.editor.view.NavTitleBar;

/**
 * The picker's title bar: back leaves the picker, next goes on with the selection.
 */
class NavTitleBarImpl extends NavTitleBar {
    final Fragment_SelectItems owner;

    NavTitleBarImpl(Fragment_SelectItems owner, View root) {
        super(root);
        this.owner = owner;
    }

    @Override
    public void back() {
        owner.dealBack();
    }

    @Override
    public void next() {
        owner.onNextPressed();
    }
}
