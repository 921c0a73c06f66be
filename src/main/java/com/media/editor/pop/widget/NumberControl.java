package com.media.editor.pop.widget;

import android.view.View;
import android.widget.TextView;

/**
 * The number badge of a pop entry (a volume or a threshold): it shows the number in its view.
 */
public class NumberControl {
    private final View view;
    private int number;

    public NumberControl(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setNumber(int number) {
        this.number = number;
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(number));
        } else if (view != null) {
            view.setContentDescription(String.valueOf(number));
        }
    }
}
