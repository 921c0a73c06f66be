/*
 * Rectangle for one split-screen region, stored as left, top, width and height, plus four corner
 * arrays. right and bottom are derived in the main constructor, and the copy paths take them from
 * the source as they are.
 */
package com.media.editor.simpleEdit.split;

public class SplitRegion {
    public int[][] cornersA;
    public int[][] cornersB;
    public int[][] cornersC;
    public int[][] cornersD;
    public float bottom;
    public float height;
    public float left;
    public float right;
    public float top;
    public float width;

    /**
     * Derives the far edges. For example, left 0.5 with width 0.5 gives right 1.0, and top 0 with
     * height 0.5 gives bottom 0.5.
     */
    public SplitRegion(float left, float top, float width, float height, int[][] cornersA, int[][] cornersB, int[][] cornersC, int[][] cornersD) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cornersA = cornersA;
        this.cornersB = cornersB;
        this.cornersC = cornersC;
        this.cornersD = cornersD;
        this.right = this.left + this.width;
        this.bottom = this.top + this.height;
    }

    /**
     * Copy constructor. The corner arrays are shared with the source rather than cloned, so
     * changing their contents affects both regions.
     */
    public SplitRegion(SplitRegion splitRegion) {
        this.left = splitRegion.left;
        this.top = splitRegion.top;
        this.width = splitRegion.width;
        this.height = splitRegion.height;
        this.right = splitRegion.right;
        this.bottom = splitRegion.bottom;
        this.cornersA = splitRegion.cornersA;
        this.cornersB = splitRegion.cornersB;
        this.cornersC = splitRegion.cornersC;
        this.cornersD = splitRegion.cornersD;
    }

    /**
     * Copies every field into an existing region; as with the copy constructor, the corner arrays
     * end up shared.
     */
    public void copyFrom(SplitRegion splitRegion) {
        this.left = splitRegion.left;
        this.top = splitRegion.top;
        this.width = splitRegion.width;
        this.height = splitRegion.height;
        this.right = splitRegion.right;
        this.bottom = splitRegion.bottom;
        this.cornersA = splitRegion.cornersA;
        this.cornersB = splitRegion.cornersB;
        this.cornersC = splitRegion.cornersC;
        this.cornersD = splitRegion.cornersD;
    }
}
