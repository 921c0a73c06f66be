/*
 * Clip group backed by an insertion-ordered map from integer keys to videos, so get, remove and
 * put address entries by key rather than by position; get returns null for an absent key.
 */
package com.qihoo.vue.configs;

import java.util.LinkedHashMap;
import java.util.Map;

public class QhClipMapGroup extends QhClipGroup {

    /**
     * 视频组TimeStampKey -->QhVideo
     */
    private Map<Integer,QhVideo> stickerQhVideoMap = new LinkedHashMap<>();

    @Override
    public QhVideo get(int index) {
        return stickerQhVideoMap.get(index);
    }

    @Override
    public long getDuration() {
        long duration = 0;
        // Sums every stored video's duration; an empty map gives 0.
        for (Map.Entry<Integer, QhVideo> integerQhVideoEntry : stickerQhVideoMap.entrySet()) {
            duration += integerQhVideoEntry.getValue().getDuration();
        }
        return duration;
    }

    public Map<Integer, QhVideo> getStickerQhVideoMap() {
        return stickerQhVideoMap;
    }

    @Override
    public void remove(int index) {
        stickerQhVideoMap.remove(index);
    }

    public void put(int key,QhVideo qhVideo){
        stickerQhVideoMap.put(key,qhVideo);
    }


}
