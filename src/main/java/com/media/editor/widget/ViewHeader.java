/*
 * Builds a header row in code: its children are centred vertically, and a 44 dp square back icon
 * comes first. getLeftIcon hands out that icon so callers can set its click handling or image.
 */
package com.media.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

/**
 * A page header with a back icon on the left.
 */
public class ViewHeader extends LinearLayout {
    private final ImageView leftIcon;

    public ViewHeader(Context context) {
        this(context, null);
    }

    public ViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.back_second_selector);
        // The size is converted from dp, so the icon stays 44 dp on any screen density.
        int size = ScreenUtil.dipConvertPx(context, 44);
        addView(leftIcon, new LayoutParams(size, size));
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }
}
