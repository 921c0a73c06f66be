/*
 * Describes one multi-part subtitle template as plain data: top-level placement and scale values,
 * a list of ItemsBean text slots and a list of LayersBean style layers, with StyleInfoBean entries
 * nested inside each item. Nothing here computes or validates; every accessor just reads or writes
 * one field, and the list accessors hand over the stored list object itself. Some fields are
 * public with no accessors, so code that fills or reads a bean uses direct field access for those
 * and getters or setters for the rest. Unset fields keep Java defaults, except MaxTextLength and
 * ResizingModel in ItemsBean.
 */
package com.media.editor.material.bean;

import com.media.editor.http.HttpBaseBean;

import java.util.List;

/**
 * Values for the whole template sit here, while per-slot text settings live in each ItemsBean; the
 * top-level layers list and each item's own layers list are separate objects.
 */
public class SubtitleTvMultiBean extends HttpBaseBean {
    /**
     * Id is a String here, unlike the int ids used by other beans in this package, so compare it
     * with equals rather than ==.
     */
    private String Id;
    /**
     * Poisition is kept as an unparsed String; any split into coordinates happens in the caller.
     */
    private String Poisition;
    private String Name;
    /**
     * VersionId reads 0 when it was never set.
     */
    private int VersionId;
    private String BackgroundImage;
    private int BackgroundHeight;
    /**
     * Scale reads 0.0 until set, so multiplying by an unset Scale yields 0.
     */
    private float Scale;
    /**
     * SubtitleHeight and BackgroundHeight are ints at this level, while ItemsBean keeps its own
     * BackgroundHeight as a float.
     */
    private int SubtitleHeight;
    /**
     * RotationAngle holds whole numbers only; a fractional angle has to be converted by the caller
     * before setRotationAngle.
     */
    private int RotationAngle;
    /**
     * Items stays null until setItems runs or the field is assigned some other way, and getItems
     * then returns null, so check for null before iterating.
     */
    private List<ItemsBean> Items;
    /**
     * animationType and type are public and have no getters or setters, so they are read and
     * written by direct field access.
     */
    public String animationType;
    public int type;
    /**
     * layers is the template-level layer list; its lowercase name differs from the capitalized
     * fields around it and is used as is by getLayers and setLayers.
     */
    private List<LayersBean> layers;

    /**
     * One style layer: nearly every color, alpha, width and offset is a String, so numeric use
     * means parsing in the caller, which must also handle a null or non-numeric value.
     */
    public static class LayersBean{

        /**
         * isIndependent is a String, not a boolean, and is returned exactly as stored.
         */
        private String isIndependent;
        private String fillColor;
        private String fillAlpha;
        private String artText;
        private String strokeWidth;
        private String strokeColor;
        private String strokeOffsetX;
        private String strokeOffsetY;
        private String shadowColor;
        private String shadowAlpha;
        private String shadowRadius;
        private String offsetX;
        private String offsetY;
        /**
         * lines and lineFeedWidth are the only ints with accessors in this class and read 0 when
         * unset.
         */
        private int lines;
        private int lineFeedWidth;
        /**
         * The three background fields are public with no accessors, so the getters and setters
         * below never touch them.
         */
        public String backgroundColor;
        public int backgroundAlpha;
        public int backgroundRadius;

        public String getIsIndependent() {
            return isIndependent;
        }

        public void setIsIndependent(String isIndependent) {
            this.isIndependent = isIndependent;
        }

        public String getFillColor() {
            return fillColor;
        }

        public void setFillColor(String fillColor) {
            this.fillColor = fillColor;
        }

        public String getFillAlpha() {
            return fillAlpha;
        }

        public void setFillAlpha(String fillAlpha) {
            this.fillAlpha = fillAlpha;
        }

