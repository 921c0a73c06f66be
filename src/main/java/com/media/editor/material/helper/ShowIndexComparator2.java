/*
 * Raw Comparator used by AnimationStickerHelper.sortByShowIndex to put DecorateClassifyBean items
 * in ascending numeric show-index order. compare casts both arguments and delegates to
 * compareShowIndex.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.DecorateClassifyBean;

import java.util.Comparator;

class ShowIndexComparator2 implements Comparator {
    final AnimationStickerHelper owner;

    ShowIndexComparator2(AnimationStickerHelper outer) {
        owner = outer;
    }

    /**
     * Converts both indexes to integers before comparing, so index 3 sorts before 10, where a text
     * comparison would put "10" first. When either conversion throws, the pair counts as equal and
     * keeps the order Collections.sort finds it in.
     */
    public int compareShowIndex(DecorateClassifyBean decorateClassifyBean1,
                                DecorateClassifyBean decorateClassifyBean2) {
        // Stays 0 when either index cannot be parsed.
        int result = 0;
        // Lower showindex values sort first.
        try {
            result = Integer.compare(Integer.valueOf(decorateClassifyBean1.getShowindex()).intValue(),
                    Integer.valueOf(decorateClassifyBean2.getShowindex()).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareShowIndex((DecorateClassifyBean) object1,
                ((DecorateClassifyBean) object2));
    }
}
