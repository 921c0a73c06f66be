/*
 * Holds a list of frame adjustment presets, each with an id, name, tag, drawable id and a
 * SettingsBean of sixteen int adjustment values. Presets are copied with deepCopy, which writes
 * into the target's existing SettingsBean rather than replacing it. A copy therefore does not
 * share its settings object with the source, unless setSettings has handed a shared object to
 * either bean. The list itself stays null until setPreSetting is called.
 */
package com.media.editor.material.bean;

import java.util.List;

public class FrameAdjustPreSettingBean {
    private List<PreSettingBean> preSetting;

    public List<PreSettingBean> getPreSetting() {
        return preSetting;
    }

    public void setPreSetting(List<PreSettingBean> preSetting) {
        this.preSetting = preSetting;
    }

    public static class PreSettingBean extends BaseMaterialBean{
        private String id;
        private String name;
        private String tag;
        private int drawableId;
        /**
         * Created together with the bean, so this bean's settings is non-null unless setSettings
         * stores null.
         */
        private SettingsBean settings = new SettingsBean();

        /**
         * Copies the five fields declared in PreSettingBean: the strings by reference, which is
         * harmless because they are immutable, and settings value by value through
         * SettingsBean.deepCopy. A null argument, or a null settings on either side, throws
         * NullPointerException. Fields inherited from BaseMaterialBean are not copied by this
         * method.
         */
        public void deepCopy(PreSettingBean bean){
            this.id = bean.id;
            this.name = bean.name;
            this.tag = bean.tag;
            this.drawableId = bean.drawableId;
            this.settings.deepCopy(bean.settings);
        }

        public int getDrawableId() {
            return drawableId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public String getTag() {
            return tag;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the given object itself, so later edits, or a deepCopy into this bean, also
         * change it wherever else it is held; passing null makes a later deepCopy throw.
         */
        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Sixteen int adjustment values, all 0 until set; nothing here checks their range.
         */
        public static class SettingsBean {
            private int brightness;
            private int contrast;
            private int exposure;
            private int exposureOffset;
            private int temperature;
            private int tonal;
            private int saturation;
            private int hue;
            private int vibrance;
            private int vignette;
            private int dispersion; // rgb偏移
            private int fade;       // 褪色
            private int highlight;  // 高光
            private int shadow;     // 阴影
            private int film_grain; // 磨砂祛晕
            private int sharpen;    // 锐化

            /**
             * Copies each of the sixteen fields from bean into this object, and the two objects
             * stay independent because every field is a primitive; a null bean throws
             * NullPointerException. A field added to this class must also be added here, or copies
             * will keep its old value.
             */
            public void deepCopy(SettingsBean bean){
                this.brightness = bean.brightness;
                this.contrast = bean.contrast;
                this.exposure = bean.exposure;
                this.exposureOffset = bean.exposureOffset;
                this.temperature = bean.temperature;
                this.tonal = bean.tonal;
                this.saturation = bean.saturation;
                this.hue = bean.hue;
                this.vibrance = bean.vibrance;
                this.vignette = bean.vignette;
                this.dispersion = bean.dispersion;
                this.fade = bean.fade;
                this.highlight = bean.highlight;
                this.shadow = bean.shadow;
                this.film_grain = bean.film_grain;
                this.sharpen = bean.sharpen;
            }

            public int getBrightness() {
                return brightness;
            }

            public int getContrast() {
                return contrast;
            }

            public int getDispersion() {
                return dispersion;
            }

            public int getExposure() {
                return exposure;
            }

            public int getExposureOffset() {
                return exposureOffset;
            }

            public int getFade() {
                return fade;
            }

            public int getHighlight() {
                return highlight;
            }

            public int getHue() {
                return hue;
            }

            public int getSaturation() {
                return saturation;
            }

            public int getShadow() {
                return shadow;
            }

            public int getSharpen() {
                return sharpen;
            }

            public int getTemperature() {
                return temperature;
            }

            public int getTonal() {
                return tonal;
            }

            public int getVibrance() {
                return vibrance;
            }

            public int getVignette() {
                return vignette;
            }

            public int getfilm_grain(){
                return film_grain;
            }

            public void setBrightness(int brightness) {
                this.brightness = brightness;
            }

            public void setContrast(int contrast) {
                this.contrast = contrast;
            }

            public void setDispersion(int dispersion) {
                this.dispersion = dispersion;
            }

            public void setExposure(int exposure) {
                this.exposure = exposure;
            }

            public void setExposureOffset(int exposureOffset) {
                this.exposureOffset = exposureOffset;
            }

            public void setFade(int fade) {
                this.fade = fade;
            }

            public void setHighlight(int highlight) {
                this.highlight = highlight;
            }

            public void setHue(int hue) {
                this.hue = hue;
            }

            public void setSaturation(int saturation) {
                this.saturation = saturation;
            }

            public void setShadow(int shadow) {
                this.shadow = shadow;
            }

            public void setSharpen(int sharpen) {
                this.sharpen = sharpen;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public void setTonal(int tonal) {
                this.tonal = tonal;
            }

            public void setVibrance(int vibrance) {
                this.vibrance = vibrance;
            }

            public void setVignette(int vignette) {
                this.vignette = vignette;
            }

            public void setfilm_grain(int film_grain) {
                this.film_grain = film_grain;
            }

            @Override
            public String toString() {
                // Starts with "" so the ints are joined as text with no separator rather than
                // summed; all zeros give "0000000000000" (13 digits). Only 13 of the 16 fields
                // appear: dispersion, film_grain and sharpen are left out, so settings that differ
                // only in those print the same. Because there are no separators, different values
                // can also match: brightness 1 with contrast 23 gives the same prefix "123" as
                // brightness 12 with contrast 3.
                return ""+brightness+contrast+exposure+exposureOffset+temperature
                        +tonal+saturation+hue+vibrance+vignette
                        +fade+highlight+shadow;
            }
        }
    }
}
