/*
 * Describes one effect applied over a time span, with display fields and an optional project
 * description held as a nested bean tree. The copy constructor and the clone methods build new
 * objects level by level. Lists become new ArrayLists of cloned entries, and strings are shared,
 * which keeps copies independent because strings are immutable. Some fields are left out of each
 * copy, so a copy can differ from its source there while its bean tree stays separate from the
 * source's.
 */
package com.qihoo.vue.configs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QhEffectFilter {
    public QhEffect effect = QhEffect.effectNormal;
    public long beginTime = 0;
    public  long endTime = -1;
    public  int color;
    public  boolean isVip=false;//是否vip

    public  String filterName;
    public  String name;
    public  String showName;
    public Object effectSticker;
    public Object effectSticker_temp; //temp change
    public  int filterId=-1;
    public boolean need_add = false;
    public  long defaultDuring = 3000;
    public  double dbIntensity=1.00;

    public EffectProjectBean effectProjectBean;


    public QhEffectFilter(){  }
    /**
     * Copies effect, times, color, vip flag, names and intensity, and deep-clones the project
     * bean. The stickers, filterId, need_add, defaultDuring and lutMap are not copied, so they
     * keep their defaults of null, -1, false, 3000 and null.
     */
    public QhEffectFilter(QhEffectFilter other) {
        effect = other.effect;
        beginTime = other.beginTime;
        endTime = other.endTime;
        color = other.color;
        isVip = other.isVip;
        filterName = other.filterName;
        name = other.name;
        showName = other.showName;
        if(other.effectProjectBean!=null){
            effectProjectBean = other.effectProjectBean.clone();
        }
        dbIntensity = other.dbIntensity;

    }
    public String lutMap;
    public double getDbIntensity() {
        // A stored 0 is reported as 0.01f widened to double, which is slightly under 0.01; any
        // other value, negative ones included, is returned unchanged.
        if (dbIntensity == 0) {
            return 0.01f;
        } else {
            return dbIntensity;
        }
    }
    /**
     * Holds version strings, a duration, a directory and two lists: play entries with optional
     * filter beans, and pip entries with attachment and blend beans.
     */
    public static class EffectProjectBean {

        public int version;
        public String android_min_version;
        public String ios_min_version;
        public long duration;
        public List<PlayListBean> playList;
        public List<PipListBean> pipList;

        public String dirPath;

        public boolean isTimeChange = true;

        /**
         * Copies the scalars and deep-copies both lists, leaving a null list null; isTimeChange is
         * not copied, so the clone always has true.
         */
        public EffectProjectBean clone() {
            EffectProjectBean da = new EffectProjectBean();
            da.version = version;
            da.android_min_version = android_min_version;
            da.ios_min_version = ios_min_version;
            da.duration = duration;
            da.dirPath = dirPath;
            if(pipList!=null){
                List<PipListBean> list = new ArrayList<>();
                for (int i = 0; i < pipList.size(); i++) {
                    list.add(pipList.get(i).clone());
                }
                da.pipList = list;
            }
            if(playList!=null){
                List<PlayListBean> list = new ArrayList<>();
                for (int i = 0; i < playList.size(); i++) {
                    list.add(playList.get(i).clone());
                }
                da.playList = list;
            }
            return da;
        }

        public static class BaseEffectBean {

            public long orgBeginTime;
            public long orgEndTime;
            public String id="-1";
            /**
             * Parses the string id: null or empty gives -1 and "12" gives 12. A non-numeric value
             * such as "abc" throws, is caught and logged, and also gives -1.
             */
            public int getId(){
                try {
                    if (TextUtils.isEmpty(id)){
                        return -1;
                    }else {
                        return Integer.valueOf(id);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return -1;
            }
            public long beginTime;
            public long endTime;
            /**
             * End minus begin with no ordering check, so begin 500 and end 200 give -300.
             */
            public long getDuration(){
                return endTime -  beginTime;
            }

            public long startOffsetTime;
            public long endOffsetTime;

        }
        /**
         * Sets all ids to "-1"; a play entry without a filterBean is skipped.
         */
        public void resetId(){
            if(playList!=null){
                for (PlayListBean playListBean : playList) {
                    if(playListBean.filterBean!=null){
                        playListBean.filterBean.id="-1";
                    }
                }
            }
            if(pipList!=null){
                for (PipListBean pipListBean : pipList) {
                    pipListBean.id = "-1";
                    if(pipListBean.attachment_align!=null){
                        pipListBean.attachment_align.id = "-1";
                    }

                }
            }
        }
        /**
         * Pairs an item number with an optional filter bean.
         */
        public static class PlayListBean {

            public int item;
            public FilterBean filterBean;

            /**
             * A null filterBean stays null; otherwise it is deep-cloned.
             */
            public PlayListBean clone() {
                PlayListBean da = new PlayListBean();
                da.item = item;
                if (filterBean != null) {
                    da.filterBean = filterBean.clone();
                }
                return da;
            }

            public static class FilterBean extends BaseEffectBean {


                public String name;

                public List<FilterParasBean> filterParasList;


                /**
                 * Copies id and name and clones every parameter; the time fields inherited from
                 * BaseEffectBean are not copied and stay 0 in the clone.
                 */
                public FilterBean clone() {
                    FilterBean da = new FilterBean();
                    da.id = id;
                    da.name = name;
                    List<FilterParasBean> list = new ArrayList<>();
                    for (int i = 0; i < filterParasList.size(); i++) {
                        list.add(filterParasList.get(i).clone());
                    }
                    da.filterParasList = list;
                    return da;
                }

                /**
                 * Name, type and value strings for one filter parameter, copied one to one by
                 * clone.
                 */
                public static class FilterParasBean {

                    public String name;
                    public String type;
                    public String value;


                    public FilterParasBean clone() {
                        FilterParasBean da = new FilterParasBean();
                        da.name = name;
                        da.type = type;
                        da.value = value;
                        return da;
                    }
                }
            }
        }


        /**
         * Pip entry that adds attachment alignment, layer blend, an item number, an original
         * duration and a loop flag to the base times and id.
         */
        public static class PipListBean extends BaseEffectBean {

            public AttachmentAlignBean attachment_align;

            public LayerBlendBean layer_blend;

            public int item;
            public long orgDuration;
            public boolean loop;

            /**
             * Times are not copied; a null attachment_align stays null; a null layer_blend throws.
             */
            public PipListBean clone() {
                PipListBean da = new PipListBean();
                da.item = item;
                da.loop = loop;
                da.orgDuration = orgDuration;
                da.id = id;
                if (attachment_align != null) {
                    da.attachment_align = attachment_align.clone();
                }
                da.layer_blend = layer_blend.clone();
                return da;
            }

            public static class LayerBlendBean {
                public String type;
                public String intensity;
                /**
                 * Copies type and intensity, both kept as strings with no parsing here.
                 */
                public LayerBlendBean clone() {
                    LayerBlendBean da = new LayerBlendBean();
                    da.type = type;
                    da.intensity = intensity;
                    return da;
                }

            }

            public static class AttachmentAlignBean  extends BaseEffectBean{

                public String name;

                public List<AttachmentPathBean> attachment_path;

                /**
                 * Like FilterBean.clone, copies only id and name among the base fields; a null
                 * attachment_path stays null, otherwise each path is cloned.
                 */
                public AttachmentAlignBean clone() {
                    AttachmentAlignBean da = new AttachmentAlignBean();
                    da.id = id;
                    da.name = name;
                    if (attachment_path != null) {
                        List<AttachmentPathBean> list = new ArrayList<>();
                        for (int i = 0; i < attachment_path.size(); i++) {
                            list.add(attachment_path.get(i).clone());
                        }
                        da.attachment_path = list;
                    }
                    return da;
                }

                public static class AttachmentPathBean {

                    public String type;
                    public String data;

                    public AttachmentPathBean clone() {
                        AttachmentPathBean da = new AttachmentPathBean();
                        da.type = type;
                        da.data = data;
                        return da;
                    }

                }
            }
        }

    }

}
