package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The editor's title bar.
 */
public class EditTitleBar extends View {

    public EditTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
