/*
 * Describes one split layout: a type, an icon resource, an enabled flag, a ratio array and its
 * regions, with num holding the region count.
 */
package com.media.editor.simpleEdit.split;

public class SplitTemplate {
    public int imageResId;
    public int num;
    public float[] ratios;
    public SplitRegion[] regions;
    public int type;
    public boolean enabled;

    public SplitTemplate(int type, int imageResId, boolean enabled, float[] ratios, SplitRegion... regions) {
        this.type = type;
        this.imageResId = imageResId;
        this.enabled = enabled;
        this.ratios = ratios;
        // When regions is passed as null, regions stays null and num stays 0.
        if (regions != null) {
            this.regions = regions;
            this.num = this.regions.length;
        }
    }
}
