/*
 * Holds the extra row placed after a comment whose only reply is shown. Binding only checks the
 * item type and changes no view.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.view.View;

import com.media.editor.R;

/**
 * extra
 */

public class ExtraViewHolder extends DiscussViewHolder {

    public View backgroundView;

    public ExtraViewHolder(View itemView, Context context) {
        super(itemView,context);

        backgroundView = itemView.findViewById(R.id.bgView);
    }

    @Override
    public void bind(DiscussItemBase itemData, int position) {
        if (!(itemData instanceof DiscussItemExtra)) {
            return;
        }
    }
}
