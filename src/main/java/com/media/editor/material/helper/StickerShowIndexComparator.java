/*
 * Orders StickerBean objects by their showindex strings read as integers, for use through the raw
 * Comparator interface.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.StickerBean;

import java.util.Comparator;

class StickerShowIndexComparator implements Comparator {
	final PageStateHelper helper;

	StickerShowIndexComparator(PageStateHelper helper) {
		this.helper = helper;
	}

	public int compareShowIndex(StickerBean first, StickerBean second) {
		// Stays 0 when either show index cannot be parsed.
		int result = 0;

		// order by the parsed show indexes
		try {
			try {
				// The order is numeric, not by string: "2" against "10" compares 2 with 10 and
				// gives a negative result.
				result = Integer.compare(Integer.valueOf(first.getShowindex()).intValue(),
						Integer.valueOf(second.getShowindex()).intValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable ignored) {
		}
		return result;
	}

	@Override
	public int compare(Object first, Object second) {
		// The casts are unchecked, so any object that is not a StickerBean throws
		// ClassCastException.
		return this.compareShowIndex((StickerBean) first, (StickerBean) second);
	}
}
