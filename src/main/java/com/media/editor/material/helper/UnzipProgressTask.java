/*
 * UI-thread task that sets the status TextView to the unzipping string on each progress event. It
 * shows no sizes and skips a null view.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class UnzipProgressTask implements Runnable {
	final UnzipFolderListener parent;

	UnzipProgressTask(UnzipFolderListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.textView != null) {
			parent.textView.setText(ResourceUtil.getString(R.string.unzipping));
		}
	}
}
