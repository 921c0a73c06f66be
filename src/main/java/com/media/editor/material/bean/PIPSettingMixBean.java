/*
 * A container bean: the outer class holds only an ArrayList of MixBean entries, and that list is
 * null until set. The getter returns the list itself, not a copy, so edits made through it change
 * this bean.
 */
package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The blend modes offered for a picture-in-picture layer.
 */
public class PIPSettingMixBean implements Serializable {

    private ArrayList<MixBean> mixBeanList;

    public ArrayList<MixBean> getMixBeanList() {
        return mixBeanList;
    }

    public void setMixBeanList(ArrayList<MixBean> mixBeanList) {
        this.mixBeanList = mixBeanList;
    }

    /** One blend mode: its icon, name and whether it is a VIP feature. */
    public static class MixBean extends BaseMaterialBean {
        /**
         * A string key for the blend mode, stored without checks.
         */
        private String tag;
        private int drawableId;
        /**
         * picPath is a file path string while drawableId is a resource id. Either can be left
         * unset, as null or 0, and no rule here says which one wins.
         */
        private String picPath;
        private String name;
        private boolean vip;
        /** The name shown in the current language. */
        public String localLanguageName;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }
    }
}
