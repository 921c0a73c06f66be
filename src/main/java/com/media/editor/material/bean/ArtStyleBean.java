package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Subtitle art styles read from the style plist (and cached as json).
 */
public class ArtStyleBean implements Serializable {
    public String version;
    public List<ListBean> list;

    /** One style: its preview image and its three layers (fill, stroke, projection/background). */
    public static class ListBean implements Serializable {
        public String image;
        /** Local path of the preview image. */
        public String imagePath;
        public List<ArtTextBean> layers;
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /** One layer's values. */
        public static class ArtTextBean implements Serializable {
            public String artText;
            public String fillColor;
            public float fillAlpha;
            public String strokeColor;
            public float strokeWidth;
            public String shadowColor;
            public float shadowRadius;
            public float shadowAlpha;
            public float offsetX;
            public float offsetY;
            public String backgroundColor;
            public float radius;
            public float alpha;
        }
    }
}
