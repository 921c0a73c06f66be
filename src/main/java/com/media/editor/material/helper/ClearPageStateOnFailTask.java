/*
 * Posted to the UI thread after a failed sticker-category request; hides the handler's loading
 * view if one is set.
 */
package com.media.editor.material.helper;

class ClearPageStateOnFailTask implements Runnable {
	final StickerClassifyResponseHandler parent;

	ClearPageStateOnFailTask(StickerClassifyResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.pageState != null) {
			parent.pageState.hideLoading();
		}
	}
}
