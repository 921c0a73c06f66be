package com.media.editor.material.helper;

import com.media.editor.material.bean.DecorateClassifyBean;

import java.util.Comparator;

/**
 * Compares official classify beans by showindex for shuffle.
 */
class OfficialShowIndexComparator implements Comparator<DecorateClassifyBean> {
    private final OfficialMaterialListHelper helper;

    OfficialShowIndexComparator(OfficialMaterialListHelper officialMaterialListHelper) {
        this.helper=officialMaterialListHelper;
    }

    @Override
    public int compare(DecorateClassifyBean o1, DecorateClassifyBean o2) {
        try {
            try {
                // Both indices are parsed, and a non-numeric or null showindex throws and is
                // caught below.
                int index1 = Integer.valueOf(o1.getShowindex()).intValue();
                int index2 = Integer.valueOf(o2.getShowindex()).intValue();
                // Lower showindex values sort first.
                return Integer.compare(index1, index2);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return 0;
    }
}
