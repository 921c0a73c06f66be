package com.media.editor.material.helper;

import com.media.editor.material.bean.SubtitleBean;

import java.util.Comparator;

/**
 * Because every pair compares equal, a stable sort keeps the list in its incoming order. Parse
 * failures are only printed.
 */
class ShowIndexComparator3 implements Comparator<SubtitleBean> {
    final SubtitleHelper fragment;

    ShowIndexComparator3(SubtitleHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(SubtitleBean a, SubtitleBean b) {
        //只校验showindex能否解析为整数，结果始终视为相等
        try {
            try {
                Integer.valueOf(a.getShowindex());
                Integer.valueOf(b.getShowindex());
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } catch (Throwable throwable) {
            return 0;
        }
    }
}
