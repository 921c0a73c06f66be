/*
 * Make-job callbacks: output path when done, QhException on failure, or int progress.
 */
package com.media.editor.video;

import com.qihoo.qme_glue.QhException;

public interface OnVideoMakerListener {
	void onMakeCompleted(String outPath);

	void onMakeError(QhException excp);
	
	void onMakeProgress(final int p);
}
