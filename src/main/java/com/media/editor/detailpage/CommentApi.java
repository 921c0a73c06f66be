/*
 * Builds the comment-service requests for one detail page and hands them to HttpClientHelper with
 * a CommentResponseCallback. Every request sends the MD5 of pageKey instead of the raw key,
 * together with the URL-encoded source URL. Read calls (list, hot, replies, by ids, count) and
 * likeComment are GET requests with all parameters in the query string. postComment and postReply
 * send a form body carrying a signature computed from the same fields, plus a Q/T cookie string
 * built from the logged-in user's account.
 */
package com.media.editor.detailpage;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.Md5Util;
import com.solradex.wukongtv.account.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.FormBody;

public class CommentApi {
    private static final String TAG = "CommentUrlUtils";
    /**
     * Sent as client_id on every call and also mixed into the post signature, so changing it
     * changes every signature.
     */
    private static final String CLIENT_ID = "70";
    /** The comment server; the system property media.editor.comment.base points it elsewhere. */
    private static final String BASE_URL = System.getProperty("media.editor.comment.base", "https://comments.example/");

    /**
     * 获取评论列表
     */
    public static void listComments(String sourceUrl, String pageKey, int page, int num,
                                    CommentResponseCallback callback) {
        // Lists top-level comments (type=1) one page at a time, with up to 300 sub-items each;
        // page and num come from the caller unchecked.
        String url = BASE_URL + "comment/lists?client_id=" + CLIENT_ID +
                "&url=" + URLEncoder.encode(sourceUrl) + "&page_key=" + Md5Util.md5LowerCase(pageKey) + "&type=1&sub_limit=300" +
                "&mid=" + HttpClientHelper.getMid() + "&t=" + HttpClientHelper.getTimestamp() +
                "&device=" + BaseHttp.deviceType() + "&num=" + num + "&page=" + page;
        HttpClientHelper.get(url, callback);
    }

    /**
     * 获取热门评论列表
     */
    public static void listHotComments(String sourceUrl, String pageKey,
                                       CommentResponseCallback callback) {


        // Has the same query as listComments but without type, paging or count, so the server
        // decides how many hot comments come back.
        String url = BASE_URL + "comment/hot?client_id=" + CLIENT_ID +
                "&url=" + URLEncoder.encode(sourceUrl) + "&page_key=" + Md5Util.md5LowerCase(pageKey) +
                "&mid=" + HttpClientHelper.getMid() + "&t=" + HttpClientHelper.getTimestamp() +
                "&device=" + BaseHttp.deviceType();

        HttpClientHelper.get(url, callback);
    }

    /**
     * 某个评论下的回复评论列表
     */
    public static void listReplies(String sourceUrl, String pageKey, String pid, int num,
                                   CommentResponseCallback callback) {
        // Uses the same endpoint as listComments, but type=2 together with pid restricts the
        // result to the replies under one parent comment.
        String url = BASE_URL + "comment/lists?client_id=" + CLIENT_ID +
                "&url=" + URLEncoder.encode(sourceUrl) + "&page_key=" + Md5Util.md5LowerCase(pageKey) + "&type=2&pid=" + pid +
                "&mid=" + HttpClientHelper.getMid() + "&t=" + HttpClientHelper.getTimestamp() +
                "&device=" + BaseHttp.deviceType() + "&num=" + num;
        HttpClientHelper.get(url, callback);
    }

    /**
     * 按ids获取评论列表
     */
    public static void listCommentsByIds(String sourceUrl, String pageKey, String ids,
                                         CommentResponseCallback callback) {
        // The ids string goes into the query exactly as given, without URL encoding, so it must
        // already be query-safe.
        String url = BASE_URL + "comment/lists?client_id=" + CLIENT_ID +
                "&url=" + URLEncoder.encode(sourceUrl) + "&ids=" + ids + "&page_key=" + Md5Util.md5LowerCase(pageKey) +
                "&type=1&sub_limit=300" +
                "&mid=" + HttpClientHelper.getMid() + "&t=" + HttpClientHelper.getTimestamp() +
                "&device=" + BaseHttp.deviceType();
        HttpClientHelper.get(url, callback);
    }

    /**
     * 评论计数
     */
    public static void countComments(
            Context context, String sourceUrl, String pageKey, CommentResponseCallback callback) {
        String pairs = String.format("[{\"page_key\":\"%s\"},{\"url\":\"%s\"}]",
                Md5Util.md5LowerCase(pageKey),
                sourceUrl
        );
        String url = BASE_URL + "comment/count?urls=" + URLEncoder.encode(pairs) + "&client_id=" + CLIENT_ID;
        HttpClientHelper.get(url, callback);
    }

