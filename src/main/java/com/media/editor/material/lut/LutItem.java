/*
 * Bean for one filter entry, filled from the settings JSON and completed by LutConfig.init, which
 * sets dirname, type, color, the cache filename and bFirstType. The bitmap field holds a decoded
 * preview frame set on the UI thread.
 */
package com.media.editor.material.lut;

import android.graphics.Bitmap;

import com.media.editor.http.HttpBaseBean;

/**
 * 滤镜条目。
 */
public class LutItem extends HttpBaseBean implements Cloneable {

    public String type;
    public String title;
    public String filename;
    public String thumb;
    public String dirname;
    public String localLanguageTitle;
    public String typeTitle;

    /**
     * Default intensity is 10, separate from dbLutIntensity, whose default of 1.0 matches the 0..1
     * scale used for QhLut intensity.
     */
    public double intensity = 10.f;

    public boolean gray = false;
    public Bitmap bm;

    /**
     * Set only on the first entry of each group; LutAdapter widens the left margin before such
     * entries.
     */
    boolean bFirstType = false;
    public double dbLutIntensity = 1.0f;
    public String color;
    public boolean isSelect = false;
    public int typeIndex = -1;
    public int index = -1;
    public String prefix;

    /**
     * Builds a label from prefix and the 1-based index, e.g. prefix "F" and index 2 give "F3";
     * left at the defaults it gives "null0".
     */
    public String getIndexTagStr() {
        return prefix + (index+1);
    }

    public String path;
    public boolean isVip=false;
    /**
     * 浅层拷贝，失败时返回null
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        // Shallow copy: the clone shares the same bitmap and strings; null is returned if
        // super.clone fails.
        LutItem sandFilter=null;
        try {
            sandFilter=(LutItem)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sandFilter;
    }

    @Override
    public String toString() {
        return "LutItem{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", filename='" + filename + '\'' +
                ", thumb='" + thumb + '\'' +
                ", dirname='" + dirname + '\'' +
                ", intensity=" + intensity +
                ", gray=" + gray +
                ", bm=" + bm +
                ", bFirstType=" + bFirstType +
                ", color='" + color + '\'' +
                ", isSelect=" + isSelect +
                ", index=" + index +
                ", prefix='" + prefix + '\'' +
                ", path='" + path + '\'' +
                ", isVip='" + isVip + '\'' +
                '}';
    }

}
