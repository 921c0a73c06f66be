/* Stand-in for the video cloud SDK's sign server API (com.qihoo.videocloud.godsees.NetServerApi); the SDK is native and not served. */
package com.qihoo.videocloud.godsees;

import android.content.Context;
import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpPost;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Asks the sign server for an MQTT user's signatures. The server is the app's API server setting
 * (system property media.editor.api.base, loopback here).
 */
public class NetServerApi {

    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailed(int code, String message);
    }

    /** Signatures of an MQTT user and topic. */
    public static class SignData {
        private String appkey, username, topic, random, aclSign, userSign;

        public String getAppkey() {
            return appkey;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getRandom() {
            return random;
        }

        public String getAclSign() {
            return aclSign;
        }

        public void setAclSign(String aclSign) {
            this.aclSign = aclSign;
        }

        public String getUserSign() {
            return userSign;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        @Override
        public String toString() {
            return "SignData{appkey=" + appkey + ", username=" + username + ", topic=" + topic + ", random=" + random + "}";
        }
    }

    public static void getSign(Context context, String appKey, String userName, String topic, ResultCallback<SignData> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("username", userName);
        params.put("topic", topic);
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setPostParameter(params);
        String base = System.getProperty("media.editor.api.base", "http://127.0.0.1").replaceAll("/+$", "");
        new LCHttpPost(base + "/SdkAuth/getSign", param, new HttpCallBack() {
            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }

            @Override
            public void onProgressAdd(int progress) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("errno", 0) != 0) {
                        callback.onFailed(json.optInt("errno"), json.optString("errmsg"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        data = json;
                    }
                    SignData sign = new SignData();
                    sign.appkey = data.optString("appkey");
                    sign.username = data.optString("username");
                    sign.topic = data.optString("topic");
                    sign.random = data.optString("random");
                    sign.aclSign = data.optString("aclSign");
                    sign.userSign = data.optString("userSign");
                    callback.onSuccess(sign);
                } catch (Exception e) {
                    callback.onFailed(-1, "bad sign response: " + e.getMessage());
                }
            }
        }).post();
    }
}
