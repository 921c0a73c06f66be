/*
 * Forwards a click on the empty page's button to the layout's empty-state listener, which is read
 * at click time.
 */
package com.media.editor.homepage.my;

import android.view.View;

class EmptyStateClickListener implements View.OnClickListener {
	final MyWorkPageStateLayout layout;
	
	EmptyStateClickListener(MyWorkPageStateLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View view) {
		layout.getEmptyStateListener().onEmptyStateClick();
	}
}
