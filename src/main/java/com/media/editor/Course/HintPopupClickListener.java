/*
 * Empty handler; setting it makes the overlay swallow taps meant for views beneath.
 */
package com.media.editor.Course;

import android.view.View;

class HintPopupClickListener implements View.OnClickListener {
final HintPopup popup;
	HintPopupClickListener(HintPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
	}
}
