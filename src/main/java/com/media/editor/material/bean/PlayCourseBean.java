/*
 * Describes a list response: a title plus ListBean entries, each carrying media, author, counter,
 * sharing, race and prize fields. Most entry fields are private with plain accessors, but
 * password, the fields from hot through douyin, share_web and the three amount strings are public
 * and are read or written directly. Entries can be duplicated with copy, which assigns each field
 * declared in ListBean by reference. Three setters return the entry itself so calls can be
 * chained; all the other setters return nothing.
 */
package com.media.editor.material.bean;

import com.media.editor.homepage.Clickparam;
import com.media.editor.homepage.Myshare;
import com.media.editor.homepage.bean.DouyinBean;
import com.media.editor.homepage.bean.PasswordBean;
import com.media.editor.homepage.bean.ShareBean;
import com.media.editor.http.HttpBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @function 播放教程 视频的json数据结构
 */
public class PlayCourseBean extends HttpBaseBean {

    private String title;
    /**
     * Null until setList is called; getList returns this same list object, so edits made through
     * it change this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared Serializable, so Myshare, Clickparam, DouyinBean, ShareBean and the list elements
     * it holds must also be serializable at runtime for an entry to be written.
     */
    public static class ListBean extends HttpBaseBean implements Serializable {

        private String addtime;
        private String avatar;
        private int clicktype;
        private String thumb;
        private String duration;
        private String pnum;
        private int category;
        private int shared;
        private String nickname;
        private String url;
        private String id;
        private String like;
        /**
         * liked is a boolean and the like, pnum and comment counters are strings, so absent values
         * read false and null rather than 0.
         */
        private boolean liked;

        private String qid;
        private int easy;
        /**
         * A public list with no accessor; copy shares this same list object, so adding or removing
         * passwords in a copy changes the original too.
         */
        public List<PasswordBean> password;
        private int favority;
        private String size;


        /**
         * share holds a Myshare and share_web below holds a ShareBean; they are separate fields,
         * and copy carries both by reference.
         */
        private Myshare share;
        private String showtitle;
        private Clickparam clickparam;
        private String like_format;
        private String pnumformat;
        private String width;
        private String clicktitle;
        private String height;
        private String showthumb;
        private String sec;
        private int recommendid;
        private String comment;
        private int userv;
        private String tag;
        private String name;

        private String defaulttitle;
        private int makecourse;
        /**
         * Apart from subject, the public fields from here on have no accessors and are read or
         * written directly; the ints default to 0 when absent.
         */
        public int hot;
        public String hot_format;

        public int racetype;
        public String profile;
        public String ruleurl;
        public String prizeurl;
        public int racestatus;
        public String enddate;
        public List<String> prize;
        /**
         * videoamout is an int separate from the String videoamount declared below; each is copied
         * on its own, and setting one does not touch the other.
         */
        public int videoamout;
        public String subject;
        public DouyinBean douyin;

