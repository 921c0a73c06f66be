package com.media.editor.homepage;

import com.media.editor.homepage.bean.DouyinBean;
import com.media.editor.homepage.bean.PasswordBean;
import com.media.editor.homepage.bean.ShareBean;
import com.media.editor.util.utils;

import java.io.Serializable;
import java.util.List;

/**
 * One video of the recommend, course and detail lists, as the server sends it (fields keep the
 * API's names). init() fills what the lists derive after parsing.
 */
public class VideoListRecommend implements Serializable {
    public int id;
    public String name;
    public String thumb;
    public String showThumb;
    public String showtitle;
    public String url;
    public String duration;
    public long size;
    public int like;
    public String like_format;
    public String like_count;
    public boolean liked;
    public int width;
    public int height;
    public String comment;
    public String qid;
    public String nickname;
    public String avatar;
    public String addtime;
    public long pnum;
    public String pnumformat;
    public String clicktitle;
    public int clicktype;
    public Clickparam clickparam;
    public String tag;
    public int recommendid;
    public int category;
    public String sec;
    public int makecourse;
    public int shared;
    public String defaulttitle;
    public int favority;
    public Myshare share;
    public ShareBean share_web;
    public int position;
    public String test_json;
    public int templatetype;
    public int userv;
    public int easy;
    public String subject;
    public String profile;
    public int racetype;
    public String ruleurl;
    public String prizeurl;
    public int racestatus;
    public String enddate;
    public List<String> prize;
    public List<PasswordBean> password;
    public int hot;
    public String hot_format;
    public int videoamout;
    public String videoamount;
    public String pnumamount;
    public String likeamount;
    public DouyinBean douyin;
    public boolean isAd;
    /**
     * Row of this video in the list that shows it, set by that list.
     */
    public int adPosition;
    /**
     * Page index of this video in the full-screen pager.
     */
    public int index;

    /**
     * Called once after parsing: formats the like count.
     */
    public void init() {
        formatLikeCount();
    }

    /**
     * Refreshes like_format from like, e.g. 12000 becomes "1.2万".
     */
    public void formatLikeCount() {
        like_format = utils.formatWanInt(like);
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The video id as the player cache keys it.
     */
    public String getRid() {
        return String.valueOf(id);
    }

    public String getVid() {
        return String.valueOf(id);
    }

    public String getVideoUrl() {
        return url;
    }
}
