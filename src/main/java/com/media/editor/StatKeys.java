/*
 * Holds, as public static members, string constants whose values are snake_case event names and
 * parameter names such as "id" or "type", along with several int code families and String arrays
 * that group related event names by index. A set of non-final static fields (paths, compose width,
 * height, bitrate and frame rate, a custom key/label/value triple, platformName and four
 * millisecond timestamps) acts as process-wide state that any caller can read or overwrite. Apart
 * from field initialisers, the only code is the two setters at the end. Both log a line through
 * Logger and write a timestamp, and the discover setter also zeroes the tutorial timestamp when
 * given a positive value.
 */
package com.media.editor;

import com.engine.logger.Logger;

/**
 * Every member is static, so the class works as a shared namespace: each field exists once per
 * class loader, and a write from any caller is what every later reader sees.
 */
public class StatKeys {
    /**
     * A static final String set from a literal is a compile-time constant, so javac copies the
     * text into each class that reads it. After changing a value here, every class that uses it
     * must be recompiled, or it keeps sending the old text.
     */
    public static final String VID = "vid";
    /**
     * FAVORITE_ITEM_ID, COLLECT_COURSE_ID, UNCOLLECT_COURSE_ID and FLOW_COURSE_ID all hold this
     * same text "id". Equal literals are interned to one String, so ID == FAVORITE_ITEM_ID is
     * true, and a map keyed by any of them reaches the same entry.
     */
    public static final String ID = "id";
    /**
     * ACTION, LABEL and VALUE are final keys whose values equal their lowercase names. The
     * similarly named customStatKey, customStatLabel and customStatValue further down are
     * separate, non-final fields with no initialiser, so they start as null and not as these
     * strings.
     */
    public static final String ACTION = "action";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String SIZE = "size";
    /**
     * Although its identifier is lowercase, this is a static final compile-time constant like the
     * uppercase keys, and its value is the identifier's own text.
     */
    public static final String bgcolor = "bgcolor";
    public static final String DURATION = "duration";
    /**
     * The five login and register keys are grouped by prefix: filtering on "qhme_login_" selects
     * the first three, and filtering on "qhme_register_" selects the last two.
     */
    public static final String QHME_LOGIN_BACK_CLICK = "qhme_login_back_click";
    public static final String QHME_LOGIN_LOGIN_CLICK = "qhme_login_login_click";
    public static final String QHME_LOGIN_REGISTER_SKIP_CLICK = "qhme_login_register_skip_click";
    public static final String QHME_REGISTER_BACK_CLICK = "qhme_register_back_click";
    public static final String QHME_REGISTER_REGISTER_CLICK = "qhme_register_register_click";

    /**
     * REFER through PC_MSG hold short lowercase words. PC_MSG ("pc_msg") and QHME_PCMSG
     * ("qhme_pcmsg") are different strings, so a match on one never hits the other.
     */
    public static final String REFER = "refer";
    public static final String IS_EMPTY = "is_empty";
    public static final String APP_PREF = "app_pref";
    public static final String STICKER_HINT = "sticker_hint";
    public static final String PUSH = "push";
    /**
     * FROM_ALIAS holds the same "from" text. The two are interchangeable wherever strings are
     * compared with equals, and they are even the same interned object.
     */
    public static final String FROM = "from";
    public static final String PC_MSG = "pc_msg";
    /**
     * Although it is camelCase, this field is final and is inlined like the other constants. Its
     * value "splash" is a bare name with no separator, so whoever builds a path from it must
     * supply the parent directory.
     */
    public static final String splashPath = "splash";
    /**
     * No initialiser, so this field is null until some code assigns it. String concatenation with
     * it then gives the text "null", while calling a method on it throws NullPointerException.
     */
    public static String cachePath;
    /**
     * Starts as "video_lscale" but is not final. Readers therefore get whatever value was assigned
     * last at run time rather than an inlined copy, and one assignment changes it for the whole
     * process.
     */
    public static String tempPath = "video_lscale";
    /**
     * A final key like the others. Unlike tempPath just above it, its value cannot be replaced at
     * run time.
     */
    public static final String FRAME_PADDING = "frame_padding";
    /**
     * customStatKey, customStatLabel and customStatValue start as null and are independent fields.
     * Nothing in this class sets them together, so each holds whatever was last assigned to it
     * alone.
     */
    public static String customStatKey;
    public static String customStatLabel;
    public static String customStatValue;
    /**
     * The "QEdit_" prefix here is mixed case. String comparison is exact, so "qedit_editing" or
     * "QEDIT_EDITING" would count as different keys.
     */
    public static final String QEDIT_EDITING = "QEdit_editing";
    /**
     * WATERMASK_PIC and WATERMASK_TEXT share the "watermask_" prefix, which differs from the
     * "watermark" spelling used by later keys such as QHME_DELETE_WATERMARK. A prefix match on one
     * does not collect the other.
     */
    public static final String WATERMASK_PIC = "watermask_pic";
    public static final String WATERMASK_TEXT = "watermask_text";
    public static final String VIDEO_OPENING = "video_opening";
    public static final String VIDEO_COVER = "video_cover";
    /**
     * This value starts with "qhme_" while VIDEO_OPENING and VIDEO_COVER just above have no
     * prefix, so the neighbours fall into different prefix groups.
     */
    public static final String QHME_VIDEO_PACKAGE = "qhme_video_package";
    /**
     * Primitive static with no initialiser, so it reads 0 until assigned. Integer division by
     * composeWidth or composeHeight while either is still 0 throws ArithmeticException; for
     * example composeWidth / composeHeight at start-up fails rather than returning a value.
     */
    public static int composeWidth;
    /**
     * Shares composeWidth's default of 0. Code that computes an aspect ratio from the pair has to
     * assign both values first.
     */
    public static int composeHeight;
    /**
     * Also 0 by default. Being an int, it can hold at most 2147483647, so a bitrate in bits per
     * second is limited to about 2.1 Gbit/s.
     */
    public static int composeBitrate;
    /**
     * The three "QEdit_compose_" keys (start, success, cancel) share one prefix.
     * QHME_COMPOSED_CANCEL below is a separate lowercase "qhme_" key and is not in that prefix
     * group.
     */
    public static final String QEDIT_COMPOSE_START = "QEdit_compose_start";
    public static final String QEDIT_COMPOSE_SUCESS = "QEdit_compose_sucess";
    public static final String QEDIT_COMPOSE_CANCEL = "QEdit_compose_cancel";
    /**
     * Differs from QEDIT_COMPOSE_CANCEL in both prefix and case, so "qhme_composed_cancel" and
     * "QEdit_compose_cancel" count as two events.
     */
    public static final String QHME_COMPOSED_CANCEL = "qhme_composed_cancel";
    public static final String QHME_PUBLISH_TO_KUAI = "qhme_publish_to_kuai";
    /**
     * The "ing_home" and "ed_home" suffixes are the only difference between these two keys, so
     * code that picks between them has to choose the right suffix.
     */
    public static final String QEDIT_COMPOSE_ING_HOME = "QEdit_compose_ing_home";
    public static final String QEDIT_COMPOSE_ED_HOME = "QEdit_compose_ed_home";
    /**
     * Unlike the "QEdit_compose_" keys above, every "qedit_composed_" value from here through
     * QEDIT_COMPOSED_LABEL_TITLE is all lowercase, so the two prefix groups do not overlap.
     */
    public static final String QEDIT_COMPOSED_DONE = "qedit_composed_done";
    public static final String QEDIT_COMPOSED_EMPTY_TITLE = "qedit_composed_empty_title";
    /**
     * A float with no initialiser reads 0.0f. Division by it does not throw: 1f / composeFrameRate
     * gives Infinity and 0f / composeFrameRate gives NaN, and both go unnoticed unless a caller
     * checks for them.
     */
    public static float composeFrameRate;
    public static final String QEDIT_COMPOSED_EMPTY_TAG = "qedit_composed_empty_tag";
    public static final String QEDIT_COMPOSED_CLICK_TAG = "qedit_composed_click_tag";
    public static final String QEDIT_COMPOSED_SAVE_PICTURE = "qedit_composed_save_picture";
    public static final String QEDIT_COMPOSED_SAVE_AND_SHARE = "qedit_composed_save_and_share";
    public static final String QEDIT_COMPOSED_LABEL_TAG = "qedit_composed_label_tag";
    public static final String QEDIT_COMPOSED_LABEL_TITLE = "qedit_composed_label_title";
    /**
     * 	发布界面显示
     */
    public static final String QHME_PUBLISH_VIEW_APPEAR = "qhme_publish_view_appear";
    /**
     * 非wifi下提示
     */
    public static final String QHME_PUBLISH_UNWIFI_SHOW = "qhme_publish_unwifi_show";
    /**
     * 非wifi下点击确定
     */
    public static final String QHME_PUBLISH_UNWIFI_CONFIRM = "qhme_publish_unwifi_confirm";
    /**
     * 非wifi下点击取消
     */
    public static final String QHME_PUBLISH_UNWIFI_CANCEL = "qhme_publish_unwifi_cancel";
    /**
     * 	发布开始
     */
    public static final String QHME_PUBLISH_START = "qhme_publish_start";
    /**
     * 发布成功
     */
    public static final String QHME_PUBLISH_SUCCESS = "qhme_publish_success";
    /**
     * 发布失败
     */
    public static final String QHME_PUBLISH_FAIL = "qhme_publish_fail";
    /**
     *	发布成功界面显示
     */
    public static final String QHME_PUBLISH_POP_SHARE = "qhme_publish_pop_share";
    /**
     * 	发布成功界面关闭
     */
    public static final String QHME_PUBLISH_CLOSE_SHARE = "qhme_publish_close_share";
    /**
     * 	第三方平台授权成功点击“完成”按钮
     */
    public static final String QHME_PUBLISH_COMPLETED = "qhme_publish_completed";
    /**
     *	发布填写标题弹窗显示
     */
    public static final String QHME_INPUT_TITLE_POP_SHOW = "qhme_input_title_pop_show";
    /**
     *	发布填写标题弹窗不填写
     */
    public static final String QHME_INPUT_TITLE_POP_NO_WRITE = "qhme_input_title_pop_no_write";
    /**
     *	发布填写标题弹窗填写
     */
    public static final String QHME_INPUT_TITLE_POP_WRITE = "qhme_input_title_pop_write";
    /**
     *  发布界面分享按钮点击
     */
    public static final String QHME_PUBLISH_VIEW_SHARE_CLICK = "qhme_publish_view_share_click";
    /**
     * These "QEdit_publish_" keys use a different case and prefix from the lowercase
     * "qhme_publish_" keys above them, so filtering on one prefix never returns the other set.
     */
    public static final String QEDIT_PUBLISH_START = "QEdit_publish_start";
    public static final String QEDIT_PUBLISH_SUCCESS = "QEdit_publish_success";
    /**
     * This value starts "Qedit_" with a lowercase e, while its neighbours start with "QEdit_".
     * Because matching is case-sensitive, a prefix filter on "QEdit_" leaves this key out.
     */
    public static final String QEDIT_GIVE_UP_PUBLISH = "Qedit_give_up_publish";
    public static final String QEDIT_NO_PUBLISH = "QEdit_no_publish";
    /**
     * The "qhme_after_publish_to_kuai_" share keys form a 5 × 3 set: for each of wechat, timeline,
     * tencent, qzone and weibo there is a click, a success and a cancel key, which makes 15
     * constants spread over the next lines in mixed order.
     */
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_CLICK_SHARE_WECHAT = "qhme_after_publish_to_kuai_click_share_wechat";
    /**
     * "kjj" appears here only as a click key. No matching unpublish success or cancel constant
     * exists for it, unlike the five other unpublish channels.
     */
    public static final String QHME_UNPUBLISH_CLICK_SHARE_KJJ = "qhme_unpublish_click_share_kjj";
    public static final String QHME_UNPUBLISH_CLICK_SHARE_WECHAT = "qhme_unpublish_click_share_wechat";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_CLICK_SHARE_TIMELINE = "qhme_after_publish_to_kuai_click_share_timeline";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_WECHAT_SUCCESS = "qhme_after_publish_to_kuai_share_wechat_success";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_WECHAT_CANCEL = "qhme_after_publish_to_kuai_share_wechat_cancel";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_TIMELINE_SUCCESS = "qhme_after_publish_to_kuai_share_timeline_success";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_TIMELINE_CANCEL = "qhme_after_publish_to_kuai_share_timeline_cancel";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_CLICK_SHARE_TENCENT = "qhme_after_publish_to_kuai_click_share_tencent";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_TENCENT_SUCCESS = "qhme_after_publish_to_kuai_share_tencent_success";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_TENCENT_CANCEL = "qhme_after_publish_to_kuai_share_tencent_cancel";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_CLICK_SHARE_QZONE = "qhme_after_publish_to_kuai_click_share_qzone";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_QZONE_SUCCESS = "qhme_after_publish_to_kuai_share_qzone_success";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_QZONE_CANCEL = "qhme_after_publish_to_kuai_share_qzone_cancel";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_CLICK_SHARE_WEIBO = "qhme_after_publish_to_kuai_click_share_weibo";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_WEIBO_SUCCESS = "qhme_after_publish_to_kuai_share_weibo_success";
    public static final String QHME_AFTER_PUBLISH_TO_KUAI_SHARE_WEIBO_CANCEL = "qhme_after_publish_to_kuai_share_weibo_cancel";
    /**
     * Each of the five unpublish channels (wechat, timeline, weibo, tencent, qzone) has click,
     * success and cancel keys. Wechat's click key sits above at QHME_UNPUBLISH_CLICK_SHARE_WECHAT,
     * and its success and cancel keys are here.
     */
    public static final String QHME_UNPUBLISH_SHARE_WECHAT_SUCCESS = "qhme_unpublish_share_wechat_success";
    public static final String QHME_UNPUBLISH_SHARE_WECHAT_CANCEL = "qhme_unpublish_share_wechat_cancel";
    public static final String QHME_UNPUBLISH_CLICK_SHARE_TIMELINE = "qhme_unpublish_click_share_timeline";
    public static final String QHME_UNPUBLISH_SHARE_TIMELINE_SUCCESS = "qhme_unpublish_share_timeline_success";
    public static final String QHME_UNPUBLISH_SHARE_TIMELINE_CANCEL = "qhme_unpublish_share_timeline_cancel";
    public static final String QHME_UNPUBLISH_CLICK_SHARE_WEIBO = "qhme_unpublish_click_share_weibo";
    public static final String QHME_UNPUBLISH_SHARE_WEIBO_SUCCESS = "qhme_unpublish_share_weibo_success";
    public static final String QHME_UNPUBLISH_SHARE_WEIBO_CANCEL = "qhme_unpublish_share_weibo_cancel";
    public static final String QHME_UNPUBLISH_CLICK_SHARE_TENCENT = "qhme_unpublish_click_share_tencent";
    public static final String QHME_UNPUBLISH_SHARE_TENCENT_SUCCESS = "qhme_unpublish_share_tencent_success";
    public static final String QHME_UNPUBLISH_SHARE_TENCENT_CANCEL = "qhme_unpublish_share_tencent_cancel";
    public static final String QHME_UNPUBLISH_CLICK_SHARE_QZONE = "qhme_unpublish_click_share_qzone";
    public static final String QHME_UNPUBLISH_SHARE_QZONE_SUCCESS = "qhme_unpublish_share_qzone_success";
    public static final String QHME_UNPUBLISH_SHARE_QZONE_CANCEL = "qhme_unpublish_share_qzone_cancel";
    /**
     * 	合成完成后，直接微信朋友圈
     */
    public static final String QHME_UNPUBLISH_FILE_CLICK_SHARE_WECHAT = "qhme_unpublish_file_click_share_wechat";
    /**
     * 	仅保存至相册
     */
    public static final String QHME_PUBLISH_ONLY_SAVE_TO_ALBUM = "qhme_publish_only_save_to_album";
    /**
     * 	分享界面点击"已发布"
     */
    public static final String QHME_AFTER_PUBLISH_TO_KUAI = "qhme_after_publish_to_kuai";
    /**
     * 	社交媒体授权绑定弹框点击确定后，如果平台的用户信息尚未存在，则在这一步补填用户信息，比如头像
     */
    public static final String NEED_UPLOAD = "needupload";
    /**
     *  点击平台授权按钮
     */
    public static final String QEDIT_AUTHORIZE = "QEdit_authorize";
    /**
     * 	发起第三方平台绑定授权请求
     */
    public static final String QEDIT_BINDING_START = "QEdit_binding_start";
    /**
     * 	第三方平台绑定授权成功
     */
    public static final String QEDIT_BINDING_SUCCESS = "QEdit_binding_success";
    /**
     *	第三方平台解绑定
     */
    public static final String QEDIT_UNBINDING = "QEdit_unbinding";
    /**
     * PLATFORM is the key "platform". The six PLATFORM_ codes (qe, bj, dy, tt, yk, iqy) are
     * distinct short lowercase strings, and the non-final platformName field further down is a
     * separate holder.
     */
    public static final String PLATFORM = "platform";
    /**
     * Codes of two or three lowercase letters. Case-sensitive comparison means "QE" does not match
     * this value.
     */
    public static final String PLATFORM_QE = "qe";
    public static final String PLATFORM_BJ = "bj";
    /**
     *	抖音
     */
    public static final String PLATFORM_DY = "dy";
    /**
     *	头条
     */
    public static final String PLATFORM_TT = "tt";
    /**
     *	优酷
     */
    public static final String PLATFORM_YK = "yk";
    /**
     *	爱奇艺
     */
    public static final String PLATFORM_IQY = "iqy";
    /**
     *	意图打开登录页
     */
    public static final String QEDIT_LOGIN = "QEdit_login";
    /**
     * 实际打开登录页
     */
    public static final String LOGIN_START = "login_start";
    /**
     * Same text and interned object as FROM, so the two cannot be told apart at run time.
     */
    public static final String FROM_ALIAS = "from";



    /**
     * The three "QEdit_update_" keys (info, success, later) share a prefix that differs from the
     * lowercase "qhme_update_" keys near the personal-information section.
     */
    public static final String QEDIT_UPDATE_INFO = "QEdit_update_info";
    public static final String QEDIT_UPDATE_SUCCESS = "QEdit_update_success";
    public static final String QEDIT_UPDATE_LATER = "QEdit_update_later";
    /**
     * Starts as a non-null value and can be reassigned, so concatenation or length() on it works
     * before any write. As a static field, every caller shares one value.
     */
    public static String platformName = "";
    /**
     * The wechat_friend and wechat_moments groups each have four keys: a base name plus _success,
     * _cancel and _fail. The share arrays at the end of the class have only three columns, with no
     * fail column.
     */
    public static final String WECHAT_FRIEND = "wechat_friend";
    public static final String WECHAT_FRIEND_SUCCESS = "wechat_friend_success";
    public static final String WECHAT_FRIEND_CANCEL = "wechat_friend_cancel";
    public static final String WECHAT_FRIEND_FAIL = "wechat_friend_fail";
    public static final String WECHAT_MOMENTS = "wechat_moments";
    public static final String WECHAT_MOMENTS_SUCCESS = "wechat_moments_success";
    public static final String WECHAT_MOMENTS_CANCEL = "wechat_moments_cancel";
    public static final String WECHAT_MOMENTS_FAIL = "wechat_moments_fail";
    /**
     * 启动页活动入口点击
     */
    public static final String ACTIVITY_ENTRANCE_CLICK = "activity_entrance_click";
    /**
     * 活动页显示 exist
     */
    public static final String ACTIVITY_PAGE_SHOW_EXIST = "activity_page_show_exist";
    /**
     * 活动页显示 empty
     */
    public static final String ACTIVITY_PAGE_SHOW_EMPTY = "activity_page_show_empty";
    /**
     * OPEN_LOGIN_ACTIVITY and OPEN_LOGIN_ACTIVITY_DIALOG differ only by the "_dialog" suffix, so a
     * startsWith check on "open_login_activity" matches both.
     */
    public static final String OPEN_LOGIN_ACTIVITY = "open_login_activity";
    /**
     * 账户管理登陆弹框打开
     */
    public static final String OPEN_LOGIN_ACTIVITY_DIALOG = "open_login_activity_dialog";
    /**
     * 登陆成功
     */
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * 登陆失败
     */
    public static final String LOGIN_FAIL = "login_fail";
    /**
     * 打开带快捷绑定的账户管理
     */
    public static final String OPEN_BIND_ATIVITY = "open_bind_ativity";
    /**
     * 打开不带快捷绑定的账户管理
     */
    public static final String OPEN_NOTNEED_BIND_ATIVITY = "open_notneed_bind_ativity";
    /**
     * 绑定成功
     */
    public static final String BIND_SUCCESS = "bind_success";
    /**
     * The STYLE_ codes run from 1 to 5 with no 0. A zero-initialised int field therefore matches
     * no style, while it does equal JUMP_NONE below.
     */
    public static final int STYLE_BLUE = 1;//蓝色
    public static final int STYLE_WHITE = 2;//白色
    public static final int STYLE_NO_BACKGROUND = 3;//无背景
    public static final int STYLE_TRANSLUCENT_BACKGROUND = 4;//带半透明背景
    public static final int STYLE_LIKE_LIST = 5;//点赞列表
    /**
     * The JUMP_ codes are 0, 1 and 2, and their values overlap with STYLE_ and AD_TYPE_ codes; for
     * example JUMP_HOME, STYLE_BLUE and AD_TYPE_HOMEBANNER are all 1. An int alone cannot show
     * which family it came from.
     */
    public static final int JUMP_NONE = 0;//无跳转
    public static final int JUMP_HOME = 1;//跳转到首页
    public static final int JUMP_PERSONAL_CENTER = 2;//跳转到个人中心
    /**
     * "count" here and NUM ("num") further down are different parameter names, so a value stored
     * under one is not found under the other.
     */
    public static final String COUNT = "count";
    /**
     * A key word rather than an event name, like COUNT above it. The trailing comment states what
     * it tallies.
     */
    public static final String PAGENO = "pageno";//埋点用于统计短视频列表加载次数
    //普通视频播放页相关埋点
    public static final String MUTE = "mute";//标题值	mute,unmute
    /**
     * The "qhme_home_" event keys from here down share one prefix with many later home keys, such
     * as the course-play and detail groups, so a prefix filter on "qhme_home_" collects all of
     * them.
     */
    public static final String QHME_HOME_AUTOPLAY = "qhme_home_autoplay";
    public static final String QHME_HOME_ASKPLAY = "qhme_home_askplay";
    public static final String QHME_HOME_NONWIFI = "qhme_home_nonwifi";
    public static final String QHME_HOME_NONWIFIPLAY = "qhme_home_nonwifiplay";
    public static final String QHME_HOME_LIKE = "qhme_home_like";
    public static final String QHME_HOME_UNLIKE = "qhme_home_unlike";
    public static final String QHME_HOME_COMMENT_TXT = "qhme_home_comment_txt";
    public static final String QHME_HOME_COMMENT_BTN = "qhme_home_comment_btn";
    /**
     * QHME_HOME_COMMENT_COUNT and QHME_HOME_COMMENT_AUTHOR extend the "qhme_home_comment_" prefix,
     * which QHME_HOME_COMMENT_TXT and QHME_HOME_COMMENT_BTN above also carry.
     */
    public static final String QHME_HOME_COMMENT_COUNT = "qhme_home_comment_count";
    public static final String QHME_HOME_COMMENT_AUTHOR = "qhme_home_comment_author";
    //视频详情页相关埋点
    public static final String QEDIT_OPEN = "QEdit_open";
    /**
     * "qhme_home_mute" is an event name, while MUTE ("mute") above is a bare key word. They are
     * separate strings.
     */
    public static final String QHME_HOME_MUTE = "qhme_home_mute";
    public static final String QHME_HOME_PAGENUM = "qhme_home_pagenum";
    /**
     * The "qhme_video_detail_" keys cover recommend, comment success, like, unlike and non-wifi
     * play. QHME_HOME_LIKE_DETAIL further down is a different string with its own prefix.
     */
    public static final String QHME_VIDEO_DETAIL_RECOMMEND = "qhme_video_detail_recommend";
    public static final String QHME_VIDEO_DETAIL_COMMENT_SUCCESS = "qhme_video_detail_comment_success";
    public static final String QHME_VIDEO_DETAIL_LIKE = "qhme_video_detail_like";
    public static final String QHME_VIDEO_DETAIL_UNLIKE = "qhme_video_detail_unlike";
    public static final String QHME_VIDEO_DETAIL_NONWIFI_PLAY = "qhme_video_detail_nonwifi_play";
    //边播边剪相关埋点
    public static final String QHME_VIDEO_EDIT_ADD_MUSIC = "qhme_video_edit_add_music";
    /**
     * The values from here to QHME_VIDEO_EDIT_MUSIC_TOUCH_POINT are uppercase, while
     * QHME_VIDEO_EDIT_ADD_MUSIC just above is lowercase. A case-sensitive lowercase prefix filter
     * on "qhme_video_edit_" does not include these.
     */
    public static final String QHME_VIDEO_EDIT_MUSIC_COPY = "QHME_VIDEO_EDIT_MUSIC_COPY";
    public static final String QHME_VIDEO_EDIT_MUSIC_DEL = "QHME_VIDEO_EDIT_MUSIC_DEL";
    public static final String QHME_VIDEO_EDIT_MUSIC_CHANGE = "QHME_VIDEO_EDIT_MUSIC_CHANGE";
    public static final String QHME_VIDEO_EDIT_MUSIC_CUT = "QHME_VIDEO_EDIT_MUSIC_CUT";
    public static final String QHME_VIDEO_EDIT_MUSIC_VOLUME = "QHME_VIDEO_EDIT_MUSIC_VOLUME";
    public static final String QHME_VIDEO_EDIT_MUSIC_INFLEXION = "QHME_VIDEO_EDIT_MUSIC_INFLEXION";
    public static final String QHME_VIDEO_EDIT_MUSIC_TOUCH_POINT = "QHME_VIDEO_EDIT_MUSIC_TOUCH_POINT";
    /**
     * QHME_VIDEO_EDIT_ADD_AUDIO is lowercase, but the AUDIO_COPY, DENOISE, INFLEXION and
     * TOUCH_POINT values nearby are uppercase, so the audio keys fall on both sides of a
     * case-sensitive match.
     */
    public static final String QHME_VIDEO_EDIT_ADD_AUDIO = "qhme_video_edit_add_audio";
    public static final String QHME_VIDEO_EDIT_AUDIO_COPY = "QHME_VIDEO_EDIT_AUDIO_COPY";
    /**
     * Lowercase like ADD_AUDIO, so "qhme_video_edit_del_audio" and "qhme_video_edit_volume_audio"
     * fall in the lowercase "qhme_video_edit_" group.
     */
    public static final String QHME_VIDEO_EDIT_DEL_AUDIO = "qhme_video_edit_del_audio";
    public static final String QHME_VIDEO_EDIT_VOLUME_AUDIO = "qhme_video_edit_volume_audio";
    public static final String QHME_VIDEO_EDIT_AUDIO_DENOISE = "QHME_VIDEO_EDIT_AUDIO_DENOISE";
    public static final String QHME_VIDEO_EDIT_AUDIO_INFLEXION = "QHME_VIDEO_EDIT_AUDIO_INFLEXION";
    public static final String QHME_VIDEO_EDIT_AUDIO_TOUCH_POINT = "QHME_VIDEO_EDIT_AUDIO_TOUCH_POINT";
    /**
     * "qhme_video_edit_add_decoration" and QHME_VIDEO_EDIT_DECORATE_ADD
     * ("qhme_video_edit_decorate_add") are two different keys despite similar wording.
     */
    public static final String QHME_VIDEO_EDIT_ADD_DECORATION = "qhme_video_edit_add_decoration";
    public static final String QHME_VIDEO_EDIT_DEL_OVERLAY = "qhme_video_edit_del_overlay";
    public static final String QHME_VIDEO_EDIT_ADD_STICKER = "qhme_video_edit_add_sticker";
    /**
     * QHME_VIDEO_EDIT_MATERIAL_ADD and QHME_VIDEO_START_MATERIAL further down have different
     * texts, so each counts separately.
     */
    public static final String QHME_VIDEO_EDIT_MATERIAL_ADD = "qhme_video_edit_material_add";
    public static final String QHME_VIDEO_EDIT_DECORATE_ADD = "qhme_video_edit_decorate_add";
    public static final String QHME_VIDEO_EDIT_ADD_SUBTITLE = "qhme_video_edit_add_subtitle";
    /**
     * A short key; QHME_VIDEO_EDIT_MUSIC_CUT_ACTION further down is "qhme_video_edit_music_cut", a
     * different string.
     */
    public static final String QHME_VIDEO_EDIT_CUT = "qhme_video_edit_cut";
    /**
     * 编辑页面 返回
     */
    public static final String QME_BUILD_VIDEO_BACK = "QME_build_video_back";
    /**
     * 编辑页面 编辑
     */
    public static final String QME_BUILD_VIDEO_EDIT = "QME_build_video_edit";
    /**
     * 编辑页面 导出
     */
    public static final String QME_BUILD_VIDEO_RADIO = "QME_build_video_radio";
    /**
     * 编辑页面 更改分辨率
     */
    public static final String QHME_VIDEO_DEFINITION = "qhme_video_definition";

