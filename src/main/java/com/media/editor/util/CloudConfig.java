/*
 * Keeps the app's cloud-driven settings and the signed-in user's VIP state as static setters and
 * getters over one private SharedPreferences file. Each setter opens an editor and calls apply(),
 * so a read made right after the setter sees the new value while the disk write finishes in the
 * background. Each getter passes a default, and callers see that default until some setter has
 * run. A null Context falls back to the application context, so most calls need none. Text
 * switches count as on only when they equal "1", and integer switches are compared against a fixed
 * number. Keys that have no setter here read as their default.
 */
package com.media.editor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.homepage.bean.AdClipdraftboxBannerBean;
import com.media.editor.homepage.bean.AdCompletepageFlowBean;
import com.media.editor.homepage.bean.AdFilterLandscapeRewardBean;
import com.media.editor.homepage.bean.AdFilterPortraitRewardBean;
import com.media.editor.homepage.bean.AdPhotochoicepageBannerBean;
import com.media.editor.homepage.bean.AdShootdraftboxBannerBean;
import com.media.editor.homepage.bean.AdSnapshotBannerBean;
import com.media.editor.homepage.bean.AdTemplatedownloadRewardBean;
import com.media.editor.homepage.bean.VipInfoBean;
import com.solradex.wukongtv.account.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached cloud configuration: switches, export gates, texts and the user's VIP state, as the
 * cloud-config, app-setting and VIP-info answers last gave them (see helper/CloudConfigLoader).
 * Everything is kept in the SharedPreferences file "cloud_config". Before any answer the defaults
 * apply; the VIP state defaults to "not VIP".
 */
public class CloudConfig {
    /**
     * Every read and write in this class uses this file name, so renaming it makes all stored
     * values read as their defaults again.
     */
    private static final String PREFS = "cloud_config";

    /**
     * Uses the given context when there is one and the application context otherwise; with the
     * same name and MODE_PRIVATE, both give the same store.
     */
    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : MediaApplication.getContext();
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Most getters come through here, which is why they take no Context.
     */
    private static SharedPreferences prefs() {
        return prefs(null);
    }

    /**
     * Returns the default only when the key is absent; SharedPreferences throws ClassCastException
     * if the key holds a value of another type.
     */
    private static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /**
     * Each write helper opens its own editor, so two helper calls are two separate applies, not
     * one grouped change.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A null value becomes "", so a later read returns "" rather than the default. For the "1"
     * switches this means off, even where the default is on.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // App-setting switches, sent as text ("1" on)

    public static void setExportAbtest(String value) {
        putString(null, "exportaction", value);
    }

    public static boolean isExportAbtest() {
        // The default "1" keeps the export test on before any answer. Only the exact text "1"
        // counts, so "0", "true" or " 1" turn it off.
        return "1".equals(getString("exportaction", "1"));
    }

    public static void setPopVipForNew(String value) {
        putString(null, "ispopvip_fornew", value);
    }

    public static boolean isPopVipForNew() {
        // Same rule: on by default and on afterwards only for the exact text "1".
        return "1".equals(getString("ispopvip_fornew", "1"));
    }

    public static void setPopVipForNewEveryday(String value) {
        putString(null, "ispopvip_fornew_everyday", value);
    }

    public static boolean isPopVipForNewEveryday() {
        return "1".equals(getString("ispopvip_fornew_everyday", "1"));
    }

    /**
     * The export page, 1080p, 720p and user-works texts are only written; no method in this class
     * reads these keys.
     */
    public static void setExportVipPage(String value) {
        putString(null, "export_vippage", value);
    }

    public static void setExport1080pVip(String value) {
        putString(null, "export_1080_vip", value);
    }

    public static void setExport720pVip(String value) {
        putString(null, "export_720_vip", value);
    }

    public static void setWatermarkVip(String value) {
        putString(null, "watermark_vip", value);
    }

    public static boolean isWatermarkVip() {
        return "1".equals(getString("watermark_vip", "1"));
    }

    public static void setVipPopupCancel(String value) {
        putString(null, "vip_popup_cacel", value);
    }

    public static boolean isVipPopupCancel() {
        return "1".equals(getString("vip_popup_cacel", "1"));
    }

    public static void setSubscribeEntrance(String value) {
        putString(null, "subcribe_entrance", value);
    }

