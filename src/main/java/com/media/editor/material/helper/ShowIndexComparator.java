/*
 * Comparator that TypefaceHelper2.sortByShowIndex uses to order font groups by their numeric
 * showindex string.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.TypefaceBean;

import java.util.Comparator;

class ShowIndexComparator implements Comparator<TypefaceBean> {

    final TypefaceHelper2 owner;

    ShowIndexComparator(TypefaceHelper2 owner) {
        this.owner = owner;
    }


    /**
     * Lower showindex values sort first; a non-numeric showindex is only logged and the pair
     * compares equal.
     */
    @Override
    public int compare(TypefaceBean lhs, TypefaceBean rhs) {
        try {
            try {
                // Parsing as integers makes "9" sort before "10", unlike string order.
                int index1 = Integer.valueOf(lhs.getShowindex()).intValue();
                int index2 = Integer.valueOf(rhs.getShowindex()).intValue();
                return Integer.compare(index1, index2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e2) {
        }
        return 0;
    }
}