        public String getAddtime() {
            return addtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCategory() {
            return category;
        }

        public Clickparam getClickparam() {
            return clickparam;
        }

        public String getClicktitle() {
            return clicktitle;
        }

        public int getClicktype() {
            return clicktype;
        }

        public String getComment() {
            return comment;
        }

        public String getDefaulttitle() {
            return defaulttitle;
        }

        public String getDuration() {
            return duration;
        }

        public int getEasy() {
            return easy;
        }

        public int getFavority() {
            return favority;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getLike() {
            return like;
        }

        public String getLike_format() {
            return like_format;
        }

        public int getMakecourse() {
            return makecourse;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPnum() {
            return pnum;
        }

        public String getPnumformat() {
            return pnumformat;
        }

        public String getQid() {
            return qid;
        }

        public int getRecommendid() {
            return recommendid;
        }

        public String getSec() {
            return sec;
        }

        public Myshare getShare() {
            return share;
        }

        public int getShared() {
            return shared;
        }

        public String getShowthumb() {
            return showthumb;
        }

        public String getShowtitle() {
            return showtitle;
        }

        public String getSize() {
            return size;
        }

        public String getSubject() {
            return subject;
        }

        public String getTag() {
            return tag;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        public int getUserv() {
            return userv;
        }

        public String getWidth() {
            return width;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setClickparam(Clickparam clickparam) {
            this.clickparam = clickparam;
        }

        public void setClicktitle(String clicktitle) {
            this.clicktitle = clicktitle;
        }

        public void setClicktype(int clicktype) {
            this.clicktype = clicktype;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDefaulttitle(String defaulttitle) {
            this.defaulttitle = defaulttitle;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEasy(int easy) {
            this.easy = easy;
        }

        public void setFavority(int favority) {
            this.favority = favority;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setLike_format(String like_format) {
            this.like_format = like_format;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public void setMakecourse(int makecourse) {
            this.makecourse = makecourse;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        public void setPnumformat(String pnumformat) {
            this.pnumformat = pnumformat;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public void setRecommendid(int recommendid) {
            this.recommendid = recommendid;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public void setShare(Myshare share) {
            this.share = share;
        }

        public void setShared(int shared) {
            this.shared = shared;
        }

        public void setShowthumb(String showthumb) {
            this.showthumb = showthumb;
        }

        public void setShowtitle(String showtitle) {
            this.showtitle = showtitle;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserv(int userv) {
            this.userv = userv;
        }

        public void setWidth(String width) {
            this.width = width;
        }
        /**
         * Public fields that also have chaining setters; writing the field directly and calling
         * its setter have the same effect.
         */
        public String likeamount;
        public String videoamount;
        public String pnumamount;
        public ShareBean share_web;

        public String getLikeamount() {
            return likeamount;
        }

        /**
         * Returns this so calls can be chained; for example,
         * entry.setLikeamount("3").setVideoamount("5").setPnumamount("7") sets all three on the
         * same entry.
         */
        public ListBean setLikeamount(String likeamount) {
            this.likeamount = likeamount;
            return this;
        }

        public String getVideoamount() {
            return videoamount;
        }

        public ListBean setVideoamount(String videoamount) {
            this.videoamount = videoamount;
            return this;
        }

        public String getPnumamount() {
            return pnumamount;
        }

        public ListBean setPnumamount(String pnumamount) {
            this.pnumamount = pnumamount;
            return this;
        }
        /**
         * Builds a shallow duplicate: a fresh ListBean receives each field declared in ListBean by
         * direct assignment, so strings and numbers are independent afterward, but share,
         * clickparam, douyin, share_web and the prize and password lists are the same objects in
         * both entries. Anything inherited from HttpBaseBean is not assigned and keeps a fresh
         * instance's values. A field added to ListBean stays at its default in copies unless a
         * line is added here.
         */
        public ListBean copy(){
            ListBean nm = new ListBean();
            nm.id = this.id;
            nm.name = this.name;
            nm.thumb = this.thumb;
            nm.url = this.url;
            nm.duration = this.duration;
            nm.size = this.size;
            nm.width = this.width;
            nm.height = this.height;
            nm.like = this.like;
            nm.like_format = this.like_format;
            nm.comment = this.comment;
            nm.pnum = this.pnum;
            nm.pnumformat = this.pnumformat;

            nm.videoamout = this.videoamout;
            nm.sec = this.sec;
            nm.qid = this.qid;
            nm.nickname = this.nickname;
            nm.avatar = this.avatar;
            nm.addtime = this.addtime;
            // A reference copy, so mutating the Myshare of the copy also mutates the original's.
            nm.share = this.share;
            nm.liked = this.liked;
            nm.showthumb = this.showthumb;
            nm.showtitle = this.showtitle;
            nm.clicktype = this.clicktype;
            nm.clicktitle = this.clicktitle;
            nm.tag = this.tag;


            nm.recommendid = this.recommendid;
            nm.category = this.category;

            nm.makecourse = this.makecourse;
            nm.shared = this.shared;

            nm.defaulttitle = this.defaulttitle;
            nm.clickparam = this.clickparam;
            nm.favority = this.favority;
            nm.userv = this.userv;

            nm.easy = this.easy;
            nm.profile = this.profile;
            nm.racetype = this.racetype;
            nm.ruleurl = this.ruleurl;
            nm.prizeurl = this.prizeurl;
            nm.racestatus = this.racestatus;
            nm.enddate = this.enddate;
            // Both lists are shared, not cloned; replace the list on the copy instead of editing
            // it if the original must stay unchanged.
            nm.prize = this.prize;
            nm.password = this.password;
            nm.hot = this.hot;
            nm.hot_format = this.hot_format;
            nm.subject = this.subject;
            nm.douyin = this.douyin;
            nm.share_web = this.share_web;
            nm.likeamount = this.likeamount;
            nm.videoamount = this.videoamount;
            nm.pnumamount = this.pnumamount;
            return nm;
        }
    }
}
