/*
 * Row holder whose only view is a time text, looked up by id when the holder is created.
 */
package com.media.editor.homepage.my;

import android.view.View;
import android.widget.TextView;

import com.media.editor.R;

public class TimeViewHolder extends ItemViewHolder {
	public TextView timeTextView;
	
	public TimeViewHolder(View itemView) {
		super(itemView);
		timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
	}
}
