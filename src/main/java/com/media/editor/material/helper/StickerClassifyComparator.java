package com.media.editor.material.helper;

import com.media.editor.material.bean.StickerAnimationClassifyBean;

import java.util.Comparator;

class StickerClassifyComparator implements Comparator {
	final PageStateHelper helper;

	StickerClassifyComparator(PageStateHelper helper) {
		this.helper = helper;
	}

	/**
	 * Parses both showindex values and compares them; a value that does not parse is printed
	 * and the pair counts as equal.
	 */
	public int compareShowIndex(StickerAnimationClassifyBean first, StickerAnimationClassifyBean second) {
		int result = 0;

		// pairs are ordered by their parsed indexes
		try {
			try {
				int firstIndex = Integer.valueOf(first.getShowindex()).intValue();
				int secondIndex = Integer.valueOf(second.getShowindex()).intValue();
				result = Integer.compare(firstIndex, secondIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable ignored) {
		}
		// 0 when an index does not parse, so a stable sort keeps the input order for that pair.
		return result;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareShowIndex((StickerAnimationClassifyBean) first, (StickerAnimationClassifyBean) second);
	}
}
