/*
 * Keeps one shared MQTT client for the video cloud SDK: it gets signatures from a sign service,
 * connects once, subscribes topics and publishes data on them. All state is static: the helper,
 * the first user signature, and two topic maps (regular and pre-connect) keyed by the prefixed
 * topic. The expected call order is create, then init, then the subscribe and send calls; destory
 * resets everything. init wraps the caller's listener so that connect and subscribe events also
 * update the maps. Most entry points lock the class, and the sign callbacks take the same lock
 * again before they touch shared state.
 */
package com.qihoo.videocloud.godsees;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.videocloud.mqtt.MqttHelper;
import com.qihoo.videocloud.utils.NetLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MqttManager {

    private final static String TAG = "MQTTSDK";
    /**
     * Replaced on every preRequestSignAndSubcribeTopic call; the wrapper listener sends each
     * subscribe success or failure here as well as to the listener given to init.
     */
    static onSubscribeListener sSubscribeListener;
    private static final String MQTT_APP_KEY = "videocloud";
    /**
     * Added in front of the bid or appId to build user names and map keys, removed from the
     * server's reply user name and topic in requestSign, and put back before subscribe and
     * publish.
     */
    private static final String MQTT_APP_KEY_WITH_SEPARATOR = "videocloud/";
    /**
     * QoS 1 is used for every subscribe and publish made here.
     */
    private static final int mqtt_qos = 1;
    /**
     * Set by init and used by sendData and unSubscribe to rebuild the map key, so those calls find
     * an entry only when the topic was requested with this same id as appId.
     */
    private static String sBid;
    static Context sAppContext;
    static MqttHelper sMqttHelper;
    /**
     * Holds the first successful signature; later replies do not replace it. A non-null value is
     * one of the conditions for treating a pre-connect topic as ready.
     */
    static NetServerApi.SignData sUserSignData;
    /**
     * Keyed by full topic such as "videocloud/app|room"; filled by requestSignAndSubcribeTopic. On
     * every connect, entries that are not yet subscribed are subscribed again.
     */
    static ConcurrentHashMap<String, ItemData> sDataMap = new ConcurrentHashMap<>();
    /**
     * Filled by preRequestSignAndSubcribeTopic. onConnectComplete does not walk this map. Its sign
     * data can be copied into sDataMap, and sendData uses it as a fallback.
     */
    static ConcurrentHashMap<String, ItemData> sPreConnectDataMap = new ConcurrentHashMap<>();

    /**
     * Total attempts for each sign request, the first one included.
     */
    private static final int REQUEST_SIGN_MAX_COUNT = 3;
    /**
     * Set once a connect call returns 0, so that sign replies arriving while that connection is
     * still pending do not start a second connect. Cleared by init and destory.
     */
    static boolean sMqttDoConnect = false;

    /**
     * Builds the helper only while none exists; later calls return early. If isValid fails, the
     * helper is dropped, so the other methods do nothing and create can be called again.
     */
    public synchronized static void create() {
        if (sMqttHelper == null) {
            sMqttHelper = new MqttHelper();
        } else {
            return;
        }
        if (!sMqttHelper.isValid()) {
            sMqttHelper = null;
            NetLogger.e(TAG, "Mqtt helper construction fail!");
        }
    }

    /**
     * Clears the signature, the id, the context and both maps. The helper is disconnected only
     * when a context is given, but its reference is dropped either way, so create must run again
     * before init has any effect.
     */
    public synchronized static void destory(Context context) {
        NetLogger.i(TAG, "MQTTSDK destory");
        sUserSignData = null;
        sBid = null;
        sAppContext = null;
        sDataMap.clear();
        sPreConnectDataMap.clear();
        if (context != null) {
            if (sMqttHelper != null) {
                sMqttHelper.disconnect(context);
            }
        }
        sMqttHelper = null;
        sMqttDoConnect = false;
    }

    /**
     * Does nothing until create has produced a helper.
     */
    public static void enableLog(boolean enable) {
        if (sMqttHelper != null) {
            sMqttHelper.enableLog(enable);
        }
    }

    /**
     * Must follow a successful create; without a helper it only stores the context and the bid.
     * Resetting sMqttDoConnect lets the next sign reply connect. The application context is kept,
     * so the stored context is not tied to the caller's component.
     */
    public synchronized static void init(Context context, String bid, MqttHelper.MsgListener msgListener) {
        sMqttDoConnect = false;
        sAppContext = context.getApplicationContext();
        sBid = bid;
        if (sMqttHelper != null) {
            initMqtt(context, bid, msgListener);
            initRequestUserSign(context, bid);
        }
    }

    private static void initMqtt(Context context, String bid, MqttHelper.MsgListener msgListener) {
        if (sMqttHelper == null) {
            return;
        }

        // Wrapper installed into the helper. Each callback logs and forwards to the caller's
        // listener. Connect-complete and subscribe-success also update the maps, and both
        // subscribe results also go to sSubscribeListener.
        MqttHelper.MsgListener mqttMsgListener = new MqttHelper.MsgListener() {
            @Override
            public void onConnectComplete(boolean isReconnect, String serverURI) {
                // 重连后，重新订阅
                NetLogger.i(TAG, "MQTTSDK onConnectComplete: " + isReconnect + " " + serverURI);
                // Holds the class lock so entries are not changed by subscribe calls during the
                // walk. Only entries with sign data, a non-empty topic and isSubcribe false are
                // subscribed again, using the stored ACL sign and random.
                synchronized (MqttManager.class) {
                    NetLogger.i(TAG, "MQTTSDK onConnectComplete: sDataMap size " + sDataMap.size());
                    Iterator<ItemData> iterator = sDataMap.values().iterator();
                    while (iterator.hasNext()) {
                        ItemData o = iterator.next();
                        NetLogger.i(TAG, "MQTTSDK onConnectComplete:ItemData o" + o.toString() + ",sMqttHelper==" + (sMqttHelper == null ? null : sMqttHelper.toString()));
                        if (o.signData != null && !TextUtils.isEmpty(o.signData.getTopic()) && !o.isSubcribe && sMqttHelper != null) {
                            // requestSign removed the prefix from the reply topic, so it is added
                            // back here; for example "app|room" becomes "videocloud/app|room".
                            String topic = MQTT_APP_KEY_WITH_SEPARATOR + o.signData.getTopic();
                            NetLogger.i(TAG, "MQTTSDK subscribe. \ntopic=" + topic + "\naclSign=***" + "\nrandom="
                                    + o.signData.getRandom() + "\n\n");
                            sMqttHelper.subscribe(sAppContext, topic, mqtt_qos, o.signData.getAclSign(), String.valueOf(o.signData.getRandom()));
                        }
                    }
                }
                // Forwarded after the lock is released, once the resubscribe requests have been
                // issued.
                if (msgListener != null) {
                    msgListener.onConnectComplete(isReconnect, serverURI);
                }
            }

            @Override
            public void onConnectFail(Throwable throwable) {
                // A null throwable is logged as an empty message but passed on as null.
                String error = throwable != null ? throwable.getMessage() : "";
                NetLogger.w(TAG, "MQTTSDK onConnectFail: " + error);
                if (msgListener != null) {
                    msgListener.onConnectFail(throwable);
                }
            }

            @Override
            public void onConnectLost(String throwable) {
                NetLogger.w(TAG, "MQTTSDK onConnectLost: " + throwable);
                if (msgListener != null) {
                    msgListener.onConnectLost(throwable);
                }
            }

            @Override
            public void onDeliveryComplete(String status, String msg) {
                NetLogger.i(TAG, "MQTTSDK deliveryComplete: " + msg);
                if (msgListener != null) {
                    msgListener.onDeliveryComplete(status, msg);
                }
            }

            @Override
            public void onDisconnect(boolean result, Throwable throwable) {
                String error = throwable != null ? throwable.getMessage() : "";
                NetLogger.w(TAG, "MQTTSDK onDisconnect, status: " + result + " throwable: " + error);
                if (msgListener != null) {
                    msgListener.onDisconnect(result, throwable);
                }
            }

            @Override
            public void onMessageArrived(String topic, String msg) {
                NetLogger.i(TAG, "MQTTSDK onMessageArrived:" + "topic=" + topic + "  content:" + msg);
                if (msgListener != null) {
                    msgListener.onMessageArrived(topic, msg);
                }
            }

            @Override
            public void onSubscribeFail(boolean isSecondSub, String topic, int grantedQos, String error) {
                NetLogger.w(TAG, "MQTTSDK onSubscribeFail. \nreconnect=" + isSecondSub + "\ntopic=" + topic + "\ngrandQos=" + grantedQos + "\nmsg=" + error + "\n\n");
                if (msgListener != null) {
                    msgListener.onSubscribeFail(isSecondSub, topic, grantedQos, error);
                }
                if (sSubscribeListener != null) {
                    sSubscribeListener.onSubscribeFail(topic, grantedQos, error);
                }
            }

            @Override
            public void onSubscribeSucc(boolean isSecondSub, String topic, int grantedQos) {
                NetLogger.i(TAG, "MQTTSDK onSubscribeSucc. \nreconnect=" + isSecondSub + "\ntopic=" + topic + "\ngrandQos=" + grantedQos + "\n\n");
                if (!TextUtils.isEmpty(topic)) {
                    // The reported topic may carry a query after '?'. Only the part before the
                    // first '?' is used as the map key; for example "videocloud/app|room?x=1"
                    // gives "videocloud/app|room".
                    String[] strings = topic.split("\\?", 2);
                    if (strings.length >= 1) {
                        String realTopic = strings[0];
                        synchronized (MqttManager.class) {
                            // Both maps are marked, so a topic requested by both paths counts as
                            // subscribed in each of them.
                            ItemData o = sPreConnectDataMap.get(realTopic);
                            if (o != null) {
                                o.isSubcribe = true;
                            }
                            ItemData o1 = sDataMap.get(realTopic);
                            if (o1 != null) {
                                o1.isSubcribe = true;
                            }
                        }
                    }
                }
                if (msgListener != null) {
                    msgListener.onSubscribeSucc(isSecondSub, topic, grantedQos);
                }
                if (sSubscribeListener != null) {
                    sSubscribeListener.onSubscribeSucc(topic, grantedQos);
                }
            }

            @Override
            public void onUnsubscribe(boolean reusult, String[] topics, String msg) {
                NetLogger.i(TAG, "MQTTSDK onUnsubscribe");
                if (msgListener != null) {
                    msgListener.onUnsubscribe(reusult, topics, msg);
                }
            }
        };
        sMqttHelper.initialize(context, mqttMsgListener, null);
    }

    /**
     * Builds the user name "videocloud/<bid>|<machineId>", using "default" when there is no
     * machine id. The sign is requested with no topic, so the reply is used only to connect. A
     * failure after all retries is ignored here.
     */
    private static void initRequestUserSign(Context context, String bid) {
        String machineID = QHVCSdk.getInstance().getConfig().getMachineId();
        String username = MQTT_APP_KEY_WITH_SEPARATOR + bid + "|" + (TextUtils.isEmpty(machineID) ? "default" : machineID);
        requestSign(username, null, REQUEST_SIGN_MAX_COUNT, new OnRequestSignListener() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onRequestSignSuc(NetServerApi.SignData signData) {
                // Connects only when the helper is not connected and no earlier connect was
                // accepted. The signature is stored only if none is stored yet.
                synchronized (MqttManager.class) {
                    // 连接 MQTT
                    if (sMqttHelper != null && !sMqttHelper.isConnected(sAppContext)) {
                        if (!sMqttDoConnect) {
                            int ret = sMqttHelper.connect(sAppContext, signData.getAppkey(), signData.getUsername(), signData.getUserSign(), String.valueOf(signData.getRandom()));
                            NetLogger.i(TAG, "MQTTSDK connect. ret = " + ret + "\nappKey= " + signData.getAppkey() + "\nusername=" + signData.getUsername() + "\nuserSign=***" + "\nrandom=" + signData.getRandom() + "\n\n");
                            if (ret == 0) {
                                sMqttDoConnect = true;
                            }
                        } else {
                            NetLogger.i(TAG, "MQTTSDK not connected. already do connect.");
                        }
                    }
                    if (sUserSignData == null) {
                        sUserSignData = signData;
                    }
                }

            }
        });
    }

    /**
     * Returns false before create and after destory.
     */
    public synchronized static boolean isMqttConnected() {
        if (sMqttHelper != null) {
            return sMqttHelper.isConnected(sAppContext);
        }
        return false;
    }

    /**
     * If the pre-connect entry is already subscribed, has sign data, and a user signature exists,
     * the listener gets success at once with QoS -1 and no request is made. Otherwise the counter
     * goes up and a new sign request starts, so every call made while the topic is not ready sends
     * its own request. The listener is also stored in the shared field.
     */
    public synchronized static void preRequestSignAndSubcribeTopic(String appId, String topic, onSubscribeListener subscribeListener) {
        sSubscribeListener = subscribeListener;
        String machineID = QHVCSdk.getInstance().getConfig().getMachineId();
        String username = MQTT_APP_KEY_WITH_SEPARATOR + appId + "|" + (TextUtils.isEmpty(machineID) ? "default" : machineID);
        // With appId "app" and topic "room", the key is "videocloud/app|room" and the user name is
        // "videocloud/app|<machineId>".
        topic = MQTT_APP_KEY_WITH_SEPARATOR + appId + "|" + topic;
        NetLogger.i(TAG, "MQTTSDK preRequestSignAndSubcribeTopic. \n appId= " + appId + "\nusername=" + username + "\ntopic=" + topic + "\n\n");
        ItemData o = sPreConnectDataMap.get(topic);
        if (o != null && o.isSubcribe && o.signData != null && sUserSignData != null) {
            if (subscribeListener != null) {
                NetLogger.i(TAG, "MQTTSDK preRequestSignAndSubcribeTopic, has PreConnect and onSubscribeSucc. \n appId= " + appId + "\nusername=" + username + "\ntopic=" + topic + "\n\n");
                subscribeListener.onSubscribeSucc(topic, -1);
            } else {
                NetLogger.w(TAG, "MQTTSDK preRequestSignAndSubcribeTopic, subscribeListener ==NUll ");
            }
        } else {
            o = sPreConnectDataMap.get(topic);
            if (o == null) {
                o = new ItemData();
                o.isSubcribe = false;
                o.subCount = 1;
                sPreConnectDataMap.put(topic, o);
            } else {
                o.subCount = o.subCount + 1;
            }
            NetLogger.i(TAG, "MQTTSDK preRequestSignAndSubcribeTopic 2. \n o.subCount= " + o.subCount);
            requestSignAndSubcribeTopicInternal(username, topic, true, subscribeListener);
        }
    }


    /**
     * Asks NetServerApi.getSign for a signature. The reply's user name and topic lose their first
     * "videocloud/" wherever it appears, and the ACL sign and user sign are decoded from URL-safe
     * Base64 into strings. A decoding exception is logged and the reply is still delivered, with
     * only part of it converted. requestTime is the number of attempts left.
     */
    public synchronized static void requestSign(String userName, String topic, int requestTime, OnRequestSignListener listener) {
        NetLogger.i(TAG, "requestSign  username=" + userName + " topic=" + topic + " retryCount=" + requestTime);
        NetServerApi.getSign(sAppContext, MQTT_APP_KEY, userName, topic, new NetServerApi.ResultCallback<NetServerApi.SignData>() {
            @Override
            public void onSuccess(NetServerApi.SignData data) {
                NetLogger.i(TAG, "requestSign /SdkAuth/getSign respond: " + data.toString());
                try {
                    if (!TextUtils.isEmpty(data.getUsername())) {
                        data.setUsername(data.getUsername().replaceFirst(MQTT_APP_KEY_WITH_SEPARATOR, ""));
                    }
                    if (!TextUtils.isEmpty(data.getTopic())) {
                        data.setTopic(data.getTopic().replaceFirst(MQTT_APP_KEY_WITH_SEPARATOR, ""));
                    }
                    if (!TextUtils.isEmpty(data.getAclSign())) {
                        byte[] s = Base64.decode(data.getAclSign(), Base64.URL_SAFE);
                        data.setAclSign(new String(s));
                    }
                    if (!TextUtils.isEmpty(data.getUserSign())) {
                        byte[] su = Base64.decode(data.getUserSign(), Base64.URL_SAFE);
                        data.setUserSign(new String(su));
                    }
                } catch (Exception e) {
                    NetLogger.e(TAG, e.getMessage());
                }
                NetLogger.i(TAG, "requestSign after decode base64: " + data.toString());
                if (listener != null) {
                    listener.onRequestSignSuc(data);
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                NetLogger.e(TAG, "requestSign /SdkAuth/getSign failed. " + code + " " + msg);
                // Retry delay is 500 ms × 2^(3 − tryCount). Starting from requestTime 3, tryCount
                // is 2 and the wait is 1000 ms; from 2 it is 1 and the wait is 2000 ms; at 1 the
                // listener gets the failure. The sleep runs on whatever thread delivers the
                // failure callback.
                if (requestTime > 1) {
                    // 重试
                    int tryCount = requestTime - 1;
                    long sleepTime = 500;
                    sleepTime = (long) Math.pow(2, REQUEST_SIGN_MAX_COUNT - tryCount) * sleepTime;
                    try {
                        Thread.sleep(sleepTime);
                        requestSign(userName, topic, tryCount, listener);
                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, no retry happens and the listener is not
                        // called.
                        Logger.e(TAG, "requestSign thread sleep exception = " + e.getMessage());
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * If the pre-connect entry is ready, its sign data is copied into a sDataMap entry marked
     * subscribed, and no request is made; the earlier pre-connect subscription is relied on.
     * Otherwise the entry is created or its count raised. A sign request starts only while the
     * topic is unsubscribed or has no sign data, so repeat calls for a subscribed topic only raise
     * the count.
     */
    public synchronized static void requestSignAndSubcribeTopic(String appId, String topic) {
        String machineID = QHVCSdk.getInstance().getConfig().getMachineId();
        String username = MQTT_APP_KEY_WITH_SEPARATOR + appId + "|" + (TextUtils.isEmpty(machineID) ? "default" : machineID);
        topic = MQTT_APP_KEY_WITH_SEPARATOR + appId + "|" + topic;
        NetLogger.i(TAG, "MQTTSDK requestSignAndSubcribeTopic. \n appId= " + appId + "\nusername=" + username + "\ntopic=" + topic + "\n\n");
        ItemData preConnectItem = sPreConnectDataMap.get(topic);
        if (preConnectItem != null && preConnectItem.isSubcribe && preConnectItem.signData != null && sUserSignData != null) {
            ItemData itemData = sDataMap.get(topic);
            if (itemData == null) {
                itemData = new ItemData();
                itemData.isSubcribe = true;
                itemData.signData = preConnectItem.signData;
                itemData.subCount = 1;
                sDataMap.put(topic, itemData);
            } else {
                itemData.isSubcribe = true;
                itemData.signData = preConnectItem.signData;
                itemData.subCount = itemData.subCount + 1;
            }
        } else {
            ItemData o = sDataMap.get(topic);
            if (o == null) {
                o = new ItemData();
                o.isSubcribe = false;
                o.subCount = 1;
                sDataMap.put(topic, o);
            } else {
                o.subCount = o.subCount + 1;
            }

            // 判断是否已经请求过
            if (!o.isSubcribe || o.signData == null) {
                // No listener is passed, so on this path the outcome reaches only the listener
                // given to init.
                requestSignAndSubcribeTopicInternal(username, topic, false, null);
            }
        }

    }

    /**
     * Once the sign arrives, connects if needed, stores the sign in the entry of the chosen map,
     * and subscribes if the helper reports connected at that moment. If it is not connected yet,
     * sDataMap entries are picked up by onConnectComplete later, because their sign data is now
     * stored; the pre-connect listener gets a failure instead.
     */
    private synchronized static void requestSignAndSubcribeTopicInternal(String username, String topic, boolean isPreconnect, onSubscribeListener subscribeListener) {
        String preConnectLog = isPreconnect ? "[pre connect] " : "";
        NetLogger.i(TAG, "MQTTSDK requestSignAndSubcribeTopicInternal. \n username= " + username + " \n topic=" + topic + " \n isPreConnect =" + isPreconnect);
        requestSign(username, topic, REQUEST_SIGN_MAX_COUNT, new OnRequestSignListener() {
            @Override
            public void onFailed(int code, String msg) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeFail(topic, -1, "MqttManager requestSign failed, msg: " + msg);
                }
            }

            @Override
            public void onRequestSignSuc(NetServerApi.SignData signData) {
                synchronized (MqttManager.class) {
                    // 连接 MQTT
                    if (sMqttHelper != null && !sMqttHelper.isConnected(sAppContext)) {
                        if (!sMqttDoConnect) {
                            NetLogger.i(TAG, preConnectLog + "MQTTSDK connect. \n" + "appKey= " + signData.getAppkey() + "\nusername=" + signData.getUsername() + "\nuserSign=***" + "\nrandom=" + signData.getRandom() + "\n\n");
                            int ret = sMqttHelper.connect(sAppContext, signData.getAppkey(), signData.getUsername(), signData.getUserSign(), String.valueOf(signData.getRandom()));
                            if (ret == 0) {
                                sMqttDoConnect = true;
                            }
                        } else {
                            NetLogger.i(TAG, preConnectLog + " MQTTSDK not connected. already do connect.");
                        }
                    }
                    if (sUserSignData == null) {
                        sUserSignData = signData;
                    }

                    // The entry can be missing if destory cleared the maps while the request was
                    // in flight; the sign is then not stored, but the subscribe below still runs.
                    Map<String, ItemData> tmpDataMap = isPreconnect ? sPreConnectDataMap : sDataMap;
                    ItemData itemData = tmpDataMap.get(topic);
                    if (itemData != null) {
                        itemData.signData = signData;
                    }

                    if (sMqttHelper != null && sMqttHelper.isConnected(sAppContext)) {
                        // A reply with no topic or no ACL sign leaves the lock without subscribing
                        // and without calling any listener.
                        if (TextUtils.isEmpty(signData.getTopic()) || TextUtils.isEmpty(signData.getAclSign())) {
                            NetLogger.e(TAG, preConnectLog + "requestSign data invalid=" + signData.toString());
                            return;
                        }
                        String fullTopic = MQTT_APP_KEY_WITH_SEPARATOR + signData.getTopic();
                        NetLogger.i(TAG, preConnectLog + "MQTTSDK subscribe. \ntopic= " + fullTopic + "\naclSign=***" + "\nrandom=" + signData.getRandom());
                        sMqttHelper.subscribe(sAppContext, fullTopic, mqtt_qos, signData.getAclSign(), String.valueOf(signData.getRandom()));
                    } else {
                        NetLogger.w(TAG, preConnectLog + "MQTTSDK not conected!");
                        if (subscribeListener != null) {
                            subscribeListener.onSubscribeFail(topic, -1, "requestSignAndSubcribeTopicInternal failed, MQTTSDK not conected!");
                        }
                    }
                }
            }
        });
    }

    /**
     * Publishes on "videocloud/<sBid>|topic" with the cached sign for that key, looking in
     * sDataMap first and then in the pre-connect map. Returns 0 once publish is issued, ignoring
     * the helper's result, and -1 when not connected or when no sign is cached.
     */
    public static int sendData(String topic, String data) {
        // The connection is checked before the lock is taken.
        if (sMqttHelper != null && sMqttHelper.isConnected(sAppContext)) {
            synchronized (MqttManager.class) {
                String fullTopic = MQTT_APP_KEY_WITH_SEPARATOR + sBid + "|" + topic;
                NetServerApi.SignData signData = null;
                ItemData item = sDataMap.get(fullTopic);
                if (item != null && item.signData != null) {
                    signData = item.signData;
                } else {
                    ItemData preConnectItem = sPreConnectDataMap.get(fullTopic);
                    if (preConnectItem != null && preConnectItem.signData != null) {
                        signData = preConnectItem.signData;
                    }
                }

                if (signData != null) {
                    NetLogger.i(TAG, "MQTTSDK publish. \ntopic=" + fullTopic + "\ndata=" + data + "\naclSign=***" + "\nrandom=" + signData.getRandom() + "\n\n");
                    sMqttHelper.publish(sAppContext, fullTopic, mqtt_qos, false, data, signData.getAclSign(), String.valueOf(signData.getRandom()));
                    return 0;
                } else {
                    NetLogger.w(TAG, "MQTTSDK no sign cache. topic = " + fullTopic);
                }
            }

            return -1;
        }
        NetLogger.w(TAG, "mqtt not connected!");
        return -1;
    }

    /**
     * Uses the sign and random given by the caller instead of the cache, and returns the helper's
     * publish result directly.
     */
    public static int sendData(String topic, String data, String aclSign, String random) {
        if (sMqttHelper != null && sMqttHelper.isConnected(sAppContext)) {
            synchronized (MqttManager.class) {
                topic = MQTT_APP_KEY_WITH_SEPARATOR + sBid + "|" + topic;
                return sMqttHelper.publish(sAppContext, topic, mqtt_qos, false, data, aclSign, String.valueOf(random));
            }
        }
        NetLogger.w(TAG, "sendData failed, mqtt not connected!");
        return -1;
    }

    /**
     * Changes only the counter of the sDataMap entry, or of the pre-connect entry if there is
     * none. At count 1 the entry is left unchanged. No unsubscribe request is sent and no entry is
     * removed.
     */
    public synchronized static void unSubscribe(Context context, String topic) {
        topic = MQTT_APP_KEY_WITH_SEPARATOR + sBid + "|" + topic;
        ItemData o = sDataMap.get(topic);
        if (o == null) {
            o = sPreConnectDataMap.get(topic);
        }
        if (o != null) {
            if (o.subCount == 1) {
                NetLogger.i(TAG, "MQTTSDK unSubscribe. do nothing");
            } else {
                o.subCount = o.subCount - 1;
            }
        }
    }

    /**
     * Per-topic state. signData comes from the latest sign reply for the topic, or is copied from
     * the pre-connect entry. isSubcribe is set by a subscribe success or by that copy. subCount
     * starts at 1, rises with each request call, falls with unSubscribe, and never drops below 1.
     */
    static class ItemData {
        NetServerApi.SignData signData;
        boolean isSubcribe;
        int subCount;

        /**
         * Instances are created only inside MqttManager.
         */
        private ItemData() {
        }

        @Override
        public String toString() {
            return "ItemData{" +
                    "signData=" + (signData == null ? null : signData.toString()) +
                    ", subCount=" + subCount +
                    ", isSubcribe=" + isSubcribe +
                    '}';
        }
    }

    /**
     * Receives either the decoded sign reply or, once the retries are used up, the last failure.
     */
    public interface OnRequestSignListener {
        void onFailed(int code, String msg);

        void onRequestSignSuc(NetServerApi.SignData signData);
    }

    /**
     * A grandQos of -1 marks results produced locally (cached success, sign failure or no
     * connection) rather than reported by the broker.
     */
    public interface onSubscribeListener {
        void onSubscribeSucc(String topic, int grandQos);

        void onSubscribeFail(String topic, int grandQos, String error);
    }
}
