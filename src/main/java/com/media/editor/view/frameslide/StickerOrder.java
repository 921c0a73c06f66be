/*
 * Keeps a set of stickers around an anchor time, in an order where the front of the list is the
 * current sticker. add ignores a sticker it already holds. moveToFront brings a known sticker to
 * the front and changes its recorded index. rotateStickers cycles the stickers one step.
 * isNearSticker checks whether a time lies within 500 ms of the anchor or of any sticker's start.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;

import com.media.editor.video.data.StickerObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 记录贴纸在时间轴的时间和贴纸位置的关系
 * 当前贴纸的时间可以从时间线得到，并获取前面和后面贴纸的信息
 * */
public class StickerOrder {

	private ArrayList<StickerObject> stickers = new ArrayList<StickerObject>();

	private long anchorTime = 0;

	@SuppressLint("UseSparseArrays")
	Map<Integer, StickerObject> stickerMap = new HashMap<Integer, StickerObject>();
	private Map<StickerObject, Integer> stickerIndices = new HashMap<StickerObject, Integer>();

	StickerOrder(long anchorTime) {
		// 构造函数的时候记录anchorTime
		this.anchorTime = anchorTime;
	}

	public void Reset() {
		stickers.clear();
		stickerMap.clear();
		stickerIndices.clear();
	}

	public void add(Integer index, StickerObject s) {
		if (stickerIndices.containsKey(s)) {
			return;
		}
		stickerMap.put(index, s);
		stickers.add(s);
		stickerIndices.put(s, index);
	}

	public void moveToFront(Integer index, StickerObject s) {
		if (!stickerIndices.containsKey(s)) {
			return;
		}
		stickerIndices.remove(s);
		stickers.remove(s);
		stickers.add(0, s);
		stickerIndices.put(s, index);
	}

	int size() {
		return stickers.size();
	}

	/**
	 * Moves the first sticker to the end and returns the index of the new first sticker; for
	 * example, [A,B,C] becomes [B,C,A] and B's index is returned. It needs at least one sticker,
	 * since get(0) on an empty list throws.
	 */
	public Integer rotateStickers() {
		stickers.add(stickers.size(), stickers.get(0));
		stickers.remove(0);
		return stickerIndices.get(stickers.get(0));
	}

	public StickerObject getSecondSticker() {
		if (stickers != null && stickers.size() > 1)
			return stickers.get(1);
		return null;
	}

	public StickerObject getFirstSticker() {
		if (stickers != null && stickers.size() > 0)
			return stickers.get(0);
		return null;
	}

	long getAnchorTime() {
		return anchorTime;
	}

	// 当anchorTime或任一贴纸的开始时间和传入的时间相差在500ms以内则认为是一致的
	public boolean isNearSticker(long nowTime) {
		// The comparison is strict; for example, with anchor 10000, the time 10499 is near but
		// 10500 is not.
		long delta = Math.abs(nowTime - anchorTime);

		if(delta < 500) {
			return true;
		}

		for(int i = 0;i < stickers.size();i++) {
			StickerObject so = stickers.get(i);
			delta = Math.abs(so.getStartTime() - nowTime);
			if(delta < 500) {
				return true;
			}
		}

		return false;
	}
}
