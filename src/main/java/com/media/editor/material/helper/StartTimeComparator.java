/*
 * Orders WebLfasrData entries ascending by lStart and reports equal starts as equal, so a stable
 * sort keeps their earlier order; other element types throw ClassCastException.
 */
package com.media.editor.material.helper;

import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.Comparator;

final class StartTimeComparator implements Comparator {
    StartTimeComparator() {
    }

    public int compareStartTime(WebLfasrData o1, WebLfasrData o2) {
        return o1.lStart == o2.lStart?0:(o1.lStart < o2.lStart?-1:1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareStartTime((WebLfasrData)o1, (WebLfasrData)o2);
    }
}
