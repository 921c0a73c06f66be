/*
 * Holds the footer row, which has no bind logic of its own.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.view.View;

/**
 * foot
 */

public class FootViewHolder extends DiscussViewHolder {

    public FootViewHolder(View itemView, Context context) {
        super(itemView,context);
    }
}
