/*
 * Builds an AlertDialog for picking a colour in HSV, with an optional alpha strip. The current
 * hue, saturation and value live in hsv, and the alpha in alpha. getColor combines them into one
 * ARGB int. The setters and cursor-update methods are package-visible; the touch, layout and
 * button listener objects created here each receive this helper. Cursor positions come from
 * measured view sizes, so an initial global layout listener is registered after the dialog is
 * built.
 */
package com.media.editor.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

/**
 * Color picker dialog helper
 */
public class ColorPickerDialogHelper {

    private static final String TAG = "com.media.editor.colorpicker.a";
    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1, as filled by
     * Color.colorToHSV.
     */
    private final float[] hsv = new float[3];
    final boolean showAlpha;
    final ColorPickerListener listener;
    final View newColorView;
    final ImageView alphaBottomView;
    final ColorPlateView platePicker;
    final View hueView;
    private final ViewGroup container;
    private final ImageView hueCursor;
    private final View oldColorView;
    private final ImageView plateCursor;
    private final View overlayView;
    private final ImageView alphaCursor;
    private AlertDialog alertDialog;
    /**
     * Alpha from 0 to 255, kept apart from hsv because HSV holds no alpha.
     */
    private int alpha;

    public ColorPickerDialogHelper(Context context, int initialColor, ColorPickerListener listener) {
        this(context, initialColor, false, listener);
    }

