/*
 * Posted to the UI thread once a sticker-category reply arrives; hides the handler's loading view
 * if one is set.
 */
package com.media.editor.material.helper;

class ClearPageStateTask implements Runnable {
	final StickerClassifyResponseHandler parent;

	ClearPageStateTask(StickerClassifyResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.pageState != null) {
			parent.pageState.hideLoading();
		}
	}
}