    /**
     * Pairs by stem with QHME_VIDEO_PIXELATION_ADD below. QHME_VIDEO_PIXELATION_ADD_ALIAS near the
     * end of the class holds the same text as that ADD key.
     */
    public static final String QHME_VIDEO_PIXELATION_CLICK = "qhme_video_pixelation_click";
    /**
     *    视频像素化
     */
    public static final String QHME_VIDEO_PIXELATION_ADD = "qhme_video_pixelation_add";
    /**
     *   视频画面设置点击
     */
    public static final String QHME_VIDEO_HUAMIAN_CLICK = "qhme_video_huamian_click";
    /**
     *    编辑完毕 后 继续去编辑    用户对已完成的半成品视频 进行后续的编辑
     */
    public static final String QHME_SINGLE_EDIT_NEXT_VIDEO = "qhme_single_edit_next_video";
    /**
     *    编辑视频后 继续去编辑
     */
    public static final String QHME_SINGLE_EDIT_NEXT_STEP = "qhme_single_edit_next_step";
    /**
     *      查看编辑页面次数
     */
    public static final String QHME_BUILD_VIDEO_NUM = "qhme_build_video_num";
    /**
     *    合成页面返回
     */
    public static final String QME_COMPOSE_BACK = "QME_compose_back";

    /**
     * 登录页面面点击 事件
     */
    public static final String QHME_PRAGMENTMY_CLICK_LOGIN = "qhme_pragmentmy_click_login";
    /**
     * 设置页面
     */
    public static final String QHME_FRAGMENTMY_CLICK_SETTING = "qhme_fragmentmy_click_setting";
    /**
     * 我的页面我的工程
     */
    public static final String QHME_MYPROJECT = "qhme_myproject";
    /**
     * 我的页面我的作品
     */
    public static final String QHME_MYPRODUCTION = "qhme_myproduction";
    /**
     * 我的页面拍摄帮助
     */
    public static final String QHME_PCMSG = "qhme_pcmsg";
    /**
     * 我的页面我的历史观看
     */
   public static final String QHME_MYWATCHHISTORY = "qhme_mywatchhistory";
    /**
     * 点击我的工程里面的编辑按钮
     */
    public static final String QHME_MYPROJECT_START_EDIT_CLICK = "qhme_myproject_start_edit_click";
    /**
     *点击我的作品里面的编辑按钮
     */
    public static final String QHME_MYPRODUCTION_START_EDIT_CLICK = "qhme_myproduction_start_edit_click";
    /**
     *我的作品item图片点击
     */
    public static final String QHME_MYPRODUCTION_ITEM_EDIT_CLICK = "qhme_myproduction_item_edit_click";
    /**
     *点击我的作品里面的分享按钮
     */
    public static final String QHME_MYPRODUCTION_ITEM_SHARE_CLICK = "qhme_myproduction_item_share_click";
    /**
     * The "QME_" prefix here is uppercase and lacks the "h" that "qhme_" has, so it forms a
     * separate prefix group from both the "qhme_" and "QEdit_" keys.
     */
    public static final String QME_SHARE_PUBLISH_FINISH = "QME_share_publish_finish";
    /**
     * 音乐tab 点击取消按钮
     */
    public static final String QME_MUSIC_CANCEL = "QME_music_cancel";
    /**
     *音效tab 点击取消按钮
     */
    public static final String QME_SOUND_CANCEL = "QME_sound_cancel";
    /**
     *  素材tab 点击官方素材item
     */
    public static final String QHME_MATERIAL_OFFICIAL_ITEM_CLICK = "qhme_material_official_item_click";
    /**
     * Each _VALUE key in this run shares its stem with the _CLICK key declared just before it.
     * Here "qhme_material_official_item_" followed by "click" or "value" gives two distinct
     * strings.
     */
    public static final String QHME_MATERIAL_OFFICIAL_ITEM_VALUE = "qhme_material_official_item_value";
    /**
     *  点击字幕tab取消按钮
     */
    public static final String QHME_STICKER_SUBTITLE_CANCEL_CLICK = "qhme_sticker_subtitle_cancel_click";
    /**
     * The subtitle-cancel _VALUE key pairs with its _CLICK by stem, in the same way as the
     * material pair above.
     */
    public static final String QHME_STICKER_SUBTITLE_CANCEL_VALUE = "qhme_sticker_subtitle_cancel_value";
    /**
     *  点击字幕tab确定按钮
     */
    public static final String QHME_STICKER_SUBTITLE_SURE_CLICK = "qhme_sticker_subtitle_sure_click";
    /**
     * Pairs with QHME_STICKER_SUBTITLE_SURE_CLICK. "sure" and "cancel" are the only difference
     * between this pair and the one above.
     */
    public static final String QHME_STICKER_SUBTITLE_SURE_VALUE = "qhme_sticker_subtitle_sure_value";
    /**
     * 点击贴纸tab取消按钮
     */
    public static final String QHME_STICKER_PIC_CANCEL_CLICK = "qhme_sticker_pic_cancel_click";
    /**
     * The sticker-picture pairs repeat the click/value pattern with "pic" in place of "subtitle".
     */
    public static final String QHME_STICKER_PIC_CANCEL_VALUE = "qhme_sticker_pic_cancel_value";
    /**
     *  点击贴纸tab确定按钮
     */
    public static final String QHME_STICKER_PIC_SURE_CLICK = "qhme_sticker_pic_sure_click";
    /**
     * Last of the five click/value pairs in this run. Each _VALUE text ends in "_value".
     */
    public static final String QHME_STICKER_PIC_SURE_VALUE = "qhme_sticker_pic_sure_value";
    /**
     * 封面tab点击选择封面
     */
    public static final String QHME_COVER_SELECT_PIC = "qhme_cover_select_pic";
    /**
     * 主界面首页推荐按钮点击
     */
   public static final String QHME_MAINACTIVITY_BTN_RECOMMEND = "qhme_mainactivity_btn_recommend";
    /**
     * 主界面编辑按钮点击
     */
   public static final String QHME_MAINACTIVITY_BTN_EDIT = "qhme_mainactivity_btn_edit";
   /**
    * Shares the "qhme_mainactivity_btn_" prefix with the recommend and edit keys above, so a
    * prefix filter returns all three.
    */
   public static final String QHME_MAINACTIVITY_BTN_MANAGER = "qhme_mainactivity_btn_manager";
    /**
     * EmbedMainFragment 点击返回按钮
     */
   public static final String QHME_FRAGMENT_EDIT_BTN_BACK = "qhme_fragment_edit_btn_back";
    /**
     * EmbedMainFragment 点击继续按钮
     */
   public static final String QHME_FRAGMENT_EDIT_BTN_CONTINUE ="qhme_fragment_edit_btn_continue";
     /**
     * EmbedMainFragment 点击了添加视频按钮
     */
   public static final String QHME_FRAGMENT_EDIT_BTN_ADD ="qhme_fragment_edit_btn_add";
    /**
     * "qhme_subtitle_control_view_delete" and QHME_SUBTITLE_DELETE ("qhme_subtitle_delete") are
     * distinct, so both can be reported for one action without merging.
     */
    public static final String QHME_SUBTITLE_CONTROL_VIEW_DELETE = "qhme_subtitle_control_view_delete";
    /**
     * 删除字幕
     */
    public static final String QHME_SUBTITLE_DELETE = "qhme_subtitle_delete";
    /**
     * 分割 字幕
     */
    public static final String QHME_SUBTITLE_SPLIT = "qhme_subtitle_split";
    /**
     * Like the delete pair above, this control-view key and QHME_SUBTITLE_EDIT differ by the
     * "control_view_" segment.
     */
    public static final String QHME_SUBTITLE_CONTROL_VIEW_EDIT = "qhme_subtitle_control_view_edit";
    /**
     * 编辑 字幕
     */
    public static final String QHME_SUBTITLE_EDIT = "qhme_subtitle_edit";
    /**
     * 字幕 字体 哪个字体点击
     */
    public static final String QHME_SUBTITLE_TYPEFACE_CLICK = "qhme_subtitle_typeface_click";
    /**
     * QHME_SUBTITLE_TYPEFACE and QHME_SUBTITLE_TYPEFACE_VALUE share their stem with
     * QHME_SUBTITLE_TYPEFACE_CLICK, giving a click/base/value trio.
     */
    public static final String QHME_SUBTITLE_TYPEFACE = "qhme_subtitle_typeface";
    public static final String QHME_SUBTITLE_TYPEFACE_VALUE = "qhme_subtitle_typeface_value";
   /**
    *          字幕 字体颜色  哪个颜色点击
    */
    public static final String QHME_SUBTITLE_COLOR_CLICK = "qhme_subtitle_color_click";
    /**
     * The colour group has click and base keys but no "_value" key of its own. The outline, shadow
     * and background colour keys further down end in "_color_value".
     */
    public static final String QHME_SUBTITLE_COLOR = "qhme_subtitle_color";
    /**
     *  字幕 字体透明度
     */
    public static final String QHME_SUBTITLE_ALPHA_VALUE = "qhme_subtitle_alpha_value";
    /**
     *  字幕 描边 开关点击
     */
    public static final String QHME_SUBTITLE_OUTLINE_CLICK = "qhme_subtitle_outline_click";
    /**
     *  字幕  描边 艺术风格 开关点击
     */
    public static final String QHME_SUBTITLE_ART_STYLE_CLICK = "qhme_subtitle_art_style_click";
   /**
    *   字幕 描边  背景 开关点击
    */
    public static final String QHME_SUBTITLE_BACKGROUND_CLICK = "qhme_subtitle_background_click";
    /**
     *  字幕 描边 开关
     */
   public static final String QHME_SUBTITLE_OUTLINE = "qhme_subtitle_outline";
    /**
     *    字幕描边半径
     */
   public static final String QHME_SUBTITLE_OUTLINE_WIDTH_VALUE = "qhme_subtitle_outline_width_value";
    /**
     *      字幕描边色彩
     */
    public static final String QHME_SUBTITLE_OUTLINE_COLOR_VALUE = "qhme_subtitle_outline_color_value";
    /**
     * 字幕 阴影  开关
     */
   public static final String QHME_SUBTITLE_SHADOW_CLICK = "qhme_subtitle_shadow_click";
    /**
     * Base key of the shadow group. The shadow click key above and the alpha, radius and colour
     * _value keys below share the "qhme_subtitle_shadow" stem.
     */
    public static final String QHME_SUBTITLE_SHADOW = "qhme_subtitle_shadow";
   /**
    *    字幕 阴影  透明度
    */
    public static final String QHME_SUBTITLE_SHADOW_ALPHA_VALUE = "qhme_subtitle_shadow_alpha_value";
    /**
     *    字幕 阴影  半径
     */
    public static final String QHME_SUBTITLE_SHADOW_RADIUS_VALUE = "qhme_subtitle_shadow_radius_value";
    /**
     *    字幕 阴影   颜色
     */
    public static final String QHME_SUBTITLE_SHADOW_COLOR_VALUE = "qhme_subtitle_shadow_color_value";
    /**
     *  字幕 背景  开关
     */
    public static final String QHME_SUBTITLE_BACKGROUND = "qhme_subtitle_background";
   /**
    *    字幕 背景  颜色
    */
    public static final String QHME_SUBTITLE_BACKGROUND_COLOR_VALUE = "qhme_subtitle_background_color_value";
    /**
     *    字幕 背景  透明度
     */
    public static final String QHME_SUBTITLE_BACKGROUND_ALPHA_VALUE = "qhme_subtitle_background_alpha_value";
    /**
     *    字幕 背景  弧度/半径
     */
    public static final String QHME_SUBTITLE_BACKGROUND_RADIUS_VALUE = "qhme_subtitle_background_radius_value";
    /**
     *  字幕编辑打点统计
     */
    public static final String QHME_VIDEO_EDIT_MENU_SUBTITLE = "qhme_video_edit_menu_subtitle";
    /**
     * "qhme_video_subtitle_click" has no "edit" segment, so it is not matched by the
     * "qhme_video_edit_" prefix, unlike QHME_VIDEO_EDIT_MENU_SUBTITLE above.
     */
    public static final String QHME_VIDEO_SUBTITLE_CLICK = "qhme_video_subtitle_click";
    /**
     *  字幕动画 点击
     */
    public static final String QHME_SUBTITLE_ANIMA_CLICK = "qhme_subtitle_anima_click";
    /**
     * The animation, mix, volume and inflexion features each use a _CLICK/_ADD pair on the same
     * stem. Here "qhme_subtitle_anima_" is followed by "click" or "add".
     */
    public static final String QHME_SUBTITLE_ANIMA_ADD = "qhme_subtitle_anima_add";

    /**
     *  混音 点击
     */
    public static final String QHME_MIX_CLICK = "qhme_mix_click";
    /**
     * Second _CLICK/_ADD pair, on stem "qhme_mix_".
     */
    public static final String QHME_MIX_ADD = "qhme_mix_add";
    /**
     *
     * 音量调整 点击
     */
    public static final String QHME_VOLUME_CLICK = "qhme_volume_click";
    /**
     * Third pair, on stem "qhme_volume_". QHME_VIDEO_EDIT_VOLUME_CLICK further down is a separate
     * string.
     */
    public static final String QHME_VOLUME_ADD = "qhme_volume_add";
    /**
     *  拐点编辑 点击
     */
    public static final String QHME_INFLEXION_CLICK = "qhme_inflexion_click";
    /**
     * Fourth pair, on stem "qhme_inflexion_". QHME_RECORD_ENTER_INFLEXION_CLICK later is unrelated
     * text.
     */
    public static final String QHME_INFLEXION_ADD = "qhme_inflexion_add";
    /**
     *  主界面 贴纸事件 点击删除
     */
    public static final String QHME_STICKER_CONTROL_VIEW_DELETE = "qhme_sticker_control_view_delete";
    /**
     *   删除贴纸
     */
    public static final String QHME_STICKER_DELETE = "qhme_sticker_delete";
    /**
     *    分割 贴纸
     */
    public static final String QHME_STICKER_SPLIT = "qhme_sticker_split";
    /**
     *    复制 贴纸
     */
    public static final String QHME_STICKER_COPY = "qhme_sticker_copy";
    /**
     * The packaging back and continue keys mirror the "qhme_fragment_edit_btn_" back and continue
     * keys above, with "packaging" in place of "edit".
     */
    public static final String QHME_FRAGMENT_PACKAGING_BTN_BACK = "qhme_fragment_packaging_btn_back";
    public static final String QHME_FRAGMENT_PACKAGING_BTN_CONTINUE = "qhme_fragment_packaging_btn_continue";
    /**
     *      用户引导在 步骤二里面 -> 继续编辑 -> 进入编辑页面
     */
    public static final String QHME_VIDEO_EDIT_GUIDE_GO = "qhme_video_edit_guide_go";
    /**
     *       跳过 简单引导  在步骤一里面
     */
   public static final String QHME_VIDEO_EDIT_GUIDE_SIMPLE_SKIP = "qhme_video_edit_guide_simple_skip";
    /**
     *     跳过 引导 在步骤二的继续编辑里面
     */
   public static final String QHME_VIDEO_EDIT_GUIDE_SKIP = "qhme_video_edit_guide_skip";

    /**
     * 主界面 拍摄
     */
    public static final String QHME_COLLEGE_RECORD_VIDEO = "qhme_college_record_video";

    /**
     * 主界面 编辑
     */
    public static final String QHME_COLLEGE_EDIT_VIDEO = "qhme_college_edit_video";


    /***
     * 主界面 我的
     */
    public static final String QHME_COLLEGE_MY_PROJECT = "qhme_college_my_project";


    /***
     * 主界面 下拉刷新
     */
    public static final String QHME_HOME_DROP_DOWN_REFRESH = "qhme_home_drop_down_refresh";
    /**
     * 录制选片界面 拍摄 事件
     */
    public static final String QHME_VIDEO_PHOTO_PICKER_RECORD_VIDEO = "qhme_video_photo_picker_record_video";
    //普通编辑参数
    /**
     * 普通编辑界面 视频数量
     */
    public static final String QHME_SINGLE_EDIT_CLIPS_NUM = "qhme_single_edit_clips_num";
    /**
     * 镜像 旋转
     */
    public static final String QHME_SINGLE_EDIT_ROTATE = "qhme_single_edit_rotate";
    /**
     * Both keys share the "qhme_single_edit_" prefix with QHME_SINGLE_EDIT_CLIPS_NUM and
     * QHME_SINGLE_EDIT_ROTATE above.
     */
    public static final String QHME_SINGLE_EDIT_CHANGE_DURATION = "qhme_single_edit_change_duration";
    public static final String QHME_SINGLE_EDIT_DELETE = "qhme_single_edit_delete";
    /**
     * 画面设置
     */
    public static final String QHME_VIDEO_EDIT_MENU_VIDEO_BACKGROUND = "qhme_video_edit_menu_video_background";
    //普通编辑显示的按钮
    public static final String QHME_VIDEO_EDIT_COMMON_ROTATE = "qhme_video_edit_common_rotate";
    /**
     * The scale key and its cancel companion differ only by the "_cancle" suffix, so the cancel
     * text must be matched exactly as written here.
     */
    public static final String QHME_VIDEO_EDIT_COMMON_SCALE = "qhme_video_edit_common_scale";
    public static final String QHME_VIDEO_EDIT_COMMON_SCALE_CANCLE = "qhme_video_edit_common_scale_cancle";
    /**
     *  普通编辑模式更多功能点击事件
     */
    public static final String QHME_SINGLE_EDIT_COMMON_MORE = "qhme_single_edit_common_more";
    /**
     *     水平镜像
     */
    public static final String QHME_VIDEO_EDIT_COMMON_H_FLIP_SEL = "qhme_video_edit_common_h_flip_sel";
    /**
     * QHME_VIDEO_EDIT_COMMON_V_FLIP_SEL_ALIAS further down holds this same text, as does
     * H_FLIP_SEL_ALIAS for the horizontal key.
     */
    public static final String QHME_VIDEO_EDIT_COMMON_V_FLIP_SEL = "qhme_video_edit_common_v_flip_sel";
    /**
     *     背景模糊
     */
    public static final String QHME_VIDEO_EDIT_COMMON_BEAUTY = "qhme_video_edit_common_beauty";
    /**
     * The "_set", "_confirm" and "_cancle" suffixes extend the QHME_VIDEO_EDIT_COMMON_BEAUTY stem,
     * giving four keys in the group.
     */
    public static final String QHME_VIDEO_EDIT_COMMON_BEAUTY_SET = "qhme_video_edit_common_beauty_set";
    public static final String QHME_VIDEO_EDIT_COMMON_BEAUTY_CONFIRM = "qhme_video_edit_common_beauty_confirm";
    public static final String QHME_VIDEO_EDIT_COMMON_BEAUTY_CANCLE = "qhme_video_edit_common_beauty_cancle";
    /**
     * 编辑页面 旋转页面
     */
    public static final String QHME_VIDEO_EDIT_CLIP_ROTATE = "qhme_video_edit_clip_rotate";
    /**
     *  编辑页面 缩放处理
     */
    public static final String QHME_VIDEO_EDIT_CLIP_SCALINGMODE = "qhme_video_edit_clip_scalingmode";
    /**
     * Shares the "qhme_video_edit_clip_" prefix with the rotate and scaling-mode keys above and
     * the speed keys below.
     */
    public static final String QHME_VIDEO_EDIT_CLIP_SCALE_SURE = "qhme_video_edit_clip_scale_sure";