    /**
     * 喜欢评论
     */
    public static void likeComment(Context context, String sourceUrl, String pageKey, CommentData data,
                                   CommentResponseCallback callback) {
        // Encodes the URL before building the query so its own ? and & do not split the outer
        // query.
        sourceUrl = URLEncoder.encode(sourceUrl);
        // A logged-out user is identified by the device value; a logged-in user's qid replaces it.
        String uid = DeviceInfo2.getM2(context);
        if (UserManager.getInstance(context).isLoggedIn()) {
            uid = UserManager.getInstance(context).getQid();
        }
        String url = BASE_URL + "comment/like?client_id=" + CLIENT_ID + "&url="
                + sourceUrl + "&page_key=" + Md5Util.md5LowerCase(pageKey)
                + "&comment_id=" + data.id + "&uid=" + uid + "&is_index=0";

        HttpClientHelper.get(url, callback);
    }

    /**
     * 回复评论
     */
    public static void postReply(String sourceUrl, String pageKey, String pid, String toReplyerId,
                                 String data, CommentResponseCallback callback) {
        String postUrl = BASE_URL + "comment/post?client_id=" + CLIENT_ID;

        // The uid is read without a login check, so it is whatever the account holds at the time
        // of the call.
        String uid = UserManager.getInstance(MediaApplication.getContext()).getQid();

        FormBody body = null;
        // Builds "Q=<q>; T=<t>" from the account cookies; UTF-8 is always supported, so the catch
        // does not run in practice.
        StringBuilder qt = new StringBuilder();
        try {
            String qs = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getCookieQ(), "UTF-8");
            String ts = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getCookieT(), "UTF-8");

            qt.append("Q").append('=').append(qs).append("; ");
            qt.append("T").append('=').append(ts);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature and the url form field both use this encoded form, so the two stay
        // consistent.
        sourceUrl = URLEncoder.encode(sourceUrl);
        // Joins the encoded URL, hashed page key, uid, client id, message and a fixed suffix with
        // underscores; changing any of these fields changes the signature.
        String rawSign = sourceUrl + "_" + Md5Util.md5LowerCase(pageKey) + "_" + uid + "_" +
                CLIENT_ID + "_" + data + "_" + "SIGN_SALT_PLACEHOLDER_";
        // Keeps characters 8 to 23 of the 32-character lowercase MD5 hex string, giving a
        // 16-character sign.
        String sign = Md5Util.md5LowerCase(rawSign).substring(8, 24);
        body = new FormBody.Builder()
                .add("url", sourceUrl)
                .add("page_key", Md5Util.md5LowerCase(pageKey))
                .add("pid", pid)
                .add("reply_to", toReplyerId)
                .add("message", data)
                .add("sign", sign)
                .add("uid", uid)
                .build();
        // Passes the Q/T string built above with the form body; if cookie encoding had failed,
        // this would be an empty or partial string.
        HttpClientHelper.post(postUrl, body, "" + qt.toString(), callback);
    }

    /**
     * 提交评论
     */
    public static void postComment(String sourceUrl, String pageKey, String comment,
                                   CommentResponseCallback callback) {
        String postUrl = BASE_URL + "comment/post?client_id=" + CLIENT_ID;

        FormBody body = null;
        String uid = UserManager.getInstance(MediaApplication.getContext()).getQid();

        StringBuilder qt = new StringBuilder();
        try {
            String qs = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getCookieQ(), "UTF-8");
            String ts = URLEncoder.encode(UserManager.getInstance(MediaApplication.getContext()).getCookieT(), "UTF-8");

            qt.append("Q").append('=').append(qs).append("; ");
            qt.append("T").append('=').append(ts);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sourceUrl = URLEncoder.encode(sourceUrl);
        // Signs the same way as postReply, so both posts must keep the same field order and
        // separators.
        String rawSign = sourceUrl + "_" + Md5Util.md5LowerCase(pageKey) + "_" + uid + "_" +
                CLIENT_ID + "_" + comment + "_" + "SIGN_SALT_PLACEHOLDER_";
        String sign = Md5Util.md5LowerCase(rawSign).substring(8, 24);
        // pid is fixed to "0" and no reply_to is sent, whereas postReply sends the caller's parent
        // id and reply target.
        body = new FormBody.Builder()
                .add("url", sourceUrl)
                .add("page_key", Md5Util.md5LowerCase(pageKey))
                .add("pid", "0")
                .add("message", comment)
                .add("sign", sign)
                .add("uid", uid)
                .build();
        HttpClientHelper.post(postUrl, body, "" + qt.toString(), callback);
    }
}
