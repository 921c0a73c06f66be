/*
 * Builds the URLs, form bodies and cookie headers for the app's server API and hands each finished
 * request to HttpClientHelper, or to the OkHttp client from HttpClientHelper.getClient, with the
 * caller's callback receiving the outcome. The usual path joins endpoint fields with the device
 * and app fields from commonQueryParams, passes the whole string with KEY through
 * HttpClientHelper.encryptParams, and appends the result to an ApiUrls or HomeUrls constant;
 * signed() packages that path for the later methods. Other requests carry a hand-built sign
 * instead, hashing timestamps, ids or cookie values with one of the salt constants through
 * HttpClientHelper.md5, and some attach a Q/T cookie taken from UserManager or post a FormBody.
 * The nested callback types and toVolley turn OkHttp results into text, parsed beans or
 * Volley-style responses, and userAgent is the only static field any method here writes.
 */
package com.media.editor.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.engine.logger.EngineLogger;
import com.media.editor.MediaApplication;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.homepage.HomeUrls;
import com.media.editor.material.audio.music_new.MusicSingleBean;
import com.media.editor.util.DeviceInfo;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.config.RemoteConfig;
import com.media.editor.Course.CourseLogger;
import com.media.editor.upload.UploadConfig;
import com.solradex.wukongtv.account.UserManager;
import common.logger.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseHttp {
    /**
     * Fallback page size for callers that pass zero or a negative size (getMusicList,
     * getSearchByType, getSearchByKeyword, getKeywordPage, getCategoryPage, getTempList) and the
     * fixed size used by refreshTemplateList and requestRecommendList; the literal 20 written
     * elsewhere in this class does not follow it.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Index 0 to 15 gives the upper-case hex digit, so toHex can use a nibble value directly as
     * the array index.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private static final String TAG = "BaseHttp";
    /**
     * Salt appended last, after the timestamp, mid or id, to the strings hashed by
     * HttpClientHelper.md5 for the hand-built signs (getVersionTimed, postVoteInfo, postCancel,
     * getVideoDetail, getDeviceInfo and others), and passed to getSign in postChannel.
     */
    private static final String VIDEO_SIGN_SALT = "YOUR_VIDEO_SIGN_SALT";
    /**
     * Salt passed to HttpClientHelper.getSign by the plain-field GETs such as getRelativeVideos
     * and getNotifyList, and hashed after the code in getShareCode and after the ids in
     * reportSecure.
     */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * Key given to HttpClientHelper.encryptParams, buildSignedUrl and buildSignedQuery for every
     * parameter-signed request; changing it changes every such sign at once, and getKey hands the
     * same value to code outside this class.
     */
    private static final String KEY = "YOUR_PARAM_KEY";
    /**
     * Salt used only by the mid-based signs of getNotifyWithChannel and getDeviceVersion.
     */
    private static final String BROWSER_SIGN_SALT = "YOUR_BROWSER_SIGN_SALT";
    /**
     * Built lazily by getUserAgent; it stays empty until the app version name is long enough to
     * derive an agent, and once set it is never recomputed.
     */
    private static String userAgent = "";
    static String appId = "YOUR_APP_ID";


    /**
     * Exposes KEY so code outside this class can sign parameters with the same key used by
     * encryptParams here.
     */
    public static String getKey() {
        return KEY;
    }

    /**
     * Same fields and order as commonQueryParams, except that mid is the literal test0000 followed
     * by the argument, e.g. mid "42" sends &mid=test000042; the result starts with '&' so it can
     * follow other parameters directly.
     */
    public static String buildTestParams(String mid){
        StringBuilder sb = new StringBuilder();
        sb.append("&ver=")
                .append(getVersion(MediaApplication.getContext()))
                .append("&aver=").append(Build.VERSION.SDK_INT)
                .append("&mid=").append("test0000"+mid)
                .append("&imei=").append(HttpClientHelper.md5(DeviceInfo2.getImei(MediaApplication.getContext())))
                .append("&model=").append(DeviceInfo.getModel())
                .append("&ch=").append(DeviceInfo2.getChannelId(MediaApplication.getContext(),true))
                .append("&a_ver_int=").append(Build.VERSION.SDK_INT)
                .append("&ts=").append(String.valueOf(System.currentTimeMillis() / 1000));
        // The region branch mirrors commonQueryParams, so test strings differ from real ones only
        // in mid.
        if (MediaApplication.isOverseas()) {
            String language = LocaleHelper.getLanguage();
            sb.append("&device=").append(deviceType()).
                    append("&lang=").append(language).append("&region=s");
        } else {
            sb.append("&device=").append(deviceType());
            sb.append("&qmid=").append(RemoteConfig.getQmid(MediaApplication.getContext()));
        }
        return sb.toString();
    }

    /**
     * Shared tail appended to most requests: version name, SDK level (as aver and again as
     * a_ver_int), mid, the IMEI passed through HttpClientHelper.md5, model, channel and a seconds
     * timestamp, then region fields. Every piece begins with '&', so the result always starts with
     * '&' and callers place it after their own fields; since ts changes every second, the string
     * is rebuilt for each request rather than cached.
     */
    public static String commonQueryParams() {
        StringBuilder sb = new StringBuilder();
        // ts is whole seconds from integer division: 1700000000123 ms / 1000 gives 1700000000, so
        // two calls within the same second produce the same tail.
        sb.append("&ver=")
                .append(getVersion(MediaApplication.getContext()))
                .append("&aver=").append(Build.VERSION.SDK_INT)
                .append("&mid=").append(HttpClientHelper.getMid())
                .append("&imei=").append(HttpClientHelper.md5(DeviceInfo2.getImei(MediaApplication.getContext())))
                .append("&model=").append(DeviceInfo.getModel())
                .append("&ch=").append(DeviceInfo2.getChannelId(MediaApplication.getContext(), true))
                .append("&a_ver_int=").append(Build.VERSION.SDK_INT)
                .append("&ts=").append(String.valueOf(System.currentTimeMillis() / 1000));
        // Overseas builds send device 51, the LocaleHelper language and region=s; domestic builds
        // send device 1 and the qmid from RemoteConfig, so the two builds never send the same
        // field set.
        if (MediaApplication.isOverseas()) {
            String language = LocaleHelper.getLanguage();
            sb.append("&device=").append(deviceType()).
                    append("&lang=").append(language).append("&region=s");
        } else {
            sb.append("&device=").append(deviceType());
            sb.append("&qmid=").append(RemoteConfig.getQmid(MediaApplication.getContext()));
        }
        return sb.toString();
    }

    // Like commonQueryParams, but with the M2 id as mid plus android id and mac, and without a timestamp
    public static String deviceQueryParams() {
        // getUserCookieInfo puts its own ts= first and then appends this string, so its signed
        // query carries exactly one timestamp.
        StringBuilder sb = new StringBuilder();
        sb.append("&ver=")
                .append(getVersion(MediaApplication.getContext()))
                .append("&aver=").append(Build.VERSION.SDK_INT)
                .append("&mid=").append(RemoteConfig.getM2(MediaApplication.getContext()))
                .append("&imei=").append(HttpClientHelper.md5(DeviceInfo2.getImei(MediaApplication.getContext())))
                .append("&anroidid=").append(DeviceInfo2.getAndroidId(MediaApplication.getContext()))
                .append("&mac=").append(DeviceInfo2.getMac(MediaApplication.getContext()))
                .append("&model=").append(DeviceInfo.getModel())
                .append("&ch=").append(DeviceInfo2.getChannelId(MediaApplication.getContext(), true));
        if (MediaApplication.isOverseas()) {
            String language = LocaleHelper.getLanguage();
            sb.append("&device=").append(deviceType()).
                    append("&lang=").append(language).append("&region=s");
        } else {
            sb.append("&device=").append(deviceType());
            sb.append("&qmid=").append(RemoteConfig.getQmid(MediaApplication.getContext()));
        }
        return sb.toString();
    }

    /**
     * Requests a timed-version answer signed by hand: the sign is HttpClientHelper.md5 of the
     * seconds timestamp, mid and VIDEO_SIGN_SALT joined with no separators, e.g. t 1700000000 and
     * mid m1 hash "1700000000m1" followed by the salt.
     */
    public static void getVersionTimed(HttpCallback callback) {
        // This single clock reading feeds both the hashed string and the t field, so the two
        // always agree.
        long t = System.currentTimeMillis() / 1000;
        StringBuilder params = new StringBuilder();
        params.append(t);
        params.append(HttpClientHelper.getMid());
        params.append(VIDEO_SIGN_SALT);
        String sign = HttpClientHelper.md5(params.toString());
        StringBuilder sb = new StringBuilder();
        // The endpoint is followed directly by t=, so the ApiUrls constant supplies the '?' or '&'
        // before it; the common tail's ts is appended after the sign and is not part of it.
        sb.append(ApiUrls.URL_VERSION_TIMED)
                .append("t=").append(t)
                .append("&sign=").append(sign)
                .append(commonQueryParams());
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Built exactly like getVersionTimed, with the same t, mid and salt sign, but sent to
     * URL_TIMED_STATUS.
     */
    public static void getTimedStatus(HttpCallback callback) {
        long t = System.currentTimeMillis() / 1000;
        StringBuilder params = new StringBuilder();
        params.append(t);
        params.append(HttpClientHelper.getMid());
        params.append(VIDEO_SIGN_SALT);
        String sign = HttpClientHelper.md5(params.toString());
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_TIMED_STATUS)
                .append("t=").append(t)
                .append("&sign=").append(sign)
                .append(commonQueryParams());
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Fetched as it is: neither common fields nor any sign are added.
     */
    public static void getPlainConfig(HttpCallback callback) {
        HttpClientHelper.get(ApiUrls.URL_PLAIN_CONFIG, callback);
    }

    /**
     * Always page 1 with 20 items; the Context overload further down takes page and size from its
     * caller and returns the raw text through the lower-case callback type.
     */
    public static void getRecommendList(HttpCallback callback) {
        String params = "pageno=" + "1" +
                "&pagesize=" + 20 + commonQueryParams();
        // The plain field string, common tail included, goes with KEY through
        // HttpClientHelper.encryptParams, and its output is appended straight after the endpoint
        // with no separator added, so the ApiUrls constant carries the query opener; most methods
        // below repeat this sequence.
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_RECOMMEND).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Unlike the encryptParams requests, fields travel in plain form next to a sign from
     * HttpClientHelper.getSign(SIGN_SALT) and a t from getTimestamp; the video id is concatenated
     * into the query unencoded.
     */
    public static void getRelativeVideos(Context context, String vid, int page, int pageSize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(ApiUrls.URL_VIDEO + "video/relative?id=" + vid);
        // The Q and T values from getCookieQ and getCookieT go in as query fields here rather than
        // as a cookie header.
        sb.append("&sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&pagesize=").append(pageSize)
                .append("&pageno=").append(page)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Produces the same URL as getRelativeVideos, with the same endpoint, fields and order.
     */
    public static void getRelatedVideoPage(Context context, String vid, int page, int pageSize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(ApiUrls.URL_VIDEO + "video/relative?id=" + vid);
        sb.append("&sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&pagesize=").append(pageSize)
                .append("&pageno=").append(page)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Form post with fixed votes=0 and ref=1 and no sign field; the device id is
     * DeviceInfo2.getM2, and ver is read from the passed context rather than the application
     * context.
     */
    public static void postVoteByContext(Context context, HttpCallback callback) {
        String version = getVersion(context);
        String cookieQ = HttpClientHelper.getCookieQ(context);
        String cookieT = HttpClientHelper.getCookieT(context);

        FormBody body = new FormBody.Builder()
                .add("Q", cookieQ)
                .add("T", cookieT)
                .add("device", deviceType())
                .add("ver", version)
                .add("model", DeviceInfo.getModel())
                .add("ch", DeviceInfo2.getChannelId(context, true))
                .add("device_id", DeviceInfo2.getM2(context))
                .add("votes", "0")
                .add("ref", "1")
                .build();


        HttpClientHelper.postForm(ApiUrls.URL_VOTE, body, callback);
    }

    /**
     * Posts vote content as a form, signed by md5 of id, timestamp, mid and VIDEO_SIGN_SALT.
     */
    public static void postVoteInfo(Context context, String content, int id, HttpCallback callback) {
        String version = getVersion(context);
        // Seconds are cast to int, which holds values up to 2147483647; a clock reading beyond
        // that would wrap negative under the cast.
        String timestamp = String.valueOf((int) (System.currentTimeMillis() / 1000));
        String mid = HttpClientHelper.getMid();
        // The int id becomes text by concatenation with no separator, e.g. id 7 at 1700000000 with
        // mid m1 hashes "71700000000m1" plus the salt; the t and id form fields carry those same
        // strings.
        String sign = HttpClientHelper.md5(id + timestamp +
                mid + VIDEO_SIGN_SALT);
        String cookieQ = HttpClientHelper.getCookieQ(context);
        String cookieT = HttpClientHelper.getCookieT(context);
        FormBody body = new FormBody.Builder()
                .add("mid", mid)
                .add("device", deviceType())
                .add("ver", version)
                .add("ch", UploadConfig.mChannelId)
                .add("t", timestamp)
                .add("id", "" + id)
                .add("content", content)
                .add("Q", cookieQ)
                .add("T", cookieT)
                .add("sign", sign)
                .build();
        HttpClientHelper.postForm(ApiUrls.URL_POST_VOTE, body, callback);
    }

    /**
     * Tracker report of a video play; overseas builds return at once without calling the callback,
     * so callers must not wait on it there.
     */
    public static void reportVideoPlay(String tid, String qid, String vid, String playtime, String cate, String extra, HttpCallback callback) {
        if (MediaApplication.isOverseas()){
            return;
        }
        // Each optional value falls back when null or empty: id, cid and rc become default,
        // duration and t become 0; e.g. qid null and playtime "" give &id=default&duration=0.
        // Values are not URL-encoded and the URL is not signed.
        String url = ApiUrls.URL_TRACKER + "p=kjj_video_play_add&pid=" + tid + "&v=Android" +
                (qid != null && !qid.isEmpty() ? "&id=" + qid : "&id=" + "default") +
                (vid != null && !vid.isEmpty() ? "&cid=" + vid : "&cid=" + "default") +
                (playtime != null && !playtime.isEmpty() ? "&duration=" + playtime : "&duration=" + "0") +
                (cate != null && !cate.isEmpty() ? "&rc=" + cate : "&rc=" + "default") +
                (extra != null && !extra.isEmpty() ? "&t=" + extra : "&t=" + "0") +
                "&ver=" + getVersion(MediaApplication.getContext()) +
                "&mid=" + HttpClientHelper.getMid() + "&device=" + deviceType() + "&ts=" + String.valueOf(System.currentTimeMillis() / 1000);
        HttpClientHelper.get(url, callback);
    }

    /**
     * Generic tracker event with caller-supplied fields; the same overseas early return as
     * reportVideoPlay leaves the callback uncalled.
     */
    public static void reportQdas(String page, String pid, HashMap<String, String> params, HttpCallback callback) {
        if (MediaApplication.isOverseas()){
            return;
        }
        String url = ApiUrls.URL_TRACKER + "p=" + page + "&pid=" + pid
                + "&v=Android&ver=" + getVersion(MediaApplication.getContext()) + "&mid=" + HttpClientHelper.getMid()
                + "&device=" + deviceType() + "&ts=" + System.currentTimeMillis()/1000;
        // Extra fields follow HashMap iteration order, which is unspecified, and are neither
        // encoded nor signed; a null map throws NullPointerException at keySet.
        for (String key: params.keySet()) {
            url = url + "&" + key + "=" + params.get(key);
        }
        Log.d("mtest", " sendQDASHttp url: "+ url);
        HttpClientHelper.get(url, callback);
    }

    /**
     * Publish-success event sent to the tracker with fixed p and pid, built like reportQdas,
     * including the overseas skip and the unordered extra fields.
     */
    public static void reportPublish(HashMap<String, String> params, HttpCallback callback) {
        if (MediaApplication.isOverseas()){
            return;
        }
        String url = ApiUrls.URL_TRACKER + "p=kjj_video_play_add&pid=qhme_publish_success&v=Android&ver=" + getVersion(MediaApplication.getContext()) + "&mid=" + HttpClientHelper.getMid()
                + "&device=" + deviceType() + "&ts=" + String.valueOf(System.currentTimeMillis() / 1000);
        for (String key: params.keySet()) {
            url = url + "&" + key + "=" + params.get(key);
        }
        Log.d("xxxxxx", url);
        HttpClientHelper.get(url, callback);
    }


    /**
     * Sent as a GET through getWithHeaders rather than as a form; message is 1 for a quick reply
     * and 0 otherwise, and the reply text is placed unencoded in the string handed to
     * encryptParams.
     */
    public static void postReply(String vid, String ctid, String cid, String qid, boolean isQuick, String content, HttpCallback callback) {
        String params = "&qid=" + qid +
                "&vid=" + vid +
                "&pid=" + ctid +
                "&cid=" + cid +
                "&message=" + (isQuick ? 1 : 0) +
                "&reply=" + content + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_REPLY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Signs an action report; consumescore is included only when consumeScore is above zero, so 0
     * and negatives omit the field rather than sending 0, e.g. 5 adds &consumescore=5. Q, T and m2
     * travel as query fields before the common tail.
     */
    public static void reportVideoAction(int type, int relationId, int cheatId, String tagId, int hasVerify, int consumeScore, HttpCallback callback) {
        String params = "type=" + type +
                "&relation_id=" + relationId +
                "&cheat_id=" + cheatId +
                "&tagid=" + tagId +
                (consumeScore > 0 ? "&consumescore=" + consumeScore : "" ) +
                "&has_verify=" + hasVerify +
                "&Q=" + HttpClientHelper.getCookieQ(MediaApplication.getContext()) +
                "&T=" + HttpClientHelper.getCookieT(MediaApplication.getContext()) +
                "&m2=" + DeviceInfo2.getM2(MediaApplication.getContext()) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_REPORT_ACTION).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }


    /**
     * Plain-field GET signed with getSign(SIGN_SALT) like getRelativeVideos; the '?' is written
     * here, in front of the first field.
     */
    public static void getNotifyList(Context context, String qid, int page, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(HomeUrls.URL_NOTIFY_LIST + "?");
        sb.append("sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&qid=").append(qid)
                .append("&page=").append(page)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Form post of a channel; the sign comes from getSign with VIDEO_SIGN_SALT rather than
     * SIGN_SALT, and t from getTimestamp.
     */
    public static void postChannel(Context context, String ch, HttpCallback callback) {
        FormBody body = new FormBody.Builder()
                .add("mid", HttpClientHelper.getMid())
                .add("sign", HttpClientHelper.getSign(VIDEO_SIGN_SALT))
                .add("device", deviceType())
                .add("Q", HttpClientHelper.getCookieQ(context))
                .add("T", HttpClientHelper.getCookieT(context))
                .add("t", HttpClientHelper.getTimestamp())
                .add("ch", ch)
                .build();
        HttpClientHelper.postForm(HomeUrls.URL_CHANNEL, body, callback);
    }

    /**
     * Form post signed by md5 of cookie Q, cookie T, mid, action and VIDEO_SIGN_SALT joined with
     * no separators; the action goes out as ch.
     */
    public static void postCancel(Context context, String action, HttpCallback callback) {
        String cookieQ = HttpClientHelper.getCookieQ(context);
        String cookieT = HttpClientHelper.getCookieT(context);
        String mid = HttpClientHelper.getMid();
        StringBuilder sb = new StringBuilder();
        sb.append(cookieQ).append(cookieT).append(mid).append(action).append(VIDEO_SIGN_SALT);
        String sign = HttpClientHelper.md5(sb.toString());

        // The form calls getMid, getCookieQ and getCookieT again instead of reusing the locals, so
        // the form values match the signed ones only while those getters return stable values.
        FormBody body = new FormBody.Builder()
                .add("mid", HttpClientHelper.getMid())
                .add("sign", sign)
                .add("device", deviceType())
                .add("Q", HttpClientHelper.getCookieQ(context))
                .add("T", HttpClientHelper.getCookieT(context))
                .add("ch", action)
                .build();
        HttpClientHelper.postForm(HomeUrls.CANCEL, body, callback);
    }

    /**
     * POSTs an empty form to the signed comment-page URL, with the user carried in a cookie header
     * instead of query fields.
     */
    public static void getCommentPage(Context context, int page, String videoId, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "pageno=" + page + "&id=" + videoId + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_COMMENT_PAGE).append(signedParams);
        final String url = sb.toString();
        FormBody body = new FormBody.Builder()
                .build();
        // Cookie text is Q=<encoded user id>; T=<encoded token>, both URL-encoded as UTF-8, e.g.
        // user id "a b" and token x give "Q=a+b; T=x". A null user id or token makes
        // URLEncoder.encode throw NullPointerException, which this catch does not handle.
        StringBuilder cookie = new StringBuilder();
        try {
            String q = URLEncoder.encode(UserManager.getInstance(context).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(context).getToken(),"UTF-8");
            cookie.append("Q").append('=').append(q).append("; ");
            cookie.append("T").append('=').append(t);
            // The post sits inside the try, so it is not sent if encoding throws; every Java
            // platform must support UTF-8, so that branch does not run in practice.
            HttpClientHelper.postFormWithCookie(url, body, cookie.toString(), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign is md5 of mid and VIDEO_SIGN_SALT alone, with no timestamp, so it stays the same for a
     * given mid.
     */
    public static void postUserInfo(Context context, HttpCallback callback) {
        String mid = HttpClientHelper.getMid();
        // device_name falls back to an empty string so a null name never reaches
        // FormBody.Builder.add; getDeviceName is called twice, once for the check and once for the
        // value.
        FormBody body = new FormBody.Builder()
                .add("mid", HttpClientHelper.getMid())
                .add("sign", HttpClientHelper.md5(mid + VIDEO_SIGN_SALT))
                .add("device", deviceType())
                .add("Q", HttpClientHelper.getCookieQ(context))
                .add("T", HttpClientHelper.getCookieT(context))
                .add("device_name", DeviceInfo.getDeviceName() == null ? "" : DeviceInfo.getDeviceName())
                .build();

        HttpClientHelper.postForm(HomeUrls.URL_USER_INFO, body, callback);
    }

    /**
     * Sign covers only the seconds timestamp and VIDEO_SIGN_SALT, e.g. "1700000000" followed by
     * the salt.
     */
    public static void getVideoDetail(Context context, String videoId, HttpCallback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        StringBuilder paramString = new StringBuilder();
        paramString.append(timestamp);
        paramString.append(VIDEO_SIGN_SALT);

        String sign = HttpClientHelper.md5(paramString.toString());

        StringBuilder sb = new StringBuilder();

        String videoDetailUrl = ApiUrls.URL_VIDEO_DETAIL;
        // URL_VIDEO_DETAIL is followed directly by Q=, so the constant supplies the query opener;
        // Q, T and vid go in unencoded.
        sb.append(videoDetailUrl)
                .append("Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&vid=").append(videoId)
                .append("&sign=").append(sign)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Paged news list in the getSign/getTimestamp style; the '?' is written here in front of sign,
     * and page size goes before page number.
     */
    public static void getVideoNewsList(Context context, int page, int pageSize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(HomeUrls.URL_VIDEO_NEWS);
        sb.append("?sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&pagesize=").append(pageSize)
                .append("&pageno=").append(page)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Empty body: the callback is never called, so a caller waiting on it gets no answer.
     */
    @Deprecated
    public static void getLegacyNoop(HttpCallback callback) {}

    /**
     * Plain-field signed GET to HomeUrls.URL_REPORT with the content id unencoded as id.
     */
    public static void getSignedPage(Context context, String contentId, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(HomeUrls.URL_REPORT + "?");
        sb.append("sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&id=").append(contentId)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Maps each music list tab to the musictype number that getMusicList sends; getId supplies the
     * value, not ordinal(), so reordering the constants does not change what is sent.
     */
    public static enum MusicType {
        ReMen(1),
        ReGe(2),
        BiaoGe(3),
        XinGe(4);

        private int id;

        MusicType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Signed music list request; zero or negative input is clamped before the fields are built.
     */
    public static void getMusicList(MusicType musicType, int page, int pageSize, HttpCallback callback) {
        // page -3 becomes 1 and pageSize 0 becomes DEFAULT_PAGE_SIZE, so the request then carries
        // pageno=1&pagesize=20.
        if (page <= 0) {
            page = 1;
        }
        if (pageSize <= 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String params = "&musictype=" + musicType.getId() +
                "&pageno=" + page +
                "&pagesize=" + pageSize +
                "&ts=" + ts +
                commonQueryParams();
        // Same encryptParams path as getRecommendList, but handed to getAsync.
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_MUSIC_LIST).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * The type argument becomes the qid value while the type field is fixed at 5.
     */
    public static void getQidInfo(HttpCallback callback, String type) {
        String params = "&qid=" + type +
                "&type=5" +
                commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_QID_INFO).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Hands a MusicTask to the executor from ExecutorHelper instead of sending a request here; no
     * callback is taken.
     */
    public static void submitMusicTask(MusicSingleBean data, int page, int pageSize) {
        // Page 0 becomes 1 but negative pages pass unchanged, and a page size of zero or less
        // becomes 1, not DEFAULT_PAGE_SIZE. The MusicTask constructor receives the size before the
        // page.
        if (page == 0) page = 1;
        if (pageSize <= 0) pageSize = 1;
        Log.d("xxxxxx", page+"------"+pageSize);
        ExecutorHelper.getInstance().getExecutor().execute(new MusicTask(data, pageSize, page));
    }

    /**
     * Upload URL built without sign or common fields; videoId goes out as version, suid as ut and
     * DeviceInfo.getAppVersion as mv, and null is passed to HttpClientHelper.uploadFile in place
     * of extra form fields.
     */
    public static void uploadFile(File file, String videoId, String suid, HttpClientHelper.UploadCallback callback) {
        StringBuilder sb = new StringBuilder();
        // URL_UPLOAD is followed by '&', so the constant already holds a query.
        sb.append(ApiUrls.URL_UPLOAD).append("&version=")
                .append(videoId).append("&ut=")
                .append(suid).append("&mv=")
                .append(DeviceInfo.getAppVersion());
        String url = sb.toString();
        HttpClientHelper.uploadFile(file, url, null, callback);
    }

    /**
     * Search list signed with the common tail; a null or empty keyword omits the qid field
     * entirely.
     */
    public static void getSearchList(String keyword, int page, int pageSize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&source_client=1" +
                (TextUtils.isEmpty(keyword) ? "" : ("&qid=" + keyword)) +
                "&source_client=1" +
                "&page=" + page +
                "&pagesize=" + pageSize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(HomeUrls.URL_SEARCH_LIST).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Sign is md5 of the code followed by SIGN_SALT; no common fields are sent, so the URL carries
     * only code and sign.
     */
    public static void getShareCode(String dataId, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(HomeUrls.URL_SHARE_CODE)
                .append("?code=").append(dataId)
                .append("&sign=").append(HttpClientHelper.md5(dataId + SIGN_SALT));

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Sign is md5 of the seconds timestamp and VIDEO_SIGN_SALT, e.g. "1700000000" plus the salt,
     * and the same timestamp goes out as t.
     */
    public static void getShareTicket(String dataId, final ShareCallback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        // scene holds the literal text id= followed by the data id, so id 123 yields
        // &scene=id=123; page is a fixed path, and neither value is encoded.
        String fullUrl = ApiUrls.URL_SHARE_TICKET
                + "t=" + timestamp
                + "&sign=" + HttpClientHelper.md5(timestamp + VIDEO_SIGN_SALT)
                + "&scene=" + "id=" + dataId
                + "&page=" + "pages/index/index";

        HttpClientHelper.get(fullUrl, callback);
    }

    /**
     * The field name follows the url argument: a url containing musictype gets a musictype field,
     * any other a category field. Zero or negative page becomes 1 and size 20, e.g. type 3, page
     * 0, size 0 give &category=3&pageno=1&pagesize=20 for a url without musictype.
     */
    public static void getListByType(String url, String type, int page, int pageNum, HttpCallback callback) {
        String params = "&" + (url.contains("musictype") ? "musictype" : "category") + "=" + type +
                "&pageno=" + (page <= 0 ? 1 : page) +
                "&pagesize=" + (pageNum <= 0 ? 20 : pageNum) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        // A '?' is always inserted before the signed string, unlike requestClassifyMaterials,
        // which checks whether url already has one.
        HttpClientHelper.getAsync(url + "?" + signedParams, callback);
    }

    /**
     * Creates a purchase order by signed GET with getWithHeaders; m2 comes from RemoteConfig and
     * all order fields, returnUrl included, are joined unencoded before signing.
     */
    public static void buyProduct(String openid, String prodId, int plat, String priceType, String returnUrl, String _from, String abtest, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&openid=" + openid +
                "&prod_id=" + prodId +
                "&plat=" + plat +
                "&price_type=" + priceType +
                "&return_url=" + returnUrl +
                "&m2=" + RemoteConfig.getM2(MediaApplication.getContext()) +
                "&abtest=" + abtest +
                "&from=" + _from
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_BUY_PRODUCT).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Field for field the same as buyProduct; only the endpoint, URL_BUY_PRODUCT_V2, differs, and
     * requestContinuePay routes here.
     */
    public static void buyProductV2(String openid, String prodId, int plat, String priceType, String returnUrl, String _from, String abtest, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&openid=" + openid +
                "&prod_id=" + prodId +
                "&plat=" + plat +
                "&price_type=" + priceType +
                "&return_url=" + returnUrl +
                "&m2=" + RemoteConfig.getM2(MediaApplication.getContext()) +
                "&abtest=" + abtest +
                "&from=" + _from
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_BUY_PRODUCT_V2).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * The type argument is sent as title alongside dataid.
     */
    public static void getDataById(String dataId, String type, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&dataid=" + dataId +
                "&title=" + type + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_DATASET).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Signed by hand: md5 of the seconds timestamp, ti, vi and SIGN_SALT; ti goes out as qid and
     * vi as vid, sec comes first, and no common fields are appended.
     */
    public static void reportSecure(String sec, String ti, String vi, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String t = "&t=" + System.currentTimeMillis() / 1000 +
                "&qid=" + ti +
                "&vid=" + vi;
        String sign = "sec=" + sec + t +
                "&sign=" + HttpClientHelper.md5(System.currentTimeMillis() / 1000 + ti + vi + SIGN_SALT);
        sb.append(ApiUrls.URL_SECURE).append(sign);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Argument and field names differ: qid_device is sent as qid, md5_device as type and model as
     * tpl_id.
     */
    public static void getMidList(String mid, String qid_device, String md5_device, String model, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&mid=" + mid +
                "&qid=" + qid_device +
                "&type=" + md5_device +
                "&tpl_id=" + model
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_MID_LIST).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * time goes out in decimal as usetime, with the Q and T values as plain fields before the
     * common tail.
     */
    public static void reportUseTime(long time, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "usetime=" + time +
                "&Q=" + HttpClientHelper.getCookieQ(MediaApplication.getContext()) +
                "&T=" + HttpClientHelper.getCookieT(MediaApplication.getContext())
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_USE_TIME).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * URL_AD_SWITCH serves several keys; this, getAdSwitch, getAdSwitchByKeys, getHotSearch and
     * getHotSearchMaterial differ only in key_list and in whether debug=1 is sent.
     */
    public static void getBannerAd(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&key_list=" + "kjj_index_banner" + "&debug=1"
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_AD_SWITCH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * param becomes the key_list value unencoded; requestConfig passes its single key straight
     * through to here.
     */
    public static void getAdSwitchByKeys(String param, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&key_list=" + param + "&debug=1"
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_AD_SWITCH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
        // The finished URL is logged after it has been handed to getWithHeaders.
        Logger2.e("mtest", "getAdSwitch url: "+ url);
    }

    /**
     * key_list comes from appSettingKey; requestAppSetting calls this unchanged.
     */
    public static void getAdSwitch(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&key_list=" + appSettingKey() + "&debug=1"
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_AD_SWITCH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
        Logger2.e("mtest", "getAdSwitch url: "+ url);
    }

    private static String appSettingKey() {
        return "kjj_appsetting";
    }

    /**
     * Fixed hot-search key with debug=1; requestHotSearch calls this.
     */
    public static void getHotSearch(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&key_list=" + "kjj_hotsearch" + "&debug=1"
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_AD_SWITCH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Unlike getHotSearch, this key is sent without debug=1.
     */
    public static void getHotSearchMaterial(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&key_list=" + "kjj_hotsearch_materialdepot"
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_AD_SWITCH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * The only endpoint field is type=27; getTypeSix hits the same URL with type 6.
     */
    public static void getRecommendNew(HttpCallback callback) {
        String params = "&type=27" +
                commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_RECOMMEND_NEW).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * The int title is sent as category; the Q/T cookie is built as in getCommentPage.
     */
    public static void getCategoryInfo(int title, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params =  "&category=" + title +commonQueryParams() ;
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_INFO).append(signedParams);
        final String url = sb.toString();
        // Here the GET is sent after the try, so it still goes out if encoding throws, with
        // whatever cookie text was built by then.
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }


    /**
     * The field string starts with id= rather than '&', and encryptParams receives it exactly like
     * that; the cookie is built as in getCategoryInfo.
     */
    public static void getCategoryVideos(int category, int sort, int pageno, int pagesize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params =  "id=" + category + "&sort=" + sort + "&pageno=" + pageno + "&pagesize=" + pagesize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_VIDEOS).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    /**
     * The signed string is the common tail alone; getFansList, getFollowList and getMyChannelList
     * repeat this against their own endpoints.
     */
    public static void getFavoriteList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_FAVORITE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getFansList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_FANS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getFollowList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_FOLLOW).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getMyChannelList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_MY_CHANNEL).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Same as getFavoriteList but sent by plain get rather than getWithHeaders; the StringBuilder
     * only wraps the common tail.
     */
    public static void getHistoryList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append(commonQueryParams());
        String signedParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_HISTORY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Common tail only, sent by plain get.
     */
    public static void getSubscribeList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_SUBSCRIBE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Fixed first page of 10 type-3 entries with has_read=0; getTypeThreePage sends the same type
     * to the same URL with caller paging and no has_read.
     */
    public static void getMessageList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=3&page=1&pagesize=10&has_read=0" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_MESSAGE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * type=2 starts the string without '&', followed by the common tail.
     */
    public static void getTypeList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("type=2");
        params.append(commonQueryParams());
        String signedParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_TYPE_LIST).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Fixed page 1 of 20; getCollectionList sends the same fields to URL_COLLECTION.
     */
    public static void getPageList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("&pageno=1&pagesize=20");
        params.append(commonQueryParams());
        String signedParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_PAGE_LIST).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getCollectionList(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("&pageno=1&pagesize=20");
        params.append(commonQueryParams());
        String signedParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_COLLECTION).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Type 15 on URL_NOTIFY with its own ts before the common tail; getNotifyByContext sends type
     * 9 and getTypeNamed any caller type to the same URL.
     */
    public static void getNotifyByType(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("&type=15");
        params.append("&ts=").append(String.valueOf(System.currentTimeMillis() / 1000));
        params.append(commonQueryParams());
        String signParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_NOTIFY).append(signParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    public static void getNotifyByContext(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("&type=9");
        params.append(commonQueryParams());
        String signParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_NOTIFY).append(signParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Sign is md5 of mid, ratio and BROWSER_SIGN_SALT, e.g. mid m1 and ratio 16:9 hash "m116:9"
     * plus the salt. No common tail is used, and device is the literal 3 in every build.
     */
    public static void getNotifyWithChannel(Context context, String ratio, HttpCallback callback){
        String mid = HttpClientHelper.getMid();
        StringBuilder paramString = new StringBuilder();
        paramString.append(mid).append(ratio).append(BROWSER_SIGN_SALT);
        String sign = HttpClientHelper.md5(paramString.toString());

        StringBuilder sb = new StringBuilder();

        String versionUrl = ApiUrls.URL_SKIN;
        // URL_SKIN is followed by '&', so the constant already holds a query; ratio goes in
        // unencoded.
        sb.append(versionUrl)
                .append("&ver=").append(getVersion(context))
                .append("&sign=").append(sign)
                .append("&device=").append("3")
                .append("&model=").append(DeviceInfo.getModel())
                .append("&mid=").append(mid)
                .append("&ratio=").append(ratio);

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);

    }
    /**
     * Top-level tags, parentid=0; getTagsByParent takes the parent id from its caller.
     */
    public static void getTagsByContext(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=7&parentid=0" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * type=5 on URL_TYPE_FIVE, handed to getAsync.
     */
    public static void getTypeFive(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=5" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE_FIVE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Common tail only.
     */
    public static void getCategoryFlag(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_FLAG).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    // Signs the raw keyword but sends it URL-encoded
    public static void getSearchByType(String keyword,int pageno,int pagesize, HttpCallback callback) {
        // Zero or negative paging is clamped as in getMusicList before the strings are built.
        if (pageno <= 0) {
            pageno = 1;
        }
        if (pagesize <= 0) {
            pagesize = DEFAULT_PAGE_SIZE;
        }
        StringBuilder sb = new StringBuilder();
        // If encode fails, keyworde keeps the raw keyword so both strings still match; a null
        // keyword makes encode throw NullPointerException, which catch (Exception) absorbs, so
        // both strings then read keyword=null.
        String keyworde = keyword;
        try {
            keyworde =  URLEncoder.encode(keyword, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The tail, with its single clock reading, is built once and shared, so the two strings
        // differ only in the keyword, e.g. keyword "a b" appears as a b in one and a+b in the
        // other.
        String paramsTail = "&pageno=" + pageno + "&pagesize=" + pagesize + commonQueryParams();
        String params = "&keyword=" + keyword + paramsTail;
        String paramse = "&keyword=" + keyworde + paramsTail;
        String signedParams = HttpClientHelper.buildSignedUrl(params, paramse, KEY);
        sb.append(ApiUrls.URL_KEYWORD).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Same raw/encoded split as getSearchByType, with type=27 in the shared tail.
     */
    public static void getSearchByKeyword(String keyword,int pageno,int pagesize, HttpCallback callback) {
        if (pageno <= 0) {
            pageno = 1;
        }
        if (pagesize <= 0) {
            pagesize = DEFAULT_PAGE_SIZE;
        }
        StringBuilder sb = new StringBuilder();
        String keyworde = keyword;
        try {
            keyworde =  URLEncoder.encode(keyword, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        String paramsTail = "&type=27&pageno=" + pageno + "&pagesize=" + pagesize + commonQueryParams();
        String params = "&keyword=" + keyword + paramsTail;
        String paramse = "&keyword=" + keyworde + paramsTail;
        String signedParams = HttpClientHelper.buildSignedUrl(params, paramse, KEY);
        sb.append(ApiUrls.URL_KEYWORD).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Unlike the two methods above, the keyword goes raw through encryptParams, with no separate
     * encoded copy.
     */
    public static void getKeywordPage(String keyword,int pageno,int pagesize, HttpCallback callback) {
        if (pageno <= 0) {
            pageno = 1;
        }
        if (pagesize <= 0) {
            pagesize = DEFAULT_PAGE_SIZE;
        }
        StringBuilder sb = new StringBuilder();
        String params = "&keyword=" + keyword + "&pageno=" + pageno + "&pagesize=" + pagesize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_KEYWORD_PAGE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * type=7 tags below the caller's parent id.
     */
    public static void getTagsByParent(Context context, String type, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=7&parentid=" + type + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * pass is the first field, unencoded; the empty-form POST and cookie follow getCommentPage,
     * including skipping the post if encoding throws.
     */
    public static void postPassByContext(Context context, String pass, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "pass=" + pass + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_PAGE_PASS).append(signedParams);
        final String url = sb.toString();
        FormBody body = new FormBody.Builder().build();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(context).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(context).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
            HttpClientHelper.postFormWithCookie(url,body, c.toString(), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Common tail only, posted as an empty form with the cookie as in getCommentPage.
     */
    public static void postUserState(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_USER_STATE).append(signedParams);
        final String url = sb.toString();
        FormBody body = new FormBody.Builder().build();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(context).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(context).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
            HttpClientHelper.postFormWithCookie(url,body, c.toString(), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Form post signed by md5 of version, mid and VIDEO_SIGN_SALT; mid goes out as device_uni,
     * moduleId as id, and perPage as an empty string.
     */
    public static void getDeviceInfo(Context context, String moduleId, HttpCallback callback) {
        String version = getVersion(context);
        StringBuilder paramEcrypty = new StringBuilder();
        paramEcrypty.append(version).append(HttpClientHelper.getMid()).append(VIDEO_SIGN_SALT);

        FormBody body = new FormBody.Builder()
                .add("Q", HttpClientHelper.getCookieQ(context))
                .add("T", HttpClientHelper.getCookieT(context))
                .add("device_uni", HttpClientHelper.getMid())
                .add("device", deviceType())
                .add("ver", version)
                .add("perPage", "")
                .add("id", moduleId)
                .add("sign", HttpClientHelper.md5(paramEcrypty.toString()))
                .build();
        HttpClientHelper.postForm(ApiUrls.URL_DEVICE, body, callback);
    }

    /**
     * type is fw_me when isCollect is true and fw otherwise; the url argument is sent as qid and
     * omitted when empty. The local is named _url because url is taken by the parameter.
     */
    public static void getQuickList(int page, int pageSize, String url, boolean isCollect, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=" + (isCollect ? "fw_me" : "fw") +
                "&source_client=1" +
                (TextUtils.isEmpty(url) ? "" : ("&qid=" + url)) +
                "&page=" + page +
                "&pagesize=" + pageSize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_QUICK_LIST).append(signedParams);
        final String _url = sb.toString();
        HttpClientHelper.getWithHeaders(_url, callback);
    }

    // pageno and pagesize are not sent
    public static void getCategoryV(String category, int pageno, int pagesize, HttpCallback callback) {
        // Sends exactly what getCategoryModule sends for the same category.
        StringBuilder sb = new StringBuilder();
        String params = "&category=" + category + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_MODULE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    public static void getCategoryModule(String category, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&category=" + category + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_MODULE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Clamps inline: a zero or negative page gives 1 and size gives the literal 20, which equals
     * DEFAULT_PAGE_SIZE now but does not follow a change to it.
     */
    public static void getCategoryListPage(String category, int pageno, int pagesize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&category=" + category +
                "&pageno=" + (pageno <= 0 ? 1 : pageno) +
                "&pagesize=" + (pagesize <= 0 ? 20 : pagesize) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_PAGE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Clamps like getMusicList, sends to URL_CATEGORY_LIST, and logs the finished URL before
     * sending.
     */
    public static void getCategoryPage( String category, int pageno, int pagesize, HttpCallback callback) {
        if (pageno <= 0) {
            pageno = 1;
        }
        if (pagesize <= 0) {
            pagesize = BaseHttp.DEFAULT_PAGE_SIZE;
        }
        StringBuilder sb = new StringBuilder();
        String params = "&category=" + category + "&pageno=" + pageno + "&pagesize=" + pagesize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_LIST).append(signedParams);
        final String url = sb.toString();
        CourseLogger.i("dbg02", "BaseHttp-getTempListList-url->" + url);
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * getCategoryPage with the category fixed at 206; getTemplateList and refreshTemplateList call
     * this.
     */
    public static void getTempList( int pageno, int pagesize, HttpCallback callback) {
        if (pageno <= 0) {
            pageno = 1;
        }
        if (pagesize <= 0) {
            pagesize = BaseHttp.DEFAULT_PAGE_SIZE;
        }
        StringBuilder sb = new StringBuilder();
        String params = "&category=" + 206 + "&pageno=" + pageno + "&pagesize=" + pagesize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CATEGORY_LIST).append(signedParams);
        final String url = sb.toString();
        CourseLogger.i("dbg02", "BaseHttp-getTempListList-url->" + url);
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Signed category-code GET with the cookie built as in getCategoryInfo.
     */
    public static void getCategoryByCode(int category, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&category=" + category + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_SUBCATEGORY).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    // model and soc arrive URL-encoded and are decoded before signing
    public static void getSocLevelInfo(String model, String soc, HttpCallback callback) {
        // A '+' decodes to a space, and a malformed escape such as a lone '%' throws
        // IllegalArgumentException, which this catch does not handle. If decoding soc failed,
        // model would already hold its decoded value.
        try {
            model = URLDecoder.decode(model,"UTF-8");
            soc = URLDecoder.decode(soc,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // The decoded text goes into the signed string unencoded.
        String params = "model=" + model + "&soc=" + soc + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_SOC_LEVEL).append(signedParams);
        final String url = sb.toString();
        EngineLogger.i("dbg02", "BaseHttp-getSocLevelInfo-url->" + url);
        HttpClientHelper.get(url, callback);
    }

    public static void postVipBuyInfo(int ver, String productId,  HttpCallback callback) {
        String.valueOf(System.currentTimeMillis() / 1000);
        String params = "mid=" + HttpClientHelper.getMid() + productId+ commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_VIP_BUY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
        CourseLogger.i(TAG,"191022p-BaseHttp-postVipBuyInfor-url->" + url);

    }

    /**
     * Same version-mid-salt sign as getDeviceInfo, posted to URL_DEVICE_UNI without id or perPage.
     */
    public static void getSignedInfo(Context context, HttpCallback callback) {
        String version = getVersion(context);
        StringBuilder paramEcrypty = new StringBuilder();
        paramEcrypty.append(version).append(HttpClientHelper.getMid()).append(VIDEO_SIGN_SALT);
        final FormBody body = new FormBody.Builder()
                .add("device_uni", HttpClientHelper.getMid())
                .add("sign", HttpClientHelper.md5(paramEcrypty.toString()))
                .add("device", deviceType())
                .add("Q", HttpClientHelper.getCookieQ(context))
                .add("T", HttpClientHelper.getCookieT(context))
                .add("ver", version)
                .build();

        HttpClientHelper.postForm(ApiUrls.URL_DEVICE_UNI, body, callback);
    }


    /**
     * Sign is md5 of contentId followed by VIDEO_SIGN_SALT; no mid or time goes into it.
     */
    public static void getIdInfo(Context context, String contentId, HttpCallback callback) {
        String version = getVersion(context);
        StringBuilder paramEcrypty = new StringBuilder();
        paramEcrypty.append(contentId).append(VIDEO_SIGN_SALT);

        final FormBody body = new FormBody.Builder()
                .add("Q", HttpClientHelper.getCookieQ(context))
                .add("T", HttpClientHelper.getCookieT(context))
                .add("device", deviceType())
                .add("ver", version)
                .add("id", contentId)
                .add("sign", HttpClientHelper.md5(paramEcrypty.toString()))
                .build();

        HttpClientHelper.postForm(ApiUrls.URL_ID_INFO, body, callback);
    }

    /**
     * device_id is DeviceInfo2.getM2, ahead of the common tail.
     */
    public static void getDeviceId(Context context, HttpCallback callback) {
        String params = "&device_id=" + DeviceInfo2.getM2(context) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_DEVICE_ID).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Signs the mobile number into the query and posts an empty form with the cookie; the post is
     * inside the try, so an encoding failure skips it.
     */
    public static void postMobileByContext(Context context, String mobile, HttpCallback callback) {
        String params = "&mobile=" + mobile + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        final FormBody body = new FormBody.Builder()
                .build();
        StringBuilder c = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_MOBILE).append(signedParams);
        final String url = sb.toString();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(context).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(context).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
            HttpClientHelper.postFormWithCookie(url, body, c.toString(), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signed period query; openid and returnUrl go in unencoded, and the cookie is built as in
     * getCategoryInfo, so the request is sent even if encoding fails.
     */
    public static void getPeriodInfo(String openid, String returnUrl, int periodId, int plat, HttpCallback callback) {
        String params = "openid=" + openid +
                "&return_url=" + returnUrl +
                "&period_id=" + periodId +
                "&plat=" + plat + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_PERIOD).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    /**
     * Signed item GET with the int id and the getCategoryInfo cookie.
     */
    public static void getItemInfo(int item, HttpCallback callback) {
        String params = "id=" + item + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_ITEM).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    /**
     * Signed GET of a relation by type and id, with the getCategoryInfo cookie.
     */
    public static void getRelationInfo(int type, int relationId, HttpCallback callback) {
        String params = "&type=" + type + "&relation_id=" + relationId + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_RELATION).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }


    /**
     * The url argument is sent as mobile and userId as qid; here the URL itself is assembled
     * inside the try, just before the post.
     */
    public static void postMobileCode(Context context, String userId, String url, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&qid=" + userId +
                "&mobile=" + url + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        final FormBody body = new FormBody.Builder()
                .build();

        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(context).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(context).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
            sb.append(ApiUrls.URL_MOBILE_CODE).append(signedParams);
            final String url1 = sb.toString();
            HttpClientHelper.postFormWithCookie(url1, body, c.toString(), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * The long userId goes out in decimal as id.
     */
    public static void getUserIdInfo(long userId, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&id=" + userId + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_USER_ID_INFO).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Fixed recommend=1 plus the common tail, with the getCategoryInfo cookie.
     */
    public static void getRecommendFlag(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&recommend=1" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_RECOMMEND_FLAG).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    /**
     * Common tail only, with the cookie; getAccountInfo is the same against URL_ACCOUNT_INFO.
     */
    public static void getHotFlag(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params =  commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_HOT_FLAG).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    public static void getAccountInfo(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params =  commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_ACCOUNT_INFO).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    /**
     * type=7 with the caller's category on URL_GENRE.
     */
    public static void getGenreByCategory(String client, String category, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=7" + "&category=" + category + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_GENRE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Unsigned GET: typeId and the model go in unencoded, followed by the common tail.
     */
    public static void getGenreList(String typeId, HttpCallback callback) {
        final String url = ApiUrls.URL_MEDIA + "index/genrelist?device=1&type_id=" + typeId
                + "&other_device=" + DeviceInfo.getModel() + commonQueryParams();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Unsigned address with the id unencoded; the callback overload below appends the common tail
     * to it.
     */
    public static String getMusicUrl(String id) {
        return ApiUrls.URL_MEDIA + "index/music?id=" + id;
    }

    /**
     * Asks the music page for the download address ({"url":...}) of a piece of music.
     */
    public static void getMusicUrl(String id, HttpCallback callback) {
        // The tail starts with '&', which fits because the address already opened its query with
        // ?id=.
        HttpClientHelper.get(getMusicUrl(id) + commonQueryParams(), callback);
    }

    public static void getDetailById(String id, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = null;
        params = "&id=" + id + commonQueryParams();
        final String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_DETAIL_ID).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * full=1 separates this from getDetailByText, which hits the same URL_FULL_QUERY with the text
     * as id and no full flag.
     */
    public static void getFullById(String id, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "full=1&id=" + id + commonQueryParams();
        final String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_FULL_QUERY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getDetailByText(String text, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "id=" + text + commonQueryParams();
        final String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_FULL_QUERY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * text is placed unencoded in the string given to encryptParams.
     */
    public static void getTextSearch(String text, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&text=" + text + commonQueryParams();
        final String signedParams = HttpClientHelper.encryptParams(params, KEY);

        sb.append(ApiUrls.URL_PASS_CONVERT).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * source_client=1 opens the field string without '&'; the cookie is built as in
     * getCategoryInfo.
     */
    public static void getSourceInfo(String qid, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "source_client=1"
                + "&qid=" + qid
                    + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_SOURCE).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url,c.toString(), callback);
    }

    /**
     * qid is omitted when null or empty.
     */
    public static void getSourceList(String qid, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&source_client=1"
                + (TextUtils.isEmpty(qid) ? "" : ("&qid=" + qid))
                + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_SOURCE_LIST).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * qid comes from the UserManager instance for the context, not from an argument.
     */
    public static void getQidDetail(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&qid=" + UserManager.getInstance(context).getQid() + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_QID_DETAIL).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Signs ts= followed by deviceQueryParams, which has no ts of its own, so the query carries
     * one timestamp; the string is logged before signing and the cookie is built as in
     * getCategoryInfo.
     */
    public static void getUserCookieInfo(HttpCallback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        final StringBuilder params = new StringBuilder().append("ts=").append(timestamp);
        params.append(deviceQueryParams());
        String rank = params.toString();
        Log.d("test2", rank);
        final String signedParams = HttpClientHelper.encryptParams(rank, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_USER_INFO).append(signedParams);
        final String url = sb.toString();
        StringBuilder c = new StringBuilder();
        // COOKIE
        try {
            String q = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(),"UTF-8");
            String t = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(),"UTF-8");
            c.append("Q").append('=').append(q).append("; ");
            c.append("T").append('=').append(t);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpClientHelper.getWithCookie(url, c.toString(), callback);
    }

    public static void getPassInfo(String title, HttpCallback callback) {
        String params = "&pass=" + title + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_VOLUME_PASS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * title goes out as id with its own ts, handed to getAsync.
     */
    public static void getTimedInfo(String title, HttpCallback callback) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String params = "&id=" + title +
                "&ts=" + timestamp + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_TYPE5).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * getFqidInfo sends the same fields to URL_FQID.
     */
    public static void getQdashInfo(String qid, String fqid, HttpCallback callback) {
        String params = "&qid=" + qid
                + "&fqid=" + fqid + "&source_client=1" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_QDASH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getFqidInfo(String qid, String fqid, HttpCallback callback) {
        String params = "&qid=" + qid
                + "&fqid=" + fqid + "&source_client=1" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_FQID).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Builds the OkHttp request itself rather than calling HttpClientHelper.get, so it can return
     * the Call; getVipInfo(HttpCallback) returns this Call.
     */
    public static Call getCallUser(HttpCallback callback) {
        String params = "Q=" + HttpClientHelper.getCookieQ(MediaApplication.getContext()) +
                "&T=" + HttpClientHelper.getCookieT(MediaApplication.getContext()) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_CALL).append(signedParams);
        final String url = sb.toString();
        // User-agent is whatever getUserAgent returns, which is an empty string when no agent
        // could be built.
        Request callRequest = new Request.Builder()
                .addHeader("User-agent", getUserAgent())
                .url(url)
                .build();
        // enqueue runs the request asynchronously on OkHttp's dispatcher and reports to callback;
        // cancel on the returned Call stops it.
        Call call = HttpClientHelper.getClient().newCall(callRequest);
        call.enqueue(callback);
        return call;
    }

    /**
     * Signed VIP query with mid and a seconds timestamp t; the URL is logged after the request is
     * handed off.
     */
    public static void getVipInfo(Context context, HttpCallback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        String params = "mid=" + HttpClientHelper.getMid() + "&t=" + timestamp + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_VIP).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
        CourseLogger.i(TAG,"191022p-BaseHttp-getVipAble-url->" + url);
    }

    /**
     * The activation code is signed unencoded; requestVipActivationCode calls this.
     */
    public static void getVipByCode(String code, HttpCallback callback) {
        final String params = "code=" + code + commonQueryParams();
        final String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_VIP_CODE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * Q and T values are the first fields of the signed string.
     */
    public static void getAccountStatus(HttpCallback callback) {
        final String params = "Q=" + HttpClientHelper.getCookieQ(MediaApplication.getContext()) +
                "&T=" + HttpClientHelper.getCookieT(MediaApplication.getContext()) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_STATUS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Same as getCallUser against URL_CALL_ALT; getXFRestTime returns this Call.
     */
    public static Call getCallAlt(HttpCallback callback) {
        String params = "Q=" + HttpClientHelper.getCookieQ(MediaApplication.getContext()) +
                "&T=" + HttpClientHelper.getCookieT(MediaApplication.getContext()) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_CALL_ALT).append(signedParams);
        final String url = sb.toString();
        Request callRequest = new Request.Builder()
                .addHeader("User-agent", getUserAgent())
                .url(url)
                .build();
        Call call = HttpClientHelper.getClient().newCall(callRequest);
        call.enqueue(callback);
        return call;
    }

    /**
     * Same fields as getCallUser but sent through HttpClientHelper.get, so no Call is returned.
     */
    public static void getCallThree(HttpCallback callback) {
        String params = "Q=" + HttpClientHelper.getCookieQ(MediaApplication.getContext()) +
                "&T=" + HttpClientHelper.getCookieT(MediaApplication.getContext()) + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_CALL_THREE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * page and pageSize are sent exactly as given; nothing is clamped here.
     */
    public static void getTypeThreePage(int page, int pageSize, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=3" +
                "&page=" + page +
                "&pagesize=" + pageSize + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_MESSAGE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * type=6 on URL_RECOMMEND_NEW, the endpoint getRecommendNew uses with type 27.
     */
    public static void getTypeSix(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=6" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_RECOMMEND_NEW).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * type=2 on URL_BADGE.
     */
    public static void getTypeTwo(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=2" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_BADGE).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Caller-supplied type on URL_NOTIFY, unencoded.
     */
    public static void getTypeNamed(Context context, String type, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=" + type + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_NOTIFY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * type=3 on URL_TYPE3_QUERY.
     */
    public static void getTypeThreeGroup(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=3" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE3_QUERY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * getTypeGroup builds the identical request.
     */
    public static void getTypeQuery(String type, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=" + type + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE_QUERY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    public static void getTypeGroup(String type, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=" + type + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE_QUERY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * type=26 on URL_TYPE_QUERY, handed to getAsync.
     */
    public static void getType26(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=26" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE_QUERY).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * URL_TAGS also serves fixed types 16 with parentid 253, 17, 19 and 24 below, besides the type
     * 7 requests above.
     */
    public static void getTypeFourteen(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=14" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * This and getTypeSeventeen open with type= without a leading '&'.
     */
    public static void getTypeSixteen(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "type=16&parentid=253" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    public static void getTypeSeventeen(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "type=17" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * getTypeNineteenAlt builds the identical request.
     */
    public static void getTypeNineteen(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=19" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    public static void getTypeNineteenAlt(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=19" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    public static void getTypeTwentyFour(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=24" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TAGS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * type=12 on URL_TYPE12.
     */
    public static void getType12(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=12" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE12).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * keyword is the start of the field string itself, so the caller supplies its own names and
     * separators, e.g. "&keyword=cat".
     */
    public static void getSearchTwo(String keyword, HttpCallback callback) {
        String params = keyword + commonQueryParams();
        params.startsWith("&");
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_CHANNEL_SEARCH).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * type=8 on URL_CHANNEL.
     */
    public static void getChannelInfo(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=8" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_CHANNEL).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Unsigned tracker report whose answer goes to NoopCallback, so the caller gets no result.
     */
    public static void reportDuration(String act, String dur, String id) {
        Logger2.e("BaseHttp",  "act:" + act + "  dur:"+ dur+"  id:"+ id);
        // This t is in milliseconds, while the common tail's ts is in seconds.
        String url = ApiUrls.URL_TRACKER + "p=360se_kjj_android&act=" + act +
                "&duration=" + dur +
                "&docid=" + id +
                "&t=" + System.currentTimeMillis()+
                commonQueryParams();
        HttpClientHelper.get(url, new NoopCallback());
    }
    /**
     * Plain-field signed GET of one video with Q and T as query fields.
     */
    public static void getVideoInfo(Context context,String videoId,  HttpCallback callback) {
        StringBuilder sb = new StringBuilder(ApiUrls.URL_VIDEO + "video/info?");
        sb.append("id=").append(videoId)
                .append("&sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Sign covers the seconds timestamp and VIDEO_SIGN_SALT; the same timestamp goes out as t.
     */
    public static void getCodeInfo(String id, HttpCallback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        StringBuilder paramString = new StringBuilder();
        paramString.append(timestamp);
        paramString.append(VIDEO_SIGN_SALT);
        String sign = HttpClientHelper.md5(paramString.toString());

        StringBuilder sb = new StringBuilder();

        String versionUrl = ApiUrls.URL_CODE;
        sb.append(versionUrl)
                .append("t=").append(timestamp)
                .append("&sign=").append(sign)
                .append("&id=").append(id);
        // Q and T here are URL-encoded values straight from UserManager, not from
        // getCookieQ/getCookieT; the GET is sent only if encoding succeeds, and a null user id or
        // token throws NullPointerException out of the method.
        try {
            sb.append("&Q=").append(URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getUserId(), "UTF-8"))
                    .append("&T=").append(URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getToken(), "UTF-8"));
            final String url = sb.toString();
            HttpClientHelper.get(url, callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void getTypeFiveList(int typeId, int pageNum, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&type=5" +
                "&pageno=" + typeId +
                "&pagesize=" + pageNum +
                "&ts=" + String.valueOf(System.currentTimeMillis() / 1000) +
                commonQueryParams();
        final String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_TYPE5).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Sign is md5 of mid, version name and BROWSER_SIGN_SALT.
     */
    public static void getDeviceVersion(Context context, HttpCallback callback) {
        String mid = HttpClientHelper.getMid();
        StringBuilder paramString = new StringBuilder();
        String version = getVersion(context);
        paramString.append(mid).append(version).append(BROWSER_SIGN_SALT);
        String sign = HttpClientHelper.md5(paramString.toString());

        StringBuilder sb = new StringBuilder();

        String versionUrl = ApiUrls.URL_VER;
        // URL_VER is followed by '&'; the fields are a partial copy of the common tail with no
        // device, ts or region fields.
        sb.append(versionUrl)
                .append("&sign=").append(sign)
                .append("&ver=").append(getVersion(MediaApplication.getContext()))
                .append("&mid=").append(HttpClientHelper.getMid())
                .append("&imei=").append(HttpClientHelper.md5(DeviceInfo2.getImei(MediaApplication.getContext())))
                .append("&model=").append(DeviceInfo.getModel())
                .append("&ch=").append(DeviceInfo2.getChannelId(MediaApplication.getContext(), true));

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Queries link info with a query built and signed by buildSignedQuery instead of
     * encryptParams.
     */
    public static void getLinkInfo(String link, HttpCallback callback) {
        // NO_WRAP keeps the Base64 text on one line; its '+', '/' and '=' characters are why
        // buildSignedQuery URL-encodes the url value. getBytes uses the default charset, UTF-8 on
        // Android, and a null link throws NullPointerException before the try.
        String encodedLink = Base64.encodeToString(link.getBytes(), Base64.NO_WRAP);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // HashMap gives no iteration order; buildSortedParams sorts for the sign, while the sent
        // query follows the map's own order.
        HashMap<String, String> params = new HashMap<>();
        params.put("ts", timestamp);
        params.put("url", encodedLink);
        params.put("ver", getVersion(MediaApplication.getContext()));
        params.put("mid", HttpClientHelper.getMid());
        params.put("imei", HttpClientHelper.md5(DeviceInfo2.getImei(MediaApplication.getContext())));
        params.put("device", deviceType());
        params.put("model", DeviceInfo.getModel());
        params.put("ch", DeviceInfo2.getChannelId(MediaApplication.getContext(), true));
        String signedParams = buildSignedQuery(params, KEY);
        final String url = ApiUrls.URL_LINK_INFO + signedParams;
        // Any exception from getOrThrow is turned into onFailure(0, message), so the caller sees
        // code 0 for failures raised while sending.
        try {
            HttpClientHelper.getOrThrow(url, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(0, e.getMessage());
        }
    }

    // Params sorted by the comparator, keys lower-cased, joined as k=v&k=v
    private static String buildSortedParams(HashMap<String, String> params) {
        // Copies the entries to a list because a HashMap cannot be sorted in place.
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        Collections.sort(entries, new ParamEntryComparator());
        StringBuilder sb = new StringBuilder();
        // Looping to params.size() matches the list size, since both come from the same map.
        for (int i = 0; i < params.size(); i++) {
            Map.Entry<String, String> entry = entries.get(i);
            if (i > 0) {
                sb.append("&");
            }
            // Keys are lower-cased only in this signed form, e.g. Ver=1 signs as ver=1, while
            // buildSignedQuery sends keys unchanged; values are not encoded here.
            sb.append(entry.getKey().toLowerCase());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    // Only the "url" value is URL-encoded in the returned query; the sign covers the raw sorted params
    public static String buildSignedQuery(HashMap<String, String> params, String key) {
        // The signed text is the sorted params, then &key= and the key, e.g. sorted a=1&b=2 with
        // key K hashes "a=1&b=2&key=K".
        String sign = HttpClientHelper.md5(buildSortedParams(params) + "&key=" + key);
        StringBuilder sb = new StringBuilder();
        int index = 0;
        // Query order follows HashMap iteration, which can differ from the sorted order used for
        // the sign.
        for (String name : params.keySet()) {
            if (index != 0) {
                sb.append("&");
            }
            sb.append(name);
            sb.append("=");
            try {
                // A null url value makes URLEncoder.encode throw NullPointerException, which this
                // catch does not handle; any other null value is appended as the text null.
                sb.append(name.equals("url") ? URLEncoder.encode(params.get(name), "UTF-8") : params.get(name));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            index++;
        }
        // sign is always last, and with an empty map the result is just &sign= and the hash.
        return sb + "&sign=" + sign;
    }

    /**
     * Builds the agent once: when the version name is longer than 5 characters, its last 5 are cut
     * off and the fixed prefix is put in front.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            String version = getVersion(MediaApplication.getContext());
            // e.g. version 3.2.1.1001 (10 characters) keeps the first 5, giving 3.2.1; a version
            // of 5 characters or fewer sets nothing, so the empty string is returned and the next
            // call tries again.
            if (!TextUtils.isEmpty(version) && version.length() > 5) {
                StringBuilder sb = new StringBuilder();
                sb.append("QuickEditor/")
                        .append(version.substring(0, version.length() - 5));
                userAgent = sb.toString();
            }
        }
        return userAgent;
    }

    /**
     * Returns the package versionName, or an empty string if the lookup throws; versionName itself
     * can be null when the package declares none.
     */
    public static String getVersion(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The same overseas test drives the region branch of commonQueryParams, so device and region
     * fields always agree.
     */
    public static String deviceType() {
        String deviceType;
        if (MediaApplication.isOverseas()) {
            deviceType = "51";
        } else {
            deviceType = "1";
        }
        return deviceType;
    }

    /**
     * Q and T values come first, then the common tail; requestVipInfo and request(HttpCallback)
     * call this.
     */
    public static void getVipStatus(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("&Q=").append(HttpClientHelper.getCookieQ(MediaApplication.getContext())).append("&T=").append(HttpClientHelper.getCookieT(MediaApplication.getContext()));
        params.append(commonQueryParams());
        String signedParams = HttpClientHelper.encryptParams(params.toString(), KEY);
        sb.append(ApiUrls.URL_VIP_STATUS).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    /**
     * Plain-field signed GET with nothing beyond sign, t, Q, T and the common tail.
     */
    public static void getVideoPlayOnline(Context context, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(HomeUrls.URL_PLAY_ONLINE + "?");
        sb.append("sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);

    }

    /**
     * op is 0 while playing and 1 otherwise, home is 1 when isonline; e.g. isplay false with
     * isonline true sends &op=1&home=1.
     */
    public static void reportPlayState(Context context, String vid, boolean isplay, boolean isonline, HttpCallback callback) {
        StringBuilder sb = new StringBuilder(HomeUrls.URL_PLAY_STATE + "?");
        sb.append("sign=").append(HttpClientHelper.getSign(SIGN_SALT))
                .append("&t=").append(HttpClientHelper.getTimestamp())
                .append("&Q=").append(HttpClientHelper.getCookieQ(context))
                .append("&T=").append(HttpClientHelper.getCookieT(context))
                .append("&vid=").append(vid)
                .append("&op=").append(isplay ? 0 : 1)
                .append("&home=").append(isonline ? 1 : 0)
                .append(commonQueryParams());

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    public static void getCommonInfo(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        String params = "&" + commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, KEY);
        sb.append(ApiUrls.URL_COMMON_INFO).append(signedParams);
        final String url = sb.toString();
        HttpClientHelper.getAsync(url, callback);
    }

    /**
     * Unsigned, with no common fields; the constant is followed directly by index/tip, so any '/'
     * before index must come from the constant.
     */
    public static void getIndexTip(HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.URL_INDEX)
                .append("index").append("/")
                .append("tip");

        final String url = sb.toString();
        HttpClientHelper.get(url, callback);
    }

    // Upper-case hex encoding
    public static String toHex(byte[] bytes) {
        // Each byte becomes two characters, so the output is twice the input length; an empty
        // array yields an empty string.
        char[] chars = new char[bytes.length * 2];
        for (int i = 0, j; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, e.g. byte -1 gives 255,
            // written as FF, and byte 10 gives 0A.
            j = ((int) bytes[i]) & 0xFF;
            // The high nibble is written first, the usual byte-to-hex order.
            chars[2 * i] = HEX_DIGITS[j >>> 4];
            chars[2 * i + 1] = HEX_DIGITS[j & 0x0F];
        }
        return new String(chars);
    }

    public static byte[] gzipCompress(String uncompressedStr) throws IOException {

        byte[] result = null;

        // Null or empty input returns null rather than an empty array, so callers must check for
        // null.
        if (uncompressedStr == null || uncompressedStr.length() <= 0) {

            return result;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPOutputStream gzip = new GZIPOutputStream(out);

        // getBytes() uses the default charset, UTF-8 on Android.
        gzip.write(uncompressedStr.getBytes());

        // close() writes the last compressed data and the gzip trailer, so it must run before
        // toByteArray reads the buffer.
        gzip.close();

        result = out.toByteArray();

        return result;
    }

    /**
     * Empty body; the callback is never called.
     */
    @Deprecated
    public static void getLegacyContext(Context context, HttpCallback callback) {
    }

    /**
     * The code a callback gets when the request failed before any answer came (network error).
     */
    public static final int fail_http = -1;

    /**
     * True for the API's success code.
     */
    public static boolean doResult(int code) {
        // Only 0 counts as success, so fail_http (-1) and every other code are failures.
        return code == 0;
    }

    /**
     * Listener that gets the answer text or the error, or a parsed BaseInfo bean.
     */
    public abstract static class Callback {
        /**
         * All four methods have empty bodies, so a subclass overrides only those it uses:
         * request(String, Callback) calls onSuccess(BaseInfo) and onError(String),
         * sendEventRequest calls onSuccess(String) and onError(Throwable).
         */
        public void onSuccess(String result) {
        }

        public void onError(Throwable ex) {
        }

        public void onSuccess(BaseInfo base) {
        }

        public void onError(String msg) {
        }
    }

    /**
     * OkHttp listener that gets the raw answer text with its call, on the main thread (the feed
     * shows the answer in its views).
     */
    public abstract static class callback implements okhttp3.Callback {
        /**
         * Subclasses implement the two abstract overloads; the OkHttp overrides below forward to
         * them through common.MainThreadHandler.post.
         */
        public abstract void onFailure(Call call, Exception exception);

        public abstract void onResponse(String response, Call call);

        @Override
        public void onFailure(Call call, IOException e) {
            // The cast to Exception makes the call resolve to the abstract overload; without it
            // the call would select this same method and recurse.
            common.MainThreadHandler.post(() -> onFailure(call, (Exception) e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read here, before posting, since a ResponseBody can be consumed only
            // once; a null body becomes an empty string, and the HTTP status is not checked, so
            // error responses arrive through onResponse too.
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            common.MainThreadHandler.post(() -> onResponse(text, call));
        }
    }

    /**
     * Listener that gets the answer's data parsed into a bean.
     */
    public interface ResultCallback<T> {
        /**
         * requestShareData uses this with ShareData: done gets the parsed bean, error gets
         * failures.
         */
        void done(T result);

        void error(Error error);
    }

    // Signed query: params plus the common ones, then the sign
    private static String signed(String baseUrl, String params) {
        // With empty params the signed string is the common tail alone, e.g. signed(url, "") signs
        // "&ver=...&ts=..."; no separator is placed between baseUrl and the signed output.
        return baseUrl + HttpClientHelper.encryptParams(params + commonQueryParams(), KEY);
    }

    // Hands a call's outcome on as Volley's Response or VolleyError
    private static okhttp3.Callback toVolley(final VolleyResponse<String> listener) {
        // Adapts an OkHttp callback to a Volley-style listener for the second reportEvent
        // overload.
        return new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures become a VolleyError wrapping the IOException.
                listener.onErrorResponse(new com.android.volley.VolleyError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Every response, whatever its HTTP status, becomes Response.success with the body
                // text and a null cache entry.
                listener.onResponse(com.android.volley.Response.success(body == null ? "" : body.string(), null));
            }
        };
    }

    /**
     * Asks for the cloud configuration; CloudConfigLoader gets the answer.
     */
    public static void requestCloudConfig(HttpCallback callback) {
        // Signs the common tail alone.
        HttpClientHelper.get(signed(ApiUrls.URL_CLOUD_CONFIG, ""), callback);
    }

    /**
     * Alias of getVipStatus, as is request(HttpCallback).
     */
    public static void requestVipInfo(HttpCallback callback) {
        getVipStatus(callback);
    }

    /**
     * Alias of getAdSwitch.
     */
    public static void requestAppSetting(HttpCallback callback) {
        getAdSwitch(callback);
    }

    /**
     * Switches and banners of the given cloud key (e.g. "kjj_main_banner").
     */
    public static void requestConfig(String key, HttpCallback callback) {
        // Passes key as the key_list value of getAdSwitchByKeys.
        getAdSwitchByKeys(key, callback);
    }

    public static void requestHotSearch(HttpCallback callback) {
        getHotSearch(callback);
    }

    /**
     * cpu is sent as soc after getSocLevelInfo decodes both values.
     */
    public static void requestDeviceLevel(String model, String cpu, HttpCallback callback) {
        getSocLevelInfo(model, cpu, callback);
    }

    public static void requestVipActivationCode(String code, HttpCallback callback) {
        getVipByCode(code, callback);
    }

    public static void requestMusicByType(MusicType musicType, int page, int pageSize, HttpCallback callback) {
        getMusicList(musicType, page, pageSize, callback);
    }

    public static void getTemplateList(int pageno, int pagesize, HttpCallback callback) {
        getTempList(pageno, pagesize, callback);
    }

    /**
     * Alias of buyProduct.
     */
    public static void requestPay(String openid, String prodId, int plat, String priceType, String returnUrl, String _from, String abtest, HttpCallback callback) {
        buyProduct(openid, prodId, plat, priceType, returnUrl, _from, abtest, callback);
    }

    /**
     * The order of an auto-renewing (continuous) subscription.
     */
    public static void requestContinuePay(String openid, String prodId, int plat, String priceType, String returnUrl, String _from, String abtest, HttpCallback callback) {
        buyProductV2(openid, prodId, plat, priceType, returnUrl, _from, abtest, callback);
    }

    /**
     * The common tail is signed alone and sent with getWithHeaders.
     */
    public static void requestPayInfo(Context context, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_PAY_INFO, ""), callback);
    }

    /**
     * The VIP state of the signed-in user.
     */
    public static void request(HttpCallback callback) {
        getVipStatus(callback);
    }

    /**
     * Loads an audio category list from url and parses it as a BaseAudioBean.
     */
    public static void request(String url, final Callback callback) {
        // Network failures and JSON parse failures both reach onError(String) with the exception
        // message, which can be null.
        HttpClientHelper.get(url, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                BaseInfo info = null;
                try {
                    // The text is parsed as BaseAudioBean and held as BaseInfo, so BaseAudioBean
                    // must be a subtype of BaseInfo for the assignment to hold; onSuccess runs
                    // only after a parse that did not throw.
                    info = com.alibaba.fastjson.JSON.parseObject(text, com.media.editor.material.BaseAudioBean.class);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                    return;
                }
                callback.onSuccess(info);
            }
        });
    }

    /**
     * getVipList, requestVipList and requestUserVip all lead to requestVipProducts.
     */
    public static void getVipList(HttpCallback callback) {
        requestVipProducts(callback);
    }

    public static void requestVipList(HttpCallback callback) {
        requestVipProducts(callback);
    }

    public static void requestUserVip(HttpCallback callback) {
        requestVipProducts(callback);
    }

    /**
     * The VIP products on sale, with the signed-in user's state.
     */
    public static void requestVipProducts(HttpCallback callback) {
        // The common tail is signed alone and sent with getWithHeaders.
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_VIP_PRODUCTS, ""), callback);
    }

    public static void getVipFuncConfig(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_VIP_FUNC_CONFIG, ""), callback);
    }

    public static void requestVipSignStatus(HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_VIP_SIGN, ""), callback);
    }

    /**
     * The editor's effect list.
     */
    public static void get(HttpCallback callback) {
        // Effect list: &type=effect plus the common tail, signed.
        HttpClientHelper.get(signed(ApiUrls.URL_EFFECT, "&type=effect"), callback);
    }

    /**
     * Alias of unfollowUser.
     */
    public static void cancelFollow(String qid, String targetQid, HttpCallback callback) {
        unfollowUser(qid, targetQid, callback);
    }

    /**
     * qid and targetQid go out as qid and fqid unencoded; unfollowUser sends the same fields to
     * URL_FOLLOW_CANCEL.
     */
    public static void followUser(String qid, String targetQid, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_FOLLOW_ADD, "&qid=" + qid + "&fqid=" + targetQid), callback);
    }

    public static void unfollowUser(String qid, String targetQid, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_FOLLOW_CANCEL, "&qid=" + qid + "&fqid=" + targetQid), callback);
    }

    /**
     * mobile is signed unencoded.
     */
    public static void checkMobileBind(Context context, String mobile, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_MOBILE_BIND, "&mobile=" + mobile), callback);
    }

    /**
     * mobile and captcha are signed unencoded.
     */
    public static void sendVerifyCode(Context context, String mobile, String captcha, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_VERIFY_CODE, "&mobile=" + mobile + "&captcha=" + captcha), callback);
    }

    /**
     * Checks a comment text before it is posted.
     */
    public static void checkText(String text, HttpCallback callback) {
        // Same raw-sign/encoded-send split as searchMusic; a null text makes encode throw
        // NullPointerException, caught here, so text=null goes into both strings.
        String encoded = text;
        try {
            encoded = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiUrls.URL_TEXT_CHECK + HttpClientHelper.buildSignedUrl("&text=" + text + commonQueryParams(),
                "&text=" + encoded + commonQueryParams(), KEY);
        HttpClientHelper.getWithHeaders(url, callback);
    }

    /**
     * reply is 1 when isReply and 0 otherwise; message and the ids go in unencoded.
     */
    public static void reportCommentActivity(String vid, String pid, String id, String uid, boolean isReply, String message, HttpCallback callback) {
        String params = "&vid=" + vid + "&pid=" + pid + "&id=" + id + "&uid=" + uid +
                "&reply=" + (isReply ? 1 : 0) + "&message=" + message;
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_COMMENT_REPORT, params), callback);
    }

    /**
     * The message id is signed unencoded.
     */
    public static void deleteMessage(Context context, String id, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_MESSAGE_DELETE, "&id=" + id), callback);
    }

    public static void requestTemplateConfig(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_TEMPLATE_CONFIG, ""), callback);
    }

    public static void requestTemplateTypes(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_TEMPLATE_TYPES, ""), callback);
    }

    /**
     * First page with DEFAULT_PAGE_SIZE, which is getTempList(1, 20).
     */
    public static void refreshTemplateList(HttpCallback callback) {
        getTempList(1, DEFAULT_PAGE_SIZE, callback);
    }

    /**
     * requestTemplate and getTemplateDetail differ only in endpoint.
     */
    public static void requestTemplate(String id, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_TEMPLATE, "&id=" + id), callback);
    }

    public static void getTemplateDetail(String id, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_TEMPLATE_DETAIL, "&id=" + id), callback);
    }

    /**
     * Fixed page 1 with DEFAULT_PAGE_SIZE.
     */
    public static void requestRecommendList(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_RECOMMEND_LIST, "&pageno=1&pagesize=" + DEFAULT_PAGE_SIZE), callback);
    }

    /**
     * One page of the home recommend feed; the answer text goes to the callback as it is.
     */
    public static void getRecommendList(Context context, int page, int pageSize, callback callback) {
        // page and pageSize pass through unclamped; the lower-case callback delivers the raw body
        // text with its Call.
        String url = signed(ApiUrls.URL_RECOMMEND, "&pageno=" + page + "&pagesize=" + pageSize);
        HttpClientHelper.get(url, callback);
    }

    /**
     * requestFavoriteCourseList sends the same category field with getWithHeaders instead.
     */
    public static void requestCourseList(int category, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_COURSE_LIST, "&category=" + category), callback);
    }

    public static void requestFavoriteCourseList(int category, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_COURSE_FAVORITE, "&category=" + category), callback);
    }

    public static void requestPlayCourse(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_PLAY_COURSE, ""), callback);
    }

    /**
     * Common tail only; enqueue calls this.
     */
    public static void requestClassifies(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MUSIC_CLASSIFY, ""), callback);
    }

    /**
     * The music categories.
     */
    public static void enqueue(HttpCallback callback) {
        // Alias of requestClassifies.
        requestClassifies(callback);
    }

    /**
     * page and pageSize are not clamped.
     */
    public static void requestCategoryMusic(String id, int page, int pageSize, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MUSIC_CATEGORY, "&id=" + id + "&pageno=" + page + "&pagesize=" + pageSize), callback);
    }

    public static void requestRecommend(int page, int pageSize, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MUSIC_RECOMMEND, "&pageno=" + page + "&pagesize=" + pageSize), callback);
    }

    /**
     * Alias of searchMusic.
     */
    public static void requestSearch(String keyword, int page, int pageSize, HttpCallback callback) {
        searchMusic(keyword, page, pageSize, callback);
    }

    /**
     * Signs the raw keyword and sends it URL-encoded.
     */
    public static void searchMusic(String keyword, int page, int pageSize, HttpCallback callback) {
        // If encoding fails the raw keyword is sent; a null keyword ends as keyword=null in both
        // strings, since the NullPointerException from encode is caught.
        String encoded = keyword;
        try {
            encoded = URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tail is built once so both strings share one ts and differ only in the keyword.
        String tail = "&pageno=" + page + "&pagesize=" + pageSize + commonQueryParams();
        String url = ApiUrls.URL_MUSIC_SEARCH + HttpClientHelper.buildSignedUrl("&keyword=" + keyword + tail,
                "&keyword=" + encoded + tail, KEY);
        HttpClientHelper.get(url, callback);
    }

    public static void loadStoreMusic(String category, int page, int pageSize, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_MUSIC_STORE, "&category=" + category + "&pageno=" + page + "&pagesize=" + pageSize), callback);
    }

    /**
     * getListByType picks musictype or category from url and clamps the paging.
     */
    public static void loadMusicFromUrl(String url, String category, int page, int pageSize, HttpCallback callback) {
        getListByType(url, category, page, pageSize, callback);
    }

    /**
     * Alias of requestMusicUrl.
     */
    public static void fetchMusicUrl(String id, HttpCallback callback) {
        requestMusicUrl(id, callback);
    }

    /**
     * The download address of a piece of cloud music.
     */
    public static void requestMusicUrl(String id, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MUSIC_URL, "&id=" + id), callback);
    }

    /**
     * Reports a sold-out track by signed GET; title is unencoded.
     */
    public static void postSoldOut(String musicId, String title, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MUSIC_SOLD_OUT, "&id=" + musicId + "&title=" + title), callback);
    }

    public static void getSoundCategories(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_SOUND_CATEGORY, ""), callback);
    }

    /**
     * Paging here uses offset instead of a page number; getStoreSoundList sends the same fields
     * with getWithHeaders.
     */
    public static void getSoundList(String category, int offset, int pageSize, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_SOUND_LIST, "&category=" + category + "&offset=" + offset + "&pagesize=" + pageSize), callback);
    }

    public static void getStoreSoundList(String category, int offset, int pageSize, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_SOUND_STORE, "&category=" + category + "&offset=" + offset + "&pagesize=" + pageSize), callback);
    }

    public static void requestMaterialList(String type, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MATERIAL_LIST, "&type=" + type), callback);
    }

    /**
     * requestMaterials and requestSubtitles both reduce to requestMaterialList with the caller's
     * type.
     */
    public static void requestMaterials(Context context, String type, HttpCallback callback) {
        requestMaterialList(type, callback);
    }

    public static void requestSubtitles(Context context, String type, HttpCallback callback) {
        requestMaterialList(type, callback);
    }

    public static void getSubtitleClassify(Context context, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_SUBTITLE_CLASSIFY, ""), callback);
    }

    public static void requestXunfeiSubtitle(Context context, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_XUNFEI_SUBTITLE, ""), callback);
    }

    public static void getDecorationList(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_DECORATION, ""), callback);
    }

    public static void getLightEffect(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_LIGHT_EFFECT, ""), callback);
    }

    public static void obtainStickers(Context context, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_STICKER, ""), callback);
    }

    public static void requestStickerClassify(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_STICKER_CLASSIFY, ""), callback);
    }

    /**
     * type and md5 are sent as fields unencoded.
     */
    public static void requestAnimationClassify(String type, String md5, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_ANIM_CLASSIFY, "&type=" + type + "&md5=" + md5), callback);
    }

    public static void requestAnimationSticker(Context context, String type, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_ANIM_STICKER, "&type=" + type), callback);
    }

    public static void requestVideoAnims(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_VIDEO_ANIM, ""), callback);
    }

    public static void requestMediaTags(Context context, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_MEDIA_TAGS, ""), callback);
    }

    public static void requestTypefaceList(Context context, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_TYPEFACE, ""), callback);
    }

    public static void requestTypefaces(Context context, HttpCallback callback) {
        requestTypefaceList(context, callback);
    }

    /**
     * ratio is sent unencoded.
     */
    public static void requestFilmTitles(Context context, String ratio, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_FILM_TITLES, "&ratio=" + ratio), callback);
    }

    public static void requestPipClassify(Context context, String id, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_PIP_CLASSIFY, "&id=" + id), callback);
    }

    public static void requestPipOfficialList(Context context, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_PIP_OFFICIAL, ""), callback);
    }

    /**
     * The materials of one category, from the list address the category names.
     */
    public static void requestClassifyMaterials(String url, String id, HttpCallback callback) {
        // Adds '&' when url already contains '?' and '?' otherwise, e.g. .../list?cat=2 gets '&'
        // and .../list gets '?', so the address works with or without a query.
        HttpClientHelper.get(url + (url.contains("?") ? "&" : "?") + HttpClientHelper.encryptParams("&id=" + id + commonQueryParams(), KEY), callback);
    }

    /**
     * GET of an address the caller got from the API (e.g. a recommend list), signed like the others.
     */
    public static void request(Context context, String url, HttpCallback callback) {
        // Same '?'-or-'&' check as requestClassifyMaterials, signing the common tail alone.
        HttpClientHelper.get(url + (url.contains("?") ? "&" : "?") + HttpClientHelper.encryptParams(commonQueryParams(), KEY), callback);
    }

    public static void getCreditProfile(HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_CREDIT_PROFILE, ""), callback);
    }

    /**
     * second goes out in decimal.
     */
    public static void increaseScore(long second, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_CREDIT_SCORE, "&second=" + second), callback);
    }

    public static void requestExchangeCode(HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_CREDIT_EXCHANGE, ""), callback);
    }

    /**
     * The speech-to-text time left to the user; the Call can be cancelled.
     */
    public static Call getXFRestTime(HttpCallback callback) {
        return getCallAlt(callback);
    }

    /**
     * Reports that a reward ad unlocked speech-to-text for today.
     */
    public static void reportXFAdUnlock(HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_XF_AD_UNLOCK, ""), callback);
    }

    /**
     * The signed-in user's VIP info; the Call can be cancelled.
     */
    public static Call getVipInfo(HttpCallback callback) {
        return getCallUser(callback);
    }

    public static void requestRedPacket(HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_RED_PACKET, ""), callback);
    }

    /**
     * isFans picks URL_FANS_LIST, otherwise URL_FOLLOWS_LIST; both get the same qid and paging
     * fields.
     */
    public static void getFansOrNotifyList(int page, int pageSize, String qid, boolean isFans, HttpCallback callback) {
        String url = signed(isFans ? ApiUrls.URL_FANS_LIST : ApiUrls.URL_FOLLOWS_LIST,
                "&qid=" + qid + "&page=" + page + "&pagesize=" + pageSize);
        HttpClientHelper.getWithHeaders(url, callback);
    }

    public static void getLikeList(String qid, int page, int pageSize, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_LIKE_LIST, "&qid=" + qid + "&page=" + page + "&pagesize=" + pageSize), callback);
    }

    public static void getWorkList(Context context, String qid, int page, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_WORK_LIST, "&qid=" + qid + "&page=" + page), callback);
    }

    public static void getTicketInfo(Context context, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_TICKET, ""), callback);
    }

    public static void requestUserInfo(Context context, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_USER_PROFILE, ""), callback);
    }

    public static void getUserInfo(Context context, HttpCallback callback) {
        requestUserInfo(context, callback);
    }

    /**
     * Same profile endpoint as requestUserInfo, plus a qid field.
     */
    public static void getUserInfo(String qid, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_USER_PROFILE, "&qid=" + qid), callback);
    }

    /**
     * videoId goes out as vid together with the page.
     */
    public static void fetchRanking(Context context, int page, String videoId, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_RANKING, "&vid=" + videoId + "&page=" + page), callback);
    }

    public static void loadVideoPage(Context context, int page, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_VIDEO_PAGE, "&page=" + page), callback);
    }

    public static void loadVideoList(Context context, String token, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_VIDEO_LIST, "&token=" + token), callback);
    }

    public static void requestVideoById(Context context, String id, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_VIDEO_BY_ID, "&id=" + id), callback);
    }

    public static void fetchPlatforms(Context context, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_PLATFORMS, ""), callback);
    }

    /**
     * platform is signed unencoded; unbindPlatform sends the same field to URL_PLATFORM_UNBIND.
     */
    public static void requestLoginUrl(Context context, String platform, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_PLATFORM_LOGIN, "&platform=" + platform), callback);
    }

    public static void requestThirdAuth(Context context, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_PLATFORM_AUTH, ""), callback);
    }

    public static void unbindPlatform(Context context, String platform, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_PLATFORM_UNBIND, "&platform=" + platform), callback);
    }

    public static void requestDouyinAuthorizeStatus(HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_DOUYIN_AUTH, ""), callback);
    }

    public static void requestDouyinShareId(String args, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_DOUYIN_SHARE_ID, "&args=" + args), callback);
    }

    /**
     * A request of the platform bridge: type and parameter are passed on as they are.
     */
    public static void sendRequest(int type, String param, HttpCallback callback) {
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_PLATFORM_REQUEST, "&type=" + type + "&param=" + param), callback);
    }

    public static void postRequest(Context context, HttpCallback callback) {
        // Form of mid, device and ver posted to the signed platform-request address, with the
        // cookie from HttpClientHelper.userCookie instead of the inline Q/T builder.
        FormBody body = new FormBody.Builder()
                .add("mid", HttpClientHelper.getMid())
                .add("device", deviceType())
                .add("ver", getVersion(context))
                .build();
        HttpClientHelper.postFormWithCookie(signed(ApiUrls.URL_PLATFORM_REQUEST, ""), body,
                HttpClientHelper.userCookie(context), callback);
    }

    public static void fetchShareData(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_SHARE_DATA, ""), callback);
    }

    /**
     * The share texts and image; the data is parsed into ShareData.
     */
    public static void requestShareData(final ResultCallback<com.media.editor.publish.ShareData> callback) {
        fetchShareData(new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Failures become an Error whose message is the code, a space and the text, e.g.
                // 500 and "error" give "500 error".
                callback.error(new Error(code + " " + msg));
            }

            @Override
            public void onResponse(String data) {
                com.media.editor.publish.ShareData shareData = null;
                try {
                    // A parse exception is wrapped in an Error and done is not called.
                    shareData = com.alibaba.fastjson.JSON.parseObject(data, com.media.editor.publish.ShareData.class);
                } catch (Exception e) {
                    callback.error(new Error(e));
                    return;
                }
                callback.done(shareData);
            }
        });
    }

    public static void getShareConfig(HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_SHARE_CONFIG, ""), callback);
    }

    public static void getShareUrl(String vid, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_SHARE_URL, "&vid=" + vid), callback);
    }

    // Statistic reports: event name, ids, duration, title and media length

    private static String statParams(String event, String id, String tid, String duration, String title, String length) {
        // Only the title is URL-encoded, with null treated as an empty title; the other values go
        // in raw.
        String encodedTitle = title;
        try {
            encodedTitle = URLEncoder.encode(title == null ? "" : title, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field string starts with '&', so signed() can append the common tail right after it.
        return "&event=" + event + "&id=" + id + "&tid=" + tid + "&duration=" + duration
                + "&title=" + encodedTitle + "&length=" + length;
    }

    public static void reportEvent(String event, String id, String tid, String duration, String title, String length, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_STAT, statParams(event, id, tid, duration, title, length)), callback);
    }

    /**
     * Volley-style overload: toVolley adapts the OkHttp outcome for the listener.
     */
    public static void reportEvent(String event, String id, String tid, String duration, String title, String length, VolleyResponse<String> listener) {
        HttpClientHelper.get(signed(ApiUrls.URL_STAT, statParams(event, id, tid, duration, title, length)), toVolley(listener));
    }

    /**
     * reportPlayDuration and reportStat are plain aliases of reportEvent.
     */
    public static void reportPlayDuration(String event, String id, String tid, String duration, String title, String length, HttpCallback callback) {
        reportEvent(event, id, tid, duration, title, length, callback);
    }

    public static void reportStat(String event, String id, String tid, String duration, String title, String length, HttpCallback callback) {
        reportEvent(event, id, tid, duration, title, length, callback);
    }

    /**
     * Same URL as reportEvent; the lower-case callback type receives the raw text.
     */
    public static void reportPlayStat(String event, String id, String tid, String duration, String title, String length, callback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_STAT, statParams(event, id, tid, duration, title, length)), callback);
    }

    public static void sendEventRequest(String event, String id, String tid, String duration, String title, String length, final Callback callback) {
        // Failures reach onError(Throwable) with the IOException; any response, whatever its
        // status, reaches onSuccess(String) with the body text, or an empty string when there is
        // none.
        HttpClientHelper.get(signed(ApiUrls.URL_STAT, statParams(event, id, tid, duration, title, length)), new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                callback.onSuccess(body == null ? "" : body.string());
            }
        });
    }

    /**
     * qid, deviceId and fid go in unencoded.
     */
    public static void reportPlayCount(String qid, String deviceId, String fid, HttpCallback callback) {
        HttpClientHelper.get(signed(ApiUrls.URL_PLAY_COUNT, "&qid=" + qid + "&deviceid=" + deviceId + "&fid=" + fid), callback);
    }

    public static void reportVideo(HashMap<String, String> params, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        // Each entry becomes &key=value in HashMap order, unencoded; an empty map signs the common
        // tail alone.
        for (String key : params.keySet()) {
            sb.append("&").append(key).append("=").append(params.get(key));
        }
        HttpClientHelper.getWithHeaders(signed(ApiUrls.URL_VIDEO_REPORT, sb.toString()), callback);
    }

    /**
     * mid goes out as cmid and templateId as tpl_id.
     */
    public static void reportVideoComposed(String mid, String qid, String type, String templateId, HttpCallback callback) {
        String params = "&cmid=" + mid + "&qid=" + qid + "&type=" + type + "&tpl_id=" + templateId;
        HttpClientHelper.get(signed(ApiUrls.URL_VIDEO_COMPOSED, params), callback);
    }

    /**
     * Asks the server to make subtitles with AI; the answer goes to onResult as JSON.
     */
    public static void requestAiSubtitle(final OnResultCallback callback) {
        // onStart gets the current time in milliseconds before the request is built, so it fires
        // even if building throws afterwards.
        callback.onStart(System.currentTimeMillis());
        String header = callback.getHttpHeader();
        Request.Builder builder = new Request.Builder()
                .addHeader("User-agent", getUserAgent())
                .url(signed(ApiUrls.URL_AI_SUBTITLE, ""));
        // A custom header is split at its first colon and both sides trimmed, e.g. "X-Token: ab:c"
        // gives name X-Token and value ab:c; text without a colon adds nothing, and a name left
        // empty makes OkHttp's addHeader throw IllegalArgumentException.
        if (!TextUtils.isEmpty(header) && header.contains(":")) {
            builder.addHeader(header.substring(0, header.indexOf(':')).trim(), header.substring(header.indexOf(':') + 1).trim());
        }
        // Enqueued on the client from HttpClientHelper.getClient, so the result arrives through
        // the HttpCallback below.
        HttpClientHelper.getClient().newCall(builder.build()).enqueue(new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(false, null);
            }

            @Override
            public void onResponse(String data) {
                org.json.JSONObject json = null;
                try {
                    // An empty body parses as {}, reporting success with an empty object; text
                    // that is not JSON leaves json null and reports false.
                    json = new org.json.JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(json != null, json);
            }
        });
    }

    /**
     * Uploads the crash and feedback log with the user's text.
     */
    public static void uploadFeedback(File logFile, String version, String content, HttpClientHelper.UploadCallback callback) {
        // version comes from the caller, not getVersion; the map fields go with the file, and the
        // URL is the feedback endpoint plus the signed common tail.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("ver", version);
        fields.put("content", content);
        fields.put("mid", HttpClientHelper.getMid());
        fields.put("device", deviceType());
        fields.put("model", DeviceInfo.getModel());
        HttpClientHelper.uploadFile(logFile, ApiUrls.URL_FEEDBACK + HttpClientHelper.encryptParams(commonQueryParams(), KEY), fields, callback);
    }

}
