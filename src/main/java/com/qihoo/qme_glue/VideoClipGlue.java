/*
 * Wraps a native clip handle as a Clip and reports a fixed 0x0 size and 25 fps.
 */
package com.qihoo.qme_glue;

public class VideoClipGlue extends Clip {

	public VideoClipGlue(long mlt_clip){
		super(0,mlt_clip);
	}

	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public int getFPS() {
		return 25;
	}
}
