/*
 * Data classes that fastjson fills from the banner config JSON. kjj_main_banner holds a map with
 * the scroll interval, given in seconds as a string, and a list of banner entries with an image
 * URL and click settings. @Keep preserves the field names that reflection-based parsing relies on.
 */
package com.media.editor.mainedit.newmainedit.topad;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CreatePageAd {
    @Keep
    public Banner kjj_main_banner;

    public static class Banner {

        @Keep
        public MapBean map;
        @Keep
        public List<CreatePageAdBean> list;

    }

    public static class MapBean {

        @Keep
        public String interval;

    }

    public static class CreatePageAdBean {

        /**
         * Set to true only on fallback entries built in code, which tells the adapter to show the
         * bundled image.
         */
        @Keep
        public boolean isNative;

        @Keep
        public String sort;

        @Keep
        public String imageurl;

        @Keep
        public String clicktype;

        @Keep
        public String clickparam;

        @Keep
        public String vipclicktype;

        @Keep
        public String vipclickparam;
    }
}