    public static boolean isSubscribeEntrance() {
        // Unlike the switches above, the default "2" keeps the subscribe entrance off until an
        // answer stores "1".
        return "1".equals(getString("subcribe_entrance", "2"));
    }

    public static void setUserWorks(String value) {
        putString(null, "user_works", value);
    }

    public static void setQixi(String value) {
        putString(null, "is_shiyi", value);
    }

    public static boolean isQixiActivity() {
        // Off by default in the same way, with the text kept under "is_shiyi".
        return "1".equals(getString("is_shiyi", "2"));
    }

    /**
     * The channels as a comma separated list of numbers.
     */
    public static void setKjjChannel(String value) {
        // Stored as sent; getKjjChannels parses it again on each call.
        putString(null, "kjj_channel", value);
    }

    /**
     * Builds a new list on each call, so callers can change it without affecting the stored text.
     */
    public static List<Integer> getKjjChannels() {
        List<Integer> channels = new ArrayList<>();
        // With nothing stored, "" splits into one empty part; the blank check skips it and the
        // result is an empty list.
        for (String part : getString("kjj_channel", "").split(",")) {
            try {
                // Trimming lets spaces around numbers through. For example, " 3, 5 ,x,,7" gives
                // [3, 5, 7]: the empty part is skipped, and "x" throws NumberFormatException,
                // which is printed and skipped. So one bad entry, or one too large for an int,
                // never loses the rest.
                if (!part.trim().isEmpty()) {
                    channels.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    // Cloud-config answer

    /**
     * The slice-screen activity entry; type 0 means none.
     */
    public static void setSliceScreenTi(Context context, int type, String url, String icon, String title) {
        // One editor and one apply write all four keys together. The texts go straight to the
        // editor, not through putString, so a null text removes its key instead of storing "". No
        // method here reads these keys.
        prefs(context).edit().putInt("activity_type", type).putString("activity_url", url)
                .putString("activity_icon", icon).putString("activity_title", title).apply();
    }

    public static void setUserAccountBindPhone(Context context, boolean bind) {
        putBoolean(context, "mobileverify", bind);
    }

    /**
     * Whether the signed-in user still has to bind a phone: the cloud asks for it and the account
     * has none.
     */
    public static boolean needBindPhone(Context context) {
        // The default is true, so before any answer a signed-in user without a phone is asked to
        // bind. A stored false returns before the account is looked up.
        if (!getBoolean("mobileverify", true)) {
            return false;
        }
        // Only a signed-in user whose phone is null or empty counts; a signed-out user never needs
        // to bind.
        UserManager user = UserManager.getInstance(context);
        return user.isLoggedIn() && TextUtils.isEmpty(user.getPhone());
    }

    public static void setUploadButton(Context context, String value) {
        putString(context, "uploadbutton", value);
    }

    public static void setWatermarkCreditSign(Context context, int sign) {
        putInt(context, "water_mark_sign", sign);
    }

    public static int getWatermarkCreditSign() {
        // Returns 0 until an answer stores a sign.
        return getInt("water_mark_sign", 0);
    }

    public static void setShowIntegralPrize(Context context, int value) {
        putInt(context, "show_integral_prize", value);
    }

    public static int getShowIntegralPrize() {
        return getInt("show_integral_prize", 0);
    }

    public static void setShowVoiceToWords(Context context, int value) {
        putInt(context, "voice_to_words", value);
    }

    public static int getShowVoiceToWords() {
        return getInt("voice_to_words", 0);
    }

    /**
     * Only exactly 1 counts; the default 0 and any other number hide the feature.
     */
    public static boolean isShowVoiceToWords() {
        return getShowVoiceToWords() == 1;
    }

    public static void setNowaterNotifyEnabled(Context context, boolean enabled) {
        putBoolean(context, "nowater_enabled", enabled);
    }

    /**
     * Reads the opposite of the stored flag, so with nothing stored the notice counts as disabled
     * until setNowaterNotifyEnabled(true) runs. It reads through the passed context.
     */
    public static boolean isNowaterNotifyDisabled(Context context) {
        return !prefs(context).getBoolean("nowater_enabled", false);
    }

    public static void setNowaterNotify(Context context, String title, String url, String icon, String desc) {
        // Written in one apply like setSliceScreenTi, so a null text removes its key; none of
        // these four texts is read back here.
        prefs(context).edit().putString("nowater_title", title).putString("nowater_url", url)
                .putString("nowater_icon", icon).putString("nowater_desc", desc).apply();
    }

    /**
     * Set when signing in removes the watermark.
     */
    public static void setLoginNowaterNotify(Context context, boolean value) {
        putBoolean(context, "login_nowater", value);
    }

    public static boolean isLoginNowaterNotify(Context context) {
        return prefs(context).getBoolean("login_nowater", false);
    }

    public static void setIflytekUsed(Context context, boolean used) {
        putBoolean(context, "iflytek", used);
    }

    public static boolean isIflytekUsed(Context context) {
        // Defaults to true, so with nothing stored this reports used.
        return prefs(context).getBoolean("iflytek", true);
    }

    public static void setSupport720p(Context context, boolean support) {
        putBoolean(context, "support720p", support);
    }

    public static boolean isSupport720p() {
        // Defaults to true, so 720p is allowed before any answer.
        return getBoolean("support720p", true);
    }

    /**
     * The four incentive switches are raw integers that callers interpret, and each one reads 0
     * before an answer.
     */
    public static void setIncentiveVideoSwitch(Context context, int value) {
        putInt(context, "incentive_video_switch", value);
    }

    public static int getIncentiveVideoSwitch() {
        return getInt("incentive_video_switch", 0);
    }

    public static void setIncentiveVideoSwitchTemplate(Context context, int value) {
        putInt(context, "incentive_template", value);
    }

    public static int getIncentiveVideoSwitchTemplate() {
        return getInt("incentive_template", 0);
    }

    public static void setIncentiveVideoSwitchWatermark(Context context, int value) {
        putInt(context, "incentive_watermark", value);
    }

    public static int getIncentiveVideoSwitchWatermark() {
        return getInt("incentive_watermark", 0);
    }

    public static void setIncentiveVideoSwitchExport(Context context, int value) {
        putInt(context, "incentive_hdexport", value);
    }

    public static int getIncentiveVideoSwitchExport() {
        return getInt("incentive_hdexport", 0);
    }

    public static void setOptimizedSize(Context context, int value) {
        putInt(context, "optimizedsize", value);
    }

    /**
     * Reads 0 until an answer stores a value.
     */
    public static int getOptimizedSize() {
        return getInt("optimizedsize", 0);
    }

    public static void setLevel2Out1080p(Context context, int value) {
        putInt(context, "level_2_out_1080p", value);
    }

    public static int getLevel2Out1080p() {
        // Unlike most integers here, this defaults to 1, so callers see 1 until an answer stores
        // another value.
        return getInt("level_2_out_1080p", 1);
    }

    public static void setLevel2DefaultOut1080p(Context context, int value) {
        putInt(context, "level_2_default_out_1080p", value);
    }

    public static int getLevel2DefaultOut1080p() {
        // Defaults to 0, unlike the non-default 1080p key above.
        return getInt("level_2_default_out_1080p", 0);
    }

    public static void setTemplateLevel1Support1080p(Context context, int value) {
        putInt(context, "template_level1_support_1080", value);
    }

    public static int getTemplateLevel1Support1080p() {
        return getInt("template_level1_support_1080", 0);
    }

    public static void setComposeSpeedOptimization(Context context, int value) {
        putInt(context, "compose_speed_optimization", value);
    }

    public static int getComposeSpeedOptimization() {
        // Also defaults to 1 rather than 0.
        return getInt("compose_speed_optimization", 1);
    }

    /**
     * This method and the next two take no Context and write through the application-context
     * store.
     */
    public static void setAiModuleFileUrl(String url) {
        putString(null, "aigallery_file", url);
    }

    public static String getAiModuleFileUrl() {
        return getString("aigallery_file", "");
    }

    public static void setAiModuleFileMd5(String md5) {
        putString(null, "aigallery_md5", md5);
    }

    public static String getAiModuleFileMd5() {
        return getString("aigallery_md5", "");
    }

    public static void setAiModuleFileStatus(int status) {
        putInt(null, "aigallery_status", status);
    }

    public static int getAiModuleFileStatus() {
        // Reads 0 until a status is stored.
        return getInt("aigallery_status", 0);
    }

    public static void setShowUploadCourse(Context context, int value) {
        putInt(context, "recommend_upload", value);
    }

    public static int getShowUploadCourse() {
        return getInt("recommend_upload", 0);
    }

    /**
     * The course banners as the JSON array text of "recommend.banner1".
     */
    public static void setCourseBanner(Context context, String json) {
        // Kept as raw JSON text; no method here parses it or reads it back.
        putString(context, "recommend_banner1", json);
    }

    public static void setShowBlur(Context context, int value) {
        // Written only; no getter here reads "blur".
        putInt(context, "blur", value);
    }

    public static void setDefaultMicroinfo(Context context, String title, String url, String desc, int status) {
        // Title, url, desc and status go in one apply, so a read after this call sees all four new
        // values. A null text removes its key, and the getter below for that key then returns "".
        prefs(context).edit().putString("douyin_title", title).putString("douyin_url", url)
                .putString("douyin_desc", desc).putInt("douyin_status", status).apply();
    }

    public static int getDefaultMicroinfoStatus() {
        return getInt("douyin_status", 0);
    }

    public static String getDefaultMicroinfoTitle() {
        return getString("douyin_title", "");
    }

    public static String getDefaultMicroinfoDesc() {
        return getString("douyin_desc", "");
    }

    public static String getDefaultMicroinfoUrl() {
        return getString("douyin_url", "");
    }

    public static void setDefaultSubject(Context context, String subject) {
        putString(context, "subject", subject);
    }

    public static String getSubject() {
        return getString("subject", "");
    }

    /**
     * The two subject and tag setters here are write-only; getSubject reads the plain "subject"
     * key.
     */
    public static void setBilibiliSubject(Context context, String subject) {
        putString(context, "bilibili_subject", subject);
    }

    public static void setBilibiliTag(Context context, String tag) {
        putString(context, "bilibili_tag", tag);
    }

    public static void setDefaultProgramPopupText(Context context, String text) {
        putString(context, "program_popup_text", text);
    }

    /**
     * The checkbox status and popup text are write-only; only the show flag has a getter.
     */
    public static void setDefaultProgramCheckboxStatus(Context context, int status) {
        putInt(context, "program_checkbox_status", status);
    }

    public static void setDefaultShowProgramCheckbox(Context context, int show) {
        putInt(context, "show_program_checkbox", show);
    }

    public static int getDefaultShowProgramCheckbox() {
        // Defaults to 1, so the checkbox shows before any answer.
        return getInt("show_program_checkbox", 1);
    }

    public static void setFaceup(int status, String file, String md5) {
        // Status, file and md5 are stored in one apply, and the old-md5 key is left alone.
        // Comparing getFaceupMd5 with getFaceupMd5Old therefore shows whether the answer names a
        // different file from the one saved by saveFaceupMd5Old.
        prefs().edit().putInt("faceup_status", status).putString("faceup_file", file)
                .putString("faceup_md5", md5).apply();
    }

    public static int getFaceupStatus() {
        return getInt("faceup_status", 0);
    }

    public static String getFaceupUrl() {
        return getString("faceup_file", "");
    }

    public static String getFaceupMd5() {
        return getString("faceup_md5", "");
    }

    /**
     * The md5 of the face model last installed.
     */
    public static String getFaceupMd5Old() {
        return getString("faceup_md5_old", "");
    }

    public static void saveFaceupMd5Old() {
        // Copies the current md5 under the old key, so both getters return the same text until the
        // next setFaceup changes it. With no md5 stored, "" is copied.
        putString(null, "faceup_md5_old", getFaceupMd5());
    }

    /**
     * "vipenable": 1 shows the VIP offers, 0 closes them.
     */
    public static void setVipEnabled(int enabled) {
        putInt(null, "vipenable", enabled);
    }

    public static boolean isVipClosed() {
        // Only exactly 0 closes the offers; the default 1 and any other number, such as 2, leave
        // them open.
        return getInt("vipenable", 1) == 0;
    }

    public static boolean isVipDisabled() {
        // Gives the same answer as isVipClosed because both read the one key.
        return isVipClosed();
    }

    /**
     * The VIP switch never hides the VIP check here: the purchase state stays in force.
     */
    public static boolean isVipHidden() {
        return false;
    }

    public static void setOverseasCloudSwitches(int sound, int effect, int decoration) {
        // The three switches go in one apply; decoration is written, but no getter here reads it.
        prefs().edit().putInt("copyright_sound", sound).putInt("copyright_effect", effect)
                .putInt("copyright_decoration", decoration).apply();
    }

    public static boolean isOverseasCloudSound() {
        // Each switch counts only when it is exactly 1, so before any answer it is off.
        return getInt("copyright_sound", 0) == 1;
    }

    public static boolean isOverseasCloudEffect() {
        return getInt("copyright_effect", 0) == 1;
    }

    public static void setScorePopup(int popup) {
        putInt(null, "score_popup", popup);
    }

    public static boolean isScorePopup() {
        return getInt("score_popup", 0) == 1;
    }

    public static void setScoreText(String title, String content, String leftBtn, String rightBtn) {
        // The four texts go in one apply; none is read back here.
        prefs().edit().putString("score_title", title).putString("score_content", content)
                .putString("score_left_btn", leftBtn).putString("score_right_btn", rightBtn).apply();
    }

    public static void setVipTip(int valid, String title, String leftBtn, String rightBtn) {
        // Flag and texts are stored together, so isVipTipEnabled never pairs a new flag with a
        // title left over from an earlier call. A null title removes its key.
        prefs().edit().putInt("vip_tip_valid", valid).putString("vip_tip_title", title)
                .putString("vip_tip_left_btn", leftBtn).putString("vip_tip_right_btn", rightBtn).apply();
    }

    public static boolean isVipTipValid() {
        return getInt("vip_tip_valid", 0) == 1;
    }

    /**
     * A valid tip that has a title to show.
     */
    public static boolean isVipTipEnabled() {
        // With valid 1 and an empty or removed title the result is false; with valid 1 and a title
        // it is true; with valid 0 it is false whatever the title.
        return isVipTipValid() && !TextUtils.isEmpty(getVipTipTitle());
    }

    public static String getVipTipTitle() {
        return getString("vip_tip_title", "");
    }

    public static String getVipTipLeftBtn() {
        return getString("vip_tip_left_btn", "");
    }

    public static String getVipTipRightBtn() {
        return getString("vip_tip_right_btn", "");
    }

    public static void setTemplatePlayGif(boolean play) {
        putBoolean(null, "allPlayGif", play);
    }

    public static boolean isTemplatePlayGif() {
        // Defaults to false, so GIFs do not play until an answer stores true.
        return getBoolean("allPlayGif", false);
    }

    public static void setJumpVipSecondEdit(boolean jump) {
        putBoolean(null, "second_edit_video", jump);
    }

    public static boolean isJumpVipSecondEdit() {
        return getBoolean("second_edit_video", false);
    }

    // VIP state of the signed-in user (VIP-info answer)

    public static void saveVipInfo(VipInfoBean info) {
        // All five fields go in one apply, and info must not be null because each getter is called
        // on it. The raw values are stored as given; isVip works out the state from them each time
        // it is read.
        prefs().edit().putLong("vip_expire_time", info.getExpire_time())
                .putInt("vip_overdue", info.getOverdue())
                .putInt("vip_sign_status", info.getSign_status())
                .putInt("vip_promo_type", info.getPromo_type())
                .putInt("vip_has_try", info.getHas_try())
                .apply();
    }

    /**
     * The end of the VIP period, in seconds; 0 when there is none.
     */
    public static long getVipExpireTime() {
        return prefs().getLong("vip_expire_time", 0);
    }

    /**
     * VIP while the period has not ended and the server does not mark it overdue.
     */
    public static boolean isVip() {
        // Seconds come from dividing the millisecond clock by 1000, which drops the remainder. For
        // example, with expiry 1000 and the clock at 999500 ms (999 s), the user is VIP; at
        // 1000000 ms (1000 s), the strict comparison makes them not VIP. Any overdue value other
        // than 0 ends VIP whatever the time. With nothing stored, the expiry 0 is never ahead of
        // the clock.
        return getInt("vip_overdue", 0) == 0 && getVipExpireTime() > System.currentTimeMillis() / 1000;
    }

    /**
     * Set when the user has signed an auto-renewal.
     */
    public static boolean isVipSignStatus() {
        return getInt("vip_sign_status", 0) == 1;
    }

    public static int getVipPromoType() {
        return getInt("vip_promo_type", 0);
    }

    /**
     * No answer marks an IM VIP, so nobody is one.
     */
    public static boolean isImVip() {
        return false;
    }

    /**
     * Whether the VIP refresh runs; nothing turns it off.
     */
    public static boolean isVipRefreshDisabled() {
        // No method in this class writes this key, so here it reads false.
        return getBoolean("vip_refresh_disabled", false);
    }

    /**
     * The Google Play trial: available only when the store said it has not been used (0).
     */
    public static void setGooglePlayHasTry(int hasTry) {
        putInt(null, "gp_has_try", hasTry);
    }

    public static boolean isGooglePlayTryAvailable() {
        // The default 1 keeps the trial unavailable before an answer, and any stored value other
        // than 0 does the same.
        return getInt("gp_has_try", 1) == 0;
    }

    public static boolean isFreeTrialEnabled() {
        // Has no setter in this class, so it reads false here.
        return getBoolean("free_trial", false);
    }

    public static boolean isCnVersion() {
        // Does not read the preferences; it only negates the application's overseas flag.
        return !MediaApplication.isOverseas();
    }

    // The edit screen's tail hint is shown once

    public static boolean isTailHint1234() {
        // Reads false until markTailHintShown runs. No method here resets the key, so once set it
        // stays set as long as the file exists.
        return getBoolean("tail_hint_shown", false);
    }

    public static void markTailHintShown(Context context) {
        putBoolean(context, "tail_hint_shown", true);
    }

    // Ad and reward-video switches: no answer turns them on, ads stay off

    public static boolean isTemplatedownloadRewardShow() {
        // None of the ad and reward keys below has a setter in this class, so each getter returns
        // its default here: false for the flags and 0 for the switches and frequencies.
        return getBoolean("templatedownload_reward_show", false);
    }

    public static int getTemplatedownloadRewardFreq() {
        return getInt("templatedownload_reward_freq", 0);
    }

    public static boolean isFindpageFlowShow() {
        return getBoolean("findpage_flow_show", false);
    }

    public static boolean isTemplatelistFlowShow() {
        return getBoolean("templatelist_flow_show", false);
    }

    public static int getWatermarkRewardSwitchAlt() {
        return getInt("watermark_reward_switch", 0);
    }

    public static int getSubtitleRewardSwitch() {
        return getInt("subtitle_reward_switch", 0);
    }

    public static int getFunction1RewardSwitch() {
        return getInt("function1_reward_switch", 0);
    }

    public static int getFunction2RewardSwitch() {
        return getInt("function2_reward_switch", 0);
    }

    public static int getFeatureARewardSwitch() {
        return getInt("feature_a_reward_switch", 0);
    }

    public static int getFeatureBRewardSwitch() {
        return getInt("feature_b_reward_switch", 0);
    }

    /**
     * The landscape and portrait filters use separate switch and frequency keys, so setting one
     * never changes the other.
     */
    public static int getFilterLandscapeRewardSwitch() {
        return getInt("filter_landscape_reward_switch", 0);
    }

    public static int getFilterPortraitRewardSwitch() {
        return getInt("filter_portrait_reward_switch", 0);
    }

    public static int getFilterLandscapeRewardFreq() {
        return getInt("filter_landscape_reward_freq", 0);
    }

    public static int getFilterPortraitRewardFreq() {
        return getInt("filter_portrait_reward_freq", 0);
    }

    /**
     * The ad placements' settings; none are kept, as no ad is shown.
     */
    public static AdPhotochoicepageBannerBean getAdPhotochoicepageBannerBean() {
        return null;
    }

    /**
     * Like the getter above it, this returns null, so callers must check for null before using the
     * result.
     */
    public static AdSnapshotBannerBean getAdSnapshotBannerBean() {
        return null;
    }

    public static AdShootdraftboxBannerBean getAdShootdraftboxBannerBean() {
        return null;
    }

    public static AdClipdraftboxBannerBean getAdClipdraftboxBannerBean() {
        return null;
    }

    public static AdCompletepageFlowBean getAdCompletepageFlowBean() {
        // Every placement getter in this class returns null, including this one.
        return null;
    }

    public static AdTemplatedownloadRewardBean getAdTemplatedownloadRewardBean() {
        return null;
    }

    public static AdFilterLandscapeRewardBean getFilterLandscapeRewardBean() {
        return null;
    }

    public static AdFilterPortraitRewardBean getFilterPortraitRewardBean() {
        // Returns null in the same way as the landscape filter getter.
        return null;
    }
}
