/*
 * Preview lifecycle callbacks; onPreviewError receives an int code, such as the negative constants
 * below.
 */
package com.media.editor.video;

public interface OnPreviewListener {

	public static final int ERROR_NO_SELECT_RESOURCE = -2;
	public static final int ERROR_PLAYER_INVOKE = -3;
	public static final int ERROR_SOURCE_PARA = -20;
	public static final int ERROR_PLAYER_INTERNAL_ERROR = -11;
	public static final int ERROR_FORMAT_UNSUPPORTED = -7;

	void onMltPrepared();
	
 
	void onPreviewPrepared(String path);

	
	void onPreviewPaused();
	
	void onPreviewStoped();
	
	/**
	 * Progress pairs an int index with a long position.
	 */
	void onPreviewUpdateProgress(int index, long pos);
	
	void onPreviewStarted();
	
	void onPreviewError(int error);
}
