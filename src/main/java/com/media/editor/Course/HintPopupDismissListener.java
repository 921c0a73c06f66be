/*
 * On dismissal, restores full window opacity and clears HintPopup.instance so the next request
 * builds a fresh popup.
 */
package com.media.editor.Course;

import android.widget.PopupWindow;

class HintPopupDismissListener implements PopupWindow.OnDismissListener {
	final HintPopup popup;

	HintPopupDismissListener(HintPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		this.popup.animateAlpha(1.0f);
		HintPopup.instance = null;
	}
}
