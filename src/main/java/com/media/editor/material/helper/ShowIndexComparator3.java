/*
 * Orders SubtitleBean entries ascending by their showindex string read as an integer.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.SubtitleBean;

import java.util.Comparator;

/**
 * Lower showindex values sort first. Parse failures are only printed, and the pair compares
 * equal.
 */
class ShowIndexComparator3 implements Comparator<SubtitleBean> {
    final SubtitleHelper fragment;

    ShowIndexComparator3(SubtitleHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(SubtitleBean a, SubtitleBean b) {
        try {
            try {
                // The comparison is numeric, not by string: "2" against "10" is negative, whereas
                // comparing the strings would put "10" first.
                return Integer.compare(Integer.valueOf(a.getShowindex()), Integer.valueOf(b.getShowindex()));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } catch (Throwable throwable) {
            return 0;
        }
    }
}
