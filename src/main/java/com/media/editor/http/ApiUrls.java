/*
 * Holds the table of API addresses, each built by concatenating a path onto one base that is read
 * when the class initializes. baseUrl normalizes that base to end in a slash, so the paths below
 * are appended without a leading slash of their own. Most constants end in "?", so callers
 * concatenate a query directly. The three prefix constants equal the base itself, and callers add
 * both path and query. A separate debug flag is kept here as mutable static state.
 */
package com.media.editor.http;

/**
 * The app's API addresses. They are built from BASE_URL, which is read once from the system
 * property {@value #BASE_URL_PROPERTY} (the API server stand-in sets it to its loopback address);
 * without it the loopback default is used. Addresses ending in "?" take the query string next.
 */
public class ApiUrls {
    /**
     * This is the key baseUrl reads. It is a compile-time constant, so other classes may inline
     * its value, and setting the property only takes effect if done before ApiUrls is first
     * loaded.
     */
    public static final String BASE_URL_PROPERTY = "media.editor.api.base";
    /**
     * baseUrl uses this when the property is absent; it is visible within the package.
     */
    static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";
    /**
     * Computed once at class initialization. Static initializers run top to bottom, so it must
     * stay above every address that reads it. Because it is not a compile-time constant, neither
     * it nor any address built from it can serve as a switch case label or an annotation value.
     */
    public static final String BASE_URL = baseUrl();

    /**
     * A process-wide flag that is false until setDebugMode is called. It is a plain static, not
     * volatile, so a write on one thread is not guaranteed to be seen at once on another.
     */
    private static boolean debugMode;

    /**
     * Falls back to the default when the property is unset. A value without a trailing slash gets
     * one, so a base ending in "/api" becomes "/api/", and "user/info?" then joins it as
     * "/api/user/info?". A value already ending in "/" is kept as it is, so this step adds no
     * second slash.
     */
    static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Overwrites the flag for the whole process; nothing in this class resets it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Returns the last value passed to setDebugMode, or false if it was never called.
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /** Prefix of the video paths ("video/relative?...", "video/info?..."). */
    public static final String URL_VIDEO = BASE_URL;
    /** Prefix of "index/tip". */
    public static final String URL_INDEX = BASE_URL;
    /**
     * Unlike most addresses this one has no trailing "?", so it is used as it stands; a query
     * would need its own "?" first.
     */
    public static final String URL_PLAIN_CONFIG = BASE_URL + "config/plain";
    /** The statistics tracker ("t.html?p=..."). */
    public static final String URL_TRACKER = BASE_URL + "t.html?";
    /** Prefix of the media index pages ("index/genrelist?...", "index/music?..."). */
    public static final String URL_MEDIA = BASE_URL;

