/*
 * Click handler that forwards to the owner's clickRemoveWatermark; unlike waterMarkClick it
 * neither sets isClickWatermark nor logs an event.
 */
package com.media.editor.video.template.packaging;

import android.view.View;

// 移除水印按钮的点击监听器。
class RemoveWatermarkClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;

    RemoveWatermarkClickListener(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clickRemoveWatermark();
    }
}
