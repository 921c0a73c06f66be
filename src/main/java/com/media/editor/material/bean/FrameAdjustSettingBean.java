package com.media.editor.material.bean;

import com.qihoo.vue.configs.QhLayerAdjust;

import java.io.Serializable;
import java.util.List;

/**
 * The picture adjust options read from frame_adjust_options.json.
 */
public class FrameAdjustSettingBean implements Serializable {

    private List<SettingsBean> settings;

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    /**
     * One adjust option. The seek bar runs over 0..100 (process); value runs over minValue..maxValue
     * and is what the engine gets.
     */
    public static class SettingsBean implements Serializable {
        /** Seek bar range. */
        private static final int MAX_PROCESS = 100;

        private String name;
        private String enName;
        private int minValue;
        private int maxValue = MAX_PROCESS;
        /** The value an untouched option has. */
        private int defaultValue;
        private int value;
        private int process;
        private boolean vip;
        private boolean selected;
        private int drawableId;
        private int selectedDrawableId;
        private transient QhLayerAdjust qhLayerAdjust;
        /** The name shown in the current language. */
        public String localLanguageName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /** The value as shown under the icon. */
        public String getValueSmall() {
            return String.valueOf(value);
        }

        /** True when the value differs from the untouched value. */
        public boolean isChange() {
            return value != defaultValue;
        }

        /** A negative minimum means the seek bar runs both ways from its middle. */
        public boolean isMinIsNegative() {
            return minValue < 0;
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        /** Sets the value from a seek bar position. */
        public void initValueByProcess(int process) {
            int range = maxValue - minValue;
            value = minValue + Math.round(range * (float) process / MAX_PROCESS);
        }

        /** Sets the seek bar position from a value. */
        public void initInitialProgressByValue(int value) {
            int range = maxValue - minValue;
            if (range == 0) {
                process = 0;
                return;
            }
            process = Math.round((value - minValue) * (float) MAX_PROCESS / range);
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public int getSelectedDrawableId() {
            return selectedDrawableId;
        }

        public void setSelectedDrawableId(int selectedDrawableId) {
            this.selectedDrawableId = selectedDrawableId;
        }

        public QhLayerAdjust getQhLayerAdjust() {
            return qhLayerAdjust;
        }

        public void setQhLayerAdjust(QhLayerAdjust qhLayerAdjust) {
            this.qhLayerAdjust = qhLayerAdjust;
        }
    }
}
