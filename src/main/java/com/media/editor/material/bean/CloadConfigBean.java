/*
 * Holds a nested tree of settings as plain values: the outer class keeps ints, one String and
 * references to nested static classes, and each nested class is again a set of private fields with
 * a getter and setter per field. Nothing in the tree is computed, checked or defaulted; every
 * setter stores its argument as given and every getter returns it unchanged. Until a setter runs,
 * ints read 0, booleans false, and every String, list and nested-object reference is null, so a
 * reader walking getGuide().getMusic().getShare() must test for null at each step. No call order
 * is required, and there are no static fields, so instances share only the list and object
 * references that callers hand in.
 */
package com.media.editor.material.bean;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists; a new instance is empty
 * and must be filled through the setters.
 */
public class CloadConfigBean {

    /**
     * Kept as its own object, so a null reference here is distinct from a tip whose is_popup is 0.
     */
    private MusicTipsBean music_tips;
    /**
     * Each accessor name copies its field name letter for letter, underscores and digits included,
     * as getLevel_2_out_1080p shows. Renaming a field means renaming both its getter and setter to
     * keep the pair matched.
     */
    private int level_2_out_1080p;
    /**
     * bitrate and gop are plain ints with no unit or range recorded here; any int, including 0 or
     * a negative, is stored as given.
     */
    private int bitrate;
    private int gop;
    private int downloadmusic;
    private int watermark;
    /**
     * support720p is an int rather than a boolean, so it can hold values other than 0 and 1; this
     * class gives no meaning to any particular value.
     */
    private int support720p;
    private int voice_to_words;
    private IflytekBean iflytek;
    private int blur;
    private int uploadcancel;
    /**
     * uploadbutton is the only String among the outer scalar fields. It reads null until
     * setUploadbutton runs, whereas the ints beside it read 0.
     */
    private String uploadbutton;
    private int mobileverify;
    private GuideBean guide;
    private int show_integral_prize;
    private AigalleryBean aigallery;
    private RecommendBean recommend;
    /**
     * optimizedsize is an int, so it holds at most 2147483647 and cannot store anything larger.
     */
    private int optimizedsize;

    /**
     * Points to a type that declares no fields, so the only information it carries is whether the
     * reference is null or set.
     */
    private ActivityBean activity;
    /**
     * water_mark_sign and watermark are two independent ints; nothing here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    private int water_mark_sign;

    /**
     * Returns the stored MusicTipsBean itself, so changes a caller makes through it are seen by
     * every later caller of this getter.
     */
    public MusicTipsBean getMusic_tips() {
        return music_tips;
    }

    public void setMusic_tips(MusicTipsBean music_tips) {
        this.music_tips = music_tips;
    }

    public int getLevel_2_out_1080p() {
        return level_2_out_1080p;
    }