    /**
     *    画质调整
     */
    public static final String QHME_VIDEO_EDIT_QUALITY = "qhme_video_edit_quality";
    /**
     * The 15 parameter keys from brightness to film_grain are all "qhme_video_edit_quality_" plus
     * a parameter word. The same prefix also covers sharpen, blur, cancel, changed, default and
     * QHME_VIDEO_EDIT_QUALITY_SURE near the end of the class, so a prefix filter mixes parameter
     * and action keys.
     */
    public static final String QHME_VIDEO_EDIT_QUALITY_BRIGHTNESS = "qhme_video_edit_quality_brightness";
    public static final String QHME_VIDEO_EDIT_QUALITY_CONTRAST = "qhme_video_edit_quality_contrast";
    public static final String QHME_VIDEO_EDIT_QUALITY_EXPOSURE = "qhme_video_edit_quality_exposure";
    public static final String QHME_VIDEO_EDIT_QUALITY_GAMMA_OFFSET = "qhme_video_edit_quality_gamma_offset";
    public static final String QHME_VIDEO_EDIT_QUALITY_SATURATION = "qhme_video_edit_quality_saturation";
    public static final String QHME_VIDEO_EDIT_QUALITY_TEMPERATURE = "qhme_video_edit_quality_temperature";
    public static final String QHME_VIDEO_EDIT_QUALITY_HUE = "qhme_video_edit_quality_hue";
    public static final String QHME_VIDEO_EDIT_QUALITY_TONAL = "qhme_video_edit_quality_tonal";
    public static final String QHME_VIDEO_EDIT_QUALITY_DISPERSION = "qhme_video_edit_quality_dispersion";
    public static final String QHME_VIDEO_EDIT_QUALITY_VIGNETTE = "qhme_video_edit_quality_vignette";
    public static final String QHME_VIDEO_EDIT_QUALITY_FADE = "qhme_video_edit_quality_fade";
    public static final String QHME_VIDEO_EDIT_QUALITY_VIBRANCE = "qhme_video_edit_quality_vibrance";
    public static final String QHME_VIDEO_EDIT_QUALITY_HIGHLIGHT = "qhme_video_edit_quality_highlight";
    public static final String QHME_VIDEO_EDIT_QUALITY_SHADOW = "qhme_video_edit_quality_shadow";
    /**
     * "film_grain" keeps its underscore, so the value is "qhme_video_edit_quality_film_grain", not
     * a joined word.
     */
    public static final String QHME_VIDEO_EDIT_QUALITY_FILM_GRAIN = "qhme_video_edit_quality_film_grain";
    /**
     *       建议画质
     */
    public static final String QHME_VIDEO_EDIT_QUALITY_SHARPEN = "qhme_video_edit_quality_sharpen";
    /**
     * Blur, cancel and changed continue the quality prefix after sharpen.
     */
    public static final String QHME_VIDEO_EDIT_QUALITY_BLUR = "qhme_video_edit_quality_blur";
    public static final String QHME_VIDEO_EDIT_QUALITY_CANCEL = "qhme_video_edit_quality_cancel";
    public static final String QHME_VIDEO_EDIT_QUALITY_CHANGED = "qhme_video_edit_quality_changed";
    /**
     *     画质调整 缺省设置
     */
    public static final String QHME_VIDEO_EDIT_QUALITY_DEFAULT = "qhme_video_edit_quality_default";
    /**
     * Holds exactly the text of QHME_VIDEO_EDIT_COMMON_H_FLIP_SEL, and the next line does the same
     * for the vertical key. Each pair is the same interned string.
     */
    public static final String QHME_VIDEO_EDIT_COMMON_H_FLIP_SEL_ALIAS = "qhme_video_edit_common_h_flip_sel";
    public static final String QHME_VIDEO_EDIT_COMMON_V_FLIP_SEL_ALIAS = "qhme_video_edit_common_v_flip_sel";
    /**
     * Unlike the two lines above, ROTATE_SEL and DELETE_FROM_TOP have no earlier constant with the
     * same text.
     */
    public static final String QHME_VIDEO_EDIT_COMMON_ROTATE_SEL = "qhme_video_edit_common_rotate_sel";
    public static final String QHME_VIDEO_EDIT_COMMON_DELETE_FROM_TOP = "qhme_video_edit_common_delete_from_top";
    /**
     *      变声 调速
     */
    public static final String QHME_VIDEO_EDIT_CLIP_SPEED = "qhme_video_edit_clip_speed";
    /**
     * "_sure" extends the clip-speed stem. QHME_VIDEO_EDIT_SPEED and QHME_VIDEO_EDIT_SPEED_SURE
     * near the end drop the "clip_" segment and are different keys.
     */
    public static final String QHME_VIDEO_EDIT_CLIP_SPEED_SURE = "qhme_video_edit_clip_speed_sure";
    /**
     *     转场
     */
    public static final String QHME_VIDEO_EDIT_TRANSFER_CLICK = "qhme_video_edit_transfer_click";
    /**
     * Transfer click and apply share the stem "qhme_video_edit_transfer_".
     */
    public static final String QHME_VIDEO_EDIT_TRANSFER_APPLY = "qhme_video_edit_transfer_apply";
    /**
     *     抠像
     */
    public static final String QHME_VIDEO_EDIT_CHROMAKEY = "qhme_video_edit_chromakey";
    /**
     * QHME_VIDEO_EDIT_ADD_BTN, VIDEO_SEPARATION and EFFECT_AUXFILTER are separate keys under the
     * "qhme_video_edit_" prefix.
     */
    public static final String QHME_VIDEO_EDIT_ADD_BTN = "qhme_video_edit_add_btn";
    public static final String QHME_VIDEO_EDIT_VIDEO_SEPARATION = "qhme_video_edit_video_separation";
    public static final String QHME_VIDEO_EDIT_EFFECT_AUXFILTER = "qhme_video_edit_effect_auxfilter";
    /**
     * This value has no "qhme_" prefix. QHME_VIDEO_EDIT_EFFECT_AUXFILTER_SURE further down holds
     * "qhme_video_edit_effect_auxfilter_sure", so the two are different keys and prefix filters on
     * "qhme_" see only the later one.
     */
    public static final String VIDEO_EDIT_EFFECT_AUXFILTER_SURE = "video_edit_effect_auxfilter_sure";
    /**
     *  普通边剪 编辑打点
     */
    public static final String QHME_VIDEO_EDIT_MUSIC_ADD = "qhme_video_edit_music_add";
    /**
     * The lowercase music keys here ("qhme_video_edit_music_delete", "_delete_pop", "_change_pop",
     * "_delete_bottom") differ from the uppercase QHME_VIDEO_EDIT_MUSIC_DEL and CHANGE values
     * above.
     */
    public static final String QHME_VIDEO_EDIT_MUSIC_DELETE = "qhme_video_edit_music_delete";
    public static final String QHME_VIDEO_EDIT_MUSIC_DELETE_POP = "qhme_video_edit_music_delete_pop";
    public static final String QHME_VIDEO_EDIT_MUSIC_CHANGE_POP = "qhme_video_edit_music_change_pop";
    public static final String QHME_VIDEO_EDIT_MUSIC_DELETE_BOTTOM = "qhme_video_edit_music_delete_bottom";
    /**
     * Its value is the lowercase form of QHME_VIDEO_EDIT_MUSIC_CUT's uppercase value. Because
     * equals is case-sensitive, "qhme_video_edit_music_cut" and "QHME_VIDEO_EDIT_MUSIC_CUT" are
     * two separate keys; only equalsIgnoreCase treats them as one.
     */
    public static final String QHME_VIDEO_EDIT_MUSIC_CUT_ACTION = "qhme_video_edit_music_cut";
    public static final String QHME_VIDEO_EDIT_MUSIC_CLIP = "qhme_video_edit_music_clip";
    /**
     * QHME_VIDEO_EDIT_VOLUME_CLICK and QHME_VIDEO_EDIT_VOLUME_ADJUST carry the
     * "qhme_video_edit_volume_" stem. QHME_VIDEO_EDIT_VOLUME_AUDIO above ends in "volume_audio"
     * and also falls under it.
     */
    public static final String QHME_VIDEO_EDIT_VOLUME_CLICK = "qhme_video_edit_volume_click";
    public static final String QHME_VIDEO_EDIT_VOLUME_ADJUST = "qhme_video_edit_volume_adjust";
    /**
     *
     *      配音音色
     */
    public static final String QHME_VIDEO_EDIT_EXTRACT_CLICK = "qhme_video_edit_extract_click";
    /**
     * The extract, pitch and touching groups each pair a _click with an _action key on one stem.
     */
    public static final String QHME_VIDEO_EDIT_EXTRACT_ACTION = "qhme_video_edit_extract_action";
    /**
     *     配音 音调
     */
    public static final String QHME_VIDEO_EDIT_PITCH_CLICK = "qhme_video_edit_pitch_click";
    /**
     * Pitch action and the two touching keys follow the same _click/_action pattern as extract.
     */
    public static final String QHME_VIDEO_EDIT_PITCH_ACTION = "qhme_video_edit_pitch_action";
    public static final String QHME_VIDEO_EDIT_TOUCHING_CLICK = "qhme_video_edit_touching_click";
    public static final String QHME_VIDEO_EDIT_TOUCHING_ACTION = "qhme_video_edit_touching_action";
    /**
     *     编辑页面 添加滤镜
     */
    public static final String QHME_VIDEO_EDIT_EFFECT_FILTER = "qhme_video_edit_effect_filter";
    /**
     * "qhme_video_edit_add_effect_filter" and QHME_VIDEO_EDIT_EFFECT_FILTER above differ by the
     * "add_" segment. QHME_VIDEO_EDIT_DELETE_EFFECT_FILTER below completes the three.
     */
    public static final String QHME_VIDEO_EDIT_ADD_EFFECT_FILTER = "qhme_video_edit_add_effect_filter";
    /**
     *    编辑页面 删除滤镜点击事件
     */
    public static final String QHME_VIDEO_EDIT_DELETE_EFFECT_FILTER = "qhme_video_edit_delete_effect_filter";
    /**
     *   pip 视频编辑 复制按钮
     */
    public static final String QHME_VIDEO_EDIT_COPY_BTN_CLICK = "qhme_video_edit_copy_btn_click";
    /**
     *    pip 视频编辑 删除按钮
     */
    public static final String QHME_VIDEO_EDIT_DELETE_BTN_CLICK = "qhme_video_edit_delete_btn_click";
    /**
     *    pip 视频编辑 分割按钮
     */
    public static final String QHME_VIDEO_EDIT_SPLIT_BTN_CLICK = "qhme_video_edit_split_btn_click";
    /**
     *      边剪模式 叠加按钮
     */
    public static final String QHME_VIDEO_START_PIP = "qhme_video_start_pip";
    /**
     *    边剪  字幕
     */
    public static final String QHME_VIDEO_START_SUBTITLE = "qhme_video_start_subtitle";
    /**
     *    边剪  贴纸
     */
    public static final String QHME_VIDEO_START_STICKER = "qhme_video_start_sticker";
    /**
     *   边剪  素材
     */
    public static final String QHME_VIDEO_START_MATERIAL = "qhme_video_start_material";
    /**
     * 边剪  装饰
     */
    public static final String QHME_VIDEO_START_DECORATE = "qhme_video_start_decorate";
    /**
     *     音效
     */
    public static final String QHME_VIDEO_START_SOUND = "qhme_video_start_sound";
    /**
     *     添加音乐
     */
    public static final String QHME_VIDEO_EDIT_START_MUSIC_ADD = "qhme_video_edit_start_music_add";
    /**
     * "qhme_video_button_start_music_add" differs from QHME_VIDEO_EDIT_START_MUSIC_ADD above only
     * by "button" in place of "edit".
     */
    public static final String QHME_VIDEO_BUTTON_START_MUSIC_ADD = "qhme_video_button_start_music_add";
    /**
     *   邊剪模式  添加在线音乐
     */
    public static final String QHME_VIDEO_ADD_NET_MUSIC = "qhme_video_add_net_music";
    /**
     *    本地音乐
     */
    public static final String QHME_VIDEO_ADD_HERE_MUSIC = "qhme_video_add_here_music";
    /**
     *   开启音乐状态
     */
    public static final String QHME_VIDEO_OPEN_MUSIC_STATE = "qhme_video_open_music_state";
    /**
     *    输入框搜索
     */
    public static final String QHME_VIDEO_OPEN_MUSIC_SEARCH = "qhme_video_open_music_search";
    /**
     *     搜索使用音乐
     */
    public static final String QHME_VIDEO_USE_MUSIC_SEARCH = "qhme_video_use_music_search";
    /**
     *      素材tab 选择音乐类型   点击了那个tab
     */
    public static final String QHME_VIDEO_SELECT_MUSIC_TYPE = "qhme_video_select_music_type";
    /**
     * 音乐编辑  音乐全局剪辑 滑动剪辑
     */
    public static final String QHME_VIDEO_MUSIC_SLIDE_SCROLL = "qhme_video_music_slide_scroll";
    /**
     *音乐编辑片段 剪辑音乐
     */
    public static final String QHME_VIDEO_MUSIC_EDIT_POP_CUT = "qhme_video_music_edit_pop_cut";
    /**
     * 音乐编辑片段 静音音乐
     */
    public static final String QHME_VIDEO_MUSIC_SILENCE = "qhme_video_music_silence";
    /**
     *音乐编辑片段 撤销静音音乐
     */
    public static final String QHME_VIDEO_MUSIC_UNSILENCE = "qhme_video_music_unsilence";
    /**
     * 撤销
     */
    public static final String QHME_VIDEO_EDIT_UNDO = "qhme_video_edit_undo";
    /**
     *    撤销 到上一个状态
     */
    public static final String QHME_VIDEO_EDIT_UNDO_LAST = "qhme_video_edit_undo_last";
    /**
     * 重做
     */
    public static final String QHME_VIDEO_EDIT_REDO = "qhme_video_edit_redo";
    /**
     *    下方中间  加号按钮点击
     */
    public static final String QHME_HOME_ADD_BUTTON = "qhme_home_add_button";
    /**
     * The home "add" group has button, close, edit, shoot and divide keys, and the
     * "qhme_find_add_" group below has the same five suffixes.
     */
    public static final String QHME_HOME_ADD_CLOSE = "qhme_home_add_close";
    /**
     *     添加 编辑
     */
    public static final String QHME_HOME_ADD_EDIT = "qhme_home_add_edit";
    /**
     * Shoot and divide complete the home add group. QHME_FIND_ADD_SHOOT and QHME_FIND_ADD_DIVIDE
     * hold the matching find-page texts.
     */
    public static final String QHME_HOME_ADD_SHOOT = "qhme_home_add_shoot";
    public static final String QHME_HOME_ADD_DIVIDE = "qhme_home_add_divide";
    /**
     * 本地主页打点 记录用户习惯底部tab简动
     */
    public static final String QHME_HOME_MY = "qhme_home_my";
    /**
     * Together with QHME_HOME_MY above, these three tab keys share the "qhme_home_" prefix with
     * every other home event, so prefix matching cannot isolate the tab keys.
     */
    public static final String QHME_HOME_WANFA = "qhme_home_wanfa";
    public static final String QHME_HOME_SHOW = "qhme_home_show";
    public static final String QHME_HOME_DRAFT = "qhme_home_draft";
    /**
     *     从首页转到 发现页
     */
    public static final String QHME_HOME_TO_FIND = "qhme_home_to_find";
    /**
     * The reverse of QHME_HOME_TO_FIND. Only the order of "home" and "find" differs between the
     * two texts.
     */
    public static final String QHME_FIND_TO_HOME = "qhme_find_to_home";
    /**
     *  发现页打点
     */
    public static final String QHME_FIND_ADD_BUTTON = "qhme_find_add_button";
    /**
     * Close, edit, shoot and divide under "qhme_find_add_" mirror the home add keys one for one.
     */
    public static final String QHME_FIND_ADD_CLOSE = "qhme_find_add_close";
    public static final String QHME_FIND_ADD_EDIT = "qhme_find_add_edit";
    public static final String QHME_FIND_ADD_SHOOT = "qhme_find_add_shoot";
    public static final String QHME_FIND_ADD_DIVIDE = "qhme_find_add_divide";
    /**
     * QHME_DRAFT_PROJECT and its "_click_postion" companion share a stem, and the companion's text
     * must be matched exactly as spelled.
     */
    public static final String QHME_DRAFT_PROJECT = "qhme_draft_project";
    public static final String QHME_DRAFT_PROJECT_CLICK_POSTION = "qhme_draft_project_click_postion";

    /**
     * The "qhme_home_find_change_" keys (type, click, move) share a prefix distinct from both
     * "qhme_home_to_find" and "qhme_find_".
     */
    public static final String QHME_HOME_FIND_CHANGE_TYPE = "qhme_home_find_change_type";
    public static final String QHME_HOME_FIND_CHANGE_CLICK = "qhme_home_find_change_click";
    public static final String QHME_HOME_FIND_CHANGE_MOVE = "qhme_home_find_change_move";
    /**
     * Open, start-click and close-click begin the "qhme_record_" group. The remaining record keys
     * below keep that prefix.
     */
    public static final String QHME_RECORD_OPEN = "qhme_record_open";
    public static final String QHME_RECORD_BTN_START_CLICK = "qhme_record_btn_start_click";
    public static final String QHME_RECORD_CLOSE_CLICK = "qhme_record_close_click";
    /**
     *    美颜按钮点击
     */
    public static final String QHME_RECORD_BEAUTY_CLICK = "qhme_record_beauty_click";
    /**
     *  filter 滤镜按钮点击
     */
    public static final String QHME_RECORD_FILTER_CLICK = "qhme_record_filter_click";
    /**
     *     寻求帮助按钮点击
     */
    public static final String QHME_RECORD_MORE_CLICK = "qhme_record_more_click";
    /**
     * 点击完成
     */
    public static final String QHME_RECORD_BEAUTY_FINISH = "qhme_record_beauty_finish";
    /**
     *     点击立即使用
     */
    public static final String QHME_RECORD_FILTER_USE = "qhme_record_filter_use";
    /**
     *    翻转相机按钮点击
     */
    public static final String QHME_RECORD_CAMERA_REVERSE_CLICK = "qhme_record_camera_reverse_click";
    /**
     *   录制时 点击取消按钮
     */
    public static final String QHME_RECORD_CANCEL_CLICK = "qhme_record_cancel_click";
    /**
     *    录制时  点击结束按钮
     */
    public static final String QHME_RECORD_STOP_CLICK = "qhme_record_stop_click";
    /**
     * The "tray_to_" keys end in "preview" or "edit" and share the "qhme_record_tray_" stem.
     */
    public static final String QHME_RECORD_TRAY_TO_PREVIEW = "qhme_record_tray_to_preview";
    public static final String QHME_RECORD_TRAY_TO_EDIT = "qhme_record_tray_to_edit";
    /**
     *     删除录制返回的数据
     */
    public static final String QHME_RECORD_PREVIEW_DELETE = "qhme_record_preview_delete";
    /**
     * Pairs with QHME_RECORD_PREVIEW_DELETE above by stem, with "save" in place of "delete".
     */
    public static final String QHME_RECORD_PREVIEW_SAVE = "qhme_record_preview_save";
    /**
     * 录制ai字幕打点
     */
   public static final String QHME_RECORD_AISUBTITLE_BTN_CLICK = "qhme_record_aisubtitle_btn_click";
    /**
     * 录制ai字幕用某个做字幕
     */
   public static final String QHME_RECORD_AISUBTITLE_USE = "qhme_record_aisubtitle_use";
    /**
     * 录制 字幕 跳到编辑页面
     */
    public static final String QHME_AISUBTITLE_TO_EDIT = "qhme_aisubtitle_to_edit";
    /**
     * 录制 字幕 点击编辑按钮
     */
    public static final String QHME_RECORD_AISUBTITLE_EDIT_CLICK = "qhme_record_aisubtitle_edit_click";
    /**
     * 录制-》编辑 ai字幕选择了某个字幕
     */
    public static final String QHME_EDIT_AISUBTITLE_SEL = "qhme_edit_aisubtitle_sel";
    /**
     * Sits between the two commented "qhme_edit_aisubtitle_" keys and shares their prefix, so all
     * three match "qhme_edit_aisubtitle_".
     */
    public static final String QHME_EDIT_AISUBTITLE_EDIT_CLICK = "qhme_edit_aisubtitle_edit_click";
    /**
     * 录制-》编辑 ai字幕底部编辑字幕按钮
     */
    public static final String QHME_EDIT_AISUBTITLE_BOTTOM_EDIT_CLICK = "qhme_edit_aisubtitle_bottom_edit_click";
    /**
     * QHME_AISUBTITLE_EDIT_FINISH lacks the "record" or "edit" segment, so it falls outside both
     * of those prefixes. QHME_RECORD_AISUBTITLE_SHOW is back under "qhme_record_aisubtitle_".
     */
    public static final String QHME_AISUBTITLE_EDIT_FINISH = "qhme_aisubtitle_edit_finish";
    public static final String QHME_RECORD_AISUBTITLE_SHOW = "qhme_record_aisubtitle_show";
    /* 普通编辑花絮字幕打点 */
    public static final String QHME_EDIT_HUAMIAN = "qhme_edit_huamian";

    /** splash */
    public static final String QHME_SPLASH_OPEN_URL = "qhme_splash_open_url";
    // 背景分离
    public static final String QHME_SEPARATE_BTN_CLK = "qhme_separate_btn_clk";
    /**
     * Show-page and left-right keys share the "qhme_separate_" prefix with QHME_SEPARATE_BTN_CLK
     * above. The "qhme_ai_bodySeparate_" keys near the end are a different group.
     */
    public static final String QHME_SEPARATE_SHOW_PAGE = "qhme_separate_show_page";
    public static final String QHME_SEPARATE_LEFT_RIGHT_BTN_CLK = "qhme_separate_left_right_btn_clk";

