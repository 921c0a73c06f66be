/*
 * Drives the picture-captcha row of a layout. analyzeView takes the first EditText and the first
 * ImageView under parentView and sends taps on the picture to onResendClick, which a subclass
 * implements. Until then, or when a widget is missing, the methods that touch it do nothing and
 * getInput returns an empty string.
 */
package com.solradex.wukongtv.module.input;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The picture-captcha row: an EditText for the answer and an ImageView with the captcha; a tap
 * on the picture asks for a new one.
 */
public abstract class SmsInputView {
    protected final View parentView;
    private EditText editText;
    private ImageView captchaView;

    public SmsInputView(View parentView) {
        this.parentView = parentView;
    }

    /** Asks for a new captcha. */
    public abstract void onResendClick();

    public void analyzeView() {
        editText = ViewFinder.find(parentView, EditText.class, 0);
        captchaView = ViewFinder.find(parentView, ImageView.class, 0);
        if (captchaView != null) {
            captchaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResendClick();
                }
            });
        }
    }

    public String getInput() {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * showView and hideView act on parentView, the whole row, while setCaptchaVisibility changes
     * only the picture.
     */
    public void showView() {
        parentView.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        parentView.setVisibility(View.GONE);
    }

    /**
     * The ImageView shows only the newest captcha, because each call replaces the previous bitmap.
     */
    public void setCaptchaBitmap(Bitmap bitmap) {
        if (captchaView != null) {
            captchaView.setImageBitmap(bitmap);
        }
    }

    public void setCaptchaVisibility(int visibility) {
        if (captchaView != null) {
            captchaView.setVisibility(visibility);
        }
    }
}
