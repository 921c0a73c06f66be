/*
 * Builds a fixed-size popup that cannot be cancelled, from an inflated layout holding a title, a
 * message body and two clickable text views. The constructor inflates and sizes the dialog once.
 * Each setter returns this, so callers can chain setTitle, setContent and the button setters, then
 * call showDialog, and later dismissDialog from a button listener.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.media.editor.R;

public class MessageDialog {

    /**
     * Looked up once in initView; each setter skips its view when the lookup returned null, for
     * example when the layout lacks that id.
     */
    private TextView titleView, contentView, lineView, centerView;
    private Dialog dialog;

    public MessageDialog(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context);
        // Removes the platform title bar so only the layout's own title view shows; window
        // features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null);
        titleView = contentView.findViewById(R.id.dialog_title_tv);
        this.contentView = contentView.findViewById(R.id.dialog_content_tv);
        this.centerView = contentView.findViewById(R.id.dialog_center_tv);
        // Back presses and outside touches do not close the dialog, so a button listener has to
        // call dismissDialog.
        dialog.setCancelable(false);

        this.lineView = contentView.findViewById(R.id.dialog_line_tv);

        dialog.setContentView(contentView);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Converts the dp size to pixels: at density 3.0, 270 dp becomes 810 px wide and 305 dp
        // becomes 915 px tall, with the int cast truncating any fraction.
        layoutParams.width = (int) (270 * (context.getResources().getDisplayMetrics().density));
        layoutParams.height = (int) (305 * (context.getResources().getDisplayMetrics().density));
        dialogWindow.setAttributes(layoutParams);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The listener replaces any earlier one and does not dismiss the dialog on its own.
     */
    public MessageDialog setCenterButton(String name, View.OnClickListener onClickListener) {
        if (centerView != null) {
            centerView.setText(name);
            centerView.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MessageDialog setLineButton(String name, View.OnClickListener onClickListener) {
        if (lineView != null) {
            lineView.setText(name);
            lineView.setOnClickListener(onClickListener);
        }
        return this;
    }

    public MessageDialog setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }

        return this;
    }

    public MessageDialog setContent(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }

        return this;
    }


    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