    /**
     * Most home detail events below come in pairs whose second value is the first plus "_id". For
     * example QHME_HOME_LIKE_DETAIL "qhme_home_like_detail" pairs with QHME_HOME_LIKE_DETAIL_ID
     * "qhme_home_like_detail_id", so a suffix check on "_id" separates the two halves.
     */
    public static final String QHME_HOME_INTO_DETAIL = "qhme_home_into_detail";
    public static final String QHME_HOME_LOAD_LIST_DATA = "qhme_home_load_list_data";
    /**
     * "10_sec" is part of the literal text. The _ID companion on the next line appends "_id" to
     * it.
     */
    public static final String QHME_HOME_LOOK_VIDEO_10_SEC = "qhme_home_look_video_10_sec";
    public static final String QHME_HOME_LOOK_VIDEO_10_SEC_ID = "qhme_home_look_video_10_sec_id";
    /**
     * The full-screen and seek keys follow the same event/_id pairing; QHME_HOME_TO_FULL has no
     * _ID partner.
     */
    public static final String QHME_HOME_TO_FULL = "qhme_home_to_full";
    public static final String QHME_HOME_SNAP_SEEK = "qhme_home_snap_seek";
    public static final String QHME_HOME_SNAP_SEEK_ID = "qhme_home_snap_seek_id";
    /**
     * The slide-up and slide-down keys have no _ID companions, unlike the pause, like, share and
     * comment keys around them.
     */
    public static final String QHME_HOME_SLIPE_UP = "qhme_home_slipe_up";
    public static final String QHME_HOME_SLIPE_DOWN = "qhme_home_slipe_down";
    /**
     * From here the detail keys come in event/_ID pairs: pause, like, unlike, share, comment and
     * comment-send each have both halves.
     */
    public static final String QHME_HOME_PAUSE_DETAIL = "qhme_home_pause_detail";
    public static final String QHME_HOME_PAUSE_DETAIL_ID = "qhme_home_pause_detail_id";
    public static final String QHME_HOME_LIKE_DETAIL = "qhme_home_like_detail";
    public static final String QHME_HOME_LIKE_DETAIL_ID = "qhme_home_like_detail_id";
    public static final String QHME_HOME_UNLIKE_DETAIL = "qhme_home_unlike_detail";
    public static final String QHME_HOME_UNLIKE_DETAIL_ID = "qhme_home_unlike_detail_id";
    public static final String QHME_HOME_SHARE_DETAIL = "qhme_home_share_detail";
    public static final String QHME_HOME_SHARE_DETAIL_ID = "qhme_home_share_detail_id";
    public static final String QHME_HOME_COMMENT_DETAIL = "qhme_home_comment_detail";
    public static final String QHME_HOME_COMMENT_DETAIL_ID = "qhme_home_comment_detail_id";
    public static final String QHME_HOME_COMMENT_SEND_DETAIL = "qhme_home_comment_send_detail";
    public static final String QHME_HOME_COMMENT_SEND_DETAIL_ID = "qhme_home_comment_send_detail_id";
    /**
     * QHME_HOME_COMMENT_SEND lacks the "_detail" segment that QHME_HOME_COMMENT_SEND_DETAIL has,
     * so the two are separate event/_id pairs.
     */
    public static final String QHME_HOME_COMMENT_SEND = "qhme_home_comment_send";
    public static final String QHME_HOME_COMMENT_SEND_ID = "qhme_home_comment_send_id";
    /**
     * The "_h" group repeats like, unlike, comment and share as event/_id pairs. These texts end
     * in "_h" or "_h_id" rather than "_detail".
     */
    public static final String QHME_HOME_LIKE_H = "qhme_home_like_h";
    public static final String QHME_HOME_LIKE_H_ID = "qhme_home_like_h_id";
    public static final String QHME_HOME_UNLIKE_H = "qhme_home_unlike_h";
    public static final String QHME_HOME_UNLIKE_H_ID = "qhme_home_unlike_h_id";
    public static final String QHME_HOME_COMMENT_H = "qhme_home_comment_h";
    public static final String QHME_HOME_COMMENT_H_ID = "qhme_home_comment_h_id";
    public static final String QHME_HOME_SHARE_H = "qhme_home_share_h";
    public static final String QHME_HOME_SHARE_H_ID = "qhme_home_share_h_id";

    /** 教程 */
    public static final String QHME_HOME_COURSE_PLAY_ITEM_CLICK = "qhme_home_course_play_item_click";

    /**
     * Detail and detail-back share the "qhme_home_course_play_detail" stem.
     * QHME_HOME_COURSE_PLAY_DETAIL_BACK_ALIAS further down holds the same text as the back key.
     */
    public static final String QHME_HOME_COURSE_PLAY_DETAIL = "qhme_home_course_play_detail";
    public static final String QHME_HOME_COURSE_PLAY_DETAIL_BACK = "qhme_home_course_play_detail_back";

    /**
     * 播放、暂停
     */
    public static final String QHME_HOME_COURSE_PLAY_DO = "qhme_home_course_play_do";

    /**
     * 播放次数
     */
    public static final String QHME_HOME_PLAY_COUNT = "qhme_home_play_count";

    /**
     * The category key and its "_show" companion below differ only by that suffix.
     */
    public static final String QHME_HOME_COURSE_PLAY_CATEGORY = "qhme_home_course_play_category";


    /**
     * Ends in "_show", extending QHME_HOME_COURSE_PLAY_CATEGORY's text.
     */
    public static final String QHME_HOME_COURSE_PLAY_CATEGORY_SHOW = "qhme_home_course_play_category_show";

    /**
     * One of the "qhme_home_course_play_" keys; a prefix filter on that stem collects the share,
     * comment and like keys near it as well.
     */
    public static final String QHME_HOME_COURSE_PLAY_SHARE = "qhme_home_course_play_share";

    /**
     * The comment click and comment send keys share the "qhme_home_course_play_comment_" stem.
     */
    public static final String QHME_HOME_COURSE_PLAY_COMMENT_CLICK = "qhme_home_course_play_comment_click";

    /**
     * Send and like-click continue the course-play prefix.
     */
    public static final String QHME_HOME_COURSE_PLAY_COMMENT_SEND = "qhme_home_course_play_comment_send";
    public static final String QHME_HOME_COURSE_PLAY_LIKE_CLICK = "qhme_home_course_play_like_click";

    /**
     * 复制链接成功
     */
    public static final String QHME_HOME_COURSE_PLAY_COPY_URL = "qhme_home_course_play_copy_url";

    /**
     * Five channel click keys (wx, wx_timeline, qq_friend, qq_timeline, weibo) are followed by
     * five success keys. The QQ success text is "qhme_home_course_play_qq_success" rather than
     * "..._qq_friend_success", so click and success names do not always share a suffix.
     */
    public static final String QHME_HOME_COURSE_PLAY_WX_CLICK = "qhme_home_course_play_wx_click";
    public static final String QHME_HOME_COURSE_PLAY_WX_TIMELINE = "qhme_home_course_play_wx_timeline";
    public static final String QHME_HOME_COURSE_PLAY_QQ_FRIEND = "qhme_home_course_play_qq_friend";
    public static final String QHME_HOME_COURSE_PLAY_QQ_TIMELINE = "qhme_home_course_play_qq_timeline";
    public static final String QHME_HOME_COURSE_PLAY_WEIBO = "qhme_home_course_play_weibo";
    /**
     * "qhme_home_course_download_click" omits "play", so it falls outside the
     * "qhme_home_course_play_" prefix although it sits in this group.
     */
    public static final String QHME_HOME_COURSE_DOWNLOAD_CLICK = "qhme_home_course_download_click";
    /**
     * The success keys list wx, wx_timeline, weibo, qq and qq_timeline, which is not the order of
     * the click keys above.
     */
    public static final String QHME_HOME_COURSE_PLAY_WX_SUCCESS = "qhme_home_course_play_wx_success";
    public static final String QHME_HOME_COURSE_PLAY_WX_TIMELINE_SUCCESS = "qhme_home_course_play_wx_timeline_success";
    public static final String QHME_HOME_COURSE_PLAY_WEIBO_SUCCESS = "qhme_home_course_play_weibo_success";
    public static final String QHME_HOME_COURSE_PLAY_QQ_SUCCESS = "qhme_home_course_play_qq_success";
    public static final String QHME_HOME_COURSE_PLAY_QQ_TIMELINE_SUCCESS = "qhme_home_course_play_qq_timeline_success";

    // vlog打点
    /**
     * 点击vlog入口
     */
    public static final String QHME_VLOG_CLICK_ADD = "qhme_vlog_click_add";
    /**
     * 关闭vlog模板列表
     */
    public static final String QHME_VLOG_LIST_CLOSE = "qhme_vlog_list_close";
    /**
     * 播放vlog视频次数
     */
    public static final String QHME_VLOG_PREVIEW_PLAY_COUNT = "qhme_vlog_preview_play_count";
    /**
     * Shares the "qhme_vlog_preview_" prefix with the play, close and add-video counters around
     * it.
     */
    public static final String QHME_VLOG_PREVIEW_BEGIN_EDIT_COUNT = "qhme_vlog_preview_begin_edit_count";
    /**
     * 关闭预览界面
     */
    public static final String QHME_VLOG_PREVIEW_CLOSE_COUNT = "qhme_vlog_preview_close_count";

    /**
     * 添加视频
     */
    public static final String QHME_VLOG_PREVIEW_ADD_VIDEO_COUNT = "qhme_vlog_preview_add_video_count";
    /**
     * A generic parameter key like COUNT; its text "num" is unrelated to QHME_ENCOURAGE_NUM or
     * QHME_NEXT_TIME_NUM.
     */
    public static final String NUM = "num";
    /**
     * 添加视频返回
     */
    public static final String QHME_VLOG_ADD_VIDEO_BACK = "qhme_vlog_add_video_back";
    /**
     * vlog修改标题
     */
    public static final String QHME_VLOG_PREVIEW_CHANGE_TITLE = "qhme_vlog_preview_change_title";
    /**
     * vlog编辑下一步
     */
    public static final String QHME_VLOG_EDIT_PREVIEW_NEXT = "qhme_vlog_edit_preview_next";
    /**
     * vlog编辑返回保存草稿
     */
    public static final String QHME_VLOG_EDIT_SAVE_DRAFT = "qhme_vlog_edit_save_draft";
    /**
     * vlog编辑合成
     */
    public static final String QHME_VLOG_EDIT_NEXT = "qhme_vlog_edit_next";
    /**
     * 合成-返回
     */
    public static final String QHME_COMPOSE_VLOG_BACK = "qhme_compose_vlog_back";
    /**
     * 合成-失败
     */
    public static final String QHME_COMPOSE_VLOG_FAIL = "qhme_compose_vlog_fail";
    /**
     * "qhme_compose_fail" has no "vlog" segment, so it is distinct from QHME_COMPOSE_VLOG_FAIL
     * just above.
     */
    public static final String QHME_COMPOSE_FAIL = "qhme_compose_fail";
    /**
     * 编辑-返回
     */
    public static final String QHME_VLOG_EDIT_PREVIEW_BACK = "qhme_vlog_edit_preview_back";

    /**
     * 图片视频数量，转场
     */
    public static final String QHME_VLOG_SYNTHETIC_INFO = "qhme_vlog_synthetic_info";
    /**
     * PIC_NUM and VIDEO_NUM are parameter keys ("pic_num", "video_num"), not event names, unlike
     * the "qhme_vlog_synthetic_" event keys around them.
     */
    public static final String PIC_NUM = "pic_num";
    public static final String VIDEO_NUM = "video_num";
    /**
     * The "_use_template" suffix recurs in the normal, face, wide, split and frame variants
     * further down, each with its own infix.
     */
    public static final String QHME_VLOG_SYNTHETIC_USE_TEMPLATE = "qhme_vlog_synthetic_use_template";

    /**
     * VLOG成功保存到相册
     */
    public static final String QHME_VLOG_SAVE_PHOTO_ALBUM_SUCCESS = "qhme_vlog_save_photo_album_success";

    /**
     * 编辑页打点
     */
    public static final String QHME_VIDEO_PREVIEW_MUSIC = "qhme_video_preview_music";
    /**
     * The six "qhme_video_preview_" keys (music through adjust) share one prefix.
     * QHME_VIDEO_PREVIEW_LOCAL_MUSIC further down also falls under it.
     */
    public static final String QHME_VIDEO_PREVIEW_STICKER = "qhme_video_preview_sticker";
    public static final String QHME_VIDEO_PREVIEW_SUBTITLE = "qhme_video_preview_subtitle";
    public static final String QHME_VIDEO_PREVIEW_FONT = "qhme_video_preview_font";
    public static final String QHME_VIDEO_PREVIEW_MATERIAL = "qhme_video_preview_material";
    public static final String QHME_VIDEO_PREVIEW_ADJUST = "qhme_video_preview_adjust";

    /**
     * 崩溃对话框点击意见反馈
     */
    public static final String QHME_BREAK_DOWN_DIALOG_FEEDBACK = "qhme_break_down_dialog_feedback";
    /**
     * These two keys have unrelated prefixes ("qhme_my_setting_", "qhme_no_"), so they fall into
     * no feedback group by prefix.
     */
    public static final String QHME_MY_SETTING_FEEDBACK = "qhme_my_setting_feedback";
    public static final String QHME_NO_KIDDING = "qhme_no_kidding";
    /**
     * 显示崩溃对话框
     */
    public static final String QHME_BREAK_DOWN_DIALOG_SHOW_TIME = "qhme_break_down_dialog_show_time";

    /**
     * These three keys end in "_num", "_show_time" and "_num" and share no stem with one another.
     */
    public static final String QHME_ENCOURAGE_NUM = "qhme_encourage_num";

    public static final String QHME_GRADE_DIALOG_SHOW_TIME = "qhme_grade_dialog_show_time";

    public static final String QHME_NEXT_TIME_NUM = "qhme_next_time_num";
    /**
     * 修改视频窗口打开
     */
    public static final String QHME_MODIFY_VIDEO_DLG_OPEN = "qhme_modify_video_dlg_open";
    /**
     * 修改视频窗口确定
     */
    public static final String QHME_MODIFY_VIDEO_DLG_OK = "qhme_modify_video_dlg_ok";
    /**
     * 修改视频窗口加载完成
     */
    public static final String QHME_MODIFY_VIDEO_DLG_FINISH = "qhme_modify_video_dlg_finish";
    /**
     * 修改视频窗口点确定后，又点空白处取消加载
     */
    public static final String QHME_MODIFY_VIDEO_DLG_LOADING_CLOSE = "qhme_modify_video_dlg_loading_close";
    /**
     * 修改视频窗口多次失败后点跳过
     */
    public static final String QHME_MODIFY_VIDEO_DLG_SKIP = "qhme_modify_video_dlg_skip";

    /**
     * vlog 模板合成 提示框 相关打点
     */
    public static final String QHME_COMPOSE_DLG_RECOMMEND_CLK = "qhme_compose_dlg_recommend_clk";
    /**
     * The "qhme_compose_dlg_" keys cover recommend, custom, ok, close and the publish variants.
     * The custom and publish ones extend the stem further ("custom_", "publish_", "publish_wx_").
     */
    public static final String QHME_COMPOSE_DLG_CUSTOM_CLK = "qhme_compose_dlg_custom_clk";
    public static final String QHME_COMPOSE_DLG_OK = "qhme_compose_dlg_ok";
    public static final String QHME_COMPOSE_DLG_CLOSE = "qhme_compose_dlg_close";
    public static final String QHME_COMPOSE_DLG_CUSTOM_OK = "qhme_compose_dlg_custom_ok";
    public static final String QHME_COMPOSE_DLG_CUSTOM_CANCLE = "qhme_compose_dlg_custom_cancle";
    public static final String QHME_COMPOSE_DLG_PUBLISH_SHOW = "qhme_compose_dlg_publish_show";
    public static final String QHME_COMPOSE_DLG_PUBLISH_CLICK = "qhme_compose_dlg_publish_click";
    /**
     * The wx show and click keys add "wx_" after "publish_", so a prefix match on
     * "qhme_compose_dlg_publish_" returns all four publish keys.
     */
    public static final String QHME_COMPOSE_DLG_PUBLISH_WX_SHOW = "qhme_compose_dlg_publish_wx_show";
    public static final String QHME_COMPOSE_DLG_PUBLISH_WX_CLICK = "qhme_compose_dlg_publish_wx_click";

    /**
     * 创作中心打点
     */
    public static final String QHME_TAB_CREATION_SHOW = "qhme_tab_creation_show";
    /**
     * Several tab values use mixed case ("find_Click", "centerAdd", "draft_Click"). Exact matching
     * must use these spellings; "qhme_tab_find_click" is not the same key.
     */
    public static final String QHME_TAB_CREATION_CLICK = "qhme_tab_creation_click";
    public static final String QHME_TAB_FIND_CLICK = "qhme_tab_find_Click";
    public static final String QHME_TAB_CENTER_ADD_CLICK = "qhme_tab_centerAdd_click";
    public static final String QHME_TAB_CENTER_ADD_EDIT = "qhme_tab_centerAdd_edit";
    public static final String QHME_TAB_CENTER_ADD_SHOOT = "qhme_tab_centerAdd_shoot";
    public static final String QHME_TAB_DRAFT_CLICK = "qhme_tab_draft_Click";
    public static final String QHME_TAB_FIND_CLIP_CLICK = "qhme_tab_find_clip_click";
    /**
     * Same text as QHME_HOME_MY, so the two constants refer to one interned string and cannot be
     * told apart at run time.
     */
    public static final String QHME_HOME_MY_ALIAS = "qhme_home_my";

    /**
     * The seven "qhme_creation_" click keys share one prefix and differ only by the feature word
     * before "_click".
     */
    public static final String QHME_CREATION_BANNER_CLICK = "qhme_creation_banner_click";
    public static final String QHME_CREATION_BEAUTY_CLICK = "qhme_creation_beauty_click";
    public static final String QHME_CREATION_JOINT_CLICK = "qhme_creation_joint_click";
    public static final String QHME_CREATION_SPEED_CLICK = "qhme_creation_speed_click";
    public static final String QHME_CREATION_SPILT_SCREEN_CLICK = "qhme_creation_spilt_screen_click";
    public static final String QHME_CREATION_CATEGORY_CLICK = "qhme_creation_category_click";
    public static final String QHME_CREATION_TEMPLATE_CLICK = "qhme_creation_template_click";

    /**
     * Draft keys use camelCase segments ("editDraft", "shootDraft", "vlogDraft"). Each has a
     * "_click" companion, and case must match exactly.
     */
    public static final String QHME_DRAFT_EDIT_DRAFT = "qhme_draft_editDraft";
    public static final String QHME_DRAFT_SHOOT_DRAFT = "qhme_draft_shootDraft";
    public static final String QHME_DRAFT_VLOG_DRAFT = "qhme_draft_vlogDraft";
    public static final String QHME_DRAFT_EDIT_DRAFT_CLICK = "qhme_draft_editDraft_click";
    public static final String QHME_DRAFT_SHOOT_DRAFT_CLICK = "qhme_draft_shootDraft_click";
    public static final String QHME_DRAFT_VLOG_DRAFT_CLICK = "qhme_draft_vlogDraft_click";
    /**
     * Creation-click under the "qhme_draft_" prefix; it has no non-click companion.
     */
    public static final String QHME_DRAFT_CREATION_CLICK = "qhme_draft_creation_click";

    /**
     * The beauty, speed and splicing groups each contain "_import_show", "_show", "_compose" and
     * "_compose_suc" keys on their own stem, plus feature-specific extras.
     */
    public static final String QHME_BEAUTY_IMPORT_SHOW = "qhme_beauty_import_show";
    public static final String QHME_BEAUTY_SHOW = "qhme_beauty_show";
    public static final String QHME_BEAUTY_FILTER_CLK = "qhme_beauty_filter_clk";
    public static final String QHME_BEAUTY_FILTER_SHOW = "qhme_beauty_filter_show";
    public static final String QHME_BEAUTY_HUAZHI_SHOW = "qhme_beauty_huazhi_show";
    public static final String QHME_BEAUTY_HUAZHI_CLK = "qhme_beauty_huazhi_clk";
    public static final String QHME_BEAUTY_COMPOSE = "qhme_beauty_compose";
    public static final String QHME_BEAUTY_COMPOSE_SUC = "qhme_beauty_compose_suc";
    /**
     * The "_contrast" key has no click or show companion in the beauty group.
     */
    public static final String QHME_BEAUTY_CONTRAST = "qhme_beauty_contrast";

    /**
     * The speed group has the shared import_show/show/compose/compose_suc shape plus a seek-bar
     * key and three channel clicks.
     */
    public static final String QHME_SPEED_IMPORT_SHOW = "qhme_speed_import_show";
    public static final String QHME_SPEED_SHOW = "qhme_speed_show";
    public static final String QHME_SPEED_SEEK_BAR = "qhme_speed_seek_bar";
    public static final String QHME_SPEED_PENGYUOQUAN_CLK = "qhme_speed_pengyuoquan_clk";
    public static final String QHME_SPEED_DOUYIN_CLK = "qhme_speed_douyin_clk";
    public static final String QHME_SPEED_KUAISHOU_CLK = "qhme_speed_kuaishou_clk";
    public static final String QHME_SPEED_COMPOSE = "qhme_speed_compose";
    public static final String QHME_SPEED_COMPOSE_SUC = "qhme_speed_compose_suc";

    /**
     * 发布完成页面的B站分享按钮被点击的打点
     */
    public static final String QHME_PUBLISH_BILIBILI_CLICK = "qhme_publish_bilibili_click";
    /**
     * Bilibili keys use three different prefixes ("qhme_share_", "qhme_share_web_", "share_"), so
     * no single prefix filter collects them all.
     */
    public static final String QHME_SHARE_BILIBILI = "qhme_share_bilibili";
    public static final String QHME_SHARE_WEB_BILIBILI = "qhme_share_web_bilibili";
    public static final String SHARE_BILIBILI_SUCCESS = "share_bilibili_success";
    public static final String SHARE_BILIBILI_FAILURE = "share_bilibili_failure";

    /**
     * The splicing group has the shared four-key shape plus back and add.
     * QHME_CPLICING_IMPORT_SHOW further down is a different string from this import_show key.
     */
    public static final String QHME_SPLICING_IMPORT_SHOW = "qhme_splicing_import_show";
    public static final String QHME_SPLICING_SHOW = "qhme_splicing_show";
    public static final String QHME_SPLICING_BACK = "qhme_splicing_back";
    public static final String QHME_SPLICING_ADD = "qhme_splicing_add";
    public static final String QHME_SPLICING_COMPOSE = "qhme_splicing_compose";
    public static final String QHME_SPLICING_COMPOSE_SUC = "qhme_splicing_compose_suc";
    /**
     * 边框相关功能打点
     */
    //可视 边框点击
    public static final String QHME_SPLITSCREEN_OUTLINE_CLICK = "qhme_splitscreen_outline_click";
    //边框应用
    public static final String QHME_SPLITSCREEN_OUTLINE_APPLY = "qhme_splitscreen_outline_apply";
    //边框修改
    public static final String QHME_SPLITSCREEN_OUTLINE_CHANGE = "qhme_splitscreen_outline_change";
    //边框调整
    public static final String QHME_SPLITSCREEN_SCALEFRAME_TAB_CLICK = "qhme_splitscreen_scaleframe_tab_click";
    //边框调整贴纸选择
    public static final String QHME_SPLITSCREEN_SCALEFRAME_APPLY = "qhme_splitscreen_scaleframe_apply";
    //静音 点击
    public static final String QHME_SPLITSCREEN_MUTE = "qhme_splitscreen_mute";
    //画面分割添加图片数量打点
    public static final String QHME_SPLITSCREEN_OUTPUT_IMAGE_NUM = "qhme_splitscreen_output_image_num";
    //画面分割添加视频数量打点
    public static final String QHME_SPLITSCREEN_OUTPUT_VIDEO_NUM = "qhme_splitscreen_output_video_num";
    /**
     * The loop-count key carries no comment of its own. It shares the "qhme_splitscreen_output_"
     * prefix with the image, video and adjust counters.
     */
    public static final String QHME_SPLITSCREEN_OUTPUT_LOOP_NUM = "qhme_splitscreen_output_loop_num";
    //画面分割画面调整
    public static final String QHME_SPLITSCREEN_OUTPUT_ADJUST_NUM = "qhme_splitscreen_output_adjust_num";
    //画面分割导出成功 围绕中间媒体的
    public static final String QHME_SPLITSCREEN_OUTPUT_CLICK = "qhme_splitscreen_output_click";
    //画面分割导出成功 同时设置循环 ，弹窗点击循环按钮
    public static final String QHME_SPLITSCREEN_LOOP_CLICK = "qhme_splitscreen_loop_click";
    //边框拉伸操作 拉伸那个边框数据埋点
    public static final String QHME_SPLITSCREEN_OUTLINE_DRAG_ADJUST = "qhme_splitscreen_outline_drag_adjust";
    //边框画面调整 实际调整数据
    public static final String QHME_SPLITSCREEN_ADJUST_MATRIX_COUNT = "qhme_splitscreen_adjust_matrix_count";
    //边框点击替换
    public static final String QHME_SPLITSCREEN_REPLACE_CLICK = "qhme_splitscreen_replace_click";
    //替换完成
    public static final String QHME_SPLITSCREEN_REPLACE_SUCCEED = "qhme_splitscreen_replace_succeed";
    //点击静音
    public static final String QHME_SPLITSCREEN_MUTE_CLICK = "qhme_splitscreen_mute_click";
    //添加 item数量（图片和视频）
    public static final String QHME_SPLITSCREEN_ADD_ITEM_NUM = "qhme_splitscreen_add_item_num";
    //添加类型（图片和视频）
    public static final String QHME_SPLITSCREEN_ADD_TYPE = "qhme_splitscreen_add_type";
    //画面贴 贴纸 切换
    public static final String QHME_SPLITSCREEN_SCALEFRAME_CHANGE = "qhme_splitscreen_scaleframe_change";
    //画面调整 旋转缩放移动  matrix
    public static final String QHME_SPLITSCREEN_SCREEN_ADJUST_MATRIX = "qhme_splitscreen_screen_adjust_matrix";
    //画面调整 矩阵交换
    public static final String QHME_SPLITSCREEN_EXCHANGE_CLICK = "qhme_splitscreen_exchange_click";
    //可视边框点击添加
    public static final String QHME_SPLITSCREEN_ADD_ITEM_TWO = "qhme_splitscreen_add_item_two";
    //非可视边框点击添加
    public static final String QHME_SPLITSCREEN_ADD_ITEMS_ENTRY = "qhme_splitscreen_add_items_entry";
    //可视边框导出成功
    public static final String QHME_SPLITSCREEN_COMPOSE_SUC = "qhme_splitscreen_compose_suc";

