package com.media.editor.selectResoure.recyclerview;

import android.view.View;

/**
 * Holder of the list's last row, the footer.
 */
public class FooterViewHolder extends ResourceViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
