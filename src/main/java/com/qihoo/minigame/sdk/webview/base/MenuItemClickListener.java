/*
 * The popup is dismissed on every click, before the page is opened, whether or not the entry has a
 * URL.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.qihoo.minigame.sdk.bean.MenuModel;
import com.qihoo.minigame.sdk.webview.common.H5CommonWebViewActivity;

/**
 * A menu item: closes the menu and opens the item's page in the common web activity.
 */
class MenuItemClickListener implements View.OnClickListener {
    final WebMenuController controller;
    final PopupWindow popupWindow;
    final MenuModel model;

    MenuItemClickListener(WebMenuController controller, PopupWindow popupWindow, MenuModel model) {
        this.controller = controller;
        this.popupWindow = popupWindow;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // An entry with a null or empty URL only closes the menu.
        if (!TextUtils.isEmpty(model.url)) {
            // The controller's activity is the context used to start the new page, with the
            // entry's title.
            H5CommonWebViewActivity.startWebActivity(controller.activity, H5CommonWebViewActivity.class,
                    model.url, model.title);
        }
    }
}