    /**
     * These keys use "split_screen" with an underscore, while the group above uses "splitscreen",
     * so a prefix filter on one spelling misses the other group.
     */
    public static final String QHME_SPLIT_SCREEN_CLIP_USE = "qhme_split_screen_clip_use";
    public static final String QHME_SPLIT_SCREEN_SCROLL_USE = "qhme_split_screen_scroll_use";
    public static final String QHME_SPLIT_SCREEN_MUSIC_TAB_CLICK = "qhme_split_screen_music_tab_click";
    public static final String QHME_SPLIT_SCREEN_MUSIC_ADD_CLICK = "qhme_split_screen_music_add_click";
    public static final String QHME_SPLIT_SCREEN_MUSIC_SCROLLEND = "qhme_split_screen_music_scrollend";
    public static final String QHME_SPLIT_SCREEN_MUSIC_DELETE_CLICK = "qhme_split_screen_music_delete_click";
    public static final String QHME_SPLIT_SCREEN_MUSIC_ADD_SUCCESS = "qhme_split_screen_music_add_success";
    public static final String QHME_SPLIT_SCREEN_MUSIC_MUTE_CLICK = "qhme_split_screen_music_mute_click";
    public static final String QHME_SPLIT_SCREEN_COMPOSE_EXIST_MUSIC = "qhme_split_screen_compose_exist_music";

    /**
     * "qhme_single_publish_" is a prefix of its own. It does not match "qhme_single_edit_" or
     * "qhme_publish_".
     */
    public static final String QHME_SINGLE_PUBLISH_COMPOSE_SUCCESS = "qhme_single_publish_compose_success";

    /**
     * The "normal" variant has only preview-play and use-template keys, fewer than the face, wide,
     * split and frame variants.
     */
    public static final String QHME_VLOG_NORMAL_PREVIEW_PLAY_COUNT = "qhme_vlog_normal_preview_play_count";
    public static final String QHME_VLOG_NORMAL_SYNTHETIC_USE_TEMPLATE = "qhme_vlog_normal_synthetic_use_template";
    /**
     * 口播预览编辑次数
     */
    public static final String QHME_VLOG_FACE_PREVIEW_CLOSE_COUNT = "qhme_vlog_face_preview_close_count";
    /**
     * The face, wide, split and frame vlog variants each define the same nine stems: preview
     * close, play and begin-edit counts, select-photo back and confirm, edit-preview next and
     * back, synthetic use-template, and a compose cancel key. Only the infix changes.
     */
    public static final String QHME_VLOG_FACE_PREVIEW_PLAY_COUNT = "qhme_vlog_face_preview_play_count";
    public static final String QHME_VLOG_FACE_PREVIEW_BEGIN_EDIT_COUNT = "qhme_vlog_face_preview_begin_edit_count";
    /**
     * 口播预览-返回
     */
    public static final String QHME_VLOG_FACE_SELECT_PHOTO_BACK = "qhme_vlog_face_select_photo_back";
    /**
     * 口播预览-选照片确定
     */
    public static final String QHME_VLOG_FACE_SELECT_PHOTO_CONFIRM = "qhme_vlog_face_select_photo_confirm";
    /**
     * 口播-选照片-下一步
     */
    public static final String QHME_VLOG_FACE_EDIT_PREVIEW_NEXT = "qhme_vlog_face_edit_preview_next";
    /**
     * 口播-编辑-返回
     */
    public static final String QHME_VLOG_FACE_EDIT_PREVIEW_BACK = "qhme_vlog_face_edit_preview_back";
    /**
     * 口播-编辑-下一步
     */
    public static final String QHME_VLOG_FACE_EDIT_NEXT = "qhme_vlog_face_edit_next";
    /**
     * 口播-返回(保存)草稿
     */
    public static final String QHME_VLOG_FACE_EDIT_BACK = "qhme_vlog_face_edit_back";
    /**
     * Face adds edit-next and edit-back keys beyond the common nine. This line is the face
     * use-template key.
     */
    public static final String QHME_VLOG_FACE_SYNTHETIC_USE_TEMPLATE = "qhme_vlog_face_synthetic_use_template";
    /**
     * 口播返回
     */
    public static final String QHME_COMPOSE_VLOG_FACE_CANCEL = "qhme_compose_vlog_face_cancel";
    /**
     * 画中画预览编辑次数
     */
    public static final String QHME_VLOG_WIDE_PREVIEW_CLOSE_COUNT = "qhme_vlog_wide_preview_close_count";
    /**
     * Wide-variant play and begin-edit counters, following the same nine-stem shape as face.
     */
    public static final String QHME_VLOG_WIDE_PREVIEW_PLAY_COUNT = "qhme_vlog_wide_preview_play_count";
    public static final String QHME_VLOG_WIDE_PREVIEW_BEGIN_EDIT_COUNT = "qhme_vlog_wide_preview_begin_edit_count";
    /**
     * 画中画-返回
     */
    public static final String QHME_VLOG_WIDE_SELECT_PHOTO_BACK = "qhme_vlog_wide_select_photo_back";
    /**
     * 画中画预选照片确定
     */
    public static final String QHME_VLOG_WIDE_SELECT_PHOTO_CONFIRM = "qhme_vlog_wide_select_photo_confirm";
    /**
     * 画中画-选照片-下一步
     */
    public static final String QHME_VLOG_WIDE_EDIT_PREVIEW_NEXT = "qhme_vlog_wide_edit_preview_next";
    /**
     * 画中画-编辑-返回
     */
    public static final String QHME_VLOG_WIDE_EDIT_PREVIEW_BACK = "qhme_vlog_wide_edit_preview_back";
    /**
     * An extra key for the wide variant; the other variants have no "_edit_subtitle_success"
     * counterpart.
     */
    public static final String QHME_VLOG_WIDE_EDIT_SUBTITLE_SUCCESS = "qhme_vlog_wide_edit_subtitle_success";
    /**
     * 画中画-添加转场的使用
     */
    public static final String QHME_VLOG_WIDE_SYNTHETIC_USE_TEMPLATE = "qhme_vlog_wide_synthetic_use_template";
    /**
     * 画中画返回
     */
    public static final String QHME_COMPOSE_VLOG_WIDE_CANCEL = "qhme_compose_vlog_wide_cancel";
    /**
     * vlog编辑中间按钮
     */
    public static final String QHME_VLOG_EDIT_CENTER = "qhme_vlog_edit_center";
    /**
     * 草稿点击  草稿库 个数打点
     */
    public static final String QHME_VLOG_DRAFT_CLICK_DRAFT = "qhme_vlog_draft_click_draft";
    /**
     * 翻页预览编辑次数
     */
    public static final String QHME_VLOG_SPLIT_PREVIEW_CLOSE_COUNT = "qhme_vlog_split_preview_close_count";
    /**
     * Split-variant counters. Here "split" is the vlog infix, separate from the
     * "qhme_splitscreen_" and "qhme_split_screen_" groups.
     */
    public static final String QHME_VLOG_SPLIT_PREVIEW_PLAY_COUNT = "qhme_vlog_split_preview_play_count";
    public static final String QHME_VLOG_SPLIT_PREVIEW_BEGIN_EDIT_COUNT = "qhme_vlog_split_preview_begin_edit_count";
    /**
     * 翻页-返回
     */
    public static final String QHME_VLOG_SPLIT_SELECT_PHOTO_BACK = "qhme_vlog_split_select_photo_back";
    /**
     * 翻页-选照片确定
     */
    public static final String QHME_VLOG_SPLIT_SELECT_PHOTO_CONFIRM = "qhme_vlog_split_select_photo_confirm";
    /**
     * 翻页-选照片-下一步
     */
    public static final String QHME_VLOG_SPLIT_EDIT_PREVIEW_NEXT = "qhme_vlog_split_edit_preview_next";
    /**
     * 翻页-编辑-返回
     */
    public static final String QHME_VLOG_SPLIT_EDIT_PREVIEW_BACK = "qhme_vlog_split_edit_preview_back";
    /**
     * 翻页返回
     */
    public static final String QHME_COMPOSE_VLOG_SPLIT_CANCEL = "qhme_compose_vlog_split_cancel";
    /**
     * 翻页-添加转场
     */
    public static final String QHME_VLOG_SPLIT_SYNTHETIC_USE_TEMPLATE = "qhme_vlog_split_synthetic_use_template";


    /**
     * All three share the mixed-case "QEdit_" prefix, so they belong with the other "QEdit_" keys
     * rather than the lowercase groups.
     */
    public static final String QEDIT_TICKET_DIALOG_CENTER_BTN = "QEdit_ticket_dialog_center_btn";
    public static final String QEDIT_TICKET_DIALOG_LINE_BTN = "QEdit_ticket_dialog_line_btn";
    public static final String QEDIT_TICKET_DIALOG_SHOW = "QEdit_ticket_dialog_show";

    /**
     * QHME_ACTIVITY_ENTRANCE_CLICK is "qhme_activity_entrance_click", while
     * ACTIVITY_ENTRANCE_CLICK earlier is "activity_entrance_click", so the two are separate keys.
     */
    public static final String QHME_ACTIVITY_ENTRANCE_CLICK = "qhme_activity_entrance_click";
    public static final String QHME_ACTIVITY_POPUP_SHOW = "qhme_activity_popup_show";
    public static final String QHME_ACTIVITY_POPUP_ENTRY_DETAIL = "qhme_activity_popup_entry_detail";

    // 修改个人信息
    public static final String QHME_UPDATE_SETTING_AVATAR = "qhme_update_setting_avatar";
    /**
     * Avatar and nickname each have a setting key and a "_success" key. The "qhme_update_change_"
     * keys below are a separate set.
     */
    public static final String QHME_UPDATE_SETTING_AVATAR_SUCCESS = "qhme_update_setting_avatar_success";
    public static final String QHME_UPDATE_SETTING_NICKNAME = "qhme_update_setting_nickname";
    public static final String QHME_UPDATE_SETTING_NICKNAME_SUCCESS = "qhme_update_setting_nickname_success";
    /**
     * The five "qhme_update_change_" keys (avatar, nickname, back, sure, show) share one stem.
     */
    public static final String QHME_UPDATE_CHANGE_AVATAR = "qhme_update_change_avatar";
    public static final String QHME_UPDATE_CHANGE_NICKNAME = "qhme_update_change_nickname";
    public static final String QHME_UPDATE_CHANGE_BACK = "qhme_update_change_back";
    public static final String QHME_UPDATE_CHANGE_SURE = "qhme_update_change_sure";
    public static final String QHME_UPDATE_CHANGE_SHOW = "qhme_update_change_show";
    /**
     * The frame-variant keys have no doc comments but follow the common nine-stem vlog shape
     * exactly, from close count to use-template.
     */
    public static final String QHME_VLOG_FRAME_PREVIEW_CLOSE_COUNT = "qhme_vlog_frame_preview_close_count";
    public static final String QHME_VLOG_FRAME_PREVIEW_PLAY_COUNT = "qhme_vlog_frame_preview_play_count";
    public static final String QHME_VLOG_FRAME_PREVIEW_BEGIN_EDIT_COUNT = "qhme_vlog_frame_preview_begin_edit_count";
    public static final String QHME_VLOG_FRAME_SELECT_PHOTO_BACK = "qhme_vlog_frame_select_photo_back";
    public static final String QHME_VLOG_FRAME_SELECT_PHOTO_CONFIRM = "qhme_vlog_frame_select_photo_confirm";
    public static final String QHME_VLOG_FRAME_EDIT_PREVIEW_NEXT = "qhme_vlog_frame_edit_preview_next";
    public static final String QHME_VLOG_FRAME_EDIT_PREVIEW_BACK = "qhme_vlog_frame_edit_preview_back";
    public static final String QHME_COMPOSE_VLOG_FRAME_CANCEL = "qhme_compose_vlog_frame_cancel";
    public static final String QHME_VLOG_FRAME_SYNTHETIC_USE_TEMPLATE = "qhme_vlog_frame_synthetic_use_template";
    /**
     * Show, button-click and download-success share the "qhme_download_page_" stem.
     */
    public static final String QHME_DOWNLOAD_PAGE_SHOW = "qhme_download_page_show";
    public static final String QHME_DOWNLOAD_PAGE_BTN_CLICK = "qhme_download_page_btn_click";
    public static final String QHME_DOWNLOAD_PAGE_DOWNLOAD_SUCCESS = "qhme_download_page_download_success";

    /**
     * The two command keys share "qhme_command_success_". QHME_RECORD_ENTER_CLICK returns to the
     * record prefix.
     */
    public static final String QHME_COMMAND_SUCCESS_COMMIT = "qhme_command_success_commit";
    public static final String QHME_COMMAND_SUCCESS_SHOW_DIALOG = "qhme_command_success_show_dialog";
    public static final String QHME_RECORD_ENTER_CLICK = "qhme_record_enter_click";
    // KSubtitle、script of record recording
    public static final String QHME_RECORD_RECORD_CLICK = "qhme_record_record_click";
    //录制暂停点击
    public static final String QHME_RECORD_RECORD_PAUSE_CLICK = "qhme_record_record_pause_click";
    //试听点击
    public static final String QHME_RECORD_PLAY_CLICK = "qhme_record_play_click";
    // undo and short cut for this operation
    public static final String QHME_VIDEO_EDIT_RECORD_UNDO_CLICK = "qhme_video_edit_record_undo_click";
    /**
     * Pairs with the undo key above, with "redo" in place of "undo", under
     * "qhme_video_edit_record_".
     */
    public static final String QHME_VIDEO_EDIT_RECORD_REDO_CLICK = "qhme_video_edit_record_redo_click";
    //录屏完成点击
    public static final String QHME_RECORD_FINISH_CLICK = "qhme_record_finish_click";
    // crop and short cut for this operation
    public static final String QHME_VIDEO_EDIT_RECORD_ADD = "qhme_video_edit_record_add";
    /**
     * Crop and move continue the "qhme_video_edit_record_" group after the add key above.
     */
    public static final String QHME_VIDEO_EDIT_RECORD_CROP = "qhme_video_edit_record_crop";
    public static final String QHME_VIDEO_EDIT_RECORD_MOVE = "qhme_video_edit_record_move";
    //录屏进入音量编辑点击
    public static final String QHME_RECORD_ENTER_VOLUME_CLICK = "qhme_record_enter_volume_click";
    // inflexion and short cut for this operation
    public static final String QHME_RECORD_ENTER_INFLEXION_CLICK = "qhme_record_enter_inflexion_click";
    //kenburns打点
    public static final String QHME_VIDEO_EDIT_KENBURNS = "qhme_video_edit_kenburns";
    /**
     * "_selected" extends the kenburns key, and both keep the "qhme_video_edit_" prefix.
     */
    public static final String QHME_VIDEO_EDIT_KENBURNS_SELECTED = "qhme_video_edit_kenburns_selected";
    /**
     * 	小程序打开应用成功
     */
    public static final String QHME_MINI_PROJECT_OPEN_APP = "qhme_mini_project_open_app";
    /**
     * Success and failed share the "qhme_share_wx_circle_dopic_" stem. The failure suffix is
     * "failed", not "fail".
     */
    public static final String QHME_SHARE_WX_CIRCLE_DOPIC_SUCCESS = "qhme_share_wx_circle_dopic_success";
    public static final String QHME_SHARE_WX_CIRCLE_DOPIC_FAILED = "qhme_share_wx_circle_dopic_failed";
    /**
     * QHME_DO_VIDEO and QHME_PACKING_HEAD_ITEM_CLICK belong to no larger prefix group.
     */
    public static final String QHME_DO_VIDEO = "qhme_do_video";
    public static final String QHME_PACKING_HEAD_ITEM_CLICK = "qhme_packing_head_item_click";
    //系统分享引导
    public static final String QHME_SYSTEMSHARE_IMPORT = "qhme_systemshare_import";
    /**
     * Button-click opens the "qhme_activity_dis_water_" group. The dialog, share, get, next,
     * compose and open-app keys below share that stem.
     */
    public static final String QHME_ACTIVITY_DIS_WATER_BTN_CLICK = "qhme_activity_dis_water_btn_click";
    //发布弹窗
    public static final String QHME_ACTIVITY_DIS_WATER_DIALOG_SHOW = "qhme_activity_dis_water_dialog_show";
    //发布弹窗 分享
    public static final String QHME_ACTIVITY_DIS_WATER_DIALOG_SHARE_CLICK = "qhme_activity_dis_water_dialog_share_click";
    //分享成功
    public static final String QHME_ACTIVITY_DIS_WATER_SHARE_SUCCESS = "qhme_activity_dis_water_share_success";
    //分享失败
    public static final String QHME_ACTIVITY_DIS_WATER_SHARE_FAILED = "qhme_activity_dis_water_share_failed";
    //素材领取
    public static final String QHME_ACTIVITY_DIS_WATER_GET = "qhme_activity_dis_water_get";
    //点击下一步
    public static final String QHME_ACTIVITY_DIS_WATER_NEXT_CLICK = "qhme_activity_dis_water_next_click";
    //合成成功
    public static final String QHME_ACTIVITY_DIS_WATER_COMPOSE_SUCCESS = "qhme_activity_dis_water_compose_success";
    //点击打开应用
    public static final String QHME_ACTIVITY_DIS_WATER_OPEN_APP = "qhme_activity_dis_water_open_app";
    //朋友圈引导弹窗继续按钮
    public static final String QHME_SHARE_WXCRICLE_CONTINUE = "qhme_share_wxcricle_continue";
    /**
     * These keys each have a trailing comment but no shared prefix beyond "qhme_".
     * QHME_CPLICING_IMPORT_SHOW differs from QHME_SPLICING_IMPORT_SHOW by its first letters.
     */
    public static final String QHME_VIDEO_EDIT_REVERSE_CHECKBOX_CHECK = "qhme_video_edit_reverse_checkbox_check";//倒放
    public static final String QHME_VIDEO_EDIT_FREEZE_FRAME = "qhme_video_edit_freeze_frame";//定格
    public static final String QHME_VIDEO_PHOTO_PICKER_RATIO_SHOW = "qhme_video_photo_picker_ratio_show";//系列合成选片比例
    public static final String QHME_VIDEO_MERGE_PHOTO_PICKER_RATIO_SHOW = "qhme_video_merge_photo_picker_ratio_show";//组合合成选片比例
    public static final String QHME_VIDEO_CREATE_TIMELINE_SHOW = "qhme_video_create_timeline_show";//重构时间轴
    public static final String QHME_VIDEO_TRIM_SHOW = "qhme_video_trim_show";//快剪
    public static final String QHME_CPLICING_IMPORT_SHOW = "qhme_cplicing_import_show";//拼接
    public static final String QHME_DELETE_WATERMARK = "qhme_delete_watermark";//去除水印打点

    /**
     * 科大讯飞 转换  统计
     */
    public static final String QHME_XF_VOICE_TRANSFER_VIEW_SHOW = "qhme_xf_voice_transfer_view_show";
    /**
     * The "qhme_xf_voice_transfer_" keys split into view keys ("_view_") and edit, style, modify
     * and subtitle keys without that segment.
     */
    public static final String QHME_XF_VOICE_TRANSFER_VIEW_CREATE_CLICK = "qhme_xf_voice_transfer_view_create_click";
    public static final String QHME_XF_VOICE_TRANSFER_VIEW_NAVI_CLICK = "qhme_xf_voice_transfer_view_navi_click";
    public static final String QHME_XF_VOICE_TRANSFER_VIEW_LOGIN_SHOW = "qhme_xf_voice_transfer_view_login_show";
    public static final String QHME_XF_VOICE_TRANSFER_VIEW_LOGIN_SUCCESS = "qhme_xf_voice_transfer_view_login_success";
    public static final String QHME_XF_VOICE_TRANSFER_CREATE_SUCCESS = "qhme_xf_voice_transfer_create_success";
    public static final String QHME_XF_VOICE_TRANSFER_EDIT_SHOW = "qhme_xf_voice_transfer_edit_show"; // 语音转文字后，进入编辑模式（已成字幕）
    public static final String QHME_XF_VOICE_TRANSFER_STYLE_SHOW = "qhme_xf_voice_transfer_style_show"; // 字幕样式
    public static final String QHME_XF_VOICE_TRANSFER_MODIFY_SHOW = "qhme_xf_voice_transfer_modify_show"; // 文字修改
    public static final String QHME_XF_VOICE_TRANSFER_SUBTITLE_TEMPLATE = "qhme_xf_voice_transfer_subtitle_template"; // 点击生成字幕模板
    public static final String QHME_XF_VOICE_TRANSFER_SUBTITLE_FAIL = "qhme_xf_voice_transfer_subtitle_fail"; // 点击生成字幕模板失败

    /**
     * 字幕积分统计
     */
    public static final String QHME_KSUBTITLE_POP_VIEW_SHOW = "qhme_ksubtitle_pop_view_show";
    /**
     * Normal and score clicks share the "qhme_ksubtitle_pop_view_" stem with the show key above.
     * The two "_score_" view keys follow.
     */
    public static final String QHME_KSUBTITLE_POP_VIEW_NORMAL_CLICK = "qhme_ksubtitle_pop_view_normal_click";
    public static final String QHME_KSUBTITLE_POP_VIEW_SCORE_CLICK = "qhme_ksubtitle_pop_view_score_click";
    public static final String QHME_KSUBTITLE_SCORE_CONSUME_VIEW_SHOW = "qhme_ksubtitle_score_consume_view_show";
    public static final String QHME_KSUBTITLE_SCORE_NOT_ENOUGH_VIEW_SHOW = "qhme_ksubtitle_score_not_enough_view_show";
    /**
     * 积分引导引导打点
     */
    public static final String QHME_GAIN_SCORE_GUIDE_CLICK = "qhme_gain_score_guide_click";
    /**
     * 字幕合成成功
     */
    public static final String QHME_KSUBTITLE_COMPOSE_SUCCESS = "qhme_ksubtitle_compose_success";

    /**
     * create video clip
     */
    public static final String QHME_CREATE_VIDEO_CLIP = "qhme_create_video_clip";