        public String getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(String strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public String getStrokeOffsetX() {
            return strokeOffsetX;
        }

        public void setStrokeOffsetX(String strokeOffsetX) {
            this.strokeOffsetX = strokeOffsetX;
        }

        public String getStrokeOffsetY() {
            return strokeOffsetY;
        }

        public void setStrokeOffsetY(String strokeOffsetY) {
            this.strokeOffsetY = strokeOffsetY;
        }

        public String getShadowColor() {
            return shadowColor;
        }

        public void setShadowColor(String shadowColor) {
            this.shadowColor = shadowColor;
        }

        public String getShadowAlpha() {
            return shadowAlpha;
        }

        public void setShadowAlpha(String shadowAlpha) {
            this.shadowAlpha = shadowAlpha;
        }

        public String getShadowRadius() {
            return shadowRadius;
        }

        public void setShadowRadius(String shadowRadius) {
            this.shadowRadius = shadowRadius;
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

        public String getArtText() {
            return artText;
        }

        public void setArtText(String artText) {
            this.artText = artText;
        }

        public int getLines() {
            return lines;
        }

        public void setLines(int lines) {
            this.lines = lines;
        }

        public int getLineFeedWidth() {
            return lineFeedWidth;
        }

        public void setLineFeedWidth(int lineFeedWidth) {
            this.lineFeedWidth = lineFeedWidth;
        }
    }

    public int getBackgroundHeight() {
        return BackgroundHeight;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        BackgroundHeight = backgroundHeight;
    }

    public String getBackgroundImage() {
        return BackgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        BackgroundImage = backgroundImage;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Returns the stored list object, not a copy, so changes made through it show up in this bean.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    /**
     * Same sharing as getItems: the returned list is the one held in the field.
     */
    public List<LayersBean> getLayers() {
        return layers;
    }

    public void setLayers(List<LayersBean> layers) {
        this.layers = layers;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The accessor pair keeps the Poisition spelling of its field.
     */
    public String getPoisition() {
        return Poisition;
    }

    public void setPoisition(String poisition) {
        Poisition = poisition;
    }

    public int getRotationAngle() {
        return RotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        RotationAngle = rotationAngle;
    }

    public float getScale() {
        return Scale;
    }

    public void setScale(float scale) {
        Scale = scale;
    }

    public int getSubtitleHeight() {
        return SubtitleHeight;
    }

    public void setSubtitleHeight(int subtitleHeight) {
        SubtitleHeight = subtitleHeight;
    }

    public int getVersionId() {
        return VersionId;
    }

    public void setVersionId(int versionId) {
        VersionId = versionId;
    }

    /**
     * One editable text slot of the template: content, alignment, colors, font, shadow, line
     * layout and text-length limits, plus its own layers and style choices.
     */
    public static class ItemsBean {
        private String Text;

        /**
         * SubImageSize, Padding and ClipPadding are Strings and are not split or parsed anywhere
         * in this class.
         */
        private String SubImageSize;
        private String HorizontalAlignment;
        private String VerticalAlignment;
        /**
         * Colors are held as Strings and returned as stored; nothing here checks their format.
         */
        private String Color;
        private String OutlineColor;
        private String ShadowColor;
        private String Padding;
        private String ClipPadding;
        private String Poisition;
        private String Gravity;
        private String FaceName;
        /**
         * Transparent is a float that stays 0.0 unless set.
         */
        private float Transparent;
        private int OutlineSize;
        private int FontSize;
        /**
         * Shadow size, alpha and offsets are floats here, whereas LayersBean carries the same kind
         * of values as Strings.
         */
        private float ShadowSize;
        private float ShadowAlpha;
        private float ShadowX;
        private float ShadowY;
        /**
         * Lines and LineFeedWidth are ints that default to 0; MultiLine below is a separate
         * boolean, and nothing in this class keeps the two consistent.
         */
        private int Lines;
        private boolean Bold;
        private boolean Italic;
        private int LineFeedWidth;
        /**
         * BackgroundHeight is a float at item level, while the template-level field of the same
         * name is an int.
         */
        private float BackgroundHeight;
        private int MinWidth;
        private boolean InputEnable;
        /**
         * MaxTextLength starts at -1, not 0, so an item whose limit was never set carries a
         * negative value.
         */
        private int MaxTextLength = -1;
        /**
         * MinTextLength defaults to 0; no setter compares it with MaxTextLength, so a minimum
         * above the maximum can be stored.
         */
        private int MinTextLength;
        private boolean MultiLine;
        /**
         * Per-item layer list, public and without accessors; it is a separate field from the
         * template-level layers and is null until assigned.
         */
        public List<LayersBean> layers;
        /**
         * marginTop is public with no accessors and defaults to 0.0.
         */
        public float marginTop;
        /**
         * ResizingModel starts at 1 instead of 0, so getResizingModel reports 1 for an item where
         * it was never set.
         */
        private int ResizingModel = 1;
        /**
         * StyleInfo is null until set; getStyleInfo returns the stored list itself.
         */
        private List<StyleInfoBean> StyleInfo;

        /**
         * One selectable style entry with image, des and thumb strings, each returned exactly as
         * stored.
         */
        public static class StyleInfoBean {
            private String image;
            private String des;
            private String thumb;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getSubImageSize() {
            return SubImageSize;
        }

        public void setSubImageSize(String subImageSize) {
            SubImageSize = subImageSize;
        }

        public String getHorizontalAlignment() {
            return HorizontalAlignment;
        }

        public void setHorizontalAlignment(String horizontalAlignment) {
            HorizontalAlignment = horizontalAlignment;
        }

        public String getVerticalAlignment() {
            return VerticalAlignment;
        }

        public void setVerticalAlignment(String verticalAlignment) {
            VerticalAlignment = verticalAlignment;
        }

        public float getTransparent() {
            return Transparent;
        }

        public void setTransparent(float transparent) {
            Transparent = transparent;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        public int getOutlineSize() {
            return OutlineSize;
        }

        public void setOutlineSize(int outlineSize) {
            OutlineSize = outlineSize;
        }

        public String getOutlineColor() {
            return OutlineColor;
        }

        public void setOutlineColor(String outlineColor) {
            OutlineColor = outlineColor;
        }

        public float getShadowSize() {
            return ShadowSize;
        }

        public void setShadowSize(float shadowSize) {
            ShadowSize = shadowSize;
        }

        public String getShadowColor() {
            return ShadowColor;
        }

        public void setShadowColor(String shadowColor) {
            ShadowColor = shadowColor;
        }

        public float getShadowX() {
            return ShadowX;
        }

        public void setShadowX(float shadowX) {
            ShadowX = shadowX;
        }

        public float getShadowY() {
            return ShadowY;
        }

        public void setShadowY(float shadowY) {
            ShadowY = shadowY;
        }

        public int getFontSize() {
            return FontSize;
        }

        public void setFontSize(int fontSize) {
            FontSize = fontSize;
        }

        public String getPadding() {
            return Padding;
        }

        public void setPadding(String padding) {
            Padding = padding;
        }

        public String getClipPadding() {
            return ClipPadding;
        }

        public void setClipPadding(String clipPadding) {
            ClipPadding = clipPadding;
        }

        public String getPoisition() {
            return Poisition;
        }

        public void setPoisition(String poisition) {
            Poisition = poisition;
        }

        public float getBackgroundHeight() {
            return BackgroundHeight;
        }

        public void setBackgroundHeight(float backgroundHeight) {
            BackgroundHeight = backgroundHeight;
        }

        public String getGravity() {
            return Gravity;
        }

        public void setGravity(String gravity) {
            Gravity = gravity;
        }

        public String getFaceName() {
            return FaceName;
        }

        public void setFaceName(String faceName) {
            FaceName = faceName;
        }

        public boolean isBold() {
            return Bold;
        }

        public void setBold(boolean bold) {
            Bold = bold;
        }

        public boolean isItalic() {
            return Italic;
        }

        public void setItalic(boolean italic) {
            Italic = italic;
        }

        public int getMinWidth() {
            return MinWidth;
        }

        public void setMinWidth(int minWidth) {
            MinWidth = minWidth;
        }

        public int getLineFeedWidth() {
            return LineFeedWidth;
        }

        public void setLineFeedWidth(int lineFeedWidth) {
            LineFeedWidth = lineFeedWidth;
        }

        public int getLines() {
            return Lines;
        }

        public void setLines(int lines) {
            Lines = lines;
        }

        public boolean isInputEnable() {
            return InputEnable;
        }

        public void setInputEnable(boolean inputEnable) {
            InputEnable = inputEnable;
        }

        /**
         * Returns -1 when the value was never set.
         */
        public int getMaxTextLength() {
            return MaxTextLength;
        }

        /**
         * Accepts any int, including 0 or negatives; no range check is done.
         */
        public void setMaxTextLength(int maxTextLength) {
            MaxTextLength = maxTextLength;
        }

        public int getMinTextLength() {
            return MinTextLength;
        }

        public void setMinTextLength(int minTextLength) {
            MinTextLength = minTextLength;
        }

        public boolean isMultiLine() {
            return MultiLine;
        }

        public void setMultiLine(boolean multiLine) {
            MultiLine = multiLine;
        }

        public int getResizingModel() {
            return ResizingModel;
        }

        /**
         * Stores any int; the default of 1 is lost once this is called.
         */
        public void setResizingModel(int resizingModel) {
            ResizingModel = resizingModel;
        }

        public List<StyleInfoBean> getStyleInfo() {
            return StyleInfo;
        }

        /**
         * Keeps the given list reference without copying it.
         */
        public void setStyleInfo(List<StyleInfoBean> styleInfo) {
            StyleInfo = styleInfo;
        }
    }
}
