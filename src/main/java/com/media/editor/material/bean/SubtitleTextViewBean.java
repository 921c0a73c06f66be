/*
 * Describes a text-view layout as a subclass of HttpBaseBean. It holds a background image and
 * height, width and height percentages with sizeable flags, horizontal and vertical alignment, an
 * id, a name, and a list of ItemsBean entries. Each entry describes one styled run of text: its
 * font, size, colour, boldness, outline, padding and alignment. Both classes are plain getter and
 * setter holders with no logic or validation, and the outer bean is linked to its items only
 * through that list.
 */
package com.media.editor.material.bean;

import com.media.editor.http.HttpBaseBean;

import java.util.List;

/**
 * The capitalised field names are kept as they are; renaming one changes its name for any
 * reflection-based mapper that fills fields by name.
 */
public class SubtitleTextViewBean extends HttpBaseBean {

    private int BackgroundHeight;
    private String BackgroundImage;
    /**
     * The percentages are strings rather than numbers, so any arithmetic on them needs parsing,
     * and nothing here parses or checks them.
     */
    private String HeightPercent;
    private boolean HeightSizeable;
    /**
     * The alignments are free-form strings, and no set of allowed values is enforced here.
     */
    private String HorizontalAlignment;
    private int Id;
    private String Name;
    private String VerticalAlignment;
    private String WidthPercent;
    private boolean WidthSizeable;
    /**
     * Items stays null until setItems runs, so code reading getItems has to allow for null.
     */
    private List<ItemsBean> Items;

    public int getBackgroundHeight() {
        return BackgroundHeight;
    }

    public void setBackgroundHeight(int BackgroundHeight) {
        this.BackgroundHeight = BackgroundHeight;
    }

    public String getBackgroundImage() {
        return BackgroundImage;
    }

    public void setBackgroundImage(String BackgroundImage) {
        this.BackgroundImage = BackgroundImage;
    }

    public String getHeightPercent() {
        return HeightPercent;
    }

    public void setHeightPercent(String HeightPercent) {
        this.HeightPercent = HeightPercent;
    }

    public boolean isHeightSizeable() {
        return HeightSizeable;
    }

    public void setHeightSizeable(boolean HeightSizeable) {
        this.HeightSizeable = HeightSizeable;
    }

    public String getHorizontalAlignment() {
        return HorizontalAlignment;
    }

    public void setHorizontalAlignment(String HorizontalAlignment) {
        this.HorizontalAlignment = HorizontalAlignment;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getVerticalAlignment() {
        return VerticalAlignment;
    }

    public void setVerticalAlignment(String VerticalAlignment) {
        this.VerticalAlignment = VerticalAlignment;
    }

    public String getWidthPercent() {
        return WidthPercent;
    }

    public void setWidthPercent(String WidthPercent) {
        this.WidthPercent = WidthPercent;
    }

    public boolean isWidthSizeable() {
        return WidthSizeable;
    }

    public void setWidthSizeable(boolean WidthSizeable) {
        this.WidthSizeable = WidthSizeable;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Static nested class, so items can be created without an outer bean; each item holds its own
     * HorizontalAlignment and Name, separate from the outer ones.
     */
    public static class ItemsBean {

        private boolean Bold;
        private String Color;
        private String FaceName;
        /**
         * FontSize and OutlineSize are ints that default to 0, and no range is checked.
         */
        private int FontSize;
        private String HorizontalAlignment;
        private String Name;
        private int OutlineSize;
        /**
         * Padding is a single string rather than separate values per side, and it is stored
         * unparsed.
         */
        private String Padding;
        private String Text;

        public boolean isBold() {
            return Bold;
        }

        public void setBold(boolean Bold) {
            this.Bold = Bold;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getFaceName() {
            return FaceName;
        }

        public void setFaceName(String FaceName) {
            this.FaceName = FaceName;
        }

        public int getFontSize() {
            return FontSize;
        }

        public void setFontSize(int FontSize) {
            this.FontSize = FontSize;
        }

        public String getHorizontalAlignment() {
            return HorizontalAlignment;
        }

        public void setHorizontalAlignment(String HorizontalAlignment) {
            this.HorizontalAlignment = HorizontalAlignment;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getOutlineSize() {
            return OutlineSize;
        }

        public void setOutlineSize(int OutlineSize) {
            this.OutlineSize = OutlineSize;
        }

        public String getPadding() {
            return Padding;
        }

        public void setPadding(String Padding) {
            this.Padding = Padding;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }
}
