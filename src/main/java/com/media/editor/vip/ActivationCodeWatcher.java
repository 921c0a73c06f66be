/*
 * Keeps the exchange button and input styling in step with whether the code input is empty; the
 * before and on callbacks only log. When the field is empty, it disables the button and dims the
 * border, the button fill and the text paint. Once there is any text, it enables the button and
 * switches to full-opacity colors.
 */
package com.media.editor.vip;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.media.editor.material.util.DrawableUtil;

import common.logger.Logger2;

class ActivationCodeWatcher implements TextWatcher{

    final FragmentVipActivationCode fragment;

    ActivationCodeWatcher(FragmentVipActivationCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        Logger2.e("mtest", "beforeTextChanged s: " + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        Logger2.e("mtest", "onTextChanged s: " + s);
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reads the field itself after every edit, so deleting down to empty returns the view to
        // the disabled state.
        if (TextUtils.isEmpty(fragment.codeInput.getText().toString())) {
            fragment.exchangeButton.setEnabled(false);
            GradientDrawable editBg = DrawableUtil.createGradientDrawable(8, null,
                    "#471c1c1e", 1);
            fragment.codeInput.setBackground(editBg);
            // Alpha 127 of 255 draws the text at about half opacity; the else branch restores 255.
            fragment.codeInput.getPaint().setAlpha(127);
            // "#47FA323C" is "#FA323C" with alpha 0x47 in Android's #AARRGGBB form, a translucent
            // version of the enabled button color.
            GradientDrawable btnBg = DrawableUtil.createGradientDrawable(6, "#47FA323C");
            fragment.exchangeButton.setBackground(btnBg);
        } else {
            fragment.exchangeButton.setEnabled(true);
            GradientDrawable editBg = DrawableUtil.createGradientDrawable(8, null,
                    "#FA323C", 1);
            fragment.codeInput.setBackground(editBg);
            fragment.codeInput.getPaint().setAlpha(255);
            GradientDrawable btnBg = DrawableUtil.createGradientDrawable(6, "#FA323C");
            fragment.exchangeButton.setBackground(btnBg);
        }
    }
}