    public void setLevel_2_out_1080p(int level_2_out_1080p) {
        this.level_2_out_1080p = level_2_out_1080p;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Stores the value without a clamp; for example, setBitrate(-1) makes getBitrate return -1.
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getGop() {
        return gop;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public int getDownloadmusic() {
        return downloadmusic;
    }

    public void setDownloadmusic(int downloadmusic) {
        this.downloadmusic = downloadmusic;
    }

    public int getWatermark() {
        return watermark;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    public int getSupport720p() {
        return support720p;
    }

    public void setSupport720p(int support720p) {
        this.support720p = support720p;
    }

    public int getVoice_to_words() {
        return voice_to_words;
    }

    public void setVoice_to_words(int voice_to_words) {
        this.voice_to_words = voice_to_words;
    }

    /**
     * Returns null until the setter runs, so a caller must check for null before calling getStatus
     * on the result.
     */
    public IflytekBean getIflytek() {
        return iflytek;
    }

    public void setIflytek(IflytekBean iflytek) {
        this.iflytek = iflytek;
    }

    public int getBlur() {
        return blur;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public int getUploadcancel() {
        return uploadcancel;
    }

    public void setUploadcancel(int uploadcancel) {
        this.uploadcancel = uploadcancel;
    }

    public String getUploadbutton() {
        return uploadbutton;
    }

    public void setUploadbutton(String uploadbutton) {
        this.uploadbutton = uploadbutton;
    }

    public int getMobileverify() {
        return mobileverify;
    }

    public void setMobileverify(int mobileverify) {
        this.mobileverify = mobileverify;
    }

    /**
     * The returned holder may itself hold a null music or record bean, so reading any guide field
     * takes two null checks.
     */
    public GuideBean getGuide() {
        return guide;
    }

    public void setGuide(GuideBean guide) {
        this.guide = guide;
    }

    public int getShow_integral_prize() {
        return show_integral_prize;
    }

    public void setShow_integral_prize(int show_integral_prize) {
        this.show_integral_prize = show_integral_prize;
    }

    public AigalleryBean getAigallery() {
        return aigallery;
    }

    /**
     * Stores the reference without copying it, so later changes to the passed object are visible
     * through getAigallery.
     */
    public void setAigallery(AigalleryBean aigallery) {
        this.aigallery = aigallery;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    /**
     * A null argument is accepted and simply clears the field, so getRecommend returns null
     * afterwards.
     */
    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public int getOptimizedsize() {
        return optimizedsize;
    }

    public void setOptimizedsize(int optimizedsize) {
        this.optimizedsize = optimizedsize;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 until set. Because the field is a primitive int, a stored 0 and a field that was
     * never set cannot be told apart.
     */
    public int getWater_mark_sign() {
        return water_mark_sign;
    }

    public void setWater_mark_sign(int water_mark_sign) {
        this.water_mark_sign = water_mark_sign;
    }

    /**
     * Pairs an int is_popup with a message String. Nothing links the two, so a message can be set
     * while is_popup stays 0, and the reverse.
     */
    public static class MusicTipsBean {
        private int is_popup;
        private String message;

        public int getIs_popup() {
            return is_popup;
        }

        public void setIs_popup(int is_popup) {
            this.is_popup = is_popup;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Wraps a single int status in its own object, so the outer reference can be null, which is
     * distinct from a status of 0.
     */
    public static class IflytekBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Groups one MusicBean and one RecordBean. The two types carry nearly the same fields but are
     * separate classes, so an instance of one cannot be assigned to the other's field.
     */
    public static class GuideBean {
        private MusicBean music;
        private RecordBean record;

        public MusicBean getMusic() {
            return music;
        }

        public void setMusic(MusicBean music) {
            this.music = music;
        }

        public RecordBean getRecord() {
            return record;
        }

        public void setRecord(RecordBean record) {
            this.record = record;
        }

        /**
         * duration, addtime and sec are kept as Strings, so no time parsing or arithmetic happens
         * in this class.
         */
        public static class MusicBean {
            private String duration;
            private int easy;
            private String addtime;
            private int size;
            private String thumb;
            private int racestatus;
            private int width;
            private String defaulttitle;
            private int height;
            /**
             * share uses ShareBean here, while RecordBean uses ShareBeanX; the two have the same
             * four String fields but are not interchangeable types.
             */
            private ShareBean share;
            private int clicktype;
            private String profile;
            private boolean liked;
            private int videoamout;
            private int category;
            private int comment;
            /**
             * enddate is a boolean here, read through isEnddate, but an int in RecordBean, read
             * through getEnddate. Code that moves the value between them must convert it, and
             * neither class defines that mapping.
             */
            private boolean enddate;
            private String url;
            private String nickname;
            private int recommendid;
            private String clicktitle;
            private String name;
            private int makecourse;
            private String avatar;
            private String sec;
            private int like_format;
            private int racetype;
            private int pnumformat;
            /**
             * qid is an int here but a long in RecordBean. A value such as 3000000000 fits
             * RecordBean.qid but lies outside this field's range.
             */
            private int qid;
            private int like;
            private int userv;
            private int id;
            private int pnum;
            private String prizeurl;
            private int favority;
            private String ruleurl;
            private String tag;
            private int shared;
            private String showthumb;
            private String showtitle;
            /**
             * clickparam and commentList are List<?>, so their elements come back as Object and a
             * reader must cast each one. Here clickparam is a list, whereas Banner1Bean.clickparam
             * is a single ClickparamBean.
             */
            private List<?> clickparam;
            private List<PasswordBean> password;
            private List<?> commentList;
            /**
             * prize is typed List<String>, so, unlike the wildcard lists above it, its elements
             * come back as Strings without a cast.
             */
            private List<String> prize;

            /**
             * Returns the text as stored; a caller that needs a number must parse it itself and
             * handle a null or non-numeric value.
             */
            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getEasy() {
                return easy;
            }

            public void setEasy(int easy) {
                this.easy = easy;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            /**
             * size is an int, so it cannot hold values above 2147483647.
             */
            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getRacestatus() {
                return racestatus;
            }

            public void setRacestatus(int racestatus) {
                this.racestatus = racestatus;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getDefaulttitle() {
                return defaulttitle;
            }

            public void setDefaulttitle(String defaulttitle) {
                this.defaulttitle = defaulttitle;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public ShareBean getShare() {
                return share;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public int getClicktype() {
                return clicktype;
            }

            public void setClicktype(int clicktype) {
                this.clicktype = clicktype;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            /**
             * Boolean accessors use the is prefix, so liked is read by isLiked, not getLiked.
             */
            public boolean isLiked() {
                return liked;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public int getVideoamout() {
                return videoamout;
            }

            public void setVideoamout(int videoamout) {
                this.videoamout = videoamout;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            /**
             * The boolean form of enddate; RecordBean exposes the same name as an int through
             * getEnddate.
             */
            public boolean isEnddate() {
                return enddate;
            }

            public void setEnddate(boolean enddate) {
                this.enddate = enddate;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getRecommendid() {
                return recommendid;
            }

            public void setRecommendid(int recommendid) {
                this.recommendid = recommendid;
            }

            public String getClicktitle() {
                return clicktitle;
            }

            public void setClicktitle(String clicktitle) {
                this.clicktitle = clicktitle;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getMakecourse() {
                return makecourse;
            }

            public void setMakecourse(int makecourse) {
                this.makecourse = makecourse;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSec() {
                return sec;
            }

            public void setSec(String sec) {
                this.sec = sec;
            }

            public int getLike_format() {
                return like_format;
            }

            public void setLike_format(int like_format) {
                this.like_format = like_format;
            }

            public int getRacetype() {
                return racetype;
            }

            public void setRacetype(int racetype) {
                this.racetype = racetype;
            }

            public int getPnumformat() {
                return pnumformat;
            }

            public void setPnumformat(int pnumformat) {
                this.pnumformat = pnumformat;
            }

            /**
             * Returns an int, unlike RecordBean.getQid, which returns a long.
             */
            public int getQid() {
                return qid;
            }

            public void setQid(int qid) {
                this.qid = qid;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public int getUserv() {
                return userv;
            }

            public void setUserv(int userv) {
                this.userv = userv;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPnum() {
                return pnum;
            }

            public void setPnum(int pnum) {
                this.pnum = pnum;
            }

            public String getPrizeurl() {
                return prizeurl;
            }

            public void setPrizeurl(String prizeurl) {
                this.prizeurl = prizeurl;
            }

            public int getFavority() {
                return favority;
            }

            public void setFavority(int favority) {
                this.favority = favority;
            }

            public String getRuleurl() {
                return ruleurl;
            }

            public void setRuleurl(String ruleurl) {
                this.ruleurl = ruleurl;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getShared() {
                return shared;
            }

            public void setShared(int shared) {
                this.shared = shared;
            }

            public String getShowthumb() {
                return showthumb;
            }

            public void setShowthumb(String showthumb) {
                this.showthumb = showthumb;
            }

            public String getShowtitle() {
                return showtitle;
            }

            public void setShowtitle(String showtitle) {
                this.showtitle = showtitle;
            }

            /**
             * Returns the stored list itself, not a copy, so changing the result changes this
             * bean's list. With the wildcard element type, null is the only value a caller can add
             * through it.
             */
            public List<?> getClickparam() {
                return clickparam;
            }

            public void setClickparam(List<?> clickparam) {
                this.clickparam = clickparam;
            }

            public List<PasswordBean> getPassword() {
                return password;
            }

            /**
             * Keeps the caller's list reference, so later changes the caller makes to that list
             * are seen through getPassword.
             */
            public void setPassword(List<PasswordBean> password) {
                this.password = password;
            }

            public List<?> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<?> commentList) {
                this.commentList = commentList;
            }

            /**
             * Returns null, not an empty list, until setPrize runs, so a caller must check before
             * iterating.
             */
            public List<String> getPrize() {
                return prize;
            }

            public void setPrize(List<String> prize) {
                this.prize = prize;
            }

            /**
             * Four independent Strings, each null until set; no URL or image check happens here.
             */
            public static class ShareBean {
                private String desStr;
                private String urlStr;
                private String titleStr;
                private String thumbImg;

                public String getDesStr() {
                    return desStr;
                }

                public void setDesStr(String desStr) {
                    this.desStr = desStr;
                }

                public String getUrlStr() {
                    return urlStr;
                }

                public void setUrlStr(String urlStr) {
                    this.urlStr = urlStr;
                }

                public String getTitleStr() {
                    return titleStr;
                }

                public void setTitleStr(String titleStr) {
                    this.titleStr = titleStr;
                }

                public String getThumbImg() {
                    return thumbImg;
                }

                public void setThumbImg(String thumbImg) {
                    this.thumbImg = thumbImg;
                }
            }

            /**
             * Holds a title, an int type and a name. The password list may contain several of
             * these, and nothing here prevents two entries with the same name.
             */
            public static class PasswordBean {
                private String title;
                private int type;
                private String name;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Mirrors MusicBean field by field except for four types: share is ShareBeanX, enddate is
         * an int, qid is a long and password is a list of PasswordBeanX.
         */
        public static class RecordBean {
            private String duration;
            private int easy;
            private String addtime;
            private int size;
            private String thumb;
            private int racestatus;
            private int width;
            private String defaulttitle;
            private int height;
            private ShareBeanX share;
            private int clicktype;
            private String profile;
            private boolean liked;
            private int videoamout;
            private int category;
            private int comment;
            /**
             * An int here, where MusicBean declares enddate as a boolean; any int is stored, with
             * no mapping to true or false.
             */
            private int enddate;
            private String url;
            private String nickname;
            private int recommendid;
            private String clicktitle;
            private String name;
            private int makecourse;
            private String avatar;
            private String sec;
            private int like_format;
            private int racetype;
            private int pnumformat;
            /**
             * qid is a long here, so it can hold values beyond the int range that MusicBean.qid is
             * limited to.
             */
            private long qid;
            private int like;
            private int userv;
            private int id;
            private int pnum;
            private String prizeurl;
            private int favority;
            private String ruleurl;
            private String tag;
            private int shared;
            private String showthumb;
            private String showtitle;
            private List<?> clickparam;
            private List<PasswordBeanX> password;
            private List<?> commentList;
            private List<String> prize;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getEasy() {
                return easy;
            }

            public void setEasy(int easy) {
                this.easy = easy;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getRacestatus() {
                return racestatus;
            }

            public void setRacestatus(int racestatus) {
                this.racestatus = racestatus;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getDefaulttitle() {
                return defaulttitle;
            }

            public void setDefaulttitle(String defaulttitle) {
                this.defaulttitle = defaulttitle;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public ShareBeanX getShare() {
                return share;
            }

            public void setShare(ShareBeanX share) {
                this.share = share;
            }

            public int getClicktype() {
                return clicktype;
            }

            public void setClicktype(int clicktype) {
                this.clicktype = clicktype;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public boolean isLiked() {
                return liked;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public int getVideoamout() {
                return videoamout;
            }

            public void setVideoamout(int videoamout) {
                this.videoamout = videoamout;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            /**
             * Returns the stored int, 0 until set; MusicBean reads the same name through the
             * boolean isEnddate.
             */
            public int getEnddate() {
                return enddate;
            }

            public void setEnddate(int enddate) {
                this.enddate = enddate;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getRecommendid() {
                return recommendid;
            }

            public void setRecommendid(int recommendid) {
                this.recommendid = recommendid;
            }

            public String getClicktitle() {
                return clicktitle;
            }

            public void setClicktitle(String clicktitle) {
                this.clicktitle = clicktitle;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getMakecourse() {
                return makecourse;
            }

            public void setMakecourse(int makecourse) {
                this.makecourse = makecourse;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSec() {
                return sec;
            }

            public void setSec(String sec) {
                this.sec = sec;
            }

            public int getLike_format() {
                return like_format;
            }

            public void setLike_format(int like_format) {
                this.like_format = like_format;
            }

            public int getRacetype() {
                return racetype;
            }

            public void setRacetype(int racetype) {
                this.racetype = racetype;
            }

            public String getPrizeurl() {
                return prizeurl;
            }

            public void setPrizeurl(String prizeurl) {
                this.prizeurl = prizeurl;
            }

            /**
             * Returns a long, so assigning the result to an int truncates large values; for
             * example, 3000000000 would wrap to -1294967296.
             */
            public long getQid() {
                return qid;
            }

            public void setQid(long qid) {
                this.qid = qid;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public int getUserv() {
                return userv;
            }

            public void setUserv(int userv) {
                this.userv = userv;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPnum() {
                return pnum;
            }

            public void setPnum(int pnum) {
                this.pnum = pnum;
            }

            public int getFavority() {
                return favority;
            }

            public void setFavority(int favority) {
                this.favority = favority;
            }

            public String getRuleurl() {
                return ruleurl;
            }

            public void setRuleurl(String ruleurl) {
                this.ruleurl = ruleurl;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getShared() {
                return shared;
            }

            public void setShared(int shared) {
                this.shared = shared;
            }

            public String getShowthumb() {
                return showthumb;
            }

            public void setShowthumb(String showthumb) {
                this.showthumb = showthumb;
            }

            public String getShowtitle() {
                return showtitle;
            }

            public void setShowtitle(String showtitle) {
                this.showtitle = showtitle;
            }

            public List<?> getClickparam() {
                return clickparam;
            }

            public void setClickparam(List<?> clickparam) {
                this.clickparam = clickparam;
            }

            /**
             * Returns the stored list of PasswordBeanX, which is a different element type from
             * MusicBean's PasswordBean list, so the two lists cannot be assigned to each other.
             */
            public List<PasswordBeanX> getPassword() {
                return password;
            }

            public void setPassword(List<PasswordBeanX> password) {
                this.password = password;
            }

            public List<?> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<?> commentList) {
                this.commentList = commentList;
            }

            public List<String> getPrize() {
                return prize;
            }

            public void setPrize(List<String> prize) {
                this.prize = prize;
            }

            /**
             * This accessor sits after the list accessors here, unlike in MusicBean, but it
             * behaves the same: it returns the stored int, 0 until set.
             */
            public int getPnumformat() {
                return pnumformat;
            }

            public void setPnumformat(int pnumformat) {
                this.pnumformat = pnumformat;
            }

            /**
             * Has the same four Strings as ShareBean but is a distinct class, so copying a share
             * from MusicBean to RecordBean means building a new ShareBeanX and setting each field.
             */
            public static class ShareBeanX {
                private String desStr;
                private String urlStr;
                private String titleStr;
                private String thumbImg;

                public String getDesStr() {
                    return desStr;
                }

                public void setDesStr(String desStr) {
                    this.desStr = desStr;
                }

                public String getUrlStr() {
                    return urlStr;
                }

                public void setUrlStr(String urlStr) {
                    this.urlStr = urlStr;
                }

                public String getTitleStr() {
                    return titleStr;
                }

                public void setTitleStr(String titleStr) {
                    this.titleStr = titleStr;
                }

                public String getThumbImg() {
                    return thumbImg;
                }

                public void setThumbImg(String thumbImg) {
                    this.thumbImg = thumbImg;
                }
            }

            /**
             * Has the same three fields as PasswordBean but is a separate type; the names and
             * types match, so converting one to the other is a field-by-field copy.
             */
            public static class PasswordBeanX {
                private String title;
                private int type;
                private String name;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * Holds a file String, an int status and an md5 String. Nothing here computes md5 or compares
     * it against file; the three values are stored independently.
     */
    public static class AigalleryBean {
        private String file;
        private int status;
        private String md5;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }

    /**
     * Holds an int upload and two lists of different element types. Each list reads null until
     * set, so a reader must check it before iterating.
     */
    public static class RecommendBean {
        private int upload;
        private List<BannerBean> banner;
        /**
         * banner1 holds Banner1Bean, a different element type from banner's, so the two lists
         * cannot be merged without conversion.
         */
        private List<Banner1Bean> banner1;

        public int getUpload() {
            return upload;
        }

        public void setUpload(int upload) {
            this.upload = upload;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<Banner1Bean> getBanner1() {
            return banner1;
        }

        public void setBanner1(List<Banner1Bean> banner1) {
            this.banner1 = banner1;
        }

        /**
         * position is only a stored int; no code here sorts by it, so a list's order and its
         * position values may disagree.
         */
        public static class BannerBean {
            private String url;
            private String image;
            private int position;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

        /**
         * Adds a clicktype int and a single ClickparamBean to the image and position that
         * BannerBean also has. It has no url field of its own; its link sits inside clickparam.
         */
        public static class Banner1Bean {
            private ClickparamBean clickparam;
            private String image;
            private int clicktype;
            private int position;

            public ClickparamBean getClickparam() {
                return clickparam;
            }

            public void setClickparam(ClickparamBean clickparam) {
                this.clickparam = clickparam;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getClicktype() {
                return clicktype;
            }

            public void setClicktype(int clicktype) {
                this.clicktype = clicktype;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            /**
             * Mixes access styles: url is private behind getUrl and setUrl, while categoryId,
             * recommendId and templateId are public fields with no accessors and are read or
             * written directly.
             */
            public static class ClickparamBean {
                private String url;
                /**
                 * The three ids are Strings, so they are held as text with no numeric check; for
                 * example, "07" and "7" stay different values.
                 */
                public String categoryId;
                public String recommendId;
                public String templateId;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

            }
        }
    }
    /**
     * Declares no fields or methods, so every instance is the same empty holder; only whether
     * CloadConfigBean.activity is null carries information.
     */
    public static class ActivityBean {
    }
}
