package com.qihoo.qme_glue.view;

/**
 * Video display mode.
 */
public enum QhDisplayMode {
	/**
	 * How video is laid out in the view.
	 */
	Fit,
	Clip,
	FullScreen;
}
