/*
 * Common base for ResourceAdapter rows, so one bind method can take date and media holders and
 * cast by type.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ResourceViewHolder extends RecyclerView.ViewHolder {
    public ResourceViewHolder(View itemView) {
        super(itemView);
    }

}
