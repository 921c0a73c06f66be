package com.ak.torch.videoplayer.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The bar under the video; a splash shows its countdown in it.
 */
public class BottomBar extends TextView {
    public BottomBar(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
    }

    /**
     * An empty text hides the countdown.
     */
    public void setCountdown(String content) {
        setText(content);
        setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
