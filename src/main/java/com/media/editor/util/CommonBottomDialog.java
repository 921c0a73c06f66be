/*
 * Builds a white dialog in code that sits at the bottom of the screen and spans the display width.
 * Its content is a vertical stack: an optional inflated layout, a title, a message and a row of
 * two equal-width buttons. The title, message and both buttons start GONE and become visible only
 * when a setter gives them content, so an unset part takes no space. The many setter names all
 * lead to setTitle, setMessage or the private button helper, and each returns this for chaining.
 * showDialog and dismissDialog check isShowing first, so calling either twice does nothing extra.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom-anchored, screen-wide confirm dialog: a title, a message and up to two buttons (left
 * and right) set through chainable setters; a tap on a button calls its listener and closes the
 * dialog. Callers use several names for the same setters.
 */
public class CommonBottomDialog {

    /** Listener of a button that needs no view. */
    public interface DialogConfirmListener {
        void onClick();
    }

    /**
     * Listener of the left button that needs no view; setCancelButton wraps it into a
     * View.OnClickListener that drops the view.
     */
    public interface DialogCancelListener {
        void onClick();
    }

    /**
     * The platform dialog that every show, dismiss and isShowing call goes through; one per
     * instance.
     */
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;

    public CommonBottomDialog(Context context) {
        this(context, true, 0);
    }

    public CommonBottomDialog(Context context, boolean cancelable) {
        this(context, cancelable, 0);
    }

    /** Shows layoutId above the title, message and buttons. */
    public CommonBottomDialog(Context context, int layoutId) {
        this(context, true, layoutId);
    }

