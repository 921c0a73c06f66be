/*
 * Click handler for the allow button of the location prompt: it closes the dialog first, then asks
 * the helper to request the location permission.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.view.View;

import com.qihoo.minigame.sdk.widget.MyDialog;

class LocationAllowListener implements View.OnClickListener {
    final FromWebJSHandlerHelper helper;
    final MyDialog dialog;

    LocationAllowListener(final FromWebJSHandlerHelper helper, final MyDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        this.helper.requestLocationPermission();
    }
}
