/*
 * Maps the word-art settings json into three Serializable parts. The structure list holds
 * StructureBean styles, each a named stack of LayersBean text layers. TypefaceBean and ColorBean
 * are separate choices, one by file path and one by primary color. Each style, typeface and color
 * has a selected flag that marks the current choice. Every layer value, including widths and
 * offsets, is kept as a string, so callers parse numbers and colors themselves.
 */
package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Word-art settings read from style_text_setting.json: the layer structures, typefaces and colors.
 */
public class WordartBean implements Serializable {

    private List<StructureBean> structure;

    public List<StructureBean> getStructure() {
        return structure;
    }

    public void setStructure(List<StructureBean> structure) {
        this.structure = structure;
    }

    /** One word-art style made of stacked text layers. */
    public static class StructureBean implements Serializable {
        private String name;
        /**
         * Only a field; nothing here keeps at most one style selected, so a caller that marks one
         * must clear the rest.
         */
        private boolean selected;
        /**
         * Null if the json gives a style no layers; getLayers returns the stored list itself, not
         * a copy.
         */
        private List<LayersBean> layers;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<LayersBean> getLayers() {
            return layers;
        }

        public void setLayers(List<LayersBean> layers) {
            this.layers = layers;
        }

        /** One text layer: fill, stroke and offset. */
        public static class LayersBean implements Serializable {
            private String fillColor;
            private String strokeColor;
            /**
             * Stroke width and both offsets are strings, not numbers; a key missing from the json
             * leaves them null, so parse them with a null check.
             */
            private String strokeWidth;
            private String offsetX;
            private String offsetY;

            public String getFillColor() {
                return fillColor;
            }

            public void setFillColor(String fillColor) {
                this.fillColor = fillColor;
            }

            public String getStrokeColor() {
                return strokeColor;
            }

            public void setStrokeColor(String strokeColor) {
                this.strokeColor = strokeColor;
            }

            public String getStrokeWidth() {
                return strokeWidth;
            }

            public void setStrokeWidth(String strokeWidth) {
                this.strokeWidth = strokeWidth;
            }

            public String getOffsetX() {
                return offsetX;
            }

            public void setOffsetX(String offsetX) {
                this.offsetX = offsetX;
            }

            public String getOffsetY() {
                return offsetY;
            }

            public void setOffsetY(String offsetY) {
                this.offsetY = offsetY;
            }
        }
    }

    /** A typeface choice given by its file path. */
    public static class TypefaceBean implements Serializable {
        /**
         * A typeface given by file path, not by id; this nested TypefaceBean is a different class
         * from the top-level TypefaceBean of the font list.
         */
        private String path;
        private boolean selected;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /** A color choice. */
    public static class ColorBean implements Serializable {
        /**
         * Kept as a string; like the other selected flags, the one below has no exclusivity rule
         * in this class.
         */
        private String primaryColor;
        private boolean selected;

        public String getPrimaryColor() {
            return primaryColor;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
