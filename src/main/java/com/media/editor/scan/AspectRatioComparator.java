package com.media.editor.scan;

import java.util.Comparator;

// Orders by width/height ratio, largest first
final class AspectRatioComparator implements Comparator {

    /**
     * A null on either side counts as equal. For example, w_h_per 1.78 versus 0.56 returns -1, so
     * the wider item comes first.
     */
    public int compareAspectRatio(MediaBean obj1, MediaBean obj2) {
        if (obj1 == null || obj2 == null) {
            return 0;
        }
        try {
            if (obj1.w_h_per > obj2.w_h_per) {
                return -1;
            } else if (obj1.w_h_per < obj2.w_h_per) {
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
