/*
 * Models a decoration package and its items: the outer bean holds the package's metadata and a
 * list of ListBean items, and ListBean can be built from JSON, written back to JSON and copied
 * field by field. parseJSONArray turns a JSON array string into beans through parseJSON, and the
 * static toJSON turns a list back into an array string through each bean's own toJSON. Only the
 * eight keys both sides handle survive that round trip. Numeric values such as scale, mode and
 * fullscreen stay strings and are turned into ints on demand by the get...Int helpers, which fall
 * back to 0.
 */
package com.media.editor.material.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorationBean implements Serializable {
    private String emoji;
    private String file;
    private String filemd5;
    private String filesize;
    private String flag;
    private String id;
    private String imagecount;
    private String shortname;
    private String showindex;
    private String subtitle;
    private String templatetype;
    private String thumb;
    private String thumbcount;
    private String title;
    /**
     * Item list; it stays null until setList is called, so callers have to check it before
     * iterating.
     */
    private List<ListBean> list;

    /**
     * Public and outside the getter and setter pairs, so code sets and reads it directly; nothing
     * in this class fills it.
     */
    public String pinyinName;

    public String getEmoji() {
        return emoji;
    }

    public String getFile() {
        return file;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getImagecount() {
        return imagecount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getShortname() {
        return shortname;
    }

    public String getShowindex() {
        return showindex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTemplatetype() {
        return templatetype;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbcount() {
        return thumbcount;
    }

    public String getTitle() {
        return title;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagecount(String imagecount) {
        this.imagecount = imagecount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbcount(String thumbcount) {
        this.thumbcount = thumbcount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One downloadable item of a decoration package; effect is a public field that parseJSON and
     * clone set directly rather than through a setter.
     */
    public static class ListBean extends BaseMaterialBean{
        private String categoryid;
        private String downurl;
        private String duration;
        private String fullscreen;
        private String height;
        private String id;
        private String mode;
        private String playurl;
        private String scale;
        private String showindex;
        private String size;
        private String sizeformat;
        private String thumb;
        private String title;
        private String width;
        private String zoom;
        private int vip;

        /**
         * Copies only duration, downurl, thumb, effect, scale, id, vip and categoryid; every other
         * field stays null. Missing string keys come back as empty strings, and a missing or
         * non-numeric vip comes back as 0. A null jsonObject makes the first optString throw, the
         * catch swallows it, and an empty bean is returned instead of null.
         */
        public static ListBean parseJSON(JSONObject jsonObject){
            ListBean bean = new ListBean();
            try{
                bean.setDuration(jsonObject.optString("duration"));
                bean.setDownurl(jsonObject.optString("downurl"));
                bean.setThumb(jsonObject.optString("thumb"));
                bean.effect = jsonObject.optString("effect");
                bean.setScale(jsonObject.optString("scale"));
                bean.setId(jsonObject.optString("id"));
                bean.setVip(jsonObject.optInt("vip"));
                bean.setCategoryid(jsonObject.optString("categoryid"));
            }catch (Exception e){
                e.printStackTrace();
            }
            return bean;
        }

        /**
         * 将jsonarray转化成list
         */
        public static List<ListBean> parseJSONArray(String jsonStr){
            // Returns null when the text is not a valid JSON array, and an empty list for "[]". An
            // element that is not an object gives null from optJSONObject, which parseJSON turns
            // into an empty bean, so for valid input the list length equals the array length.
            try{
                JSONArray jsonArray = new JSONArray(jsonStr);
                List<ListBean> listBeans = new ArrayList<ListBean>();
                for(int i=0;i<jsonArray.length();i++){
                    listBeans.add(parseJSON(jsonArray.optJSONObject(i)));
                }
                return listBeans;
            }catch (JSONException e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 将List转化成JSONArray
         */
        public static String toJSON(List<ListBean> listBeans){
            // A null list yields null, not "[]"; an empty list yields "[]".
            if(listBeans==null) return null;
            JSONArray jsonArray = new JSONArray();
            for(ListBean listBean:listBeans){
                // Puts the JSON object from the bean's toJSON(), so parseJSONArray can read this
                // output back into beans.
                try{
                    // A bean whose JSON fails to parse is skipped by the catch, so the array can
                    // hold fewer entries than the list.
                    jsonArray.put(new JSONObject(listBean.toJSON()));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            return jsonArray.toString();
        }

        /**
         * Copies the argument, not this object: the receiver is unused, so any instance can serve,
         * even a new ListBean(). Unlike parseJSON it carries every field, including size,
         * sizeformat, mode, width, height, zoom and playurl, and a null argument returns null. The
         * strings are shared, which is harmless because String is immutable.
         */
        public ListBean clone(ListBean bean){
            if(bean==null) return null;
            ListBean listBean = new ListBean();
            listBean.setSize(bean.getSize());
            listBean.setSizeformat(bean.getSizeformat());
            listBean.setCategoryid(bean.getCategoryid());
            listBean.setDownurl(bean.getDownurl());
            listBean.setDuration(bean.getDuration());
            listBean.setFullscreen(bean.getFullscreen());
            listBean.setHeight(bean.getHeight());
            listBean.setId(bean.getId());
            listBean.setMode(bean.getMode());
            listBean.setPlayurl(bean.getPlayurl());
            listBean.setScale(bean.getScale());
            listBean.setShowindex(bean.getShowindex());
            listBean.setThumb(bean.getThumb());
            listBean.setTitle(bean.getTitle());
            listBean.setWidth(bean.getWidth());
            listBean.setZoom(bean.getZoom());
            listBean.setVip(bean.getVip());
            listBean.effect = bean.effect;
            return listBean;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getDownurl() {
            return downurl;
        }

        public String getDuration() {
            return duration;
        }

        public int getFullScreenInt(){
            // Returns the parsed fullscreen value, or 0 when it is null, empty or not an integer;
            // for example "1" gives 1, while "1.5" gives 0 after the exception is printed.
            int fullScreenInt = 0;
            try{
                if(!TextUtils.isEmpty(fullscreen))
                    fullScreenInt = Integer.parseInt(fullscreen);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            return fullScreenInt;
        }

        public String getFullscreen() {
            return fullscreen;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getMode() {
            return mode;
        }

        public int getModeInt(){
            // Applies the same rule as getFullScreenInt to mode: null, empty or unparsable text
            // gives 0, so 0 cannot be told apart from a missing mode.
            int modeInt = 0;
            try{
                if(!TextUtils.isEmpty(mode))
                    modeInt = Integer.parseInt(mode);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            return modeInt;
        }

        public String getPlayurl() {
            return playurl;
        }

        public String getScale() {
            return scale;
        }

        public int getScaleInt(){
            // Parses scale the same way; a scale of "2" gives 2, while a decimal such as "0.5"
            // throws inside parseInt and yields 0.
            int scaleInt = 0;
            try{
                if(!TextUtils.isEmpty(scale))
                    scaleInt = Integer.parseInt(scale);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            return scaleInt;
        }

        public String getShowindex() {
            return showindex;
        }

        public String getSize() {
            return size;
        }

        public String getSizeformat() {
            return sizeformat;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public int getVip() {
            return vip;
        }

        public String getWidth() {
            return width;
        }

        public String getZoom() {
            return zoom;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFullscreen(String fullscreen) {
            this.fullscreen = fullscreen;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setShowindex(String showindex) {
            this.showindex = showindex;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSizeformat(String sizeformat) {
            this.sizeformat = sizeformat;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setZoom(String zoom) {
            this.zoom = zoom;
        }

        /**
         * Writes the same eight keys that parseJSON reads, so parseJSON(new
         * JSONObject(bean.toJSON())) restores them. The "" + prefix turns a null duration into the
         * text "null", so that key is always present, whereas put with a null value drops the key
         * for the other strings. vip is written as a number.
         */
        public String toJSON(){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("duration", ""+duration);
                jsonObject.put("downurl", downurl);
                jsonObject.put("thumb", thumb);
                jsonObject.put("effect", effect);
                jsonObject.put("scale", scale);
                jsonObject.put("id", id);
                jsonObject.put("vip", vip);
                jsonObject.put("categoryid", categoryid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        /**
         * Public field read and written directly by parseJSON, clone and toJSON; it has no getter
         * or setter.
         */
        public String effect;
    }
}
