/*
 * Builds a bottom-anchored action sheet from an inflated layout with an optional title, two action
 * buttons and a cancel button. The constructor inflates and sizes everything once. Callers then
 * chain setTitle and the setButton methods, which return the same instance, and finish with
 * showDialog. Each setter changes only the views it is given, so parts never set keep the text and
 * visibility the layout declares. No button dismisses the sheet by itself; the listeners passed in
 * decide that.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.R;

public class BottomActionDialog {
    private Dialog dialog;
    private LinearLayout rootView;
    /**
     * Both flags default to true and are read only inside initView, so they must be assigned
     * before it runs, as the three-argument constructor does.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    private LinearLayout titleLayout;
    private TextView titleTv;

    private LinearLayout button1Layout;
    private TextView button1;
    private TextView button2;
    private TextView cancelBtn;


    public BottomActionDialog(Context context) {
        initView(context);
    }

    public BottomActionDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_bottom2, null);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Each margin is 10 dp converted to pixels and truncated; at a density of 2.75 that gives
        // 27 px.
        params.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.weight = context.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(params);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // The window spans the full screen width in pixels and sits on the bottom edge, while the
        // inner margins keep the card inset from the sides.
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);

        cancelBtn = view.findViewById(R.id.cancel_btn);

        titleLayout = view.findViewById(R.id.title_layout);
        titleTv = view.findViewById(R.id.dialog_title);

        button1Layout = view.findViewById(R.id.layout_btn_1);
        button1 = view.findViewById(R.id.dialog_btn_1);
        button2 = view.findViewById(R.id.dialog_btn_2);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * The listener, text and color are applied only when a listener is given, but the row holding
     * button 1 is made visible either way. A non-empty color goes to Color.parseColor, so it must
     * be a string that method accepts, such as "#FF0000", or it throws.
     */
    public BottomActionDialog setButton1(View.OnClickListener listener, String text, String color) {
        if (button1 != null && listener != null) {
            button1.setOnClickListener(listener);
            if (color != null && !color.isEmpty()) {
                button1.setTextColor(Color.parseColor(color));
            }
            button1.setText(text);
        }
        if (button1Layout != null) {
            button1Layout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike setButton1, visibility is switched on the button itself and only when a listener is
     * given; with a null listener the call changes nothing.
     */
    public BottomActionDialog setButton2(View.OnClickListener listener, String text, String color) {
        if (button2 != null && listener != null) {
            button2.setOnClickListener(listener);
            if (color != null && !color.isEmpty()) {
                button2.setTextColor(Color.parseColor(color));
            }
            button2.setText(text);
            button2.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomActionDialog setCancelButton(View.OnClickListener listener, String text, String color) {
        if (cancelBtn != null && listener != null) {
            cancelBtn.setOnClickListener(listener);
            if (color != null && !color.isEmpty()) {
                cancelBtn.setTextColor(Color.parseColor(color));
            }
            cancelBtn.setText(text);
            cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * A null or empty title leaves both the text and the title row untouched.
     */
    public BottomActionDialog setTitle(String title) {
        if (titleTv != null && title != null && !title.isEmpty()) {
            titleTv.setText(title);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