    /**
     * video edit background button
     */
    public static final String QHME_VIDEO_EDIT_BACKGROUND = "qhme_video_edit_background";
    /**
     * "_sure" extends the background key, which shares the "qhme_video_edit_" prefix.
     */
    public static final String QHME_VIDEO_EDIT_BACKGROUND_SURE = "qhme_video_edit_background_sure";

    /**
     * A single watermark-use key with the "qhme_qeditor_" prefix; no other key here uses that
     * prefix.
     */
    public static final String QHME_QEDITOR_WATERMARK_USE = "qhme_qeditor_watermark_use";

    //视频详情页播放时长
    public static final String QHME_DETAIL_SEEK_END = "qhme_detail_seek_end";
    //教程播放时长
    public static final String QHME_TUTORIAL_SEEK_END = "qhme_tutorial_seek_end";
    //视频详情页播放次数
    public static final String QHME_HOME_COURSE_PLAY_DETAIL_PLAY = "qhme_home_course_play_detail_play";
    //发现页播放时长
    public static final String QHME_DISCOVER_PAGE_DURATION = "qhme_discover_page_duration";
    //vlog 影集预览界面video播放到下一个video
    public static final String QHME_VLOG_PREVIEW_PLAY_DURATION = "qhme_vlog_preview_play_duration";
    /**
     * The tutorial and discover duration keys end in "_play_duration", unlike
     * QHME_DISCOVER_PAGE_DURATION above, which ends in "_page_duration".
     */
    public static final String QHME_TUTORIAL_PLAY_DURATION = "qhme_tutorial_play_duration";
    public static final String QHME_DISCOVER_PLAY_DURATION = "qhme_discover_play_duration";

    //教程播放->提交反馈
    public static final String QHME_PLAY_COURSE_TO_FEEDBACK = "qhme_play_course_to_feedback";
    //模板播放->提交反馈
    public static final String QHME_TEMPLATE_TO_FEEDBACK = "qhme_template_to_feedback";


    //vlog 影集的相关统计
    public static final int VLOG_FEED_NUM = 40;

    //录屏更改
    public static final String QHME_SCREEN_RECORD_MAIN_SHOW = "qhme_screen_record_main_show";  //首页展示
    /**
     * The main, floatWindow and notification screen-record groups each have show, start and
     * success keys plus a detail or dialog view. The floatWindow texts are camelCase, so case must
     * match exactly.
     */
    public static final String QHME_SCREEN_RECORD_MAIN_START = "qhme_screen_record_main_start"; //点击录屏
    public static final String QHME_SCREEN_RECORD_MAIN_SUCCESS = "qhme_screen_record_main_success"; //录屏成功
    public static final String QHME_SCREEN_RECORD_DETAIL_SHOW = "qhme_screen_record_detail_show"; //详情界面展示
    public static final String QHME_SCREEN_RECORD_DETAIL_CLICK_EDIT = "qhme_screen_record_detail_click_edit"; //使用编辑
    /**
     * The four detail-click keys differ only by the feature word after "_click_".
     */
    public static final String QHME_SCREEN_RECORD_DETAIL_CLICK_SPEED = "qhme_screen_record_detail_click_speed"; //使用加倍速
    public static final String QHME_SCREEN_RECORD_DETAIL_CLICK_AUDIO = "qhme_screen_record_detail_click_audio"; //使用MP3提取声音
    public static final String QHME_SCREEN_RECORD_DETAIL_CLICK_MUSIC = "qhme_screen_record_detail_click_music"; //使用背景音乐

    //录屏悬浮窗更改
    public static final String QHME_SCREEN_RECORD_FLOAT_WINDOW_SHOW = "qhme_screen_record_floatWindow_show"; //首页展示
    /**
     * The "floatWindow" segment is camelCase in the values, though the constant names use
     * FLOAT_WINDOW.
     */
    public static final String QHME_SCREEN_RECORD_FLOAT_WINDOW_START = "qhme_screen_record_floatWindow_start"; //点击录屏
    public static final String QHME_SCREEN_RECORD_FLOAT_WINDOW_SUCCESS = "qhme_screen_record_floatWindow_success"; //录屏成功
    public static final String QHME_SCREEN_RECORD_FLOAT_WINDOW_DIALOG_SHOW = "qhme_screen_record_floatWindow_dialog_show"; //详情界面展示
    public static final String QHME_SCREEN_RECORD_FLOAT_WINDOW_DIALOG_EDIT = "qhme_screen_record_floatWindow_dialog_edit"; //使用编辑
    //录屏通知栏更改
    public static final String QHME_SCREEN_RECORD_NOTIFICATION_SHOW = "qhme_screen_record_notification_show"; //首页展示
    /**
     * The notification group repeats floatWindow's five-key shape with "notification" in place of
     * "floatWindow".
     */
    public static final String QHME_SCREEN_RECORD_NOTIFICATION_START = "qhme_screen_record_notification_start"; //点击录屏
    public static final String QHME_SCREEN_RECORD_NOTIFICATION_SUCCESS = "qhme_screen_record_notification_success"; //录屏成功
    public static final String QHME_SCREEN_RECORD_NOTIFICATION_DIALOG_SHOW = "qhme_screen_record_notification_dialog_show"; //详情界面展示
    public static final String QHME_SCREEN_RECORD_NOTIFICATION_DIALOG_EDIT = "qhme_screen_record_notification_dialog_edit"; //使用编辑

    /**
     * 点击进入
     */
    public static final String QHME_VLOG_BEGIN_EDIT_COUNT = "qhme_vlog_begin_edit_count";

    /**
     * The six "qhme_aialbum_" keys cover an entry click, item click and back or center clicks on
     * two pages.
     */
    public static final String QHME_AIALBUM_CLICK = "qhme_aialbum_click";
    public static final String QHME_AIALBUM_ITEM_CLICK = "qhme_aialbum_item_click";
    public static final String QHME_AIALBUM_TPYE_BACK_CLICK = "qhme_aialbum_tpye_back_click";
    public static final String QHME_AIALBUM_TYPE_CENTER_CLICK = "qhme_aialbum_type_center_click";
    public static final String QHME_AIALBUM_SELECT_BACK_CLICK = "qhme_aialbum_select_back_click";
    public static final String QHME_AIALBUM_SELECT_CENTER_CLICK = "qhme_aialbum_select_center_click";

    /**
     * 新手礼包及相关打点
     */
    public static final String QHME_NOVICE_GIFT_SHOW = "qhme_novice_gift_show";
    /**
     * The ten "qhme_novice_" keys split into gift, sign-guide and make-video-guide stems, each
     * with its own show and click or close keys.
     */
    public static final String QHME_NOVICE_GIFT_LOGIN_CLICK = "qhme_novice_gift_login_click";
    public static final String QHME_NOVICE_GIFT_LOGIN_SUC = "qhme_novice_gift_login_suc";
    public static final String QHME_NOVICE_GIFT_REWARD = "qhme_novice_gift_reward";
    public static final String QHME_NOVICE_SIGN_GUIDE_SHOW = "qhme_novice_sign_guide_show";
    public static final String QHME_NOVICE_SIGN_GUIDE_CLOSE = "qhme_novice_sign_guide_close";
    public static final String QHME_NOVICE_SIGN_GUIDE_GAIN_CLICK = "qhme_novice_sign_guide_gain_click";
    public static final String QHME_NOVICE_MAKE_VIDEO_GUIDE_SHOW = "qhme_novice_make_video_guide_show";
    public static final String QHME_NOVICE_MAKE_VIDEO_GUIDE_CLOSE = "qhme_novice_make_video_guide_close";
    public static final String QHME_NOVICE_MAKE_VIDEO_GUIDE_GAIN_CLICK = "qhme_novice_make_video_guide_gain_click";

    /**
     * 分享
     */
    public static final String QHME_SHARE_BTN_SHOW = "qhme_share_btn_show";
    /**
     * Close and click share the stem with QHME_SHARE_BTN_SHOW above.
     * QHME_SHARE_DIALOG_TIP_SHOW_ALIAS holds the same text as the tip-show key before it.
     */
    public static final String QHME_SHARE_BTN_CLOSE = "qhme_share_btn_close";
    public static final String QHME_SHARE_BTN_CLICK = "qhme_share_btn_click";
    public static final String QHME_SHARE_DIALOG_TIP_SHOW = "qhme_share_dialog_tip_show";
    public static final String QHME_SHARE_DIALOG_TIP_SHOW_ALIAS = "qhme_share_dialog_tip_show";

    /**
     * 移除水印
     */
    public static final String QHME_REMOVE_WARTERMARK_CLICK = "qhme_remove_wartermark_click";
    /**
     * Success, insufficient and no-notify share the "qhme_remove_wartermark_" stem with the click
     * key above, spelled as in the literal.
     */
    public static final String QHME_REMOVE_WARTERMARK_SUC = "qhme_remove_wartermark_suc";
    public static final String QHME_REMOVE_WARTERMARK_INSUFFICIENT = "qhme_remove_wartermark_insufficient";
    public static final String QHME_REMOVE_WARTERMARK_NO_NOTIFY = "qhme_remove_wartermark_no_notify";

    /**
     * splash添加后的头图点击
     */
    public static final String QHME_SPLASH_COVER_CLICK = "qhme_splash_cover_click";

    /**
     * 抠图功能取消统计
     */
    public static final String QHME_VIDEO_EDIT_PIP_CHROMAKEYCANCEL = "qhme_video_edit_pip_chromakeycancel";


    /**
     * PAGE_STATE is the key "pageState" in camelCase. The five PAGE_STATE_ values (login,
     * errorServer, errorNet, empty, content) are distinct strings.
     */
    public static final String QHME_MY_FAVORITE = "qhme_my_favorite";
    public static final String PAGE_STATE = "pageState";
    public static final String PAGE_STATE_LOGIN = "login";
    public static final String PAGE_STATE_ERROR_SERVER = "errorServer";
    public static final String PAGE_STATE_ERROR_NET = "errorNet";
    public static final String PAGE_STATE_EMPTY = "empty";
    public static final String PAGE_STATE_CONTENT = "content";

    // 添加点击某一项打点
    public static final String QHME_MY_FAVORITE_CLICK_ITEM = "qhme_my_favorite_clickItem";
    /**
     * Same text as ID; see the note there on shared "id" keys.
     */
    public static final String FAVORITE_ITEM_ID = "id";

    // 添加点击某一项打点
    public static final String QHME_COLLECT_PLAY_COURSE = "qhme_collect_playCourse";
    /**
     * Also "id", and COLLECT_COURSE_TYPE below is "type". Both coincide with other constants of
     * the same text.
     */
    public static final String COLLECT_COURSE_ID = "id";

    /**
     * "type" is also held by FLOW_COURSE_TYPE, DETAIL_BACK_TYPE and the lowercase field type, so
     * these constants are interchangeable keys.
     */
    public static final String COLLECT_COURSE_TYPE = "type";
    /**
     * TYPE_SWIPE, TYPE_CLICK and the swipe_collected and swipe_uncollected values below are
     * distinct strings with no shared prefix other than "swipe".
     */
    public static final String TYPE_SWIPE = "swipe";
    public static final String TYPE_CLICK = "click";
    // 取消收藏
    public static final String QHME_UNCOLLECT_PLAY_COURSE = "qhme_uncollect_playCourse";
    /**
     * Another "id" constant, identical to ID.
     */
    public static final String UNCOLLECT_COURSE_ID = "id";
    // 直播间滑动到指定item
    public static final String QHME_FLOW_PLAY_COURSE = "qhme_flow_playCourse";
    /**
     * FLOW_COURSE_ID is "id" and FLOW_COURSE_TYPE is "type", both coinciding with earlier
     * constants.
     */
    public static final String FLOW_COURSE_ID = "id";
    public static final String FLOW_COURSE_TYPE = "type";
    /**
     * Both values start with "swipe_", so startsWith("swipe") also matches TYPE_SWIPE's bare
     * "swipe".
     */
    public static final String TYPE_SWIPE_COLLECTED = "swipe_collected";
    public static final String TYPE_SWIPE_UNCOLLECTED = "swipe_uncollected";

    // 重试对话框点击
    public static final String TYPE_RETRY_CLICK = "retry_click";
    /**
     * TYPE_RETRY_CLICK and TYPE_DIALOG_CLICK share the "_click" suffix but no prefix.
     */
    public static final String TYPE_DIALOG_CLICK = "dialog_click";

    // 新增item or 补充数据
    public static final String ADD_TYPE = "addType";
    /**
     * ADD_TYPE is the camelCase key "addType". Its two values "new" and "replace" are plain words.
     */
    public static final String ADD_TYPE_NEW = "new";
    public static final String ADD_TYPE_REPLACE = "replace";

    /**
     * Click and dismiss flow keys use the camelCase "playCourse" segment. NAME ("name") and
     * UN_CLOSE_TIME ("unCloseTime") are keys, not events.
     */
    public static final String QHME_CLICK_FLOW_PLAY_COURSE = "qhme_click_flow_playCourse";
    public static final String NAME = "name";
    public static final String QHME_DISMISS_FLOW_PLAY_COURSE = "qhme_dismiss_flow_playCourse";
    public static final String UN_CLOSE_TIME = "unCloseTime";

    /**
     * Same text as QHME_HOME_COURSE_PLAY_DETAIL_BACK. DETAIL_BACK_TYPE is yet another "type"
     * constant.
     */
    public static final String QHME_HOME_COURSE_PLAY_DETAIL_BACK_ALIAS = "qhme_home_course_play_detail_back";
    public static final String DETAIL_BACK_TYPE = "type";

    /**
     * 抖音相关
     */
    public static final String QHME_DOUYIN_CLICK = "qhme_douyin_click";
    /**
     * The three "qhme_douyin_tipsview_" keys (show, publish click, publish success) share a stem.
     * The "qhme_douyin_share_" keys below use another.
     */
    public static final String QHME_DOUYIN_TIPSVIEW_SHOW = "qhme_douyin_tipsview_show";
    public static final String QHME_DOUYIN_TIPSVIEW_PUBLISH_CLICK = "qhme_douyin_tipsview_publish_click";
    public static final String QHME_DOUYIN_TIPSVIEW_PUBLISH_SUC = "qhme_douyin_tipsview_publish_suc";
    /**
     * Challenge click, display and participate keys share "qhme_challenge_".
     * QHME_CHALLENGE_OFFICIAL_VIDEO_CLICK further down also matches that prefix.
     */
    public static final String QHME_CHALLENGE_VIDEO_CLICK = "qhme_challenge_video_click";
    public static final String QHME_CHALLENGE_DISPLAY = "qhme_challenge_display";
    public static final String QHME_CHALLENGE_PARTICIPATE_IN = "qhme_challenge_participate_in";
    public static final String QHME_TUTORIAL_DETAIL_TRY = "qhme_tutorial_detail_try";
    public static final String QHME_DOUYIN_SHARE_SUC = "qhme_douyin_share_suc";
    public static final String QHME_DOUYIN_SHARE_FAIL = "qhme_douyin_share_fail";
    public static final String QHME_DOUYIN_SHARE_AWARD = "qhme_douyin_share_award";
    public static final String QHME_DOUYIN_BUTTON_SHOW = "qhme_douyin_button_show";

    /**
     * B（bilibili）站（按钮显示数量）、快（kuishouz）手（按钮显示数量）
     */
    public static final String SHOW_PUBLISH_BILIBILI = "show_publish_bilibili";
    /**
     * This value and SHOW_PUBLISH_BILIBILI carry no "qhme_" prefix, so they fall outside prefix
     * filters on it.
     */
    public static final String SHOW_PUBLISH_KUSISHOU = "show_publish_kusishou";

    /**
     * The comment and reply keys have no common stem beyond "qhme_". Reply success comes in two
     * forms, reply-to-comment and reply-to-reply.
     */
    public static final String QHME_GOTO_COMMENT = "qhme_goto_comment";
    public static final String QHME_CLICK_COMMENT = "qhme_click_comment";
    public static final String QHME_CLICK_REPLY = "qhme_click_reply";
    public static final String QHME_REPLY_COMMENT_SUCCESS = "qhme_reply_comment_success";
    public static final String QHME_REPLY_REPLY_SUCCESS = "qhme_reply_reply_success";
    public static final String QHME_SEND_COMMENT_SUCCESS = "qhme_send_comment_success";

    public static final String VIDEO_ID = "videoId ";
    /**
     * COME_FROM is the camelCase key "comeFrom".
     */
    public static final String COME_FROM = "comeFrom";
    /**
     * Unlike the other values, these are Chinese text rather than ASCII snake_case, so the source
     * must be compiled with a matching encoding for the characters to survive into the class file.
     */
    public static final String COME_FROM_DISCOVER_PAGE = "发现页面";
    public static final String COME_FROM_DISCOVER_DETAIL = "发现详情";
    public static final String COME_FROM_TUTORIAL_PAGE = "教程页面";

    /**
     * Two more Chinese-text values, with the same encoding requirement as the three above.
     */
    public static final String COME_FROM_WATCH_HISTORY_PAGE = "观看历史页面";
    public static final String COME_FROM_VIDEO_DETAIL_PAGE = "视频详情页";

    /**
     * 发现详情反馈打点
     */
    public static final String QHME_HELP_FEEDBACK_CLICK = "qhme_help_feedback_click";
    /**
     * The "3s" in the value is literal text, so the key is "qhme_help_look_more_than_3s".
     */
    public static final String QHME_HELP_LOOK_MORE_THAN_3S = "qhme_help_look_more_than_3s";

    /**
     * 发布界面
     */
    public static final String QHME_COMPOSE_COMPLETE_CLICK = "qhme_compose_complete_click"; // 发布界面-完成
    /**
     * The edit-again and complete-show keys share the "qhme_compose_" prefix with many
     * compose-dialog keys above.
     */
    public static final String QHME_COMPOSE_EDIT_AGAIN_CLICK = "qhme_compose_edit_again_click"; // 发布界面-再编辑
    public static final String QHME_COMPOSE_COMPLETE_SHOW = "qhme_compose_complete_show"; // 发布界面弹窗显示
    /**
     * Upload click and success share the "qhme_tutorial_upload_" stem, which the douyin-share keys
     * below extend.
     */
    public static final String QHME_TUTORIAL_UPLOAD_CLICK = "qhme_tutorial_upload_click";
    public static final String QHME_TUTORIAL_UPLOAD_SUCCESS = "qhme_tutorial_upload_success";

    // 教程页面-详情页-抖音分享打点
    public static final String QHME_TUTORIAL_UPLOAD_CLICK_SHARE_DOUYIN = "qhme_tutorial_upload_click_share_douyin";
    /**
     * Success extends the tutorial upload stem with "share_douyin_success".
     */
    public static final String QHME_TUTORIAL_UPLOAD_SHARE_DOUYIN_SUCCESS = "qhme_tutorial_upload_share_douyin_success";
    // 视频处理失败打点
    public static final String QHME_VODEO_UPLOAD_FAIL = "qhme_vodeo_upload_fail";
    //编辑-效果-滤镜-sure
    public static final String QHME_VIDEO_EDIT_EFFECT_AUXFILTER_SURE = "qhme_video_edit_effect_auxfilter_sure";
    //编辑-画质-调节确定
    public static final String QHME_VIDEO_EDIT_QUALITY_SURE = "qhme_video_edit_quality_sure";
    //编辑-叠加-添加
    public static final String QHME_OVERLAY_CONFIRM_ADD = "qhme_overlay_confirm_add";
    /**
     * Same text as QHME_VIDEO_PIXELATION_ADD, so either constant names the same interned string.
     */
    public static final String QHME_VIDEO_PIXELATION_ADD_ALIAS = "qhme_video_pixelation_add";
    //单个视频编辑回退到列表-编辑选项卡
    public static final String QHME_SINGLE_EDIT_BACK = "qhme_single_edit_back";
    //编辑-音乐
    public static final String QHME_VIDEO_EDIT_ACTION_MUSIC = "qhme_video_edit_action_music";
    //编辑-音乐-本地音乐-确定
    public static final String QHME_VIDEO_PREVIEW_LOCAL_MUSIC = "qhme_video_preview_local_music";
    //编辑-音乐-网络音乐-确定
    public static final String QHME_VIDEO_NET_MUSIC_ENTRY = "qhme_video_net_music_entry";
    //编辑-音乐-本地音乐-确定
    public static final String QHME_VIDEO_LOCAL_MUSIC_ENTRY = "qhme_video_local_music_entry";
    //编辑-音效-添加本地音乐
    public static final String QHME_VIDEO_ADD_LOCAL_MUSIC = "qhme_video_add_local_music";
    //编辑-音效-使用
    public static final String QHME_VIDEO_EDIT_AUDIO_USE = "qhme_video_edit_audio_use";
    //编辑-音效-分页变化
    public static final String QHME_VIDEO_EDIT_AUDIO_TAB_CLICK = "qhme_video_edit_audio_tab_click";
    //编辑-叠加- 混合可调
    public static final String QHME_VIDEO_EDIT_PIP_BLEND_MODE = "qhme_video_edit_pip_blend_mode";
    //编辑-叠加- 混合关闭->打开
    public static final String QHME_VIDEO_EDIT_OVERLAY_BLEND = "qhme_video_edit_overlay_blend";
    //编辑-叠加- 可调音量
    public static final String QHME_VIDEO_EDIT_PIP_VOLUME = "qhme_video_edit_pip_volume";
    //编辑-叠加- 新增两个视频叠加
    public static final String QHME_VIDEO_EDIT_ADD_OVERLAY = "qhme_video_edit_add_overlay";

    /**
     * Fans-list and follow-list clicks share "qhme_mine_". QHME_FANS_FOLLOW_CLICK uses
     * "qhme_fans_" instead.
     */
    public static final String QHME_MINE_FANS_LIST_CLICK = "qhme_mine_fans_list_click";
    public static final String QHME_MINE_FOLLOW_LIST_CLICK = "qhme_mine_follow_list_click";
    public static final String QHME_FANS_FOLLOW_CLICK = "qhme_fans_follow_click";
    public static final String QHME_PERSONAL_VIDEO_LIST_SHOW = "qhme_personal_video_list_show";
    /**
     * Extract click and success share the "qhme_video_edit_music_extract_" stem.
     */
    public static final String QHME_VIDEO_EDIT_MUSIC_EXTRACT_CLICK = "qhme_video_edit_music_extract_click";
    public static final String QHME_VIDEO_EDIT_MUSIC_EXTRACT_SUCCESS = "qhme_video_edit_music_extract_success";
    public static final String QHME_CHALLENGE_OFFICIAL_VIDEO_CLICK = "qhme_challenge_official_video_click";

    /**
     * A lowercase-named final key with the text "type", equal to the other "type" constants.
     */
    public static final String type = "type";

    /**
     * Look-product click and show share "qhme_course_look_product_". The do-same click sits
     * between them with its own stem.
     */
    public static final String QHME_COURSE_LOOK_PRODUCT_CLICK = "qhme_course_look_product_click";
    public static final String QHME_COURSE_DO_SAME_CLICK = "qhme_course_do_same_click";
    public static final String QHME_COURSE_LOOK_PRODUCT_SHOW = "qhme_course_look_product_show";

    /**
     * Five "qhme_video_time_edit_" keys (entry, previous, next, next alias, confirm). The alias
     * holds the same text as next.
     */
    public static final String QHME_VIDEO_TIME_EDIT_ENTRY = "qhme_video_time_edit_entry";
    public static final String QHME_VIDEO_TIME_EDIT_PREVIOUS = "qhme_video_time_edit_previous";
    public static final String QHME_VIDEO_TIME_EDIT_NEXT = "qhme_video_time_edit_next";
    public static final String QHME_VIDEO_TIME_EDIT_NEXT_ALIAS = "qhme_video_time_edit_next";
    public static final String QHME_VIDEO_TIME_EDIT_CONFIRM = "qhme_video_time_edit_confirm";
    /**
     * A lone douyin key; its "open_success" suffix appears in no other douyin constant.
     */
    public static final String QHME_DOUYIN_OPEN_SUCCESS = "qhme_douyin_open_success";

