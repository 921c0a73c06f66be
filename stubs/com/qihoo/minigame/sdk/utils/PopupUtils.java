// Stand-in for the mini-game SDK's PopupUtils (com.qihoo.minigame.sdk.utils): shows a popup under
// an anchor (once it is attached to a window); the content's tag R.id.offset_x (an Integer, px) shifts it sideways.
package com.qihoo.minigame.sdk.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.qihoo.minigame.sdk.R;

public class PopupUtils {

    public static PopupWindow showPopup(Activity activity, View anchor, View content, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        Object offset = content.getTag(R.id.offset_x);
        int offsetX = offset instanceof Integer ? (Integer) offset : 0;
        if (!activity.isFinishing() && anchor.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchor, offsetX, 0);
        }
        return popupWindow;
    }
}
