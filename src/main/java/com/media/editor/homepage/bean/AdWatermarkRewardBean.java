/*
 * Has the same shape as AdTemplatedownloadRewardBean: one MapBean with a button string, a DescBean
 * of two strings and a TitleBean of one string. The accessors are direct field reads and writes
 * with no validation, so unset levels stay null and the reader must null-check each one.
 */
package com.media.editor.homepage.bean;

public class AdWatermarkRewardBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Although shaped like AdTemplatedownloadRewardBean.MapBean, this is a separate type, so an
     * instance of one cannot be assigned to a field typed as the other; the same holds for the
     * nested DescBean and TitleBean.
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
