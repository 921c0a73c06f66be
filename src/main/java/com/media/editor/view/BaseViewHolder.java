package com.media.editor.view;

import android.view.View;

/**
 * Base of view holders that wrap an inflated view and bind it themselves.
 */
public abstract class BaseViewHolder {
    protected final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
