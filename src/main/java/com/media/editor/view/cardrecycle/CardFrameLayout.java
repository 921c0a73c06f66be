package com.media.editor.view.cardrecycle;

import android.content.Context;
import android.widget.FrameLayout;

/** One card of a card strip: a group (or type) cell with its item cells laid over it. */
public class CardFrameLayout extends FrameLayout {

    public CardFrameLayout(Context context) {
        super(context);
    }
}
