/*
 * Orders sticker objects by ascending start time. compare casts both arguments to StickerObject
 * and returns the start-time difference as an int, which is negative when the first starts
 * earlier; for example, 500 and 1200 give -700.
 */
package com.media.editor.view.frameslide;

import com.media.editor.video.data.StickerObject;

import java.util.Comparator;

class StickerStartTimeComparator implements Comparator {
    final NewMusicBgSlideView view;

    StickerStartTimeComparator(NewMusicBgSlideView view) {
        this.view = view;
    }

    public int compareStartTimes(StickerObject object, StickerObject t1) {
        return (int)(object.getStartTime() - t1.getStartTime() );
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareStartTimes((StickerObject) o, (StickerObject) t1);
    }
}
