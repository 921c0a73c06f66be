/*
 * Mirrors the nested JSON of a cloud ad setting, map.button holding isshow and desc. A JSON
 * library fills it through the getters and setters.
 */
package com.media.editor.homepage.bean;

/**
 * JSON bean of a cloud ad setting: whether its button shows (isshow 1) and the button text.
 */
public class AdCompletepageFlowBean {
    /**
     * Null when the JSON has no map object, so callers must check it before reading the button.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * The object under the map key; its only field is the button.
     */
    public static class MapBean {
        private ButtonBean button;

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        /**
         * The button's settings; isshow is 0 when the JSON leaves it out.
         */
        public static class ButtonBean {
            private int isshow;
            private String desc;

            public int getIsshow() {
                return isshow;
            }

            public void setIsshow(int isshow) {
                this.isshow = isshow;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
