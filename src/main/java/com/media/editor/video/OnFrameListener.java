/*
 * Trim callbacks: width, height and duration when ready, each finished id, total completion, or a
 * QhException.
 */
package com.media.editor.video;

import com.qihoo.qme_glue.QhException;

public interface OnFrameListener {
	
	void onTrimReady( int width,int height,long duration); 
	
	 void onTrimCompleted(int id);
	 
	 void onTrimTotalCompleted();
	 
	 void onTrimError(QhException excp);
}