    /**
     * The "qhme_Juhe_" values start with a capital J, so a lowercase prefix match on "qhme_juhe_"
     * would miss them.
     */
    public static final String QHME_JUHE_DIALOG_SHOW = "qhme_Juhe_dialog_show";
    public static final String QHME_JUHE_VIDEO_30_CLICK = "qhme_Juhe_video_30_click";

    /**
     * Also begins "qhme_Juhe_", with the same case rule as the keys around it.
     */
    public static final String QHME_JUHE_JIFEN_CLICK = "qhme_Juhe_jifen_click";

    /**
     * Show and pass complete the capital-J group. The "qhme_share_dy_mini_" keys below form
     * another group.
     */
    public static final String QHME_JUHE_VIDEO_SHOW = "qhme_Juhe_video_show";
    public static final String QHME_JUHE_PASS = "qhme_Juhe_pass";
    /**
     * The four dy-mini keys cover checkbox show, dialog show, a "to_cancel" click and a "cancel"
     * click, which are distinct texts.
     */
    public static final String QHME_SHARE_DY_MINI_CHECKBOX_SHOW = "qhme_share_dy_mini_checkbox_show";
    public static final String QHME_SHARE_DY_MINI_DIALOG_SHOW = "qhme_share_dy_mini_dialog_show";
    public static final String QHME_SHARE_DY_MINI_TO_CANCEL_CLICK = "qhme_share_dy_mini_to_cancel_click";
    public static final String QHME_SHARE_DY_MINI_CANCEL_CLICK = "qhme_share_dy_mini_cancel_click";
    /**
     * One record key sits between share and overlay groups; it keeps the "qhme_record_" prefix.
     */
    public static final String QHME_RECORD_KSUBTITLE_MENU_CLICK = "qhme_record_ksubtitle_menu_click";
    /**
     * The five "qhme_overlay_edit_" keys (entry, scale, rotate, ver, hor) each end in "_click".
     */
    public static final String QHME_OVERLAY_EDIT_ENTRY_CLICK = "qhme_overlay_edit_entry_click";
    public static final String QHME_OVERLAY_EDIT_SCALE_CLICK = "qhme_overlay_edit_scale_click";
    public static final String QHME_OVERLAY_EDIT_ROTATE_CLICK = "qhme_overlay_edit_rotate_click";
    public static final String QHME_OVERLAY_EDIT_VER_CLICK = "qhme_overlay_edit_ver_click";
    public static final String QHME_OVERLAY_EDIT_HOR_CLICK = "qhme_overlay_edit_hor_click";
    /**
     * The six "qhme_video_edit_key_" keys cover entry, add, delete, previous, next and close.
     */
    public static final String QHME_VIDEO_EDIT_KEY_ENTRY = "qhme_video_edit_key_entry";
    public static final String QHME_VIDEO_EDIT_KEY_ADD = "qhme_video_edit_key_add";
    public static final String QHME_VIDEO_EDIT_KEY_DELETE = "qhme_video_edit_key_delete";
    public static final String QHME_VIDEO_EDIT_KEY_PREVIOUS = "qhme_video_edit_key_previous";
    public static final String QHME_VIDEO_EDIT_KEY_NEXT = "qhme_video_edit_key_next";
    public static final String QHME_VIDEO_EDIT_KEY_CLOSE = "qhme_video_edit_key_close";
    /**
     * The three local-music search keys (enter, result, use) each end in "_click".
     */
    public static final String QHME_LOCAL_MUSIC_SEARCH_ENTER_CLICK = "qhme_local_music_search_enter_click";
    public static final String QHME_LOCAL_MUSIC_SEARCH_RESULT_CLICK = "qhme_local_music_search_result_click";
    public static final String QHME_LOCAL_MUSIC_SEARCH_USE_CLICK = "qhme_local_music_search_use_click";
    /**
     * Click and confirm share the "qhme_audio_speed_" stem.
     */
    public static final String QHME_AUDIO_SPEED_CLICK = "qhme_audio_speed_click";
    public static final String QHME_AUDIO_SPEED_CONFIRM = "qhme_audio_speed_confirm";
    /**
     * The local-music, mask and pip keys here share only the "qhme_video_" prefix.
     */
    public static final String QHME_VIDEO_LOCAL_MUSIC_SOLD_OUT = "qhme_video_local_music_sold_out";
    public static final String QHME_VIDEO_MASK_CENTER_CLICK = "qhme_video_mask_center_click";
    public static final String QHME_VIDEO_PIP_MARK_ADD = "qhme_video_pip_mark_add";
    public static final String QHME_VIDEO_COMPOSE_USE_MASK = "qhme_video_compose_use_mask";

    /**
     * These publish, share, tail, cover and upload keys each form small stems. The four
     * "qhme_tail_" keys (add, use, detele, edit) must be matched with the spelling shown.
     */
    public static final String QHME_COMPOSE_PUBLISH_AND_SHARE = "qhme_compose_publish_and_share";
    public static final String QHME_SHARE_BOTTOM_BROAD_DY_CLICK = "qhme_share_bottom_broad_dy_click";
    public static final String QHME_SHARE_BOTTOM_BROAD_WB_CLICK = "qhme_share_bottom_broad_wb_click";
    public static final String QHME_PUBLISH_REEDIT_CLICK = "qhme_publish_reedit_click";
    public static final String QHME_TAIL_ADD = "qhme_tail_add";
    public static final String QHME_TAIL_USE = "qhme_tail_use";
    public static final String QHME_TAIL_DETELE = "qhme_tail_detele";
    public static final String QHME_TAIL_EDIT = "qhme_tail_edit";
    /**
     * The cover select click and sure keys share "qhme_cover_select_". QHME_COVER_SELECT_PIC
     * earlier also falls under that prefix.
     */
    public static final String QHME_COVER_SELECT_CLICK = "qhme_cover_select_click";
    public static final String QHME_COVER_SELECT_SURE = "qhme_cover_select_sure";
    public static final String QHME_START_LIVECLOUD_UPLOAD = "qhme_start_livecloud_upload";
    public static final String QHME_PUBLISH_DONE = "qhme_publish_done";
    /**
     * The watermark close click, music excerpt, speed and trim keys share no stem beyond "qhme_"
     * or "qhme_video_".
     */
    public static final String QHME_WATERMARK_CLOSE_CLICK = "qhme_watermark_close_click";
    public static final String QHME_VIDEO_MUSIC_EXCERPT = "qhme_video_music_excerpt";
    public static final String QHME_VIDEO_EDIT_SPEED = "qhme_video_edit_speed";
    public static final String QHME_VIDEO_EDIT_SPEED_SURE = "qhme_video_edit_speed_sure";
    public static final String QHME_VIDEO_EDIT_TRIM = "qhme_video_edit_trim";

    /**
     * The vip export and feature-dialog keys start the "qhme_vip_" and related groups. Free click
     * and the next click share "qhme_vip_feature_dialog_".
     */
    public static final String QHME_EXPORT_VIP_FEATURE_DIALOG_SHOW = "qhme_export_vip_feature_dialog_show";
    public static final String QHME_VIP_FEATURE_DIALOG_FREE_CLICK ="qhme_vip_feature_dialog_free_click";
    public static final String QHME_VIP_FEATURE_DIALOG_BUG_CLICK = "qhme_vip_feature_dialog_bug_click";
    /**
     * Show and sure-click share the "qhme_give_up_become_vip_" stem.
     */
    public static final String QHME_GIVE_UP_BECOME_VIP_SHOW = "qhme_give_up_become_vip_show";
    public static final String QHME_GIVE_UP_BECOME_VIP_SURE_CLICK = "qhme_give_up_become_vip_sure_click";
    /**
     * QHME_VIP_BUY_SUCCESS_ALIAS further down holds this same text.
     */
    public static final String QHME_VIP_BUY_SUCCESS = "qhme_vip_buy_success";
    public static final String QHME_VIP_RESTORE_SUCCESS = "qhme_vip_restore_success";
    /**
     * The abtest keys append "_abtest" to restore-success, buy-success and buy-click stems, so
     * each differs from its plain counterpart.
     */
    public static final String QHME_VIP_ABTEST = "qhme_vip_abtest";
    public static final String QHME_VIP_RESTORE_SUCCESS_ABTEST = "qhme_vip_restore_success_abtest";
    public static final String QHME_VIP_BUY_SUCCESS_ABTEST = "qhme_vip_buy_success_abtest";
    public static final String QHME_VIP_BUY_CLICK_ABTEST = "qhme_vip_buy_click_abtest";
    /**
     * Draft item and more-draft clicks use different prefixes ("qhme_draft_", "qhme_more_").
     */
    public static final String QHME_DRAFT_ITEM_CLICK = "qhme_draft_item_click";
    public static final String QHME_MORE_DRAFT_CLICK = "qhme_more_draft_click";
    /**
     * Main-page vip click and vip show time have no companion keys in this file.
     */
    public static final String QHME_MAIN_PAGE_VIP_CLICK ="qhme_main_page_vip_click";
    public static final String QHME_VIP_SHOW_TIME = "qhme_vip_show_time";

    /**
     * These three constants have camelCase names but hold lowercase snake_case "qhme_vip_" values,
     * like their uppercase-named neighbours.
     */
    public static final String vipTopSignShowEvent = "qhme_vip_top_sign_show";
    public static final String vipTopSignClickEvent = "qhme_vip_top_sign_click";
    public static final String vipTermsOfUseClickEvent = "qhme_vip_terms_of_use_click";
    /**
     * Privacy, restore and buy clicks share "qhme_vip_" with the camelCase-named keys above.
     */
    public static final String QHME_VIP_PRIVACY_POLICY_CLICK ="qhme_vip_privacy_policy_click";
    public static final String QHME_VIP_RESTORE_CLICK ="qhme_vip_restore_click";
    public static final String QHME_VIP_BUY_CLICK ="qhme_vip_buy_click";


    //export页面的vipWatermark
    public static final String QHME_COMPOSE_PAGE_SHOW = "qhme_compose_page_show";
    /**
     * Pairs with QHME_COMPOSE_PAGE_SHOW by the "qhme_compose_page_" stem.
     */
    public static final String QHME_COMPOSE_PAGE_GIVE_UP_CLICK = "qhme_compose_page_give_up_click";

    /**
     * 订阅方式打点
     */
    public static final String QHME_LANGUAGE_CLICK = "qhme_language_click";         // 点击预设语言
    /**
     * The tts click and status keys share "qhme_tts_". The language click above has its own stem.
     */
    public static final String QHME_TTS_CLICK = "qhme_tts_click";              //点击语音播报选项
    public static final String QHME_TTS_STATUS = "qhme_tts_status";             //语音播报点开与关闭状态


    /**
     * 主页面顶部右侧 点击加号打点
     */
    public static final String QHME_MAIN_PAGE_SHOW_ADD = "qhme_main_page_show_add";         // 显示主页面+号
    /**
     * Cut, setting and help clicks share "qhme_main_page_click_" and follow the show-add key.
     */
    public static final String QHME_MAIN_PAGE_CLICK_CUT = "qhme_main_page_click_cut";        // 点击“主页面右上角+> 录屏”
    public static final String QHME_MAIN_PAGE_CLICK_SETTING = "qhme_main_page_click_setting";    // 点击“主页面右上角+> 设置”
    public static final String QHME_MAIN_PAGE_CLICK_HELP = "qhme_main_page_click_help";      // 点击“主页面右上角+> 帮助”

    /**
     * 设置页面 点击设置相关选项打点
     */
    public static final String QHME_SETTING_CLICK_LANGUAGE = "qhme_setting_click_language";  // 点击设置中的 “设置语言”
    /**
     * The seven "qhme_setting_click_" keys include clean_cancel and clean_confirm, which extend
     * the clean key's text.
     */
    public static final String QHME_SETTING_CLICK_CLEAN = "qhme_setting_click_clean";     // 点击设置中的 “清理空间”
    public static final String QHME_SETTING_CLICK_FEEDBACK = "qhme_setting_click_feedback";  // 点击设置中的 “意见反馈”
    public static final String QHME_SETTING_CLICK_PRIVACYPOLICY = "qhme_setting_click_privacypolicy"; // 点击设置中的 “隐私政策”
    public static final String QHME_SETTING_CLICK_USERPOLICY = "qhme_setting_click_userpolicy";    // 点击设置中的 “用户协议”
    public static final String QHME_SETTING_CLICK_CLEAN_CANCEL = "qhme_setting_click_clean_cancel";    // 点击设置中的 “取消”
    public static final String QHME_SETTING_CLICK_CLEAN_CONFIRM = "qhme_setting_click_clean_confirm";    // 点击设置中的 “确定”


    /**
     * 水印去除弹窗点击
     */
    public static final String QHME_WATERMARK_CLOSE = "qhme_watermark_close";

    /**
     * 设置页面 意见反馈相关打点
     */
    public static final String QHME_COMPOSE_MARKET_DIALOG_SHOW_A = "qhme_compose_market_dialog_show_A";    // 显示反馈弹窗
    /**
     * The four dialog-show keys end in capital letters A to D. The submit, rate and feedback keys
     * put B, C or D in the middle of the text, so case must match exactly.
     */
    public static final String QHME_COMPOSE_MARKET_DIALOG_SHOW_B = "qhme_compose_market_dialog_show_B";    // 显示美化建议弹窗
    public static final String QHME_COMPOSE_MARKET_DIALOG_SHOW_C = "qhme_compose_market_dialog_show_C";    // 显示评星弹窗
    public static final String QHME_COMPOSE_MARKET_DIALOG_SHOW_D = "qhme_compose_market_dialog_show_D";    // 显示商店评论窗口
    public static final String QHME_COMPOSE_MARKET_DIALOG_B_SUBMIT = "qhme_compose_market_dialog_B_submit";    // 美化建议弹窗-提交
    public static final String QHME_COMPOSE_MARKET_DIALOG_C_RATE = "qhme_compose_market_dialog_C_rate";    // 评星弹窗-五星好评

    /**
     * Both keys stand alone. QHME_EFFECT_OPEN shares "qhme_effect_" with the select-sure key.
     */
    public static final String QHME_COMPOSE_MARKET_DIALOG_D_FEEDBACK = "qhme_compose_market_dialog_D_feedback";    //商店评论弹窗-提交反馈
    public static final String QHME_EFFECT_SELECT_SURE = "qhme_effect_select_sure";    //滤镜类型确认次数
    public static final String QHME_EFFECT_OPEN = "qhme_effect_open";
    /**
     * 广告打点
     */
    public static final String QHME_AD_REQUEST = "qhme_ad_request";    //广告总请求
    /**
     * Request and click are the two "qhme_ad_" keys. The per-placement keys below start with "ad_"
     * instead.
     */
    public static final String QHME_AD_CLICK = "qhme_ad_click";    //广告总点击

    /**
     * The AD_TYPE_ codes run 1 through 9 without gaps or repeats. Each name matches a
     * per-placement "ad_<name>_" group, but the int is declared apart from its strings, so the
     * code and the keys are tied only by name.
     */
    public static final int AD_TYPE_HOMEBANNER = 1;//首页一级界面
    public static final String AD_HOMEBANNER_REQUEST_SUCCESS = "ad_homebanner_request_success";    //首页广告成功
    public static final String AD_HOMEBANNER_REQUEST_FAILURE = "ad_homebanner_request_failure";    //首页广告失败
    public static final String AD_HOMEBANNER_SHOW = "ad_homebanner_show";    //首页广告展示
    public static final String AD_HOMEBANNER_CLICK = "ad_homebanner_click";    //首页广告点击
    /**
     * This close key precedes AD_TYPE_PHOTOBANNER, while the other photobanner keys follow
     * AD_TYPE_TEMPLATELIST, so the photobanner constants are spread across this block.
     */
    public static final String AD_PHOTOBANNER_CLOSE = "ad_photobanner_close";
    public static final int AD_TYPE_PHOTOBANNER = 2;
    public static final String AD_TEMPLATELIST_REQUEST_SUCCESS = "ad_templatelist_request_success";    //模板列表广告成功
    public static final String AD_TEMPLATELIST_REQUEST_FAILURE = "ad_templatelist_request_failure";    //模板列表广告失败
    public static final String AD_TEMPLATELIST_SHOW = "ad_templatelist_show";    //模板列表广告展示
    public static final String AD_TEMPLATELIST_CLICK = "ad_templatelist_click";    //模板列表广告点击
    /**
     * Breaks the "ad_templatelist_" run with a "qhme_" key. AD_TYPE_TEMPLATELIST follows it.
     */
    public static final String QHME_TEMPLATE_NEWUSER = "qhme_template_newuser";    //统计新用户进入模板列表活动的量
    public static final int AD_TYPE_TEMPLATELIST = 3;
    public static final String AD_PHOTOBANNER_REQUEST_SUCCESS = "ad_photobanner_request_success";    //开拍界面广告成功
    public static final String AD_PHOTOBANNER_REQUEST_FAILURE = "ad_photobanner_request_failure";    //开拍界面广告失败
    public static final String AD_PHOTOBANNER_SHOW = "ad_photobanner_show";    //开拍界面广告展示
    public static final String AD_PHOTOBANNER_CLICK = "ad_photobanner_click";    //开拍界面广告点击
    /**
     * SNAPSHOTBANNER is 4 and SHOOTBANNER is 5. Their string groups use "ad_snapshotbanner_" and
     * "ad_shootbanner_", distinct prefixes.
     */
    public static final int AD_TYPE_SNAPSHOTBANNER = 4;

    public static final String AD_SNAPSHOTBANNER_REQUEST_SUCCESS = "ad_snapshotbanner_request_success";    //拍摄界面广告成功
    public static final String AD_SNAPSHOTBANNER_REQUEST_FAILURE = "ad_snapshotbanner_request_failure";    //拍摄界面广告失败
    public static final String AD_SNAPSHOTBANNER_SHOW = "ad_snapshotbanner_show";    //拍摄界面广告展示
    public static final String AD_SNAPSHOTBANNER_CLICK = "ad_snapshotbanner_click";    //拍摄界面广告点击
    /**
     * Shootbanner keys follow the request success/failure, show, click pattern with no close key.
     */
    public static final int AD_TYPE_SHOOTBANNER = 5;
    public static final String AD_SHOOTBANNER_REQUEST_SUCCESS = "ad_shootbanner_request_success";
    public static final String AD_SHOOTBANNER_REQUEST_FAILURE = "ad_shootbanner_request_failure";
    public static final String AD_SHOOTBANNER_SHOW = "ad_shootbanner_show";
    public static final String AD_SHOOTBANNER_CLICK = "ad_shootbanner_click";
    /**
     * Clipbanner is code 6 with the same four-key pattern.
     */
    public static final int AD_TYPE_CLIPBANNER = 6;
    public static final String AD_CLIPBANNER_REQUEST_SUCCESS = "ad_clipbanner_request_success";
    public static final String AD_CLIPBANNER_REQUEST_FAILURE = "ad_clipbanner_request_failure";
    public static final String AD_CLIPBANNER_SHOW = "ad_clipbanner_show";
    public static final String AD_CLIPBANNER_CLICK = "ad_clipbanner_click";
    /**
     * Findflow is code 7 with the same four-key pattern.
     */
    public static final int AD_TYPE_FINDFLOW = 7;
    public static final String AD_FINDFLOW_REQUEST_SUCCESS = "ad_findflow_request_success";
    public static final String AD_FINDFLOW_REQUEST_FAILURE = "ad_findflow_request_failure";
    public static final String AD_FINDFLOW_SHOW = "ad_findflow_show";
    public static final String AD_FINDFLOW_CLICK = "ad_findflow_click";
    /**
     * Completeflow is code 8; its four keys follow.
     */
    public static final int AD_TYPE_COMPLETEFLOW = 8;//完成框
    public static final String AD_COMPLETEFLOW_REQUEST_SUCCESS = "ad_completeflow_request_success";
    public static final String AD_COMPLETEFLOW_REQUEST_FAILURE = "ad_completeflow_request_failure";
    public static final String AD_COMPLETEFLOW_SHOW = "ad_completeflow_show";
    public static final String AD_COMPLETEFLOW_CLICK = "ad_completeflow_click";
    /**
     * Splash is code 9 and adds a close key, giving it five keys.
     */
    public static final int AD_TYPE_SPLASH = 9;
    public static final String AD_SPLASH_REQUEST_SUCCESS = "ad_splash_request_success";//开屏广告成功
    public static final String AD_SPLASH_REQUEST_FAILURE = "ad_splash_request_failure";//开屏广告失败
    public static final String AD_SPLASH_SHOW = "ad_splash_show";//开屏广告展示
    public static final String AD_SPLASH_CLICK = "ad_splash_click";//开屏广告点击
    public static final String AD_SPLASH_CLOSE = "ad_splash_close";//开屏广告关闭
    /**
     * The reward families (function1, function2, subtitle, watermark, filter landscape and filter
     * portrait) each have request success, request failure, show, click and close, but none has an
     * AD_TYPE_ int code here.
     */
    public static final String AD_FUNCTION1REWARD_REQUEST_SUCCESS = "ad_function1reward_request_success";//奖励广告成功
    public static final String AD_FUNCTION1REWARD_REQUEST_FAILURE = "ad_function1reward_request_failure";//奖励广告失败
    public static final String AD_FUNCTION1REWARD_SHOW = "ad_function1reward_show";//奖励广告展示
    public static final String AD_FUNCTION1REWARD_CLICK = "ad_function1reward_click";//奖励广告点击
    public static final String AD_FUNCTION1REWARD_CLOSE = "ad_function1reward_close";//奖励广告关闭
    public static final String AD_FUNCTION2REWARD_REQUEST_SUCCESS = "ad_function2reward_request_success";//奖励广告成功
    public static final String AD_FUNCTION2REWARD_REQUEST_FAILURE = "ad_function2reward_request_failure";//奖励广告失败
    public static final String AD_FUNCTION2REWARD_SHOW = "ad_function2reward_show";//奖励广告展示
    public static final String AD_FUNCTION2REWARD_CLICK = "ad_function2reward_click";//奖励广告点击
    public static final String AD_FUNCTION2REWARD_CLOSE = "ad_function2reward_close";//奖励广告关闭
    public static final String AD_SUBTITLEREWARD_REQUEST_SUCCESS = "ad_subtitlereward_request_success";//奖励广告成功
    public static final String AD_SUBTITLEREWARD_REQUEST_FAILURE = "ad_subtitlereward_request_failure";//奖励广告失败
    public static final String AD_SUBTITLEREWARD_SHOW = "ad_subtitlereward_show";//奖励广告展示
    public static final String AD_SUBTITLEREWARD_CLICK = "ad_subtitlereward_click";//奖励广告点击
    public static final String AD_SUBTITLEREWARD_CLOSE = "ad_subtitlereward_close";//奖励广告关闭
    public static final String AD_WATERMARKREWARD_REQUEST_SUCCESS = "ad_watermarkreward_request_success";//奖励广告成功
    public static final String AD_WATERMARKREWARD_REQUEST_FAILURE = "ad_watermarkreward_request_failure";//奖励广告失败
    public static final String AD_WATERMARKREWARD_SHOW = "ad_watermarkreward_show";//奖励广告展示
    public static final String AD_WATERMARKREWARD_CLICK = "ad_watermarkreward_click";//奖励广告点击
    public static final String AD_WATERMARKREWARD_CLOSE = "ad_watermarkreward_close";//奖励广告关闭
    /**
     * The filter reward keys add "landscape_" or "portrait_" between "filter_" and "reward", so
     * "ad_filter_" matches both families.
     */
    public static final String AD_FILTER_LANDSCAPE_REWARD_REQUEST_SUCCESS = "ad_filter_landscape_reward_request_success";//奖励广告成功
    public static final String AD_FILTER_LANDSCAPE_REWARD_REQUEST_FAILURE = "ad_filter_landscape_reward_request_failure";//奖励广告失败
    public static final String AD_FILTER_LANDSCAPE_REWARD_SHOW = "ad_filter_landscape_reward_show";//奖励广告展示
    public static final String AD_FILTER_LANDSCAPE_REWARD_CLICK = "ad_filter_landscape_reward_click";//奖励广告点击
    public static final String AD_FILTER_LANDSCAPE_REWARD_CLOSE = "ad_filter_landscape_reward_close";//奖励广告关闭
    public static final String AD_FILTER_PORTRAIT_REWARD_REQUEST_SUCCESS = "ad_filter_portrait_reward_request_success";//奖励广告成功
    public static final String AD_FILTER_PORTRAIT_REWARD_REQUEST_FAILURE = "ad_filter_portrait_reward_request_failure";//奖励广告失败
    public static final String AD_FILTER_PORTRAIT_REWARD_SHOW = "ad_filter_portrait_reward_show";//奖励广告展示
    public static final String AD_FILTER_PORTRAIT_REWARD_CLICK = "ad_filter_portrait_reward_click";//奖励广告点击
    public static final String AD_FILTER_PORTRAIT_REWARD_CLOSE = "ad_filter_portrait_reward_close";//奖励广告关闭


