/*
 * Shared client for real-time speech recognition over a WebSocket. connect signs a request and
 * opens the socket, and the server's first "started" message stores the session and the socket.
 * Each later text message is parsed on the main thread by ResultParseTask, which calls takeText
 * for new words and dispatchFinal at sentence ends. start and stop bracket a session: start
 * refuses once today's stored usage reaches maxSeconds and arms the per-second
 * DurationTickHandler. stop sends the end marker, drops the socket, adds the elapsed seconds to
 * today's stored usage and flushes cached timestamps to the callback.
 */
package com.media.editor.xunfei;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.media.editor.MediaApplication;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.PreferenceUtil;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class XunfeiAsrClient implements SocketEventListener {

    /**
     * Package-visible so ResultParseTask can log parse errors under this tag.
     */
    String TAG = XunfeiAsrClient.class.getSimpleName();

    private static final String ENCODING = "UTF-8";
    private static final String ALGORITHM = "UTF-8";
    private static String appId = "YOUR_APP_ID";
    private static String secretKey = "YOUR_SECRET_KEY";
    private static String appKey = "YOUR_APP_KEY";

    /**
     * Last "started" message parsed by handleStartedSession; only its action and sessionId are
     * logged.
     */
    private xunfeiSession session;
    /**
     * Stays null until the server's "started" message arrives and is nulled again by clear. Its
     * null state gates connect, sendAudio, reconnectIfNeeded and the handshake branch of
     * onMessage.
     */
    private WebSocket webSocket;
    private static XunfeiAsrClient instance;

    /**
     * Preference key whose value has the form "yyyy-MM-dd:seconds".
     */
    private String usageTimeKey = "KEY_SUBTITLE_USE_TIME";
    private final int tickWhat = 100;
    /**
     * Set by start; both DurationTickHandler and stop measure the session length from it.
     */
    long startTimeMillis = 0;
    /**
     * Seconds already used today before this session; DurationTickHandler adds the live elapsed
     * time to it.
     */
    long usedSeconds = 0;
    /**
     * Daily cap of 3600 seconds, checked by start; DurationTickHandler stops at its own limit of
     * 3601.
     */
    private final int maxSeconds = 60 * 60;
    /**
     * True from start until stop; sendAudio, onMessage, reconnectIfNeeded and the tick handler all
     * check it.
     */
    boolean running = false;

    /**
     * Set by connect and called by ResultParseTask, stopOnTimeout, onConnectionEnd and both
     * dispatch methods.
     */
    AsrCallback listener;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * client.
     */
    Handler timerHandler = new DurationTickHandler(this);

    public XunfeiAsrClient() {
    }

    /**
     *  ------   识别结果部分   单段时间戳计算
     */
    // 上一条结果是否为final
    private boolean lastWasFinal = true;
    // 识别结果输出位置
    int resultCursor = -1;
    // 时间戳缓存
    List<Long> timestamps = new ArrayList<>();
    // 句尾
    int pendingCursor = -1;
    // 时间段补偿
    long offsetMillis = 0;
    // 开始结束时间
    long lastEndTime = 0;
    // final之后首次收到非final结果的时间
    long lastFinalTime = 0;

    /**
     * Returns only the words not yet returned for the current sentence, starting at resultCursor
     * and reading through the first punctuation mark past pendingCursor. It mutates content by
     * dropping a leading mark. Example: for words a,b,mark,c,d with cursor -1, it returns "ab"
     * plus the mark, sets the cursor to 3 and caches one stamp. A later non-final a,b,mark,c,d,e
     * then returns "cde" and sets pendingCursor to 6.
     */
    final String takeText(xunfeiContent content, boolean isFinal) {
        // Records the first partial result after a final one; dispatchTimestamps uses it when no
        // server offset is known yet.
        if (lastWasFinal && !isFinal) {
            lastFinalTime = System.currentTimeMillis();
        }
        lastWasFinal = isFinal;

        String word = "";
        for (xunfeiRt rt : content.cn.st.rt) {
            // A cursor of -1 means a fresh sentence, so reading starts at word 0.
            int i = Math.max(0, resultCursor);
            List<xunfeiCw> cw = rt.ws.get(0).cw;
            // 一般第一个会是p
            if (!TextUtils.isEmpty(cw.get(0).wp) && cw.get(0).wp.equals("p")) {
                // Removing the leading mark shifts the later indexes, so the cursor positions
                // count words in the list without it.
                rt.ws.remove(0);
            }
            for (; i < rt.ws.size(); i++) {
                xunfeiCw xunfeiCw = rt.ws.get(i).cw.get(0);
                // A mark before pendingCursor lies within words already returned as partial text,
                // so it is appended as plain text instead of ending a clause.
                if (!TextUtils.isEmpty(xunfeiCw.wp) && xunfeiCw.wp.equals("p") && i >= pendingCursor) {
                    word += xunfeiCw.w;
                    resultCursor = i + 1;
                    // 可以保存句尾的时间戳
                    timestamps.add(System.currentTimeMillis());
                    pendingCursor = -1;
                    // Returning here leaves any later rt segments of this message unread.
                    return word;
                } else {
                    word += xunfeiCw.w;
                }
            }
            if (isFinal) {
                resultCursor = rt.ws.size() - 1; // 前移游标，取到倒数第二个词
                // A final result always caches one more stamp, so a sentence with one clause mark
                // leaves two stamps for dispatchFinal.
                timestamps.add(System.currentTimeMillis());
                pendingCursor = -1;
                break;
            } else {
                // The next partial will accept a mark only at or after this length.
                pendingCursor = rt.ws.size();
            }
        }
        return word;
    }

    private boolean isRunning() {
        return running;
    }

    // 加密为二级制
    private static byte[] hmacSha1(String key, String value)
            throws Exception {
        if (TextUtils.isEmpty(key)) {
            throw new IOException("secret can not be empty");
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(ENCODING),
                ALGORITHM);
        mac.init(secret);
        byte[] digest = mac.doFinal(value.getBytes(ENCODING));

        return digest;
    }

    // 二级制转Base64
    private static String encodeBase64(byte[] binaryData) {
        String encodedData = "";
        if (null == binaryData || 0 == binaryData.length) {
            return encodedData;
        }

        encodedData = Base64.encodeToString(binaryData, Base64.NO_WRAP);
        return encodedData;
    }

    /**
     * Creates the shared client on the first call and returns the same object after that.
     */
    public static XunfeiAsrClient getInstance() {
        if (instance == null) {
            synchronized (XunfeiAsrClient.class) {
                if (instance == null) {
                    instance = new XunfeiAsrClient();
                }
            }
        }
        return instance;
    }

    /**
     * Local calendar date; usage seconds are counted per date.
     */
    private String todayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(System.currentTimeMillis());
        return today;
    }

    /**
     * A stored "<today>:1200" yields 1200; a value stamped with another date, or an empty one,
     * yields 0.
     */
    private long getTodayUsedSeconds() {
        String today = todayDate();
        String found = (String) PreferenceUtil.getPreference(MediaApplication.getContext(), usageTimeKey, "");
        if (!TextUtils.isEmpty(found) && found.contains(":") && found.contains(today)) {
            return Long.parseLong(found.substring(today.length() + 1));
        }
        return 0;
    }

    /**
     * Called from DurationTickHandler; the listener gets the error with both flags true before
     * stop clears the session.
     */
    final void stopOnTimeout() {
        listener.showTransferError(true, true);
        stop();
    }

    /**
     * Runs on every stop and maps cached local sentence-end stamps to stream times. With a known
     * server offset it adds that offset to each stamp. Otherwise it estimates 500 + stamp -
     * lastFinalTime + lastEndTime, e.g. 500 + 12000 - 10000 + 4000 = 6500. The listener is called
     * only with two or more times, and state is reset in every case.
     */
    private void dispatchTimestamps() {
        if (timestamps.size() > 0) {
            long finalTime = System.currentTimeMillis();
            List<Long> editorTimes = new ArrayList<>();
            for (int i = 0; i < timestamps.size(); i++) {
                long stamp = timestamps.get(i);
                if (offsetMillis != 0) {
                    editorTimes.add(stamp + offsetMillis);
                } else if (lastFinalTime > 0 && lastEndTime > 0) {
                    editorTimes.add((500 + stamp - lastFinalTime + lastEndTime));
                }
            }
            if (editorTimes.size() > 1) {
                if (offsetMillis == 0) {
                    listener.adjustSubtitleTimes(editorTimes, lastEndTime, 500 + finalTime - lastFinalTime + lastEndTime);
                } else {
                    listener.adjustSubtitleTimes(editorTimes, lastEndTime, finalTime + offsetMillis);
                }
            }
        }
        reset();
    }

    /**
     * Builds "v1.0,appId,appKey,time,random", appends its signature, and URL-encodes the whole
     * string; each call uses a fresh UUID.
     */
    private static String buildAuthString() throws Exception {
        // 1、 appId、appKey、timeStamp、signatureRandom四个参数按顺序拼接成字符串： v1.0,${appId},${appKey},${timeStamp},${signatureRandom}
        String timeStamp = currentIsoTime();
        String signatureRandom = UUID.randomUUID().toString();
        String authString = "v1.0," + appId + "," + appKey + "," + timeStamp + "," + signatureRandom;
        System.out.println("signatureRandom = " + UUID.randomUUID());

        // 3、 用 URLEncoder.encode() 方法对所有参数值进行 UTF-8 编码
        // 4、 signature使用HMAC-SHA1加密算法结合参数SecretKey进行加密的二进制数组，然后通过 Base64 编码后得到最后的签名
        String finalAuthString = signAndEncode(authString);
        return finalAuthString;
    }

    /**
     * Local time, with the zone written as a numeric offset such as +0800.
     */
    private static String currentIsoTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return formatter.format(new Date());
    }

    /**
     * The signature becomes the last comma field, then the whole string is URL-encoded for the
     * query parameter.
     */
    private static String signAndEncode(String authString) throws Exception {
        String signature = sign(authString);
        authString = authString + "," + signature;
        return URLEncoder.encode(authString, "UTF-8");
    }

    /**
     * The HMAC input is the URL-encoded auth string, not the raw one; if the encoding is
     * unsupported, an empty signature is returned.
     */
    private static String sign(String authString) throws Exception {
        String string = "";
        try {
            string = URLEncoder.encode(authString, "UTF-8");
            byte[] binaryData = hmacSha1(secretKey, string);
            string = encodeBase64(binaryData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    /**
     * Overwrites the stored value, so the caller must pass today's full total.
     */
    private void saveUsedTime(long seconds) {
        String save = todayDate() + ":" + seconds;
        PreferenceUtil.putPreference(MediaApplication.getContext(), usageTimeKey, save);

    }

    /**
     * Zeroing lastCallbackTime keeps the next session's first partial result from being held back
     * by the 200 ms filter.
     */
    private void clear() {
        webSocket = null;
        lastCallbackTime = 0;
    }


    /**
     * Only sends the {"end":true} text frame; the socket itself is closed later from the
     * listener's onClosing.
     */
    private void close() {
        if (webSocket != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("end", true);
                String data = json.toString();
                webSocket.send(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time of the last callback to the listener; ResultParseTask uses it for its 200 ms throttle.
     */
    long lastCallbackTime;

    /**
     * The first server message must parse with action "started"; any other message before it is
     * ignored.
     */
    private boolean handleStartedSession(String text) {
        xunfeiSession session = JsonUtil.parseObject(text, xunfeiSession.class);
        if (session != null && TextUtils.equals(session.action, "started")) {
            this.session = session;
            return true;
        } else {
            return false;
        }
    }

    /**
     * A substring check screens the raw text before the full parse; text missing any of the four
     * keys gives null, which ResultParseTask logs as an error.
     */
    final xunfeiContent parseContent(String text) {
        if (text.contains("ws")
                && text.contains("cn")
                && text.contains("st")
                && text.contains("rt")) {
            return JsonUtil.parseObject(text, xunfeiContent.class);
        } else {
            return null;
        }
    }

    /**
     * offsetMillis is not cleared here, so an offset from one sentence carries into the next
     * within a session; start and stop clear it.
     */
    private void reset() {
        resultCursor = -1;
        timestamps.clear();
        pendingCursor = -1;
        lastEndTime = 0;
        lastFinalTime = 0;
        lastWasFinal = true;
    }

    /**
     * Called at each sentence-final result; it adjusts only with two or more stamps and then
     * resets, so the next sentence starts with cursor -1 and an empty cache.
     */
    final void dispatchFinal(long beginTime, long endTime) {
        List<Long> editorTimes = new ArrayList<>();
        for (int i = 0; i < timestamps.size(); i++) {
            long stamp = timestamps.get(i);
            editorTimes.add(stamp + offsetMillis);
        }
        if (editorTimes.size() > 1) {
            listener.adjustSubtitleTimes(editorTimes,
                    beginTime,
                    endTime);
        }
        reset();
    }

    /**
     * Does nothing while a socket is held; otherwise it keeps the listener and opens the socket,
     * which is adopted only when the "started" message arrives.
     */
    public void connect(AsrCallback listener) {
        try {
            if (webSocket != null) {
                return;
            }
            this.listener = listener;

            String authString = buildAuthString();
            // The auth string is already URL-encoded by signAndEncode, so it is appended as is.
            String url = "wss://api.iflyrec.com/ast?lang=cn&codec=pcm_s16le&bitrate=16000&authString=" + authString;
            XunfeiWebSocketListener echoWebSocketListener = new XunfeiWebSocketListener();
            echoWebSocketListener.setListener(this);
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = new OkHttpClient();
            HttpClientHelper.setExecutor(client);
            client.newWebSocket(request, echoWebSocketListener);
        } catch (Exception e) {

        }
    }

    public boolean sendAudio(int status, int audioFormat, byte[] buff, int start) {
        try {
            if (webSocket != null && isRunning()) {
                // The fourth parameter is a byte count: bytes 0 to start-1 of buff go out as one
                // binary frame.
                ByteString byteString = ByteString.of(ByteBuffer.wrap(buff, 0, start));
                boolean sended = webSocket.send(byteString);
                // A false result from send means the frame was not queued.
                if (!sended) {
                    Logger2.e(TAG, "dosenddata: failed");
                }
                return sended;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reuses the last listener when the socket was lost while a session is still running.
     */
    public void reconnectIfNeeded() {
        if (isRunning() == true && webSocket == null) {
            connect(listener);
        }
    }

    @Override
    public void onConnectionEnd(boolean poor_network) {
        // The network error is shown only for a failure during a live session; every connection
        // end stops the session.
        if (poor_network && webSocket != null && isRunning()) {
            if (null != listener) {
                listener.showTransferError(false, false);
            }
        }
        stop();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (this.webSocket == null) {
            //初始化
            if (!handleStartedSession(text)) {
                return;
            } else {
                this.webSocket = webSocket;
                Logger2.e(TAG, "action: " + session.action + " sessionId: " + session.sessionId);
            }
        } else {
            if (isRunning() == false) {
                return;
            }

            // The arrival time is taken on the socket thread, before the main-thread hop, so the
            // offset reflects when the message came in.
            final long stopTime = System.currentTimeMillis();

            MainThreadHandler.post(new ResultParseTask(XunfeiAsrClient.this, text, stopTime));
        }
    }

    public boolean start() {
        reset();
        offsetMillis = 0;

        // Example: a stored 3600 for today makes start return false and leaves the timer off.
        long todayUsed = getTodayUsedSeconds();
        if (todayUsed < maxSeconds) {
            usedSeconds = todayUsed;
        } else {
            return false;

        }

        startTimeMillis = System.currentTimeMillis();
        running = true;
        // The first tick comes one second after start.
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(tickWhat), 1000);
        return true;
    }

    public void stop() {
        if (running) {
            // Clearing running first makes sendAudio and onMessage ignore anything that arrives
            // during teardown.
            running = false;
            close();
            clear();
            long duration = System.currentTimeMillis() - startTimeMillis;
            long seconds = duration / 1000;
            // Elapsed time is truncated to whole seconds, so a session under one second adds
            // nothing to the stored total.
            if (seconds > 0) {
                saveUsedTime(seconds + getTodayUsedSeconds());
            }
        }
        // Runs even when no session was running, so cached stamps are always flushed and reset.
        dispatchTimestamps();
        offsetMillis = 0;
    }
}
