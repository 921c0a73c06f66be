/*
 * UI-thread task that sets the given TextView to VISIBLE. The view must not be null, since run
 * does not check it.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.TextView;

class ShowTextViewTask implements Runnable {
	final PageStateHelper helper;
	final TextView textView;

	ShowTextViewTask(PageStateHelper helper, TextView textView) {
		this.helper = helper;
		this.textView = textView;
	}

	@Override
	public void run() {
		textView.setVisibility(View.VISIBLE);
	}
}