    public ColorPickerDialogHelper(Context context, int initialColor, boolean showAlpha, ColorPickerListener listener) {
        this.showAlpha = showAlpha;
        this.listener = listener;

        // Without the alpha UI, the colour is forced opaque, so 0x00336699 becomes 0xFF336699 and
        // alpha starts at 255.
        if (!showAlpha) {
            initialColor = initialColor | 0xff000000;
        }

        Color.colorToHSV(initialColor, hsv);
        alpha = Color.alpha(initialColor);
        View contentView = LayoutInflater.from(context).inflate(R.layout.color_picker_dialog, null);

        hueView = contentView.findViewById(R.id.img_hue);
        platePicker = (ColorPlateView) contentView.findViewById(R.id.color_plate);
        hueCursor = (ImageView) contentView.findViewById(R.id.hue_cursor);
        oldColorView = contentView.findViewById(R.id.view_old_color);
        newColorView = contentView.findViewById(R.id.view_new_color);
        plateCursor = (ImageView) contentView.findViewById(R.id.plate_cursor);
        container = (ViewGroup) contentView.findViewById(R.id.container);
        overlayView = contentView.findViewById(R.id.view_overlay);
        alphaCursor = (ImageView) contentView.findViewById(R.id.alpha_Cursor);
        alphaBottomView = (ImageView) contentView.findViewById(R.id.img_alpha_bottom);

        alphaBottomView.setVisibility(this.showAlpha ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(this.showAlpha ? View.VISIBLE : View.GONE);
        alphaCursor.setVisibility(!this.showAlpha ? View.GONE : View.VISIBLE);

        // Gives the plate the starting hue so its gradient matches the initial colour before any
        // touch.
        platePicker.setHue(getHue());
        oldColorView.setBackgroundColor(initialColor);
        newColorView.setBackgroundColor(initialColor);

        setupTouchListeners();
        createDialog(context, contentView);
        registerLayoutListener(contentView);
    }

    /**
     * Saturation maps to x and inverted value to y across the plate. Half the cursor size is
     * subtracted to centre it, and the container padding is subtracted because margins are
     * measured inside it. Example: plate 200x200 at (10,10), saturation 0.5, value 0.25, cursor
     * 20x20, no padding: x = 100, y = 150, leftMargin = 10 + 100 - 10 = 100, topMargin = 10 + 150
     * - 10 = 150.
     */
    final void updatePlateCursor() {
        float scaleX = getSaturation() * platePicker.getMeasuredWidth();
        float scaleY = (1 - getValue()) * platePicker.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plateCursor.getLayoutParams();
        layoutParams.leftMargin = (int) (platePicker.getLeft() + scaleX - Math.floor(plateCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
        layoutParams.topMargin = (int) (platePicker.getTop() + scaleY - Math.floor(plateCursor.getMeasuredHeight() / 2) - container.getPaddingTop());

        plateCursor.setLayoutParams(layoutParams);
    }

    private float getHue() {
        return hsv[0];
    }

    private float getSaturation() {
        return hsv[1];
    }

    private float getValue() {
        return hsv[2];
    }

    /**
     * HSVToColor returns an opaque colour. The overlay therefore fades top to bottom from the
     * current colour to fully transparent (0).
     */
    final void updateOverlayGradient() {
        int[] mColors = {Color.HSVToColor(hsv), 0};
        GradientDrawable mBackgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
        overlayView.setBackgroundDrawable(mBackgroundDrawable);
    }

    private void setupTouchListeners() {
        hueView.setOnTouchListener(new HueTouchListener(this));
        // The alpha strip gets a listener only when it is visible.
        if (showAlpha) {
            alphaBottomView.setOnTouchListener(new AlphaTouchListener(this));
        }
        platePicker.setOnTouchListener(new SaturationValueTouchListener(this));
    }

    /**
     * Hue 0 sits at the bottom and 360 at the top. With a height of 360 and hue 90, scaleY is 270.
     * Hue 0 would give the full height, and it is moved to 0 instead, so that red-hue cursor shows
     * at the top. The cursor is shifted left by a third of its width.
     */
    final void updateHueCursor() {
        float scaleY = hueView.getMeasuredHeight() - ((getHue() * hueView.getMeasuredHeight()) / 360f);
        if (scaleY == hueView.getMeasuredHeight()) {
            scaleY = 0;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hueCursor.getLayoutParams();
        layoutParams.leftMargin = (int) (hueView.getLeft() - Math.floor(hueCursor.getMeasuredWidth() / 3) - container.getPaddingLeft());
        layoutParams.topMargin = (int) (hueView.getTop() + scaleY - Math.floor(hueCursor.getMeasuredHeight() / 2) - container.getPaddingTop());

        hueCursor.setLayoutParams(layoutParams);
    }

    /**
     * Alpha 255 maps to the top and 0 to the bottom. With a height of 255 and alpha 51, scaleY is
     * 204.
     */
    final void updateAlphaCursor() {
        float scaleY = alphaBottomView.getMeasuredHeight() - ((getAlpha() * alphaBottomView.getMeasuredHeight()) / 255f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alphaCursor.getLayoutParams();
        layoutParams.leftMargin = (int) (alphaBottomView.getLeft() - Math.floor(alphaCursor.getMeasuredWidth() / 3) - container.getPaddingLeft());
        layoutParams.topMargin = (int) (alphaBottomView.getTop() + scaleY - Math.floor(alphaCursor.getMeasuredHeight() / 2) - container.getPaddingTop());

        alphaCursor.setLayoutParams(layoutParams);
    }

    /**
     * Measured sizes are 0 until layout has run, so the first cursor placement waits for this
     * listener.
     */
    private void registerLayoutListener(View container) {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this, container));
    }

    /**
     * Empty title, confirm and cancel buttons from string resources, and the content view with
     * zero spacing on every side.
     */
    private void createDialog(Context context, View contentView) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,  ResourceUtil.getStringResource(R.string.confirm), new OkClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ResourceUtil.getStringResource(R.string.cancel), new CancelClickListener(this));

        alertDialog.setView(contentView, 0, 0, 0, 0);
    }

    final void setHue(float hue) {
        hsv[0] = hue;
    }

    final void setSaturation(float saturation) {
        hsv[1] = saturation;
    }

    final void setValue(float value) {
        hsv[2] = value;
    }

    private int getAlpha() {
        return alpha;
    }

    /**
     * & binds tighter than |, so HSVToColor's alpha byte is cleared and the stored alpha is put in
     * the top 8 bits. Alpha 0x80 with pure red gives 0x00FF0000 | 0x80000000 = 0x80FF0000. Values
     * above 255 lose their high bits in the shift.
     */
    final int getColor() {
        return Color.HSVToColor(hsv) & 0x00ffffff | alpha << 24;
    }

    final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Returns this so construction and show() can be chained.
     */
    public ColorPickerDialogHelper show() {
        alertDialog.show();
        return this;
    }

    public AlertDialog getDialog() {
        return alertDialog;
    }

    /**
     * colorId goes straight to setTextColor, so it must be a colour value. AlertDialog.getButton
     * returns null until the dialog has been created, so call this after show().
     */
    public void setButtonTextColor(int colorId) {
        if (alertDialog != null) {
            Button btn_ok = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btn_cancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btn_ok.setTextColor(colorId);
            btn_cancel.setTextColor(colorId);
        }
    }
}
