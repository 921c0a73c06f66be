/*
 * Removes the dimming shadow view from the content container whenever the menu popup is dismissed,
 * however that happens, so the overlay does not outlive the popup.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

// popup 消失监听器
class MenuDismissListener implements PopupWindow.OnDismissListener {
    final WebMenuController owner;
    final ViewGroup group;
    final View shadowView;

    MenuDismissListener(WebMenuController controller, ViewGroup viewGroup, View view) {
        owner = controller;
        group = viewGroup;
        shadowView = view;
    }

    @Override
    public void onDismiss() {
        group.removeView(shadowView);
    }
}
