/*
 * Small abstract popup with a left and a right move button; subclasses decide what each tap does.
 * The constructor builds the window once and it is reused. showAtView shows it above an anchor
 * view and dismiss closes it.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ScreenUtils;

public abstract class MovePopup implements View.OnClickListener {

    PopupWindow popupWindow;
    View view;
    private TextView leftText;
    private TextView rightText;

    public MovePopup(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.pup_move, null);
        leftText = view.findViewById(R.id.tvLeftMove);
        rightText = view.findViewById(R.id.tvRightMove);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Width is one fifth of the screen width and height is 80 dp; for example, a screen 1080
        // pixels wide gives a width of 216 pixels.
        popupWindow = new PopupWindow(view, ScreenUtil.getScreenWidth(context) / 5,
                DensityUtil.dip2px(context, 80), false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Overrides the non-focusable flag passed to the PopupWindow constructor.
        popupWindow.setFocusable(true);
    }

    public abstract void onLeftMoveClick();

    public abstract void onRightMoveClick();

    public void showAtView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Aligns the popup's left edge with the anchor's screen x and raises it by the inflated
        // content's height, placing it above the anchor.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                location[1] - ScreenUtils.getViewHeight(this.view));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setLeftEnabled(boolean enable) {
        leftText.setEnabled(enable);
    }

    public void setRightEnabled(boolean enable) {
        rightText.setEnabled(enable);
    }

    @Override
    public void onClick(View view) {
        // The two ids are checked independently; a view with neither id does nothing.
        int viewId = view.getId();
        if (viewId == R.id.tvLeftMove) {
            onLeftMoveClick();
        }
        if (viewId == R.id.tvRightMove) {
            onRightMoveClick();
        }
    }
}
