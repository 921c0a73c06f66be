/*
 * Holds many integer fields and a few strings, read and written through plain accessors, plus one
 * derived reader. getTotalScoreInt turns the string total_score into an int and answers -1 when
 * the string is null, empty or not a plain base-10 int. getTotal_score hands back the raw string.
 * trans_subtitle_consume is the only public field and has no accessors, so code reaches it
 * directly.
 */
package com.media.editor.homepage.bean;

import android.text.TextUtils;

public class CreditProfileBean {
    /**
     * first_make_video, first_newer_login and first_share_video are strings, while the fields
     * named with a _score suffix are ints; nothing here converts between them.
     */
    private String first_make_video;
    private int first_make_video_score;
    private String first_newer_login;
    private String first_share_video;
    private int first_share_video_score;
    private int incentive_video_score;
    private int is_never_make_video;
    private int is_never_signin;
    private int is_today_signin;
    private int make_course_score;
    private int make_video_score;
    private String qid;
    /**
     * The remain_frequency_* fields are plain ints with no bounds; nothing in this class
     * decrements them or stops them from going negative.
     */
    private int remain_frequency_make_course;
    private int remain_frequency_make_video;
    private int remain_frequency_share_course;
    private int remain_frequency_share_douyin;
    private int remain_frequency_share_video;
    private int remain_frequency_share_weibo;
    private int share_course_score;
    private int share_douyin_score;
    private int share_video_score;
    private int share_weibo_score;
    private int today_signin_score;
    /**
     * Kept as a string rather than an int, so the numeric view has to go through getTotalScoreInt,
     * which maps unparseable text to -1.
     */
    private String total_score;
    private int water_mark_consume;
    //视频翻译字幕消耗积分
    public int trans_subtitle_consume;

    public String getFirst_make_video() {
        return first_make_video;
    }

    public int getFirst_make_video_score() {
        return first_make_video_score;
    }

    public String getFirst_newer_login() {
        return first_newer_login;
    }

    public String getFirst_share_video() {
        return first_share_video;
    }

    public int getFirst_share_video_score() {
        return first_share_video_score;
    }

    public int getIncentive_video_score() {
        return incentive_video_score;
    }

    public int getIs_never_make_video() {
        return is_never_make_video;
    }

    public int getIs_never_signin() {
        return is_never_signin;
    }

    public int getIs_today_signin() {
        return is_today_signin;
    }

    public int getMake_course_score() {
        return make_course_score;
    }

    public int getMake_video_score() {
        return make_video_score;
    }

    public String getQid() {
        return qid;
    }

    public int getRemain_frequency_make_course() {
        return remain_frequency_make_course;
    }

    public int getRemain_frequency_make_video() {
        return remain_frequency_make_video;
    }

    public int getRemain_frequency_share_course() {
        return remain_frequency_share_course;
    }

    public int getRemain_frequency_share_douyin() {
        return remain_frequency_share_douyin;
    }

    public int getRemain_frequency_share_video() {
        return remain_frequency_share_video;
    }

    public int getRemain_frequency_share_weibo() {
        return remain_frequency_share_weibo;
    }

    public int getShare_course_score() {
        return share_course_score;
    }

    public int getShare_douyin_score() {
        return share_douyin_score;
    }

    public int getShare_video_score() {
        return share_video_score;
    }

    public int getShare_weibo_score() {
        return share_weibo_score;
    }

    public int getToday_signin_score() {
        return today_signin_score;
    }

    /**
     * Derives the int score from total_score without throwing. Null or "" gives -1 at once;
     * otherwise Integer.valueOf parses the text and the result is unboxed. For example "250" gives
     * 250 and "-7" gives -7. " 250", "2.5" or "3000000000" (beyond int range) throw
     * NumberFormatException, which is caught, its trace printed and -1 returned. A stored "-1"
     * also yields -1, so callers cannot tell that value from a failed parse.
     */
    public int getTotalScoreInt() {
        // TextUtils.isEmpty is true for both null and zero length, so Integer.valueOf never
        // receives null here.
        if (TextUtils.isEmpty(total_score)) {
            return -1;
        }
        try {
            return Integer.valueOf(total_score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the raw string unchanged, so it may be null or non-numeric in the cases where
     * getTotalScoreInt would give -1.
     */
    public String getTotal_score() {
        return total_score;
    }

    public int getWater_mark_consume() {
        return water_mark_consume;
    }

    public void setFirst_make_video(String first_make_video) {
        this.first_make_video = first_make_video;
    }

    public void setFirst_make_video_score(int first_make_video_score) {
        this.first_make_video_score = first_make_video_score;
    }

    public void setFirst_newer_login(String first_newer_login) {
        this.first_newer_login = first_newer_login;
    }

    public void setFirst_share_video(String first_share_video) {
        this.first_share_video = first_share_video;
    }

    public void setFirst_share_video_score(int first_share_video_score) {
        this.first_share_video_score = first_share_video_score;
    }

    public void setIncentive_video_score(int incentive_video_score) {
        this.incentive_video_score = incentive_video_score;
    }

    public void setIs_never_make_video(int is_never_make_video) {
        this.is_never_make_video = is_never_make_video;
    }

    public void setIs_never_signin(int is_never_signin) {
        this.is_never_signin = is_never_signin;
    }

    public void setIs_today_signin(int is_today_signin) {
        this.is_today_signin = is_today_signin;
    }

    public void setMake_course_score(int make_course_score) {
        this.make_course_score = make_course_score;
    }

    public void setMake_video_score(int make_video_score) {
        this.make_video_score = make_video_score;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setRemain_frequency_make_course(int remain_frequency_make_course) {
        this.remain_frequency_make_course = remain_frequency_make_course;
    }

    public void setRemain_frequency_make_video(int remain_frequency_make_video) {
        this.remain_frequency_make_video = remain_frequency_make_video;
    }

    public void setRemain_frequency_share_course(int remain_frequency_share_course) {
        this.remain_frequency_share_course = remain_frequency_share_course;
    }

    public void setRemain_frequency_share_douyin(int remain_frequency_share_douyin) {
        this.remain_frequency_share_douyin = remain_frequency_share_douyin;
    }

    public void setRemain_frequency_share_video(int remain_frequency_share_video) {
        this.remain_frequency_share_video = remain_frequency_share_video;
    }

    public void setRemain_frequency_share_weibo(int remain_frequency_share_weibo) {
        this.remain_frequency_share_weibo = remain_frequency_share_weibo;
    }

    public void setShare_course_score(int share_course_score) {
        this.share_course_score = share_course_score;
    }

    public void setShare_douyin_score(int share_douyin_score) {
        this.share_douyin_score = share_douyin_score;
    }

    public void setShare_video_score(int share_video_score) {
        this.share_video_score = share_video_score;
    }

    public void setShare_weibo_score(int share_weibo_score) {
        this.share_weibo_score = share_weibo_score;
    }

    public void setToday_signin_score(int today_signin_score) {
        this.today_signin_score = today_signin_score;
    }

    /**
     * Nothing is cached, so a new value here changes what getTotalScoreInt returns on its next
     * call.
     */
    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public void setWater_mark_consume(int water_mark_consume) {
        this.water_mark_consume = water_mark_consume;
    }

}
