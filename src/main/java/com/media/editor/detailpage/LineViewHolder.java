package com.media.editor.detailpage;

import android.content.Context;
import android.view.View;

/**
 * line
 */

public class LineViewHolder extends DiscussViewHolder {

    /**
     * This row follows each comment group and keeps the no-op bind.
     */
    public LineViewHolder(View itemView, Context context) {
        super(itemView,context);

    }
}
