package com.media.editor.material.helper;

import com.media.editor.material.bean.StickerAnimationClassifyBean;

import java.util.Comparator;

class StickerClassifyComparator implements Comparator {
	final PageStateHelper helper;

	StickerClassifyComparator(PageStateHelper helper) {
		this.helper = helper;
	}

	/**
	 * Parses both showindex values but never compares them; a value that does not parse is printed
	 * and ignored.
	 */
	public int compareShowIndex(StickerAnimationClassifyBean first, StickerAnimationClassifyBean second) {
		int result = 0;

		// every pair compares as equal; the indexes are only parsed
		try {
			try {
				Integer.valueOf(first.getShowindex()).intValue();
				Integer.valueOf(second.getShowindex()).intValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable ignored) {
		}
		// Always 0, so every pair counts as equal and a stable sort keeps the input order.
		return result;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareShowIndex((StickerAnimationClassifyBean) first, (StickerAnimationClassifyBean) second);
	}
}
