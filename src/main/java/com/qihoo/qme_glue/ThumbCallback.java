package com.qihoo.qme_glue;

import android.graphics.Bitmap;

/**
 *  用于缩略图完成的回调
 */
public interface ThumbCallback {
	/**
	 * 缩略图创建完成的回调。
	 * @param time 要提取缩略图的对应时间位置。
	 * @param thumbData 提取缩略图的数据
	 */
	public void onThumbFinish(Bitmap thumbData,long time);
}
