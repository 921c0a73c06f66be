/*
 * Base holder that adds nothing to RecyclerView.ViewHolder; other holders in this package extend
 * it.
 */
package com.media.editor.homepage.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
	public ItemViewHolder(View itemView) {
		super(itemView);
	}
}
