package com.media.editor.Course;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

/**
 * Content of a HintPopup: a see-through layer that closes the popup when tapped, with a hint
 * bubble centred on xOffset, yOffset px below the top.
 */
class HintFLBg extends FrameLayout {

    final HintPopup popup;
    /** A dialog opened from the hint; HintDialogListener closes it. */
    Dialog dialog;

    HintFLBg(Context context, HintPopup popup, int xOffset, int width, int yOffset) {
        super(context);
        this.popup = popup;
        setOnClickListener(new HintDismissClickListener(this));

        TextView hintTextView = new TextView(context);
        hintTextView.setText(ResourceUtil.getStringResource(R.string.click));
        hintTextView.setTextColor(Color.WHITE);
        hintTextView.setGravity(Gravity.CENTER);
        int pad = ViewUtil.dip2px(context, 8);
        hintTextView.setPadding(pad, pad, pad, pad);
        hintTextView.setBackground(ViewUtil.getCornerDrawable(0xCC000000, ViewUtil.dip2px(context, 4)));
        hintTextView.setOnClickListener(new HintTextWidthClickListener(this, hintTextView));

        FrameLayout bubble = new FrameLayout(context);
        bubble.setOnClickListener(new HintNoOpClickListener(this));
        bubble.addView(hintTextView);
        ViewUtil.measureView(bubble);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(context, 66));
        lp.topMargin = yOffset;
        lp.leftMargin = Math.max(0, xOffset - bubble.getMeasuredWidth() / 2);
        addView(bubble, lp);
    }
}
