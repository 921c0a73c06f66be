/*
 * Sends report payloads through the configured protocols and drains the stored event queue.
 * initNetworks must run first: it fills the static protocol list and sets appContext, which
 * sendNow, fillHeader and sendStoredData use. Both sendNow and sendStoredData go through send(),
 * which completes the header via fillHeader and tries each protocol in list order until one
 * succeeds. The last failure's protocol id and error are kept in preferences so the next request
 * can report them. send and incrementSendCount are static synchronized and so share the class
 * lock.
 */
package com.qihoo.sdk.report.network;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.CacheStore;
import com.qihoo.sdk.report.common.ChannelStore;
import com.qihoo.sdk.report.common.ConnectivityProvider;
import com.qihoo.sdk.report.common.DailyFlags;
import com.qihoo.sdk.report.common.FileLocker;
import com.qihoo.sdk.report.common.JsonUtils;
import com.qihoo.sdk.report.common.OaidProvider;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.config.ConfigManager;
import com.qihoo.sdk.report.upload.EventUploader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class ReportNetwork {
    public static boolean enabled = true;
    /**
     * Set by initNetworks, or by fillHeader if still null; sendNow takes its lock through it, and
     * sendStoredData reads and deletes records through it.
     */
    private static Context appContext = null;
    /**
     * Only ever appended to, so callers check hasNetworks() before calling initNetworks to avoid
     * adding the entries again.
     */
    private static List<NetworkProtocol> networks = new ArrayList<>();

    /**
     * Falls back to 1 when AgentContext throws, so the header's "tt" still gets a number.
     */
    private static long getSendCount(Context context, String appKey) {
        try {
            return AgentContext.getSendCount(context, appKey);
        } catch (Throwable e) {
            ReportUtils.error("Network", "", e);
            return 1L;
        }
    }

    // Each digit of the protocol flags selects a protocol; only types 1 and 2 are accepted
    private static NetworkProtocol parseProtocol(String flags, int index) {
        // Returns null for any other character, and for an index at or past the end: either
        // through the length check, or through the substring exception caught below when the index
        // equals the length. Example: "12" yields the instance with type 1 at index 0, then with
        // type 2 at index 1.
        if (flags == null) {
            return null;
        }
        if (flags.length() < index) {
            return null;
        }
        int end = index + 1;
        try {
            Integer type = Integer.parseInt(flags.substring(index, end));
            int value = type;
            if (value == 1 || value == 2) {
                DefaultProtocol.protocolType = type;
                if (DefaultProtocol.instance == null) {
                    DefaultProtocol.instance = new DefaultProtocol();
                }
                return DefaultProtocol.instance;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static void initNetworks(Context context) {
        // Positions 0 to 9 are scanned. Every accepted digit adds the same DefaultProtocol
        // instance, so "12" adds it twice and leaves protocolType at 2, and send() then tries that
        // instance twice.
        String flags = "" + AgentContext.getProtocolFlags(context);
        int index = 0;
        while (index < 10) {
            NetworkProtocol protocol = parseProtocol(flags, index);
            index++;
            if (protocol != null) {
                networks.add(protocol);
            }
        }
        ReportUtils.info("Network", "共有" + networks.size() + "个协议");
        appContext = context.getApplicationContext();
    }

    public static boolean hasNetworks() {
        return networks.size() != 0;
    }

    public static boolean sendNow(Context context, JSONObject jsonObject) {
        ReportUtils.info("QHStatAgent", "sendNow 实时上报");
        // If another holder has the "report" lock, the call returns false at once rather than
        // waiting. The finally block releases and closes the locker on every path.
        FileLocker locker = FileLocker.obtain(appContext, "report");
        try {
            if (!locker.tryLock()) {
                return false;
            }
            return send(context, jsonObject);
        } catch (Throwable e) {
            ReportUtils.error("Network", "", e);
            return false;
        } finally {
            locker.release();
            locker.close();
        }
    }

    /**
     * Completes the payload's "header" and returns the same object. An existing header is kept,
     * saved to ChannelStore when the payload has "exception", and its "k" overrides the app key. A
     * missing header is fetched from ChannelStore, tagged noH=1 and attached. A null context or
     * payload is returned unchanged.
     */
    private static JSONObject fillHeader(Context context, JSONObject jsonObject) throws Exception {
        if (context != null && jsonObject != null) {
            try {
                String appKey = ReportUtils.getAppKey(context);
                boolean hasException = jsonObject.has("exception");
                JSONObject header;
                if (jsonObject.has("header")) {
                    header = jsonObject.getJSONObject("header");
                } else {
                    header = null;
                }

                if (header != null && header.has("k")) {
                    appKey = header.getString("k");
                }

                if (header != null) {
                    if (hasException) {
                        ChannelStore.saveHeader(context, appKey, header);
                    }
                } else {
                    header = ChannelStore.getHeader(context, appKey);
                    JsonUtils.put(header, "noH", "1");
                    if (header != null) {
                        jsonObject.put("header", header);
                    }
                }

                if (ReportNetwork.appContext == null) {
                    ReportNetwork.appContext = context.getApplicationContext();
                }

                // Adds a fresh lower-case UUID as "tti", "dm1" when the device id is non-empty,
                // "oaid", "dnp" (1 if the network provider is a ConnectivityProvider, else 0),
                // "tt" and "cpi" as processName_threadId (thread 12 gives "<process>_12"). A null
                // header throws on getString and lands in this catch, which logs and reports the
                // error but still returns the payload.
                try {
                    String headerKey = header.getString("k");
                    String processId = ReportUtils.getProcessName(Process.myPid()) + "_" + Thread.currentThread().getId();
                    JsonUtils.put(header, "tti", UUID.randomUUID().toString().toLowerCase());
                    String deviceId;
                    if (!TextUtils.isEmpty(deviceId = QHDevice.getDeviceId(ReportNetwork.appContext, 24))) {
                        JsonUtils.put(header, "dm1", deviceId);
                    }

                    JsonUtils.put(header, "oaid", OaidProvider.getOaid());

                    try {
                        String aaid;
                        // "aaid" is replaced only when the header still holds the default string
                        // and ReportUtils returns a different value, so a real value already in
                        // the header is never overwritten.
                        if (JsonUtils.getString(header, "aaid", "0000000000000000").equals("0000000000000000") && !(aaid = ReportUtils.getAaid()).equals("0000000000000000")) {
                            JsonUtils.put(header, "aaid", aaid);
                        }
                    } catch (Exception e) {
                        ReportUtils.info("Network", "updateAid", e);
                    }

                    JsonUtils.put(header, "dnp", QHConfig.getNetworkProvider() instanceof ConnectivityProvider ? 1 : 0);
                    header.put("tt", getSendCount(ReportNetwork.appContext, headerKey));
                    JsonUtils.put(header, "cpi", processId);
                } catch (Throwable e) {
                    if (ReportUtils.isLevelEnabled(AgentContext.getLogLevel(), 2)) {
                        QHStatAgent.onError(ReportNetwork.appContext, ReportUtils.stackTrace(e), "dcsdk");
                    }

                    ReportUtils.error("Network", "", e);
                }

                // The stored LastIP preference is attached as "LIP" only when log level 0 is
                // enabled.
                if (ReportUtils.isLevelEnabled(AgentContext.getLogLevel(), 0)) {
                    JsonUtils.put(header, "LIP", PrefsReader.getString(ReportNetwork.appContext, "LastIP", null));
                }
            } catch (Throwable e) {
                if (ReportUtils.isLevelEnabled(AgentContext.getLogLevel(), 2)) {
                    QHStatAgent.onError(ReportNetwork.appContext, ReportUtils.stackTrace(e), "dcsdk");
                }
            }

            return jsonObject;
        } else {
            return jsonObject;
        }
    }

    /**
     * Reads stored packages one at a time until readNext returns nothing or a stop condition is
     * met. Packages that decode to "{}" or fail to parse are deleted and skipped, and the loop
     * ends if that delete fails, so a bad record is not read again in this call.
     */
    public static void sendStoredData() {
        ReportUtils.info("Network", "get next Package");
        int failures = 0;

        while (true) {
            Context context = ReportNetwork.appContext;
            if (EventUploader.instance == null) {
                EventUploader.init(context);
            }

            byte[] bytes = EventUploader.instance.readNext(context);
            if (bytes.length <= 0) {
                return;
            }

            JSONObject data;
            try {
                String text;
                if ((text = ReportUtils.decode(bytes)).equals("{}")) {
                    if (!EventUploader.deleteCurrent(ReportNetwork.appContext)) {
                        return;
                    }
                    continue;
                }

                data = new JSONObject(text);
                ReportUtils.info("QHStatAgent", "FileData: " + data.toString());
            } catch (Throwable e) {
                ReportUtils.info("QHStatAgent", ReportUtils.dump(bytes));
                ReportUtils.error("Network", "", e);
                boolean deleted = EventUploader.deleteCurrent(ReportNetwork.appContext);
                if (ReportUtils.isLevelEnabled(AgentContext.getLogLevel(), 2)) {
                    QHStatAgent.onError(ReportNetwork.appContext, ReportUtils.stackTrace(e), "dcsdk");
                }
                if (!deleted) {
                    return;
                }
                continue;
            }

            try {
                boolean sent = send(ReportNetwork.appContext, data);
                QHStatAgent.setUploadFailed(!sent);
                // A failed send ends the run and leaves the record in the store, unless
                // performance level 2 is set, in which case the record is deleted and the loop
                // goes on.
                if (!sent && !QHConfig.isPerformanceLevel(2)) {
                    return;
                }
                if (EventUploader.deleteCurrent(ReportNetwork.appContext)) {
                    continue;
                }

                ReportUtils.info("Network", "上报成功，删除数据失败，失败次数为：" + (failures + 1));
                // failures is never reset within a call, so any three failed deletes after a send
                // clear the whole EventUploader store, whether or not they were consecutive.
                if (++failures >= 3) {
                    ReportUtils.info("Network", "连续上报失败3次，删除文件");
                    Context uploaderContext = ReportNetwork.appContext;
                    if (EventUploader.instance == null) {
                        EventUploader.init(uploaderContext);
                    }

                    EventUploader.instance.clear();
                    return;
                }
            } catch (Throwable e) {
                ReportUtils.error("Network", "Got exception while trying to submit event data: " + data.toString(), e);
                QHStatAgent.setUploadFailed(true);
                return;
            }
        }
    }

    /**
     * A stored 4 becomes 5. Sharing the class lock with send() keeps two increments from both
     * reading the same old value.
     */
    private static synchronized void incrementSendCount(Context context, String appKey) {
        long count = AgentContext.getSendCount(context, appKey) + 1L;
        ReportUtils.info("Network", count + "--------------ttimes加了1");
        AgentContext.setSendCount(context, count, appKey);
    }

    /**
     * Returns false at once if no protocols were added. Config load failures are only logged. One
     * payload object is reused for every protocol, so fields added during one attempt stay for the
     * next.
     */
    private static synchronized boolean send(Context context, JSONObject jsonObject) {
        if (!hasNetworks()) {
            ReportUtils.error("Network", "网络接口尚未初始化！");
            return false;
        }
        try {
            ConfigManager.load(ReportNetwork.appContext);
        } catch (Throwable e) {
            ReportUtils.error("Network", "", e);
        }

        try {
            JSONObject payload = fillHeader(context, jsonObject);
            Iterator<NetworkProtocol> iterator = networks.iterator();
            boolean sent = false;
            while (iterator.hasNext()) {
                NetworkProtocol protocol = iterator.next();
                if (protocol != null) {
                    ReportUtils.info("Network", "NetworkId:" + protocol.getId());
                    try {
                        // Report the protocol and error of the previous failed attempt
                        long failedProtocol = PrefsReader.getLong(context, "Network_PP", 0L);
                        if (failedProtocol > 0L) {
                            JsonUtils.putChild(payload, "header", "pp", Long.valueOf(failedProtocol));
                            String lastError = PrefsReader.getString(context, "Network_ER", null);
                            if (lastError != null) {
                                // Colons, double quotes, commas and square brackets in the saved
                                // error are swapped for full-width or typographic look-alikes
                                // before the error is attached as "er".
                                lastError = lastError.replace(":", "\uff1a").replace("\"", "\u201c").replace(",", "\uff0c")
                                        .replace("[", "\u3010").replace("]", "\u3011");
                            }
                            JsonUtils.putChild(payload, "header", "er", lastError);
                        }
                        String body = payload.toString();
                        ReportUtils.info("sendData", body);
                        String request = "p=asdk&k=" + ReportUtils.getAppKey(ReportNetwork.appContext) + "&content="
                                + ReportUtils.encode(body);
                        ReportUtils.info("sendData", request);
                        SendResult result = protocol.send(context, request);
                        ReportUtils.info("Network", result.success + "-----------");
                        // On success, send() marks the LastSendDate flag, bumps the counter for
                        // the header's "k", clears the stored failure and caches the agent
                        // version. It returns true even if any of these steps throws.
                        if (result.success) {
                            sent = true;
                            try {
                                DailyFlags.mark(context, DailyFlags.DailyFlagKey.LastSendDate.name());
                                String appKey = JsonUtils.readString(payload.getJSONObject("header"), "k", "");
                                ReportUtils.info("Network", "解析出来的header里的appkey----------".concat(String.valueOf(appKey)));
                                incrementSendCount(context, appKey);
                                PrefsReader.remove(context, "Network_PP");
                                PrefsReader.remove(context, "Network_ER");
                                CacheStore.put(context, "LastVersion", AgentContext.getVersion());
                                return sent;
                            } catch (Throwable e) {
                                ReportUtils.info("Network", e.toString());
                                return sent;
                            }
                        }
                        // The failure is recorded and the loop moves to the next protocol, whose
                        // request then carries this id and error as pp and er. An exception in one
                        // attempt is swallowed and also moves on.
                        PrefsReader.putLong(context, "Network_PP", protocol.getId());
                        PrefsReader.putString(context, "Network_ER", result.error);
                    } catch (Throwable e) {
                    }
                }
            }
            return sent;
        } catch (Throwable e) {
            ReportUtils.error("Network", "", e);
            return false;
        }
    }
}
