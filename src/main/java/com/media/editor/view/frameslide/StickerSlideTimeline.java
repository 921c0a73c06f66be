/*
 * A TimelineView whose clip duration and total time are both the longest original duration among
 * extraStickers, or 0 when there are none.
 */
package com.media.editor.view.frameslide;

import android.content.Context;

import com.media.editor.video.data.StickerObject;

import java.util.Map;

public class StickerSlideTimeline extends TimelineView {

	public StickerSlideTimeline(Context context) {
		super(context);
	}

	@Override
	public int getLeftPadding() {
		// Integer division, so for example a width of 1080 with a divisor of 5 gives 216 px.
		return screenWidth / CutMusicSlideView.boundDivisor;
	}
	
	@Override
	public long getClipDuration() {
		return getTotalTime();
	}
	
	@Override
	public long getTotalTime() {
		long time = 0;
		if (extraStickers != null && extraStickers.size() > 0) {
			// Only durations are compared, not start times, and null entries are skipped.
			for (Integer location : extraStickers.keySet()) {
				StickerObject o = extraStickers.get(location);
				if (o != null && o.getOrgDuration() > time) {
					time = o.getOrgDuration();
				}
			}
		}
		return time;
	}
}
