/*
 * Popup click handler that starts media replacement only for some template types.
 */
package com.media.editor.video.template.packaging;

import android.view.View;
import android.widget.PopupWindow;

// 更换媒体按钮点击监听器。
class ReplaceMediaClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;
    final PopupWindow popupWindow;

    ReplaceMediaClickListener(Fragment_Packaging_Template owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Only types 3 and 12 replace; for any other type the click does nothing and the popup
        // stays open.
        if (owner.mTemplateData.templatetype == 3 || owner.mTemplateData.templatetype == 12) {
            owner.replaceMedia();
            popupWindow.dismiss();
        }
    }
}
