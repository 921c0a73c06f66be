/*
 * Maps the app's configuration record onto the "AppConfig" table through xUtils annotations, with
 * a getter and setter for each value. Most fields carry a @Column name, but star_share,
 * wukong_star, updateUrl and apkMd5 have none and so are not mapped to columns. AppConfigManager
 * seeds one instance with defaults and returns it from getConfig, and DownloadService reads
 * updateUrl and apkMd5 from it. The time field is an offset in seconds that shifts both
 * current-time getters.
 */
package com.solradex.wukongtv.util.config;

import com.solradex.framework.data.GPData;
import com.solradex.wukongtv.data.ShareInfo;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table lives in the database that AppConfigManager opens.
 */
@Table(name = "AppConfig")
public class WKTVConfig extends GPData {

    @Column(name = "id", isId = true, autoGen = true)
    private long id = 0;

    /**
     * Offset in seconds added to the device clock by the now-time getters; it has a setter but no
     * plain getter.
     */
    @Column(name = "time")
    private long time = 0;

    /**
     * Stays 0 unless set, since AppConfigManager seeds no value for it.
     */
    @Column(name = "local_push_delay")
    private long local_push_delay;

    /**
     * Not annotated, so the table has no column for it; the seeded record fills it with a
     * ShareInfo.
     */
    private ShareInfo star_share;

    /**
     * Seeded with the same link as android_hostguide_allin.
     */
    @Column(name = "android_hostguide")
    private String android_hostguide;


    @Column(name = "signin")
    private String signin;

    /**
     * Seeded as "0", as text rather than a number.
     */
    @Column(name = "hehe")
    private String hehe;

    @Column(name = "host_rec")
    private String host_rec;

    @Column(name = "host_rule")
    private String host_rule;

    @Column(name = "show_rule")
    private String show_rule;

    @Column(name = "registerAgreement")
    private String registerAgreement;

    @Column(name = "privacy_agreement")
    private String privacy_agreement;

    @Column(name = "certification")
    private String certification;

    @Column(name = "be_host")
    private String be_host;

    /**
     * Neither app id is seeded, so both stay null until set.
     */
    @Column(name = "weixin_ipay_appid")
    private String weixin_ipay_appid;

    @Column(name = "weixin_heepay_appid")
    private String weixin_heepay_appid;


    /**
     * Not seeded; null until set.
     */
    @Column(name = "img_zip")
    private String img_zip;

    /**
     * Both booleans default to false and get no seeded value.
     */
    @Column(name = "show_shop")
    private boolean show_shop;

    @Column(name = "show_money")
    private boolean show_money;

    /**
     * Seeded as 0 by AppConfigManager, while fastPay is seeded as 1.
     */
    @Column(name = "showHost")
    private int showHost;

    /**
     * Seeded with "zfb,weixin", a single comma-joined string rather than a list.
     */
    @Column(name = "payChannel")
    private String payChannel;

    @Column(name = "fastPay")
    private int fastPay;

    @Column(name = "pushBaseUrl")
    private String pushBaseUrl;

    @Column(name = "pullBaseUrl")
    private String pullBaseUrl;

    /**
     * Stored in a column literally named "key" and seeded with fixed text.
     */
    @Column(name = "key")
    private String key;

    @Column(name = "shareHost")
    private String shareHost;

    @Column(name = "shareRoom")
    private String shareRoom;

    @Column(name = "shareDownload")
    private String shareDownload;

    private String wukong_star;

    @Column(name = "one_key_login")
    private String one_key_login;

    /**
     * Of the four related fields, the link and refresh are seeded, and title and icon stay null.
     */
    @Column(name = "wukong_hd_link")
    private String wukong_hd_link;

    @Column(name = "wukong_hd_title")
    private String wukong_hd_title;

    /**
     * Held as text; seeded as "5".
     */
    @Column(name = "wukong_hd_refresh")
    private String wukong_hd_refresh;

    @Column(name = "wukong_hd_icon")
    private String wukong_hd_icon;

    @Column(name = "findpassword")
    private String findpassword;

    /**
     * The column keeps the underscored name, while the accessors are getSignInLogoutUrl and
     * setSignInLogoutUrl.
     */
    @Column(name = "sign_in_logout_url")
    private String sign_in_logout_url;

    /**
     * Stored under the short column "nt" and seeded as "#*|*#".
     */
    @Column(name = "nt")
    private String nTags;

    /**
     * Stored under "pt" and seeded as "##|##".
     */
    @Column(name = "pt")
    private String pTags;
    /**
     * Held as text and seeded as "60". AppConfigManager.parseInt can turn it into an int, falling
     * back to a default on bad text.
     */
    @Column(name = "pull_stat_interval")
    private String pull_stat_interval;

    @Column(name = "android_hostguide_allin")
    private String android_hostguide_allin;

