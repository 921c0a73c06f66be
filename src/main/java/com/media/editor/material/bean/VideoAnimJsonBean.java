/*
 * Holds an animation's settings as serializable data: minimum platform versions as strings, a
 * default duration with lower and upper bounds, a numeric version, a filter named by one string,
 * and an animation_type code. The accessors only read or write fields; nothing checks that
 * min_duration <= duration <= max_duration.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

public class VideoAnimJsonBean implements Serializable {
    /**
     * The minimum versions are Strings, so comparing them needs version-aware parsing; plain
     * string comparison orders "10" before "9".
     */
    private String ios_min_version;
    private String android_min_version;
    private int duration;
    private int min_duration;
    private int max_duration;
    /**
     * version is a double, unlike the String version fields above.
     */
    private double version;
    private FilterBean filter;
    /**
     * animation_type is a public int here, while VideoAnimBean.ListBean holds a field of the same
     * name as a String.
     */
    public int animation_type;

    public String getIos_min_version() {
        return ios_min_version;
    }

    public void setIos_min_version(String ios_min_version) {
        this.ios_min_version = ios_min_version;
    }

    public String getAndroid_min_version() {
        return android_min_version;
    }

    public void setAndroid_min_version(String android_min_version) {
        this.android_min_version = android_min_version;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMin_duration() {
        return min_duration;
    }

    public void setMin_duration(int min_duration) {
        this.min_duration = min_duration;
    }

    public int getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(int max_duration) {
        this.max_duration = max_duration;
    }

    public double getVersion() {
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public static class FilterBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