    /**
     * From here on, each address is the base plus a path ending in "?", and a query goes straight
     * on: URL_ACCOUNT_INFO + "a=1&b=2" gives the base followed by "user/account?a=1&b=2".
     */
    public static final String URL_ACCOUNT_INFO = BASE_URL + "user/account?";
    public static final String URL_AD_SWITCH = BASE_URL + "config/switch?";
    public static final String URL_BADGE = BASE_URL + "user/badge?";
    public static final String URL_BUY_PRODUCT = BASE_URL + "vip/buy?";
    /**
     * vip/buy and vip/buy2 are two separate paths, so switching between these constants changes
     * which endpoint is called.
     */
    public static final String URL_BUY_PRODUCT_V2 = BASE_URL + "vip/buy2?";
    /**
     * URL_CALL, URL_CALL_ALT and URL_CALL_THREE share a name stem but sit under three different
     * path groups (vip, credit and user), so they are not variants of one endpoint.
     */
    public static final String URL_CALL = BASE_URL + "vip/info?";
    public static final String URL_CALL_ALT = BASE_URL + "credit/xfresttime?";
    /** Reports that a reward ad unlocked speech-to-text for today. */
    public static final String URL_XF_AD_UNLOCK = BASE_URL + "credit/xfadunlock?";
    public static final String URL_CALL_THREE = BASE_URL + "user/callthree?";
    public static final String URL_CATEGORY_FLAG = BASE_URL + "category/flag?";
    public static final String URL_CATEGORY_INFO = BASE_URL + "category/info?";
    public static final String URL_CATEGORY_LIST = BASE_URL + "category/list?";
    public static final String URL_CATEGORY_MODULE = BASE_URL + "category/module?";
    public static final String URL_CATEGORY_PAGE = BASE_URL + "category/page?";
    public static final String URL_CATEGORY_VIDEOS = BASE_URL + "category/videos?";
    public static final String URL_CHANNEL = BASE_URL + "channel/info?";
    public static final String URL_CHANNEL_SEARCH = BASE_URL + "channel/search?";
    public static final String URL_CODE = BASE_URL + "share/code?";
    public static final String URL_COLLECTION = BASE_URL + "user/collection?";
    public static final String URL_COMMENT_PAGE = BASE_URL + "comment/page?";
    public static final String URL_COMMON_INFO = BASE_URL + "config/common?";
    public static final String URL_DATASET = BASE_URL + "data/set?";
    /**
     * This is video/detailid, a different path from URL_VIDEO_DETAIL's video/detail further down.
     */
    public static final String URL_DETAIL_ID = BASE_URL + "video/detailid?";
    public static final String URL_DEVICE = BASE_URL + "device/module?";
    public static final String URL_DEVICE_ID = BASE_URL + "device/id?";
    public static final String URL_DEVICE_UNI = BASE_URL + "device/uni?";
    /**
     * URL_FANS points at user/fanslist while URL_FANS_LIST further down points at user/fans, so
     * the names do not tell which one is the list path; check the path before swapping one for the
     * other.
     */
    public static final String URL_FANS = BASE_URL + "user/fanslist?";
    public static final String URL_FAVORITE = BASE_URL + "user/favorite?";
    /**
     * URL_FOLLOW is user/followlist, URL_FOLLOWS_LIST is user/follows and URL_FOLLOW_ADD is
     * user/follow; these are three separate paths.
     */
    public static final String URL_FOLLOW = BASE_URL + "user/followlist?";
    public static final String URL_FQID = BASE_URL + "user/fqid?";
    public static final String URL_FULL_QUERY = BASE_URL + "video/full?";
    public static final String URL_GENRE = BASE_URL + "material/genre?";
    public static final String URL_HISTORY = BASE_URL + "user/history?";
    public static final String URL_HOT_FLAG = BASE_URL + "index/hotflag?";
    public static final String URL_ID_INFO = BASE_URL + "device/idinfo?";
    public static final String URL_ITEM = BASE_URL + "vip/item?";
    public static final String URL_KEYWORD = BASE_URL + "search/keyword?";
    public static final String URL_KEYWORD_PAGE = BASE_URL + "search/page?";
    public static final String URL_LINK_INFO = BASE_URL + "link/info?";
    public static final String URL_MESSAGE = BASE_URL + "message/list?";
    public static final String URL_MID_LIST = BASE_URL + "device/midlist?";
    public static final String URL_MOBILE = BASE_URL + "user/mobile?";
    public static final String URL_MOBILE_CODE = BASE_URL + "user/mobilecode?";
    public static final String URL_MUSIC_LIST = BASE_URL + "music/list?";
    public static final String URL_MY_CHANNEL = BASE_URL + "user/channel?";
    public static final String URL_NOTIFY = BASE_URL + "notify/list?";
    public static final String URL_PAGE_LIST = BASE_URL + "index/pagelist?";
    public static final String URL_PAGE_PASS = BASE_URL + "user/pass?";
    public static final String URL_PASS_CONVERT = BASE_URL + "text/convert?";
    public static final String URL_PERIOD = BASE_URL + "vip/period?";
    public static final String URL_POST_VOTE = BASE_URL + "vote/post?";
    public static final String URL_QDASH = BASE_URL + "user/qdash?";
    public static final String URL_QID_DETAIL = BASE_URL + "user/qiddetail?";
    public static final String URL_QID_INFO = BASE_URL + "user/qidinfo?";
    public static final String URL_QUICK_LIST = BASE_URL + "video/quick?";
    /**
     * recommend, recommendflag, recommendnew and, further down, recommendlist are four distinct
     * paths under index/, not query variants of one another.
     */
    public static final String URL_RECOMMEND = BASE_URL + "index/recommend?";
    public static final String URL_RECOMMEND_FLAG = BASE_URL + "index/recommendflag?";
    public static final String URL_RECOMMEND_NEW = BASE_URL + "index/recommendnew?";
    public static final String URL_RELATION = BASE_URL + "vip/relation?";
    public static final String URL_REPLY = BASE_URL + "comment/reply?";
    public static final String URL_REPORT_ACTION = BASE_URL + "report/action?";
    public static final String URL_SECURE = BASE_URL + "report/secure?";
    /**
     * This is share/ticket, not user/ticket, which is URL_TICKET further down.
     */
    public static final String URL_SHARE_TICKET = BASE_URL + "share/ticket?";
    public static final String URL_SKIN = BASE_URL + "config/skin?";
    public static final String URL_SOC_LEVEL = BASE_URL + "device/level?";
    public static final String URL_SOURCE = BASE_URL + "user/source?";
    public static final String URL_SOURCE_LIST = BASE_URL + "user/sourcelist?";
    public static final String URL_STATUS = BASE_URL + "user/status?";
    public static final String URL_SUBCATEGORY = BASE_URL + "category/sub?";
    public static final String URL_SUBSCRIBE = BASE_URL + "user/subscribe?";
    public static final String URL_TAGS = BASE_URL + "material/tags?";
    public static final String URL_TIMED_STATUS = BASE_URL + "timed/status?";
    public static final String URL_TYPE12 = BASE_URL + "material/type12?";
    public static final String URL_TYPE3_QUERY = BASE_URL + "material/type3?";
    /**
     * material/type5 and URL_TYPE_FIVE's material/typefive are different paths despite the similar
     * names.
     */
    public static final String URL_TYPE5 = BASE_URL + "material/type5?";
    public static final String URL_TYPE_FIVE = BASE_URL + "material/typefive?";
    public static final String URL_TYPE_LIST = BASE_URL + "material/typelist?";
    public static final String URL_TYPE_QUERY = BASE_URL + "material/typequery?";
    /**
     * This is the one address that already carries a query, so further parameters must start with
     * "&". URL_UPLOAD + "&name=a" ends in "upload/file?type=video&name=a", while appending
     * "name=a" directly would merge into the type value as "videoname=a".
     */
    public static final String URL_UPLOAD = BASE_URL + "upload/file?type=video";
    public static final String URL_USER_ID_INFO = BASE_URL + "user/idinfo?";
    public static final String URL_USER_INFO = BASE_URL + "user/info?";
    public static final String URL_USER_STATE = BASE_URL + "user/state?";
    public static final String URL_USE_TIME = BASE_URL + "report/usetime?";
    public static final String URL_VER = BASE_URL + "version/check?";
    public static final String URL_VERSION_TIMED = BASE_URL + "timed/version?";
    public static final String URL_VIDEO_DETAIL = BASE_URL + "video/detail?";
    public static final String URL_VIP = BASE_URL + "vip/able?";
    public static final String URL_VIP_BUY = BASE_URL + "vip/buyinfo?";
    public static final String URL_VIP_CODE = BASE_URL + "vip/code?";
    public static final String URL_VIP_STATUS = BASE_URL + "vip/status?";
    public static final String URL_VOLUME_PASS = BASE_URL + "user/volumepass?";
    public static final String URL_VOTE = BASE_URL + "vote/info?";
    public static final String URL_CLOUD_CONFIG = BASE_URL + "config/cloud?";
    public static final String URL_FOLLOW_ADD = BASE_URL + "user/follow?";
    /**
     * Following and unfollowing use two paths, user/follow and user/unfollow, rather than one path
     * with a flag.
     */
    public static final String URL_FOLLOW_CANCEL = BASE_URL + "user/unfollow?";
    public static final String URL_MOBILE_BIND = BASE_URL + "user/mobilebind?";
    public static final String URL_TEXT_CHECK = BASE_URL + "comment/check?";
    public static final String URL_PAY_INFO = BASE_URL + "vip/payinfo?";
    public static final String URL_MESSAGE_DELETE = BASE_URL + "message/delete?";
    public static final String URL_MUSIC_URL = BASE_URL + "music/url?";
    public static final String URL_MUSIC_CLASSIFY = BASE_URL + "music/classify?";
    public static final String URL_MUSIC_CATEGORY = BASE_URL + "music/category?";
    public static final String URL_MUSIC_STORE = BASE_URL + "music/store?";
    public static final String URL_MUSIC_SEARCH = BASE_URL + "music/search?";
    public static final String URL_MUSIC_RECOMMEND = BASE_URL + "music/recommend?";
    public static final String URL_MUSIC_SOLD_OUT = BASE_URL + "music/soldout?";
    public static final String URL_MUSIC_PLAY = BASE_URL + "music/play?";
    /**
     * The platform addresses span two groups: platforms and loginurl sit under publish/, while the
     * auth and unbind addresses just below sit under user/.
     */
    public static final String URL_PLATFORMS = BASE_URL + "publish/platforms?";
    public static final String URL_PLATFORM_LOGIN = BASE_URL + "publish/loginurl?";
    public static final String URL_PLATFORM_AUTH = BASE_URL + "user/thirdauth?";
    public static final String URL_PLATFORM_UNBIND = BASE_URL + "user/unbind?";
    public static final String URL_PLATFORM_REQUEST = BASE_URL + "platform/request?";
    public static final String URL_RANKING = BASE_URL + "video/ranking?";
    public static final String URL_SHARE_DATA = BASE_URL + "share/data?";
    public static final String URL_SHARE_CONFIG = BASE_URL + "share/config?";
    public static final String URL_SHARE_URL = BASE_URL + "share/url?";
    public static final String URL_EFFECT = BASE_URL + "material/effect?";
    public static final String URL_DECORATION = BASE_URL + "material/decoration?";
    public static final String URL_LIGHT_EFFECT = BASE_URL + "material/lighteffect?";
    public static final String URL_STICKER = BASE_URL + "material/sticker?";
    public static final String URL_STICKER_CLASSIFY = BASE_URL + "material/stickerclassify?";
    public static final String URL_ANIM_CLASSIFY = BASE_URL + "material/animclassify?";
    public static final String URL_ANIM_STICKER = BASE_URL + "material/animsticker?";
    public static final String URL_VIDEO_ANIM = BASE_URL + "material/videoanim?";
    public static final String URL_SUBTITLE_CLASSIFY = BASE_URL + "material/subtitleclassify?";
    public static final String URL_MATERIAL_LIST = BASE_URL + "material/list?";
    public static final String URL_MEDIA_TAGS = BASE_URL + "material/mediatags?";
    public static final String URL_TYPEFACE = BASE_URL + "material/typeface?";
    public static final String URL_FILM_TITLES = BASE_URL + "material/filmtitle?";
    public static final String URL_PIP_CLASSIFY = BASE_URL + "material/pipclassify?";
    public static final String URL_PIP_OFFICIAL = BASE_URL + "material/pipofficial?";
    public static final String URL_SOUND_CATEGORY = BASE_URL + "sound/category?";
    public static final String URL_SOUND_LIST = BASE_URL + "sound/list?";
    public static final String URL_SOUND_STORE = BASE_URL + "sound/store?";
    /**
     * credit/ paths also appear earlier, in URL_CALL_ALT and URL_XF_AD_UNLOCK.
     */
    public static final String URL_CREDIT_PROFILE = BASE_URL + "credit/profile?";
    public static final String URL_CREDIT_SCORE = BASE_URL + "credit/score?";
    public static final String URL_CREDIT_EXCHANGE = BASE_URL + "credit/exchange?";
    public static final String URL_RED_PACKET = BASE_URL + "credit/redpacket?";
    public static final String URL_FANS_LIST = BASE_URL + "user/fans?";
    public static final String URL_FOLLOWS_LIST = BASE_URL + "user/follows?";
    public static final String URL_LIKE_LIST = BASE_URL + "user/likes?";
    public static final String URL_WORK_LIST = BASE_URL + "user/works?";
    public static final String URL_TICKET = BASE_URL + "user/ticket?";
    public static final String URL_USER_PROFILE = BASE_URL + "user/profile?";
    public static final String URL_VERIFY_CODE = BASE_URL + "user/verifycode?";
    /**
     * video/mypage and video/mylist are separate paths, and both differ from URL_VIDEO, which is
     * only the base.
     */
    public static final String URL_VIDEO_PAGE = BASE_URL + "video/mypage?";
    public static final String URL_VIDEO_LIST = BASE_URL + "video/mylist?";
    public static final String URL_VIDEO_BY_ID = BASE_URL + "video/byid?";
    public static final String URL_VIDEO_REPORT = BASE_URL + "video/report?";
    public static final String URL_TEMPLATE = BASE_URL + "template/info?";
    public static final String URL_TEMPLATE_DETAIL = BASE_URL + "template/detail?";
    public static final String URL_TEMPLATE_TYPES = BASE_URL + "template/types?";
    public static final String URL_TEMPLATE_CONFIG = BASE_URL + "template/config?";
    public static final String URL_COURSE_LIST = BASE_URL + "course/list?";
    public static final String URL_COURSE_FAVORITE = BASE_URL + "course/favorite?";
    public static final String URL_PLAY_COURSE = BASE_URL + "course/play?";
    public static final String URL_RECOMMEND_LIST = BASE_URL + "index/recommendlist?";
    public static final String URL_VIP_FUNC_CONFIG = BASE_URL + "vip/funcconfig?";
    public static final String URL_VIP_PRODUCTS = BASE_URL + "vip/products?";
    public static final String URL_VIP_SIGN = BASE_URL + "vip/sign?";
    public static final String URL_COMMENT_REPORT = BASE_URL + "comment/report?";
    public static final String URL_STAT = BASE_URL + "report/stat?";
    public static final String URL_PLAY_COUNT = BASE_URL + "report/playcount?";
    public static final String URL_VIDEO_COMPOSED = BASE_URL + "report/composed?";
    public static final String URL_AI_SUBTITLE = BASE_URL + "subtitle/ai?";
    public static final String URL_XUNFEI_SUBTITLE = BASE_URL + "subtitle/xunfei?";
    public static final String URL_DOUYIN_AUTH = BASE_URL + "douyin/authstatus?";
    public static final String URL_DOUYIN_SHARE_ID = BASE_URL + "douyin/shareid?";
    public static final String URL_FEEDBACK = BASE_URL + "feedback/upload?";
    public static final String URL_PUBLISH = BASE_URL + "publish/video?";
    public static final String URL_UPLOAD_TYPES = BASE_URL + "upload/types?";
    public static final String URL_UPLOAD_STATUS = BASE_URL + "upload/status?";
    public static final String URL_UPLOAD_IMAGE = BASE_URL + "upload/image?";
    /**
     * This is upload/video, a different path from URL_PUBLISH's publish/video and from URL_UPLOAD,
     * which is upload/file with type=video already set.
     */
    public static final String URL_UPLOAD_VIDEO = BASE_URL + "upload/video?";
}
