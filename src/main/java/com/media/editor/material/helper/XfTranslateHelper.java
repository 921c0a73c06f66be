/*
 * Sends text to a remote translation service over HTTP and reports the outcome through
 * TranslateCallback. translate stores the activity, shows loading, builds a signed JSON request
 * and posts it; TranslateResponseCallback routes the reply to handleResult or handleFailure, which
 * use the stored activity to post HideLoadingTask2, NotifySuccessTask or NotifyFailureTask onto
 * the UI thread. The callback is read only when those tasks run. A separate static path,
 * callOtsApi, builds a body from class constants, signs it with HMAC-SHA256 headers, posts it
 * through HttpUtil2 and prints the reply.
 */
package com.media.editor.material.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.material.bean.XFTranslateBean;
import com.media.editor.material.bean.XFTranslateResultBean;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.xunfeiWebapi.util.HttpUtil;
import com.media.editor.xunfeiWebapi.util.HttpUtil2;

import common.logger.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class XfTranslateHelper {
    private final String TAG = "XFTranslateHelper";
    private final String host = "https://api.iflyrec.com/translation/v1/quickTranslate";
    private final String appId = "YOUR_APP_ID";
    private final String accesskeyId = "YOUR_ACCESS_KEY_ID";
    private final String secretKey = "YOUR_SECRET_KEY";
    /**
     * Set by translate and read by both result handlers; while it is null they only log and no one
     * is notified.
     */
    private Activity activity;
    TranslateCallback callback;

    /**
     * Posts loading removal and then the success task as two UI runnables in that order; a null
     * bean or biz only hides loading and leaves the callback uncalled.
     */
    final void handleResult(final PageStateLayout layout, final XFTranslateResultBean bean) {
        Activity activity = this.activity;
        if(activity == null) {
            Logger2.h(AssetResourceManager.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }

        activity.runOnUiThread(new HideLoadingTask2(this, layout));

        if((bean != null) && (bean.biz != null)) {
            this.activity.runOnUiThread(new NotifySuccessTask(this, bean));
        }
    }

    /**
     * 当前时间，格式为：yyyy-MM-dd'T'HH:mm:ss
     */
    private String currentUtcTime() {
        // The pattern has no zone suffix; the same string goes into both the signature and the
        // request body.
        return TimeFormatUtil.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    private final static String APPID = "YOUR_OTS_APP_ID";
    private final static String SOURCE_LANG = "cn"; // 原语种
    private final static String TARGET_LANG = "en"; // 目标语种
    private final static String TEXT = "中华人民共和国于1949年成立";
    /**
     * Assembles common with app_id, business with from and to, and data with text, all from the
     * class constants; text is Base64 of its UTF-8 bytes, so non-ASCII characters travel as plain
     * ASCII.
     */
    public static String buildRequestBody() throws Exception {
        // 1. 组装 common
        JsonObject common = new JsonObject();
        common.addProperty("app_id", APPID);

        // 2. 组装 business
        JsonObject business = new JsonObject();
        business.addProperty("from", SOURCE_LANG);
        business.addProperty("to", TARGET_LANG);

        // 3. 组装 data（Base64编码）
        JsonObject data = new JsonObject();
        byte[] textBytes = TEXT.getBytes("UTF-8");
        String textBase64 = Base64.getEncoder().encodeToString(textBytes);
        data.addProperty("text", textBase64);

        // 4. 组装最终请求
        JsonObject httpContent = new JsonObject();
        httpContent.add("common", common);
        httpContent.add("business", business);
        httpContent.add("data", data);

        return httpContent.toString();
    }

    private String signParams(String utcTime, String uuid) {
        // Any change to field order or separator changes the signature.
        String str = appId + "," + accesskeyId + "," + utcTime + "," + uuid;  // 构建签名原始字符串
        try {
            // The whole string is URL-encoded before hashing, so each comma is hashed as %2C.
            str = URLEncoder.encode(str, "UTF-8");
            Mac mac_sha1 = Mac.getInstance("HmacSHA1");    //创建HmacSHA1加密对象
            SecretKeySpec sec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "UTF-8");    //创建秘钥对象
            mac_sha1.init(sec);    //设置加密秘钥
            byte[] digest = mac_sha1.doFinal(str.getBytes("UTF-8"));  //执行加密
            org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
            // Any exception along the way ends in a null return, which buildTranslateJson stores
            // in authString unchanged.
            return new String(base64.encode(digest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gson fills these private fields by name from the reply; callOtsApi treats code 0 as success.
     */
    public static class ApiResponse {
        private int code;
        private Object data;
        private String message;
        private String sid;

        public int getCode() { return code; }
        public Object getData() { return data; }
        public String getMessage() { return message; }
        public String getSid() { return sid; }
    }

    private final static String OTS_URL = "https://ntrans.xfyun.cn/v2/ots";
    private final static String API_KEY = "YOUR_API_KEY";
    private final static String signingKey = "YOUR_API_SECRET";

    /**
     * HmacSHA256 算法实现
     */
    private static String hmacSha256Base64(String data, String key) throws Exception {
        // Key and data are both read as UTF-8; JCA algorithm lookup ignores case, so hmacsha256
        // matches HmacSHA256.
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac1 = Mac.getInstance("hmacsha256");
        SecretKeySpec sc1 = new SecretKeySpec(key.getBytes(utf8), "hmacsha256");
        mac1.init(sc1);
        byte[] hash1 = mac1.doFinal(data.getBytes(utf8));
        return Base64.getEncoder().encodeToString(hash1);
    }

    public static void callOtsApi(Activity actt, PageStateLayout layout, String text) throws Exception {
        String requestBody = buildRequestBody();
        Map<String, String> headers = buildHeaders(requestBody);
        // doPost2 returns a map; a null map is treated as a failed call.
        Map<String, Object> resultMap = HttpUtil2.doPost2(OTS_URL, headers, requestBody);
        if (resultMap != null) {
            // 服务器结果，与错误码对照表链接：https://www.xfyun.cn/document/error-code
            String result = resultMap.get("body").toString();
            System.out.println("【OTS WebAPI 接口调用结果】\n" + result);
            ApiResponse apiResponse = new Gson().fromJson(result, ApiResponse.class);
            int code = apiResponse.getCode();
            // A non-zero code is only printed; nothing is thrown or returned.
            if (apiResponse.getCode() != 0) {
                System.out.println("请前往https://www.xfyun.cn/document/error-code?code=" + code + "查询解决办法");
            }
        } else {
            System.out.println("调用失败！请根据错误信息检查代码，接口文档：https://www.xfyun.cn/doc/nlp/niutrans/API.html");
        }
    }


    /**
     * Empty or null content yields null without signing anything.
     */
    private String buildTranslateJson(String originContent){
        if(TextUtils.isEmpty(originContent)){
            return null;
        }
        String utcTime = currentUtcTime();
        // A fresh UUID and timestamp per request, each placed both in the signature and in the
        // request fields.
        String uuid = UUID.randomUUID().toString();
        String authString = signParams(utcTime, uuid);
        XFTranslateBean request = new XFTranslateBean();
        request.accesskeyId = accesskeyId;
        request.appId = appId;
        request.authString = authString;
        request.content = originContent;
        request.sourceLanguage = 1;
        request.targetLanguage = 2;
        request.utc = utcTime;
        request.UUID = uuid;

        String json = JSON.toJSONString(request);
        Logger2.e("mtest"," json : "+json);
        return json;
    }

    /**
     * Produces the headers for the static path: Date in English GMT format, Digest as SHA-256=
     * plus the Base64 body hash, and an Authorization value whose signature covers host, date,
     * request line and digest.
     */
    public static Map<String, String> buildHeaders(String body) throws Exception {
        Map<String, String> headers = new HashMap<String, String>();
        URL url = new URL(OTS_URL);
        // 时间
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        // GMT fixes the zone, and the Locale.US formatter keeps day and month names English
        // whatever the device locale.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // digest
        String digest = "SHA-256=" + sha256Base64(body);
        // 拼接
        String signatureStr = "host: " + url.getHost() + "\n";
        // Lines are joined with a newline and the last has none; the request line is POST, the URL
        // path and HTTP/1.1.
        signatureStr += "date: " + date + "\n";
        signatureStr += "POST " + url.getPath() + " HTTP/1.1" + "\n";
        signatureStr += "digest: " + digest;
        // 计算签名
        String signature = hmacSha256Base64(signatureStr, signingKey);
        // 拼接authorization
        String authorizationStr = String.format("api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"", API_KEY, "hmac-sha256", "host date request-line digest", signature);
        // The headers list names the signed lines in the order they were joined, so both must
        // change together.
        headers.put("Authorization", authorizationStr);
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json,version=1.0");
        headers.put("Host", url.getHost());
        headers.put("Date", date);
        headers.put("Digest", digest);
        return headers;
    }

    /**
     * Hashes the exact UTF-8 bytes of the body that is sent, so the body must not change after
     * headers are built; the two caught encoding errors fall back to an empty string.
     */
    private static String sha256Base64(String body) throws Exception {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(body.getBytes("UTF-8"));
            byte[] encodedhash = digest.digest();
            return Base64.getEncoder().encodeToString(encodedhash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns without showing loading when the activity is null or destroyed.
     */
    public void translate(Activity actt, PageStateLayout layout, String originContent){
        if(actt ==null || actt.isDestroyed())return;
        this.activity = actt;
        if(layout!=null){
            layout.showLoading();
        }

        // With no network the loading shown above is hidden again and only a toast appears; the
        // callback is not told.
        if(!NetworkUtil.isNetworkConnected(MediaApplication.getContext())){
            if(layout!=null){
                layout.hideLoading();
            }
            ToastUtil.show("请检查网络");
            return;
        }
        // The reply arrives in TranslateResponseCallback, which carries the layout so its loading
        // can be hidden later.
        String json = buildTranslateJson(originContent);
        String url = host;
        HttpUtil.doPost(url, json, null,
                new TranslateResponseCallback(this,layout));

    }

    public void setCallback(TranslateCallback callback) {
        this.callback = callback;
    }

    /**
     * Without a stored activity the failure is only logged.
     */
    protected void handleFailure(final PageStateLayout layout, final String errorCode, final String errorMessage) {
        final Activity activity = this.activity;
        if(activity == null) {
            Logger2.h(AssetResourceManager.class.getName(), " obtainSubtitles onFailure getActivity() is null");
            return;
        }

        activity.runOnUiThread(new NotifyFailureTask(this, layout, errorCode, errorMessage));
    }

    /**
     * onTranslated receives biz.src and biz.dst; onTranslateFailed receives the server code and
     * desc, or -1 with a fixed message.
     */
    public interface TranslateCallback {
        void onTranslated(String source, String result);

        void onTranslateFailed(String errorCode, String errorMessage);
    }
}
