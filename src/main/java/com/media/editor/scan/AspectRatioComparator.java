/*
 * Supplies the comparator that MediaSorter.sortByAspectRatio hands to Collections.sort, ranking
 * MediaBean items by their w_h_per value.
 */
package com.media.editor.scan;

import java.util.Comparator;

// Orders by width/height ratio, largest first
final class AspectRatioComparator implements Comparator {

    /**
     * Returns -1 when first has the larger w_h_per, so it sorts earlier; for example 1.78 against
     * 0.56 gives -1. A null on either side counts as equal.
     */
    public int compareAspectRatio(MediaBean first, MediaBean second) {
        if (first == null || second == null) {
            return 0;
        }
        try {
            if (first.w_h_per > second.w_h_per) {
                return -1;
            } else if (first.w_h_per < second.w_h_per) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareAspectRatio((MediaBean) obj1, (MediaBean) obj2);
    }

}
