/*
 * Sorts effect filters by ascending beginTime. compare casts each raw Object to QhEffectFilter, so
 * sorting a list that holds any other type throws ClassCastException. Equal begin times return 0.
 */
package com.media.editor.uiInterface;

import com.qihoo.vue.configs.QhEffectFilter;

import java.util.Comparator;

final class EffectFilterTimeComparator implements Comparator {

    final MediaData mediaData;

    EffectFilterTimeComparator(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public int compareBeginTime(QhEffectFilter first, QhEffectFilter second) {
        if (first.beginTime > second.beginTime) {
            return 1;
        }
        if (first.beginTime < second.beginTime) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBeginTime((QhEffectFilter) o1, (QhEffectFilter) o2);
    }
}