    /**
     * A layoutId of 0 means no extra layout; cancelable goes straight to Dialog.setCancelable.
     */
    private CommonBottomDialog(Context context, boolean cancelable, int layoutId) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which comes later in
        // this constructor; the platform rejects it once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        // One padding value is used both around the whole content and above the button row.
        int pad = ScreenUtil.dipConvertPx(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (layoutId != 0) {
            // Inflating with root as parent but attachToRoot false gives the view LayoutParams
            // read from its XML against a LinearLayout. Adding it before the title keeps it on
            // top.
            root.addView(LayoutInflater.from(context).inflate(layoutId, root, false));
        }
        titleView = text(context, 17);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        messageView = text(context, 15);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        leftButton = text(context, 16);
        rightButton = text(context, 16);
        // Width 0 with weight 1 splits the row evenly. LinearLayout skips GONE children, so when
        // only one button is set it takes the whole width.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(leftButton, half);
        // Each button gets its own LayoutParams object, copied from the first.
        buttons.addView(rightButton, new LinearLayout.LayoutParams(half));
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        root.addView(buttons);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            // Set after setContentView: BOTTOM gravity anchors the window to the screen edge, and
            // the width is the display width in pixels as read at construction time.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(wl);
        }
    }

    /**
     * Text size is in sp, so it follows the user's font scale; every view made here starts centred
     * and black.
     */
    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        return view;
    }

    // ---- texts ----

    public CommonBottomDialog setTitle(String title) {
        return setTitle(title, false);
    }

    /**
     * setTypeface(null, style) keeps the default family and only switches bold on or off. It is
     * applied even when show ignores the text.
     */
    public CommonBottomDialog setTitle(String title, boolean bold) {
        show(titleView, title);
        titleView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public CommonBottomDialog setTitleText(String title) {
        return setTitle(title);
    }

    public CommonBottomDialog setMessage(String message) {
        return setMessage(message, false);
    }

    public CommonBottomDialog setMessage(String message, boolean bold) {
        show(messageView, message);
        messageView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public CommonBottomDialog setContent(String message) {
        return setMessage(message);
    }

    public CommonBottomDialog setContentText(String message) {
        return setMessage(message);
    }

    /** Text alignment: 0 centred, anything else from the start. */
    public CommonBottomDialog setStyle(int style) {
        // For example, setStyle(1) aligns both title and message to START; the buttons keep their
        // own centring.
        int gravity = style == 0 ? Gravity.CENTER : Gravity.START;
        titleView.setGravity(gravity);
        messageView.setGravity(gravity);
        return this;
    }

    /**
     * Null or empty text is ignored: it neither clears earlier text nor hides a view that is
     * already shown, so setTitle("") after setTitle("A") still shows "A".
     */
    private static void show(TextView view, String text) {
        if (text != null && !text.isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    // ---- buttons: left (cancel) and right (confirm) ----

    private CommonBottomDialog button(TextView button, View.OnClickListener listener, String text, String color) {
        // Unlike the title and message, a button is shown and its text set unconditionally, even
        // for null text.
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A null or empty colour keeps the default black. Any other value must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or the call throws
        // IllegalArgumentException.
        if (color != null && !color.isEmpty()) {
            button.setTextColor(Color.parseColor(color));
        }
        // A second call for the same button replaces its listener. The listener runs before the
        // dismiss, so it still sees the dialog showing. A null listener makes the button only
        // close the dialog.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissDialog();
        });
        return this;
    }

    public CommonBottomDialog setLeftButton(View.OnClickListener listener, String text, String color) {
        return button(leftButton, listener, text, color);
    }

    public CommonBottomDialog setRightButton(View.OnClickListener listener, String text, String color) {
        return button(rightButton, listener, text, color);
    }

    public CommonBottomDialog setNegativeButton(View.OnClickListener listener, String text, String color) {
        return setLeftButton(listener, text, color);
    }

    public CommonBottomDialog setCancelButton(View.OnClickListener listener, String text, String color) {
        return setLeftButton(listener, text, color);
    }

    public CommonBottomDialog setCancel(View.OnClickListener listener, String text, String color) {
        return setLeftButton(listener, text, color);
    }

    public CommonBottomDialog setNegative(View.OnClickListener listener, String text, String color) {
        return setLeftButton(listener, text, color);
    }

    public CommonBottomDialog addNegativeButton(View.OnClickListener listener, String text, String color) {
        return setLeftButton(listener, text, color);
    }

    public CommonBottomDialog setFirstButton(View.OnClickListener listener, String text, String color) {
        return setLeftButton(listener, text, color);
    }

    public CommonBottomDialog setPositiveButton(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog setSureButton(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog setConfirmButton(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog setConfirm(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog setPositive(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog addPositiveButton(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog setSecondButton(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    /** The one button of a dialog that only informs. */
    public CommonBottomDialog setButton(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    public CommonBottomDialog setButtons(View.OnClickListener listener, String text, String color) {
        return setRightButton(listener, text, color);
    }

    /**
     * Because setConfirmButton is overloaded on listener types, a null listener has to be cast, as
     * in (View.OnClickListener) null, or the call is ambiguous.
     */
    public CommonBottomDialog setConfirmButton(DialogConfirmListener listener, String text, String color) {
        return setRightButton(v -> listener.onClick(), text, color);
    }

    public CommonBottomDialog setCancelButton(DialogCancelListener listener, String text, String color) {
        return setLeftButton(v -> listener.onClick(), text, color);
    }

    /**
     * The method reference is bound when this is called and must fit View.OnClickListener, so
     * onFirstClick has to accept the clicked View.
     */
    public CommonBottomDialog setFirstButton(ICommomDlgBtnsClicker.FirstClickListener listener, String text, String color) {
        return setLeftButton(listener::onFirstClick, text, color);
    }

    public CommonBottomDialog setSecondButton(ICommomDlgBtnsClicker.SecondClickListener listener, String text, String color) {
        return setRightButton(listener::onSecondClick, text, color);
    }

    /**
     * Returns the same instance unchanged; the dialog is already complete once the setters have
     * run.
     */
    public CommonBottomDialog build() {
        return this;
    }

    // ---- showing ----

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Button clicks also end here, so a click on a dialog that is already closed does nothing
     * more.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
