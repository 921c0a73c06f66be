package com.media.editor.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The action button at the bottom of a material panel; its label follows the panel's mode.
 */
public class BottomButton extends AppCompatTextView {

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonText(String text) {
        setText(text);
    }
}