    /**
     * Not mapped to a column. DownloadService does nothing when this is null or empty.
     */
    private String updateUrl;

    /**
     * Not mapped to a column. DownloadService compares it, ignoring case, with the downloaded
     * file's MD5 before installing.
     */
    private String apkMd5;

    /**
     * Seeded as "0", like allLive.
     */
    @Column(name = "wukong_living_star")
    private String wukong_living_star;

    @Column(name = "allLive")
    private String allLive;

    /**
     * Reached through getStreamConfig and setStreamConfig rather than underscored accessors.
     */
    @Column(name = "stream_config")
    private String stream_config;

    @Column(name = "black_model_tips")
    private String black_model_tips;

    /**
     * The Java name differs from its column "black_model_os".
     */
    @Column(name = "black_model_os")
    private String blackModelOs;

    /**
     * This and isBlackPip are flags held as text, not booleans, and neither is seeded.
     */
    @Column(name = "is_black")
    private String isBlack;

    @Column(name = "is_black_pip")
    private String isBlackPip;

    /**
     * Held as text with no seeded value, so it stays null until set.
     */
    @Column(name = "refresh_interval")
    private String refresh_interval;


    public String getAllLive() {
        return allLive;
    }

    public void setAllLive(String allLive) {
        this.allLive = allLive;
    }

    public String getNTags() {
        return nTags;
    }

    public void setNTags(String nTags) {
        this.nTags = nTags;
    }

    public String getPTags() {
        return pTags;
    }

    /**
     * The parameter is named PTags but sets the pTags field stored under "pt".
     */
    public void setPTags(String PTags) {
        this.pTags = PTags;
    }

    public long getLocal_push_delay() {
        return local_push_delay;
    }

    public void setLocal_push_delay(long local_push_delay) {
        this.local_push_delay = local_push_delay;
    }

    /**
     * Returns the stored ShareInfo itself, so changes made through it affect this config object.
     */
    public ShareInfo getStar_share() {
        return star_share;
    }

    public void setStar_share(ShareInfo star_share) {
        this.star_share = star_share;
    }


    public String getPull_stat_interval() {
        return pull_stat_interval;
    }

    public void setPull_stat_interval(String pull_stat_interval) {
        this.pull_stat_interval = pull_stat_interval;
    }

    public String getAndroid_hostguide() {
        return android_hostguide;
    }