    /**
     * The a and b suffixes are the only difference between the two engine-error keys.
     */
    public static final String QHME_ENGINE_ERROR_A = "qhme_engine_error_a";//ae转场失败
    public static final String QHME_ENGINE_ERROR_B = "qhme_engine_error_b";//beauty合成出错

    /**
     * The value contains the camelCase segment "InterludeSubtitle", so a lowercase match misses
     * it.
     */
    public static final String QHME_INTERLUDE_SUBTITLE = "qhme_InterludeSubtitle";//过场字幕

    /**
     * The confirm key on 2027 appends "_confirm" to this text.
     */
    public static final String QHME_VIDEO_EDIT_CLIP_ANIMATION = "qhme_video_edit_clip_animation";//入场出场动画

    public static final String QHME_VIDEO_EDIT_CLIP_ANIMATION_CONFIRM = "qhme_video_edit_clip_animation_confirm";//入场出场动画确定数

    /**
     * This key's own prefix "qhme_select_quality_" is shared with no other constant.
     */
    public static final String QHME_SELECT_QUALITY_NEW_SHOW = "qhme_select_quality_new_show";// 视频预览界面出现视频比例设置界面

    /**
     * The three vip tip-dialog keys share "qhme_vip_tip_dialog_".
     */
    public static final String QHME_VIP_TIP_DIALOG_SHOW = "qhme_vip_tip_dialog_show"; // vip购买提示弹框展示
    public static final String QHME_VIP_TIP_DIALOG_LEFT_CLICK = "qhme_vip_tip_dialog_left_click"; // vip购买提示弹框 左侧按钮点击
    public static final String QHME_VIP_TIP_DIALOG_RIGHT_CLICK = "qhme_vip_tip_dialog_right_click"; // vip购买提示弹框 右侧按钮点击
    /**
     * Show, click and close share "qhme_subscribe_bonus_". QHME_VIP_BUY_SUCCESS_ALIAS repeats the
     * text of QHME_VIP_BUY_SUCCESS.
     */
    public static final String QHME_SUBSCRIBE_BONUS_SHOW = "qhme_subscribe_bonus_show";
    public static final String QHME_SUBSCRIBE_BONUS_CLICK = "qhme_subscribe_bonus_click";
    public static final String QHME_SUBSCRIBE_BONUS_CLOSE = "qhme_subscribe_bonus_close";
    public static final String QHME_VIP_BUY_SUCCESS_ALIAS = "qhme_vip_buy_success";
    /**
     * Both redeem values use camelCase "redeemCode", and the second ends in capital "Use", so
     * exact matching needs that case.
     */
    public static final String QHME_REDEEM_CODE_PAGE_SHOW = "qhme_redeemCode_page_show";
    public static final String QHME_REDEEM_CODE_PAGE_USE = "qhme_redeemCode_page_Use";

    /**
     * These three keys share only the "qhme_" prefix.
     */
    public static final String QHME_VIDEO_EDIT_FLIM_SUBTITLE = "qhme_video_edit_flim_subtitle";
    public static final String QHME_SUBSCRIBE_WINDOW_SHOW = "qhme_subscribe_window_show";     // 主页面订阅入口展示
    public static final String QHME_VIP_PREFERENTIAL_DIALOG_SHOW = "qhme_vip_preferential_dialog_show"; // 特惠套餐弹框展示


    /**
     * 视频生成器打点
     */
    public static final String QHME_VIDEO_GENERATOR_ALL_CLICK = "qhme_videoGenerator_all_click"; // 点击视频生成器入口
    /**
     * Every "qhme_videoGenerator_" value carries the camelCase "videoGenerator" segment, and
     * several add more camelCase (inputWindow, imageSource, changePhoto, addPhoto, voiceChange),
     * so matching must keep the case.
     */
    public static final String QHME_VIDEO_GENERATOR_INPUT_WINDOW_SHOW = "qhme_videoGenerator_inputWindow_show"; // 输入文字框展示
    public static final String QHME_VIDEO_GENERATOR_SPEAKER_SHOW = "qhme_videoGenerator_speaker_show"; // 配音人员窗口
    public static final String QHME_VIDEO_GENERATOR_SPEAKER_APPLY = "qhme_videoGenerator_speaker_apply"; // 配音人员点击应用 speakerId
    public static final String QHME_VIDEO_GENERATOR_IMAGE_SOURCE_SHOW = "qhme_videoGenerator_imageSource_show"; // 图片来源窗口展示
    public static final String QHME_VIDEO_GENERATOR_IMAGE_SOURCE_APPLY = "qhme_videoGenerator_imageSource_apply"; // 图片来源应用 imagesType
    public static final String QHME_VIDEO_GENERATOR_PRODUCE_CLICK = "qhme_videoGenerator_produce_click"; // 点击生成按钮
    public static final String QHME_VIDEO_GENERATOR_PRODUCE_SHOW = "qhme_videoGenerator_produce_show"; // 生产文字弹窗展示
    public static final String QHME_VIDEO_GENERATOR_PRODUCE_CANCEL = "qhme_videoGenerator_produce_cancel";// 生产文字弹窗点击取消
    public static final String QHME_VIDEO_GENERATOR_PRODUCE_SUCCESS = "qhme_videoGenerator_produce_success"; //  生产文字弹窗生产成功 type
    public static final String QHME_VIDEO_GENERATOR_PRODUCE_FAIL = "qhme_videoGenerator_produce_fail";// 生产文字弹窗生产失败 errorCode
    public static final String QHME_VIDEO_GENERATOR_PLAY_CLICK = "qhme_videoGenerator_play_click";// 播放按钮点击
    public static final String QHME_VIDEO_GENERATOR_PAUSE_CLICK = "qhme_videoGenerator_pause_click";// 暂停按钮点击
    public static final String QHME_VIDEO_GENERATOR_UNDO_CLICK = "qhme_videoGenerator_undo_click";// 点击撤销按钮
    public static final String QHME_VIDEO_GENERATOR_REDO_CLICK = "qhme_videoGenerator_redo_click";// 点击重做按钮
    public static final String QHME_VIDEO_GENERATOR_SPLIT_CLICK = "qhme_videoGenerator_split_click";// 点击分割按钮
    public static final String QHME_VIDEO_GENERATOR_DELETE_CLICK = "qhme_videoGenerator_delete_click";// 点击删除按钮
    public static final String QHME_VIDEO_GENERATOR_CANVAS_SHOW = "qhme_videoGenerator_canvas_show";// 画布展示
    public static final String QHME_VIDEO_GENERATOR_CANVAS_APPLY = "qhme_videoGenerator_canvas_apply"; // 画布应用
    public static final String QHME_VIDEO_GENERATOR_EDIT_FIT = "qhme_videoGenerator_edit_fit";// 调整 缩放
    public static final String QHME_VIDEO_GENERATOR_EDIT_ROTATE = "qhme_videoGenerator_edit_rotate"; // 调整 旋转
    public static final String QHME_VIDEO_GENERATOR_EDIT_HORIZONTAL = "qhme_videoGenerator_edit_horizontal"; // 调整 水平翻转
    public static final String QHME_VIDEO_GENERATOR_EDIT_VERTICAL = "qhme_videoGenerator_edit_vertical"; // 调整 垂直翻转
    public static final String QHME_VIDEO_GENERATOR_CHANGE_PHOTO_CLICK = "qhme_videoGenerator_changePhoto_click";// 更换图片 点击
    public static final String QHME_VIDEO_GENERATOR_CHANGE_PHOTO_APPLY = "qhme_videoGenerator_changePhoto_apply";// 更换图片 应用
    public static final String QHME_VIDEO_GENERATOR_ADD_PHOTO_CLICK = "qhme_videoGenerator_addPhoto_click";// 添加图片点击
    /**
     * The add-photo apply key has no trailing comment but pairs with the add-photo click key above
     * by stem.
     */
    public static final String QHME_VIDEO_GENERATOR_ADD_PHOTO_APPLY = "qhme_videoGenerator_addPhoto_apply";
    public static final String QHME_VIDEO_GENERATOR_TEXT_CLICK = "qhme_videoGenerator_text_click";// 文字 点击
    public static final String QHME_VIDEO_GENERATOR_TEXT_APPLY = "qhme_videoGenerator_text_apply";// 文字 应用
    public static final String QHME_VIDEO_GENERATOR_MUSIC_SHOW = "qhme_videoGenerator_music_show";// 背景音乐展示
    public static final String QHME_VIDEO_GENERATOR_MUSIC_APPLY = "qhme_videoGenerator_music_apply";// 背景音乐 应用
    public static final String QHME_VIDEO_GENERATOR_VOLUME_CLICK = "qhme_videoGenerator_volume_click";// 调节音量 点击
    public static final String QHME_VIDEO_GENERATOR_VOLUME_APPLY = "qhme_videoGenerator_volume_apply";// 调节音量 应用
    public static final String QHME_VIDEO_GENERATOR_VOICE_CHANGE_CLICK = "qhme_videoGenerator_voiceChange_click"; // 文字转语音效果点击
    public static final String QHME_VIDEO_GENERATOR_VOICE_CHANGE_APPLY = "qhme_videoGenerator_voiceChange_apply"; // 文字转语音效果 应用 effectId
    /**
     * The export keys (start, process, cancel, finish, play, edit, share, home) share
     * "qhme_videoGenerator_export_".
     */
    public static final String QHME_VIDEO_GENERATOR_EXPORT_START = "qhme_videoGenerator_export_start";// 开始导出
    public static final String QHME_VIDEO_GENERATOR_EXPORT_PROCESS = "qhme_videoGenerator_export_process";// 导出进度
    public static final String QHME_VIDEO_GENERATOR_EXPORT_CANCEL = "qhme_videoGenerator_export_cancel";// 导出中取消
    public static final String QHME_VIDEO_GENERATOR_EXPORT_FINISH = "qhme_videoGenerator_export_finish";// 导出结束
    public static final String QHME_VIDEO_GENERATOR_EXPORT_PLAY = "qhme_videoGenerator_export_play";// 导出预览播放
    public static final String QHME_VIDEO_GENERATOR_EXPORT_EDIT = "qhme_videoGenerator_export_edit";// 导出预览重新编辑
    public static final String QHME_VIDEO_GENERATOR_EXPORT_SHARE = "qhme_videoGenerator_export_share"; // 导出预览分享
    public static final String QHME_VIDEO_GENERATOR_EXPORT_HOME = "qhme_videoGenerator_export_home"; //导出预览首页
    /**
     * The seven "qhme_ai_bodySeparate_" values share a camelCase segment. They are a separate
     * group from the "qhme_separate_" keys earlier.
     */
    public static final String QHME_AI_BODY_SEPARATE_REQUEST = "qhme_ai_bodySeparate_request"; // 背景分离发起参数request
    public static final String QHME_AI_BODY_SEPARATE_REQUEST_CANCEL = "qhme_ai_bodySeparate_request_cancel";// 背景分离取消发起参数request_cancel
    public static final String QHME_AI_BODY_SEPARATE_TOKEN_REQUEST = "qhme_ai_bodySeparate_token_request";// 背景分离发起token请求 token_request
    public static final String QHME_AI_BODY_SEPARATE_TOKEN_REQUEST_SUCCEED = "qhme_ai_bodySeparate_token_request_succeed";// 背景分离token请求成功token_request_succeed
    public static final String QHME_AI_BODY_SEPARATE_SEG_REQUEST = "qhme_ai_bodySeparate_seg_request"; // 背景分离发起文件请求seg_request
    public static final String QHME_AI_BODY_SEPARATE_SEG_SUCCEED = "qhme_ai_bodySeparate_seg_succeed";// 背景分离文件请求成功seg_succeed
    public static final String QHME_AI_BODY_SEPARATE_SEG_FAIL = "qhme_ai_bodySeparate_seg_fail";// 背景分离文件请求失败seg_fail

    /**
     * Rows are channels in the order wechat, timeline, tencent, qzone, weibo (indices 0–4), and
     * columns are click, success, cancel (0–2). For example FM_HOME_VIDEO_SHARE_EVENTS[1][2] is
     * "qhme_fm_home_video_share_timeline_cancel". An index beyond 4 or 2 throws
     * ArrayIndexOutOfBoundsException, and final fixes only the array reference, not its element
     * slots.
     */
    public static final String[][] FM_HOME_VIDEO_SHARE_EVENTS = new String[][] {
        {
            "qhme_fm_home_video_click_share_wechat",
            "qhme_fm_home_video_share_wechat_success",
            "qhme_fm_home_video_share_wechat_cancel"
        },
        {
            "qhme_fm_home_video_click_share_timeline",
            "qhme_fm_home_video_share_timeline_success",
            "qhme_fm_home_video_share_timeline_cancel"
        },
        {
            "qhme_fm_home_video_click_share_tencent",
            "qhme_fm_home_video_share_tencent_success",
            "qhme_fm_home_video_share_tencent_cancel"
        },
        {
            "qhme_fm_home_video_click_share_qzone",
            "qhme_fm_home_video_share_qzone_success",
            "qhme_fm_home_video_share_qzone_cancel"
        },
        {
            "qhme_fm_home_video_click_share_weibo",
            "qhme_fm_home_video_share_weibo_success",
            "qhme_fm_home_video_share_weibo_cancel"
        }
    };

    /**
     * Same 5 × 3 layout as FM_HOME_VIDEO_SHARE_EVENTS. For example HOME_SHARE_EVENTS[4][1] is
     * "qhme_home_share_share_weibo_success", and the doubled "share_share" is part of the literal.
     */
    public static final String[][] HOME_SHARE_EVENTS = new String[][] {
        {
            "qhme_home_share_click_share_wechat",
            "qhme_home_share_share_wechat_success",
            "qhme_home_share_share_wechat_cancel"
        },
        {
            "qhme_home_share_click_share_timeline",
            "qhme_home_share_share_timeline_success",
            "qhme_home_share_share_timeline_cancel"
        },
        {
            "qhme_home_share_click_share_tencent",
            "qhme_home_share_share_tencent_success",
            "qhme_home_share_share_tencent_cancel"
        },
        {
            "qhme_home_share_click_share_qzone",
            "qhme_home_share_share_qzone_success",
            "qhme_home_share_share_qzone_cancel"
        },
        {
            "qhme_home_share_click_share_weibo",
            "qhme_home_share_share_weibo_success",
            "qhme_home_share_share_weibo_cancel"
        }
    };

    /**
     * Same row and column order; DETAIL_SHARE_EVENTS[0][0] is
     * "qhme_detail_share_click_share_wechat".
     */
    public static final String[][] DETAIL_SHARE_EVENTS = new String[][] {
        {
            "qhme_detail_share_click_share_wechat",
            "qhme_detail_share_share_wechat_success",
            "qhme_detail_share_share_wechat_cancel"
        },
        {
            "qhme_detail_share_click_share_timeline",
            "qhme_detail_share_share_timeline_success",
            "qhme_detail_share_share_timeline_cancel"
        },
        {
            "qhme_detail_share_click_share_tencent",
            "qhme_detail_share_share_tencent_success",
            "qhme_detail_share_share_tencent_cancel"
        },
        {
            "qhme_detail_share_click_share_qzone",
            "qhme_detail_share_share_qzone_success",
            "qhme_detail_share_share_qzone_cancel"
        },
        {
            "qhme_detail_share_click_share_weibo",
            "qhme_detail_share_share_weibo_success",
            "qhme_detail_share_share_weibo_cancel"
        }
    };

    /**
     * Same layout. These texts have no doubled "share" segment: ABOUT_US_SHARE_EVENTS[2][1] is
     * "qhme_about_us_share_tencent_success".
     */
    public static final String[][] ABOUT_US_SHARE_EVENTS = new String[][] {
        {
            "qhme_about_us_click_share_wechat",
            "qhme_about_us_share_wechat_success",
            "qhme_about_us_share_wechat_cancel"
        },
        {
            "qhme_about_us_click_share_timeline",
            "qhme_about_us_share_timeline_success",
            "qhme_about_us_share_timeline_cancel"
        },
        {
            "qhme_about_us_click_share_tencent",
            "qhme_about_us_share_tencent_success",
            "qhme_about_us_share_tencent_cancel"
        },
        {
            "qhme_about_us_click_share_qzone",
            "qhme_about_us_share_qzone_success",
            "qhme_about_us_share_qzone_cancel"
        },
        {
            "qhme_about_us_click_share_weibo",
            "qhme_about_us_share_weibo_success",
            "qhme_about_us_share_weibo_cancel"
        }
    };

    /**
     * Fifth table with the identical channel order, so one channel index chosen by a caller
     * selects the matching row in all five tables.
     */
    public static final String[][] WEB_SHARE_EVENTS = new String[][] {
        {
            "qhme_web_click_share_wechat",
            "qhme_web_share_wechat_success",
            "qhme_web_share_wechat_cancel"
        },
        {
            "qhme_web_click_share_timeline",
            "qhme_web_share_timeline_success",
            "qhme_web_share_timeline_cancel"
        },
        {
            "qhme_web_click_share_tencent",
            "qhme_web_share_tencent_success",
            "qhme_web_share_tencent_cancel"
        },
        {
            "qhme_web_click_share_qzone",
            "qhme_web_share_qzone_success",
            "qhme_web_share_qzone_cancel"
        },
        {
            "qhme_web_click_share_weibo",
            "qhme_web_share_weibo_success",
            "qhme_web_share_weibo_cancel"
        }
    };

    /**
     * Six entries, indices 0–5: copy, del, type, mix, anim, sound. A caller indexing by operation
     * has to keep to this order, since inserting an entry shifts every later index.
     */
    public static final String[] STICKER_EDIT_EVENTS = {
        "qhme_video_edit_sticker_copy",
        "qhme_video_edit_sticker_del",
        "qhme_video_edit_sticker_type",
        "qhme_video_edit_sticker_mix",
        "qhme_video_edit_sticker_anim",
        "qhme_video_edit_sticker_sound"
    };
    /**
     * A single-entry array, so index 0 is the only valid one.
     */
    public static final String[] STICKER_DELETE_EVENTS = {
        "qhme_video_edit_del_sticker"
    };
    /**
     * Five entries in the order copy, del, edit, style, split (indices 0–4), each ending in
     * "_subtitle".
     */
    public static final String[] SUBTITLE_EDIT_EVENTS = {
        "qhme_video_edit_copy_subtitle",
        "qhme_video_edit_del_subtitle",
        "qhme_video_edit_edit_subtitle",
        "qhme_video_edit_style_subtitle",
        "qhme_video_edit_split_subtitle"
    };
    /**
     * Three entries (edit, style, del) that end in "_subtitle_cover". The order differs from
     * SUBTITLE_EDIT_EVENTS, so the same index means different operations in the two arrays.
     */
    public static final String[] SUBTITLE_COVER_EVENTS = {
        "qhme_video_edit_edit_subtitle_cover",
        "qhme_video_edit_style_subtitle_cover",
        "qhme_video_edit_del_subtitle_cover"
    };
    /**
     * Eleven entries, indices 0–10, from copy to keyframe. The "speedChange" entry is camelCase,
     * so its text must be matched with that case.
     */
    public static final String[] PIP_BOTTOM_EVENTS = {
        "qhme_fragment_edit_pip_bottom_copy",
        "qhme_fragment_edit_pip_bottom_delete",
        "qhme_fragment_edit_pip_bottom_mix",
        "qhme_fragment_edit_pip_bottom_voise",
        "qhme_fragment_edit_pip_bottom_speedChange",
        "qhme_fragment_edit_pip_bottom_digout",
        "qhme_fragment_edit_pip_bottom_volume",
        "qhme_fragment_edit_pip_bottom_denoise",
        "qhme_fragment_edit_pip_bottom_inflexion",
        "qhme_fragment_edit_pip_bottom_split",
        "qhme_fragment_edit_pip_bottom_keyframe"
    };
    /**
     * Six bottom-menu entries, indices 0–5: music, sound, pip, subtitile, sticker, picture.
     */
    public static final String[] EDIT_BOTTOM_EVENTS = {
        "qhme_fragment_edit_bottom_music",
        "qhme_fragment_edit_bottom_sound",
        "qhme_fragment_edit_bottom_pip",
        "qhme_fragment_edit_bottom_subtitile",
        "qhme_fragment_edit_bottom_sticker",
        "qhme_fragment_edit_bottom_picture"
    };
    /**
     * Three setting entries: scale at 0, fill_style at 1, bg at 2.
     */
    public static final String[] EDIT_SETTING_EVENTS = {
        "qhme_fragment_edit_setting_scale",
        "qhme_fragment_edit_setting_fill_style",
        "qhme_fragment_edit_setting_bg"
    };
    /**
     * Three packaging entries: head at 0, cover at 1, picture at 2.
     */
    public static final String[] PACKAGING_BOTTOM_EVENTS = {
        "qhme_fragment_packaging_bottom_head",
        "qhme_fragment_packaging_bottom_cover",
        "qhme_fragment_packaging_bottom_picture"
    };
    /**
     * The four timestamps start at 0L. This class has no setter for the course-play and video-play
     * fields, so they change only through direct assignment of these public fields.
     */
    public static long clickIntoCoursePlayMillis = 0L;
    public static long clickIntoVideoPlayMillis = 0L;
    public static long tutorialPlayMillis = 0L;
    /**
     * Written only through setClickIntoDiscoverPlayMillis in this class, unlike
     * tutorialPlayMillis, which either setter can change.
     */
    public static long discoverPlayMillis = 0L;

    /**
     * Builds the log message by string concatenation, so a null hint prints as "null". For example
     * hint "detail" logs "set_click_into_tutorial_play_millis-from->detail" under tag
     * "statHelper". The value is then stored as given with no range check, and discoverPlayMillis
     * is left alone.
     */
    public static void setClickIntoTutorialPlayMillis(long millis, String hint) {
        Logger.d("statHelper", "set_click_into_tutorial_play_millis-from->" + hint);
        // Any long is accepted, including 0 or negative values, which then overwrite an earlier
        // timestamp.
        tutorialPlayMillis = millis;
    }

    // A positive discover time clears the tutorial time
    public static void setClickIntoDiscoverPlayMillis(long millis, String hint) {
        // The log line comes first, then discoverPlayMillis is overwritten. For example
        // setClickIntoDiscoverPlayMillis(1500L, "feed") leaves discover at 1500 and tutorial at 0,
        // while setClickIntoDiscoverPlayMillis(0L, "reset") sets discover to 0 and keeps any
        // tutorial value.
        Logger.d("statHelper", "set_click_into_discover_play_millis-from->" + hint);
        discoverPlayMillis = millis;
        // The test reads the field just written, so it is the same as testing millis. Strictly
        // greater than zero is needed: 0 or a negative value skips the reset.
        if (discoverPlayMillis > 0 ) {
            // Only this setter resets the other timestamp. setClickIntoTutorialPlayMillis never
            // touches discoverPlayMillis, so the reset works in one direction only.
            tutorialPlayMillis = 0;
        }
    }
}
