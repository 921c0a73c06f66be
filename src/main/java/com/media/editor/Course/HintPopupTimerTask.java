/*
 * Removes the hint overlay when the popup's timer fires, printing rather than rethrowing any
 * exception.
 */
package com.media.editor.Course;

class HintPopupTimerTask implements Runnable {
final HintPopup popup;
	HintPopupTimerTask(HintPopup popup) {
		this.popup = popup;
	}
	@Override
	public void run() {
		try {
			this.popup.dismissSelf();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
