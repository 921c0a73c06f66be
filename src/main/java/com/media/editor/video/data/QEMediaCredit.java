/*
 * Resolves a media file into a path and a duration. Pictures get a fixed duration of 400, other
 * files the duration from QhMediaInfo, and an empty or missing path clears both values.
 */
package com.media.editor.video.data;

import android.text.TextUtils;

import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;

public class QEMediaCredit {

	private String mPath;
	private long mDuration;
	
	public QEMediaCredit(String path)
	{
		mPath = path;
		setClip(path);
	}
	
	public long getDuration()
	{
		return mDuration;
	}
	
	public String getPath()
	{
		return mPath;
	}

	public void setClip(String path)
	{
		if(!TextUtils.isEmpty(path) && new File(path).exists()){
			QhMediaInfo info = new QhMediaInfo(path);
			if(info.isPicture()){
				mDuration = 400;
			}else{
				mDuration = info.getDuration();
			}

			mPath = path;
		}else{
			mPath = null;
			mDuration = 0;
		}
	}
}
