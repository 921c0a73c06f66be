/*
 * Builds a dialog anchored to the bottom of the screen at full width from a fixed layout, and lets
 * callers configure it through chained setters before showing it. initView inflates the layout,
 * applies the cancel flag and margins, and caches the title, content and two button views. The
 * setters then fill those views and return the same instance, and showDialog and dismiss act on
 * the single Dialog held for the object's lifetime.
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

import com.media.editor.MediaApplication;
import com.media.editor.R;

public class CommonDialog {


    private Dialog dialog;

    private LinearLayout rootView;
    private TextView cancelButton;
    private TextView sureButton;

    private TextView titleView;
    private TextView contentView;

    /**
     * Read only once, in initView, where it is passed to setCancelable; changing it later has no
     * effect on the dialog.
     */
    private boolean cancelable = true;

    public CommonDialog(Context context) {
        initView(context);
    }

    /**
     * The flag is assigned before initView runs because initView reads it; swapping these two
     * lines would leave the dialog always cancelable.
     */
    public CommonDialog(Context context, boolean cancelable){
        this.cancelable = cancelable;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_media_record_tip, null);

        rootView = view.findViewById(R.id.root_view);
        dialog.setContentView(view);

        dialog.setCancelable(cancelable);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Margins are given in dp and converted to pixels with the screen density: 10 dp at
        // density 3.0 gives 30 px, with the int cast truncating any fraction.
        layoutParams.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        layoutParams.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        layoutParams.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        layoutParams.weight = context.getResources().getDisplayMetrics().widthPixels;

        rootView.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity plus the full screen pixel width makes the dialog span the lower edge of
        // the screen.
        wl.gravity = Gravity.BOTTOM;
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        //设置显示位置
        window.setAttributes(wl);

        cancelButton = view.findViewById(R.id.cancel_btn);
        sureButton = view.findViewById(R.id.sure_btn);
        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content_tv);
    }

    public void dismiss() {
        if(dialog != null) dialog.dismiss();
    }

    public CommonDialog setSureButton(View.OnClickListener clickListener, String text, String color) {
        if(sureButton != null) {
            sureButton.setOnClickListener(clickListener);

            // A null or empty color keeps the layout's own text color; any other value must be a
            // format Color.parseColor accepts, or it throws IllegalArgumentException.
            if(color != null && !color.isEmpty())
                sureButton.setTextColor(Color.parseColor(color));

            sureButton.setText(text);
        }
        return this;
    }

    public CommonDialog setCancelButton(View.OnClickListener clickListener, String text, String color) {
        if(cancelButton != null) {
            cancelButton.setOnClickListener(clickListener);

            if(color != null && !color.isEmpty())
                cancelButton.setTextColor(Color.parseColor(color));

            cancelButton.setText(text);
        }
        return this;
    }

    public boolean isShowing(){
        if(dialog != null) return dialog.isShowing();
        return false;
    }


    public CommonDialog setTitle(String title){
        // A null or empty title keeps whatever text the layout already holds.
        if(titleView != null && title != null && !title.isEmpty()) titleView.setText(title);

        return this;
    }

    public CommonDialog setContent(String content){
        // The content view is made visible only here, and only when the text is non-empty.
        if(contentView != null && content != null && !content.isEmpty()){
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }

        // The title's top margin becomes 12 dp on every setContent call, even when the content was
        // null or empty and nothing else changed.
        if(titleView != null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = (int) (12 * MediaApplication.getContext().getResources().getDisplayMetrics().density);
            titleView.setLayoutParams(layoutParams);
        }

        return this;
    }




    public void showDialog(){
        if(dialog != null) dialog.show();
    }

}
