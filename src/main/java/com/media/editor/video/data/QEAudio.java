/*
 * Holds an audio clip's playback window on top of the MediaData fields; setPlayback sets the begin
 * and the end together.
 */
package com.media.editor.video.data;

import com.media.editor.uiInterface.MediaData;

public class QEAudio extends MediaData {

	private long mBeginPlaybackInMs;
	private long mEndPlaybackInMs;
	
	public long getBeginPlayback()
	{
		return mBeginPlaybackInMs;
	}
	
	public long getEndPlayback()
	{
		return mEndPlaybackInMs;
	}
	public void setPlayback(long begin, long end)
	{
		mBeginPlaybackInMs = begin;
		mEndPlaybackInMs = end;
	}
}
