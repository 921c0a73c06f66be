/*
 * Compound view that inflates a label and a check box into itself and exposes the check box for
 * callers to read or listen to. When built from XML, the label text comes from the first attribute
 * of the AudioCheckboxView styleable.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.R;

public class AudioCheckboxView extends LinearLayout {

    public CheckBox checkBox;
    private TextView labelText;


    public AudioCheckboxView(Context context) {
        super(context);
        init(context);
    }

    public AudioCheckboxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // applyAttributes must run after init, because it writes into labelText, which init looks
        // up.
        applyAttributes(context, attrs);
    }

    public AudioCheckboxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioCheckboxView);
        // Index 0 is the first attribute in the styleable; if that attribute is absent, the label
        // is set to null.
        String label = typedArray.getString(0);
        typedArray.recycle();
        labelText.setText(label);
    }

    private void init(Context context) {
        inflate(context, R.layout.audio_checkbox_view, this);
        labelText = findViewById(R.id.tv_audio_checkbox);
        checkBox = findViewById(R.id.cb_audio_checkbox);

    }
}
