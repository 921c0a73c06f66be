/*
 * Groups two nested holders. InfoBean holds many strings, an int, a boolean and a nested
 * ClickparamBean; ShareBean holds four strings. Every class here is a plain holder whose accessors
 * store and return fields unchanged. Any part never set stays null, so callers must null-check
 * info, share and clickparam before reading through them.
 */
package com.media.editor.homepage.bean;

public class VideoRecommend {

    private InfoBean info;
    /**
     * The type resolves to the nested VideoRecommend.ShareBean declared below, not to the
     * ShareBean in the same package, because a member type hides a same-named package type inside
     * its enclosing class. Code outside this class must write VideoRecommend.ShareBean to mean
     * this one.
     */
    private ShareBean share;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Static nested, so it holds no reference to an outer VideoRecommend and can be created on its
     * own.
     */
    public static class InfoBean {

        private String avatar;
        private String comment;
        /**
         * duration, height, like, size and width are stored as strings. Any arithmetic or
         * comparison needs the caller to parse them first, and nothing here checks that they are
         * numeric.
         */
        private String duration;
        private String height;
        private String id;
        private String like;
        private String like_format;
        /**
         * The only boolean here. It reads false until setLiked runs, and its getter is isLiked
         * rather than getLiked.
         */
        private boolean liked;
        private String name;
        private String nickname;
        private String pnum;
        private String qid;
        private String sec;
        /**
         * An int, unlike like, which is a string, so it reads 0 when never set.
         */
        private int shared;
        private String size;
        private String thumb;
        private String url;
        private String userv;
        private String width;
        private String pnumformat;
        /**
         * Null until setClickparam runs, and getClickparam returns it as is, so reading categoryId
         * through it needs a null check.
         */
        private ClickparamBean clickparam;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getLike_format() {
            return like_format;
        }

        public void setLike_format(String like_format) {
            this.like_format = like_format;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPnum() {
            return pnum;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public int getShared() {
            return shared;
        }

        public void setShared(int shared) {
            this.shared = shared;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserv() {
            return userv;
        }

        public void setUserv(String userv) {
            this.userv = userv;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getPnumformat() {
            return pnumformat;
        }

        public void setPnumformat(String pnumformat) {
            this.pnumformat = pnumformat;
        }

        public ClickparamBean getClickparam() {
            return clickparam;
        }

        public void setClickparam(ClickparamBean clickparam) {
            this.clickparam = clickparam;
        }

        /**
         * Both fields are public and also have accessors, so they can be changed either way and
         * both paths see the same value.
         */
        public static class ClickparamBean {
            public String categoryId;
            public String templateId;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }
        }
    }

    /**
     * Hides the package-level ShareBean inside VideoRecommend. It has different fields from that
     * class and does not extend HttpBaseBean.
     */
    public static class ShareBean {

        private String desStr;
        private String thumbImg;
        private String titleStr;
        private String urlStr;

        public String getDesStr() {
            return desStr;
        }

        public void setDesStr(String desStr) {
            this.desStr = desStr;
        }

        public String getThumbImg() {
            return thumbImg;
        }

        public void setThumbImg(String thumbImg) {
            this.thumbImg = thumbImg;
        }

        public String getTitleStr() {
            return titleStr;
        }

        public void setTitleStr(String titleStr) {
            this.titleStr = titleStr;
        }

        public String getUrlStr() {
            return urlStr;
        }

        public void setUrlStr(String urlStr) {
            this.urlStr = urlStr;
        }
    }
}
