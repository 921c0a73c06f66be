/*
 * Click handler that only logs the current width of the hint's TextView under TAG_PRIMARY; it
 * changes nothing, and the HintFLBg owner is stored but not used.
 */
package com.media.editor.Course;

import android.view.View;
import android.widget.TextView;

class HintTextWidthClickListener implements View.OnClickListener {
	    final HintFLBg owner;
	    final TextView hintTextView;
		HintTextWidthClickListener(HintFLBg owner, TextView hintTextView) {
			this.owner = owner;
			this.hintTextView = hintTextView;
		}
		@Override
		public void onClick(View v) {
			CourseLogger.i(CourseLogger.TAG_PRIMARY,"HintFLBg--onClick--hintTextView.getWidth()-->"+hintTextView.getWidth());

		}
}
