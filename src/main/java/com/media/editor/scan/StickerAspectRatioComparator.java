/*
 * Supplies the comparator used by MediaSorter.sortStickersByAspectRatio, ranking BaseSticker items
 * on per_w_h_show the same way AspectRatioComparator ranks media beans.
 */
package com.media.editor.scan;

import com.media.editor.video.data.BaseSticker;

import java.util.Comparator;

// Orders stickers by shown width/height ratio, largest first
final class StickerAspectRatioComparator  implements Comparator {

    /**
     * A larger per_w_h_show yields -1, so that sticker moves toward the front; equal values or a
     * null argument yield 0, which keeps their order under the stable Collections.sort.
     */
    public int compareStickerAspectRatio(BaseSticker first, BaseSticker second) {
        if (first == null || second == null) {
            return 0;
        }
        try {
            if (first.per_w_h_show > second.per_w_h_show) {
                return -1;
            } else if (first.per_w_h_show < second.per_w_h_show) {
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
        return compareStickerAspectRatio((BaseSticker) obj1, (BaseSticker) obj2);
    }
}
