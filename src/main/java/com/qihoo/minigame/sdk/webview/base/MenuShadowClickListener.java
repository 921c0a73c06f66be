/*
 * Handles a tap on the dimming shadow by dismissing the menu popup and removing the shadow from
 * the content container; the dismiss listener removes it too, so the shadow goes either way.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

class MenuShadowClickListener implements View.OnClickListener {
    final WebMenuController owner;
    final PopupWindow popupWindow;
    final ViewGroup group;
    final View shadowView;

    MenuShadowClickListener(WebMenuController controller, PopupWindow window, ViewGroup viewGroup, View view) {
        owner = controller;
        popupWindow = window;
        group = viewGroup;
        shadowView = view;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        group.removeView(shadowView);
    }
}
