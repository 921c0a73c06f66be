/*
 * Holds a three-level nested value: the outer object carries one MapBean, which in turn carries a
 * button string, a DescBean of two strings and a TitleBean of one string. Every accessor reads or
 * writes its field directly, with no checks, copying or defaults. A level that was never set stays
 * null, so callers must test each level before reading deeper.
 */
package com.media.editor.homepage.bean;

public class AdTemplatedownloadRewardBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested, so it can be created without an outer instance and keeps no reference to one;
     * its desc and title stay null until their setters run.
     */
    public static class MapBean {
        private String button;
        private DescBean desc;
        private TitleBean title;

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

        public TitleBean getTitle() {
            return title;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        public static class DescBean {
            private String red;
            private String show;

            public String getRed() {
                return red;
            }

            public void setRed(String red) {
                this.red = red;
            }

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }
        }

        public static class TitleBean {
            private String show;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }
        }
    }
}
