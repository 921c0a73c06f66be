/*
 * Holds one nested data record with plain accessors and no logic. The outer object wraps one
 * MapBean, which holds the showopt text, an AdBean with a text and an int, and a PlatBean with
 * four strings. Each value reads back exactly as it was set.
 */
package com.media.editor.homepage.bean;

public class AdSnapshotBannerBean {

    /**
     * Null until setMap runs; the ad and plat fields inside MapBean are also null until set, so
     * chained reads need null checks.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested class, so it can be created without an enclosing instance.
     */
    public static class MapBean {

        private String showopt;
        private AdBean ad;
        private PlatBean plat;

        public String getShowopt() {
            return showopt;
        }

        public void setShowopt(String showopt) {
            this.showopt = showopt;
        }

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public PlatBean getPlat() {
            return plat;
        }

        public void setPlat(PlatBean plat) {
            this.plat = plat;
        }

        public static class AdBean {

            private String btndesc;
            /**
             * Primitive int, so it defaults to 0 rather than null when never set.
             */
            private int btnshowlogic;

            public String getBtndesc() {
                return btndesc;
            }

            public void setBtndesc(String btndesc) {
                this.btndesc = btndesc;
            }

            public int getBtnshowlogic() {
                return btnshowlogic;
            }

            public void setBtnshowlogic(int btnshowlogic) {
                this.btnshowlogic = btnshowlogic;
            }
        }

        /**
         * Holds four Strings; hour and date are stored as text, with no parsing or range check.
         */
        public static class PlatBean {

            private String hour;
            private String imgsrc;
            private String date;
            private String link;

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public String getImgsrc() {
                return imgsrc;
            }

            public void setImgsrc(String imgsrc) {
                this.imgsrc = imgsrc;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
