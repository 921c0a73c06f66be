package com.media.editor.material.helper;

import com.media.editor.material.bean.DecorateClassifyBean;

import java.util.Comparator;

/**
 * Raw Comparator; any element that is not a DecorateClassifyBean throws ClassCastException.
 */
class ShowIndexComparator2 implements Comparator {
    final AnimationStickerHelper owner;

    ShowIndexComparator2(AnimationStickerHelper outer) {
        owner = outer;
    }

    public int compareShowIndex(DecorateClassifyBean decorateClassifyBean1,
                                DecorateClassifyBean decorateClassifyBean2) {
        // Stays 0, so Collections.sort, being stable, keeps the input order.
        int result = 0;
        // Only checks that both indices parse; the order is always left unchanged.
        try {
            Integer.valueOf(decorateClassifyBean1.getShowindex()).intValue();
            Integer.valueOf(decorateClassifyBean2.getShowindex()).intValue();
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
