/*
 * Holds one nested data record with plain getters and setters. The outer object wraps a MapBean
 * with a TitleBean, a button string and a DescBean. Values are stored as given, with no checks,
 * and unset fields read back as null.
 */
package com.media.editor.homepage.bean;

/**
 * 胶片滤镜广告实体
 */
public class AdFilterFlimRewardBean {

    /**
     * Stays null until setMap is called, so getMap().getDesc() and deeper reads need null checks.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private TitleBean title;
        private String button;
        private DescBean desc;

        public TitleBean getTitle() {
            return title;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public DescBean getDesc() {
            return desc;
        }

        public void setDesc(DescBean desc) {
            this.desc = desc;
        }

        /**
         * Carries only the show string.
         */
        public static class TitleBean {

            private String show;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }
        }

        /**
         * Shares the show field with TitleBean and adds red; both are plain Strings.
         */
        public static class DescBean {

            private String show;
            private String red;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public String getRed() {
                return red;
            }

            public void setRed(String red) {
                this.red = red;
            }
        }
    }
}