    public void setAndroid_hostguide(String android_hostguide) {
        this.android_hostguide = android_hostguide;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getHehe() {
        return hehe;
    }

    public void setHehe(String hehe) {
        this.hehe = hehe;
    }

    public String getHost_rec() {
        return host_rec;
    }

    public void setHost_rec(String host_rec) {
        this.host_rec = host_rec;
    }

    public String getHost_rule() {
        return host_rule;
    }

    public void setHost_rule(String host_rule) {
        this.host_rule = host_rule;
    }

    public String getShow_rule() {
        return show_rule;
    }

    public void setShow_rule(String show_rule) {
        this.show_rule = show_rule;
    }

    public String getRegisterAgreement() {
        return registerAgreement;
    }

    public void setRegisterAgreement(String registerAgreement) {
        this.registerAgreement = registerAgreement;
    }

    public String getPrivacy_agreement() {
        return privacy_agreement;
    }

    public void setPrivacy_agreement(String privacy_agreement) {
        this.privacy_agreement = privacy_agreement;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getBe_host() {
        return be_host;
    }

    public void setBe_host(String be_host) {
        this.be_host = be_host;
    }

    public String getWeixin_ipay_appid() {
        return weixin_ipay_appid;
    }

    public void setWeixin_ipay_appid(String weixin_ipay_appid) {
        this.weixin_ipay_appid = weixin_ipay_appid;
    }

    public String getWeixin_heepay_appid() {
        return weixin_heepay_appid;
    }

    public void setWeixin_heepay_appid(String weixin_heepay_appid) {
        this.weixin_heepay_appid = weixin_heepay_appid;
    }


    public boolean isShow_shop() {
        return show_shop;
    }

    public void setShow_shop(boolean show_shop) {
        this.show_shop = show_shop;
    }

    public boolean isShow_money() {
        return show_money;
    }

    public void setShow_money(boolean show_money) {
        this.show_money = show_money;
    }

    public String getImg_zip() {
        return img_zip;
    }

    public void setImg_zip(String img_zip) {
        this.img_zip = img_zip;
    }

    public int getShowHost() {
        return showHost;
    }

    public void setShowHost(int showHost) {
        this.showHost = showHost;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public int getFastPay() {
        return fastPay;
    }

    public void setFastPay(int fastPay) {
        this.fastPay = fastPay;
    }

    public String getPushBaseUrl() {
        return pushBaseUrl;
    }

    public void setPushBaseUrl(String pushBaseUrl) {
        this.pushBaseUrl = pushBaseUrl;
    }

    public String getPullBaseUrl() {
        return pullBaseUrl;
    }

    public void setPullBaseUrl(String pullBaseUrl) {
        this.pullBaseUrl = pullBaseUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShareHost() {
        return shareHost;
    }

    public void setShareHost(String shareHost) {
        this.shareHost = shareHost;
    }

    public String getShareRoom() {
        return shareRoom;
    }

    public void setShareRoom(String shareRoom) {
        this.shareRoom = shareRoom;
    }

    public String getShareDownload() {
        return shareDownload;
    }

    public void setShareDownload(String shareDownload) {
        this.shareDownload = shareDownload;
    }

    /**
     * Seconds, not milliseconds; getNowTimeMilliseconds multiplies it by 1000.
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Integer division drops the sub-second part before the offset is added. With the clock at
     * 12,345 ms and time 30, this gives 12 + 30 = 42.
     */
    public long getNowTime() {
        return new Date().getTime() / 1000 + this.time;
    }

    /**
     * Keeps the milliseconds and scales the offset. With the clock at 12,345 ms and time 30, this
     * gives 12,345 + 30,000 = 42,345.
     */
    public long getNowTimeMilliseconds() {
        return new Date().getTime() + (this.time * 1000);
    }

    public String getAndroid_hostguide_allin() {
        return android_hostguide_allin;
    }

    public void setAndroid_hostguide_allin(String android_hostguide_allin) {
        this.android_hostguide_allin = android_hostguide_allin;
    }

    public String getUpdateUrl() {
        // Returns the in-memory value, which DownloadService reads straight from getConfig.
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getWukong_star() {
        return wukong_star;
    }

    public void setWukong_star(String wukong_star) {
        this.wukong_star = wukong_star;
    }

    public String getOne_key_login() {
        return one_key_login;
    }

    public void setOne_key_login(String one_key_login) {
        this.one_key_login = one_key_login;
    }

    public String getWukong_hd_link() {
        return wukong_hd_link;
    }

    public void setWukong_hd_link(String wukong_hd_link) {
        this.wukong_hd_link = wukong_hd_link;
    }

    public String getWukong_hd_refresh() {
        return wukong_hd_refresh;
    }

    public void setWukong_hd_refresh(String wukong_hd_refresh) {
        this.wukong_hd_refresh = wukong_hd_refresh;
    }

    public String getWukong_hd_title() {
        return wukong_hd_title;
    }

    public void setWukong_hd_title(String wukong_hd_title) {
        this.wukong_hd_title = wukong_hd_title;
    }


    public String getWukong_hd_icon() {
        return wukong_hd_icon;
    }

    public void setWukong_hd_icon(String wukong_hd_icon) {
        this.wukong_hd_icon = wukong_hd_icon;
    }

    public String getFindpassword() {
        return findpassword;
    }

    public void setFindpassword(String findpassword) {
        this.findpassword = findpassword;
    }

    /**
     * Reads the field behind column "sign_in_logout_url".
     */
    public String getSignInLogoutUrl() {
        return sign_in_logout_url;
    }

    public void setSignInLogoutUrl(String sign_in_logout_url) {
        this.sign_in_logout_url = sign_in_logout_url;
    }

    public String getWukong_living_star() {
        return wukong_living_star;
    }

    public void setWukong_living_star(String wukong_living_star) {
        this.wukong_living_star = wukong_living_star;
    }

    /**
     * Returns the text from column "stream_config" unchanged.
     */
    public String getStreamConfig() {
        return stream_config;
    }

    public void setStreamConfig(String stream_config) {
        this.stream_config = stream_config;
    }

    /**
     * Reads show_local_push, which is declared below its accessors; field order does not matter in
     * Java, and the value defaults to false.
     */
    public boolean isShow_local_push() {
        return show_local_push;
    }

    public void setShow_local_push(boolean show_local_push) {
        this.show_local_push = show_local_push;
    }

    /**
     * Mapped like the other booleans and never seeded, so it reads false until set.
     */
    @Column(name = "show_local_push")
    private boolean show_local_push;

    public String getBlack_model_tips() {
        return black_model_tips;
    }

    public void setBlack_model_tips(String black_model_tips) {
        this.black_model_tips = black_model_tips;
    }

    public String getBlackModelOs() {
        return blackModelOs;
    }

    public void setBlackModelOs(String blackModelOs) {
        this.blackModelOs = blackModelOs;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getIsBlackPip() {
        return isBlackPip;
    }

    /**
     * The parameter is named isPip but stores into isBlackPip, column "is_black_pip".
     */
    public void setIsBlackPip(String isPip) {
        this.isBlackPip = isPip;
    }

    /**
     * Returns text, so any numeric use needs parsing by the caller.
     */
    public String getRefresh_interval() {
        return refresh_interval;
    }

    public void setRefresh_interval(String refresh_interval) {
        this.refresh_interval = refresh_interval;
    }
}
