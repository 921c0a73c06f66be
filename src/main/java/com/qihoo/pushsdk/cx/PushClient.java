/*
 * Keeps one device bound to a push server over a socket and recovers the link when it drops.
 * start() asks ConfigDispatcher for a server config, onConfigLoad stores it and queues a connect,
 * onConnected stores the channel and sends a bind request, and a successful bind ack resets the
 * backoff, reports the manufacturer token and starts the ping loop that each pong renews.
 * Connects, sends and reconnects run as tasks on one single-thread scheduled executor, so they run
 * one at a time in order. Failures lead to reconnect(), which waits with exponential backoff, and
 * stop() ends the client for good.
 */
package com.qihoo.pushsdk.cx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.manufacturer.PushMessageManager;
import com.qihoo.manufacturer.PushMessageModel;
import com.qihoo.pushsdk.a.MessageAckCallback;
import com.qihoo.pushsdk.a.ResponseTimeOutEventManager;
import com.qihoo.pushsdk.a.SendListener;
import com.qihoo.pushsdk.b.ConfigDispatcher;
import com.qihoo.pushsdk.b.ConfigLoadResult;
import com.qihoo.pushsdk.b.PushConfig;
import com.qihoo.pushsdk.b.StackConfig;
import com.qihoo.pushsdk.c.ConnectionListener;
import com.qihoo.pushsdk.c.MessageCodec;
import com.qihoo.pushsdk.d.PushConnection;
import com.qihoo.pushsdk.e.MessageListener;
import com.qihoo.pushsdk.e.PushMessageObserver;
import com.qihoo.pushsdk.f.BindRequest;
import com.qihoo.pushsdk.message.MessageBuilder;
import com.qihoo.pushsdk.message.PushMessage;
import com.qihoo.pushsdk.utils.AppContext;
import com.qihoo.pushsdk.utils.LogUtils;
import com.qihoo.pushsdk.utils.SharePreferenceUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PushClient implements ConfigDispatcher.ConfigLoadListener, MessageListener<PushMessage> {
    static final String TAG = "PushClient";
    private PushMessageObserver pushMessageObserver;
    /**
     * Time of the last bind ack, pong or pushed message; isConnected() treats the link as dead
     * once this is older than the heartbeat interval plus 10 seconds.
     */
    private long lastRecvTimestamp;
    public String mDeviceId;
    final StackConfig mStackConfig;
    /**
     * Exponent for the reconnect backoff; raised by each scheduled reconnect and reset to 0 by
     * start() and by a successful bind ack.
     */
    private int mReconnectCount;
    /**
     * Once set by stop() it is never cleared, so every entry point that checks it becomes a no-op.
     */
    boolean isStop = false;
    /**
     * Server config from the last successful load; null before that and after a failed load, and
     * bind() and startConnect() will not proceed without it.
     */
    private PushConfig mUsedPushConfig;
    /**
     * While this future is not done, reconnect() schedules nothing new; start() cancels it.
     */
    private ScheduledFuture<?> mReconnectingFuture;
    /**
     * Future of the next queued heartbeat, kept so sendPing() never queues a second one.
     */
    private ScheduledFuture<?> mSendPingFuture;
    private ScheduledExecutorService mScheduleExecutorService;
    /**
     * True from start() until the config load fails or a connect attempt reports back, so
     * isWorking() keeps reconnect() idle in that window.
     */
    private boolean isConnecting;
    SocketChannel mSocketChannel;
    ConfigDispatcher mConfigDispatcher;
    PushConnection mConnection;
    ResponseTimeOutEventManager mResponseTimeOutEventManager;

    Context mContext;

    /**
     * The client must be both a PushMessageObserver and a Context, or the casts throw
     * ClassCastException. The single scheduler thread created here serves the client until stop().
     */
    public <T> PushClient(String deviceId, T client) {
        this.mDeviceId = deviceId;
        this.mScheduleExecutorService = Executors.newScheduledThreadPool(1);
        this.mConfigDispatcher = ConfigDispatcher.getInstance(AppContext.getContext());
        this.mStackConfig = StackConfig.getInstance();
        this.pushMessageObserver = (PushMessageObserver) client;
        mContext = (Context) client;
    }

    /**
     * Needs a connected channel and a loaded config; if either is missing it falls back to
     * reconnect(). The bind ack is awaited through BindAckHandler within the bind ack timeout from
     * StackConfig.
     */
    private void bind() {
        if (isStop) {
            return;
        }
        if (mSocketChannel != null && mSocketChannel.isConnected()) {
            if (mUsedPushConfig == null) {
                LogUtils.d(TAG, "bind mUsedPushConfig is null");
                reconnect();
                return;
            }

            LogUtils.d(TAG, "bind mDeviceId:" + mDeviceId);
            BindRequest bindRequest = new BindRequest();
            bindRequest.setAppId(mStackConfig.getAppId());
            bindRequest.setDeviceId(mDeviceId);
            final PushMessage message = MessageBuilder.buildTimedMessage(bindRequest, mUsedPushConfig);

            try {
                // Delay 0 queues the bind at once; an exception here is only logged and does not
                // trigger reconnect().
                sendMessage(
                        message
                        , 0
                        , new MessageAckCallback(message, mStackConfig.getBindAckTimeout(), new BindAckHandler(this))
                        , null);
            } catch (Exception ex) {
                LogUtils.e(TAG, ex.getLocalizedMessage(), ex);
            }

        } else {
            LogUtils.d(TAG, "onTermNeedBind mSocketChannel is not connected,so need to connect to server");
            reconnect();
        }
    }

    /**
     * Closes the connection and channel and drops pending ack waits; a close error is ignored so
     * the channel field is still cleared and the next connect starts fresh.
     */
    private synchronized void disconnect() {
        LogUtils.d(TAG, "[disconnect]");
        if (mConnection != null) {
            mConnection.close();
        }
        if (mSocketChannel != null) {
            try {
                LogUtils.d(TAG, "mSocketChannel!=null,try to close");
                mSocketChannel.close();
            } catch (Exception e) {

            }
            mSocketChannel = null;
        }
        if (mResponseTimeOutEventManager != null) {
            mResponseTimeOutEventManager.clearAll();
        }
    }

    private long getNextLoadConfigPending() {
        LogUtils.d(TAG, "getNextLoadConfigPending mGetDispatchListFailedCount:" + mReconnectCount);
        // Backoff of 2^count seconds: count 0 gives 1000 ms, 1 gives 2000 ms, 3 gives 8000 ms.
        return (long) (Math.pow(2.0, mReconnectCount) * 1000);
    }

    /**
     * Synchronized so two failure paths cannot both schedule a reconnect; skipped when stopped,
     * still connected or connecting, or when a reconnect is already pending.
     */
    final synchronized void reconnect() {
        if (isStop || isWorking()) {
            return;
        }

        if (mReconnectingFuture != null && !mReconnectingFuture.isDone()) {
            //在重连计划中，无需重连
            return;
        }
        disconnect();

        long pendingTime = getNextLoadConfigPending();
        LogUtils.d(TAG, "[======= reconnect =======] pendingTime:" + pendingTime);
        // The delay is read before the increment, so after a reset the first reconnect waits 1 s,
        // the next 2 s, then 4 s.
        mReconnectCount++;
        mReconnectingFuture = mScheduleExecutorService.schedule(
                new ReconnectTask(this)
                , pendingTime
                , TimeUnit.MILLISECONDS);
    }

    /**
     * Only type 17 messages are reported, as a failed alias result: alias "" when the message has
     * no "sa" value, the "sa" value otherwise.
     */
    final void sendErrorCallback(Context context, PushMessage pushMessage) {
        if (pushMessage.getType() == 17) {
            String sa = pushMessage.getValue("sa");
            if (TextUtils.isEmpty(sa)) {
                PushMessageModel pushMessageModel = new PushMessageModel();
                pushMessageModel.messageSource = "qihoo";
                pushMessageModel.messageType = "key_on_set_alias";
                pushMessageModel.alias = "";
                pushMessageModel.aliasSuccess = false;
                PushMessageManager.getInstance().sendMessage(context, pushMessageModel);
            } else {
                PushMessageModel pushMessageModel = new PushMessageModel();
                pushMessageModel.messageSource = "qihoo";
                pushMessageModel.messageType = "key_on_set_alias";
                pushMessageModel.alias = sa;
                pushMessageModel.aliasSuccess = false;
                PushMessageManager.getInstance().sendMessage(context, pushMessageModel);
            }
        }
    }

    /**
     * An empty argument means use the token saved in shared preferences; with neither, nothing is
     * sent.
     */
    private void sendManufacturerDeviceToken(String manufacturerDeviceToken) {
        if (TextUtils.isEmpty(manufacturerDeviceToken)) {
            manufacturerDeviceToken = SharePreferenceUtils.getInstance(AppContext.getContext()).getManufacturerDeviceToken();
            if (TextUtils.isEmpty(manufacturerDeviceToken)) {
                return;
            }
        }


        //24小时以内不重复发送厂商token
        String sendLast = SharePreferenceUtils.getInstance(AppContext.getContext()).getSendTokenLastTime();
        if (!TextUtils.isEmpty(sendLast)) {
            try {
                // The stored value is epoch milliseconds written by onRecvManufacturerTokenAck and
                // 86400000 ms is 24 hours; the absolute difference also blocks sending when the
                // stored time lies in the future. A value that fails to parse is ignored and the
                // token is sent.
                if (Math.abs(Long.valueOf(Long.parseLong(sendLast)).longValue() - System.currentTimeMillis()) < 86400000L) {
                    return;
                }
            } catch (Exception e) {

            }
        }

        PushMessage deviceInfoMessage = MessageBuilder.buildDeviceInfoMessage(manufacturerDeviceToken);
        sendMessage(deviceInfoMessage);
    }


    /**
     * Fire-and-forget path for alias commands and the token: a PushSendTask with no ack callback,
     * queued without delay. The null check and swallowed exception cover calls after stop(), which
     * shuts down and clears the executor.
     */
    private void sendMessage(PushMessage pushMessage) {
        try {
            if (mScheduleExecutorService == null) {
                return;
            }
            mScheduleExecutorService.schedule(
                    new PushSendTask(this, pushMessage)
                    , 0
                    , TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
    }

    /**
     * Queues the next heartbeat rather than sending it now: with a 240000 ms heartbeat interval it
     * goes out 225000 ms later, 15 s before the interval ends, and its pong is awaited through
     * PingAckHandler within the ping ack timeout.
     */
    private void sendPing() throws IOException {
        boolean isPingInSchedule = mSendPingFuture != null && !mSendPingFuture.isDone();
        if (isPingInSchedule) {
            //只有上一次sendPing不在schedule中，才应该触发next sendPing
            LogUtils.d(TAG, "Schedule to send ping, but has ping in schedule already！");
            return;
        }

        final PushMessage message = MessageBuilder.buildHeartbeatMessage();
        sendMessage(
                message
                , mUsedPushConfig.getHeartbeatInterval() - 15000L
                , new MessageAckCallback(message, mStackConfig.getPingAckTimeout(), new PingAckHandler(this))
                , null);
    }

    final void setConnecting(boolean connecting) {
        LogUtils.d(TAG, "setConnecting:" + connecting);
        this.isConnecting = connecting;
    }

    /**
     * Each attempt gets a fresh PushConnection, which also serves as the response time-out
     * manager, and ConnectTask is queued for the config's host and port.
     */
    private void startConnect() {
        if (isStop) {
            return;
        }
        if (mUsedPushConfig == null) {
            LogUtils.d(TAG, "startConnect mUsedPushConfig is null");
            return;
        }

        mConnection = new PushConnection(new ConnectionListener(this), new MessageCodec());
        mResponseTimeOutEventManager = mConnection;
        InetSocketAddress addr = new InetSocketAddress(mUsedPushConfig.getHost(), mUsedPushConfig.getPort());
        mScheduleExecutorService.schedule(new ConnectTask(this, addr), 0, TimeUnit.MILLISECONDS);
    }

    public String getUid() {
        return this.mDeviceId;
    }

    public synchronized boolean isConnected() {
        // Needs an open channel, a config and recent traffic: with a 240000 ms heartbeat interval
        // the link counts as dead 250000 ms after the last receive.
        boolean isConnected = mSocketChannel != null
                && mSocketChannel.isConnected()
                && mUsedPushConfig != null
                && (System.currentTimeMillis() - lastRecvTimestamp < (mUsedPushConfig.getHeartbeatInterval() + 1000 * 10));
        LogUtils.d(TAG, "isConnected:" + isConnected);
        return isConnected;
    }

    /**
     * Keeps start() and reconnect() from tearing down a link that is up or still being built.
     */
    public boolean isWorking() {
        return isConnected() || isConnecting;
    }

    @Override
    public void onConfigLoad(ConfigLoadResult configLoadResult, PushConfig matchedConfig, boolean success, int reason, boolean fromCache) {
        if (isStop) {
            return;
        }

        if (!success || matchedConfig == null || configLoadResult == null) {
            setConnecting(false);
            LogUtils.d(TAG, "onConfigLoad failed ,try again reason:" + reason);
            mUsedPushConfig = null;
            // reason 1: network is not connected
            if (reason != 1) {
                LogUtils.d(TAG, "onConfigLoad failed!!!");
                reconnect();
            } else {
                LogUtils.d(TAG, "onConfigLoad failed!!! network is not connected!!!,don't try to reconnect");
                if (this.pushMessageObserver != null) {
                    this.pushMessageObserver.onConnectionLost();
                }
            }
            return;
        }

        mUsedPushConfig = matchedConfig;

        startConnect();
    }

    @Override
    public void onConnected(SocketChannel socketChannel) {
        setConnecting(false);
        LogUtils.d(TAG, "PushClient onConnected ");
        // A null channel means the connect attempt failed and is handled like a disconnect.
        if (socketChannel == null) {
            onDisconnected();
            return;
        }
        mSocketChannel = socketChannel;
        //添加waiting任务，等待bind-ack
        if (mResponseTimeOutEventManager != null) {
            mResponseTimeOutEventManager.addPending(MessageAckCallback.BIND_TYPE + "");
        }
        //通道成功建立后，马上发送绑定
        bind();
    }

    @Override
    public void onDisconnected() {
        LogUtils.d(TAG, "PushClient onDisconnected ");
        setConnecting(false);
        disconnect();
        reconnect();
    }

    @Override
    public void onRecvAliasAck(PushMessage message) {
        // Turns a type 17 alias result into a PushLocalService start: success when "f" is "0",
        // with key "unset_alias" when "sa" is empty and "set_alias" carrying the alias otherwise.
        // Any error is swallowed.
        try {
            if (mContext != null && message != null && message.getType() == 17) {
                Intent intent = new Intent(mContext.getApplicationContext(), PushLocalService.class);
                String sa = message.getValue("sa");
                boolean success = TextUtils.equals(message.getValue("f"), "0") ? true : false;
                intent.putExtra("set_alias_success", success);

                if (TextUtils.isEmpty(sa)) {
                    intent.putExtra("unset_alias", "");
                } else {
                    intent.putExtra("set_alias", sa);
                }

                mContext.startService(intent);
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onRecvBindAck(PushMessage message) {
        LogUtils.d(TAG, "PushClient onRecvBindAck");
        if (mUsedPushConfig == null) {
            LogUtils.v(TAG, "onRecvBindAck mUsedPushConfig is null");
            return;
        }
        if (!TextUtils.equals(message.getValue("r"), "0")) {/**服务端通过r这个字段告诉客户端绑定结果。r 为 0 是成功，r 为 1 是失败*/
            LogUtils.d(TAG, "onRecvBindAck bind result server tell client r:0 success，r:1 fail");
            return;
        }
        // A successful bind resets the backoff and counts as traffic for isConnected().
        mReconnectCount = 0;
        lastRecvTimestamp = System.currentTimeMillis();
        try {
            if (pushMessageObserver != null) {
                pushMessageObserver.onBindSuccess();
            }
            if (mResponseTimeOutEventManager != null) {
                //清除bind type的等待池
                mResponseTimeOutEventManager.onAckReceived(message);
            }
            // Empty argument makes it use the saved token, subject to the 24-hour limit.
            sendManufacturerDeviceToken("");
            sendPing();
        } catch (Exception e) {
            LogUtils.e(TAG, "onRecvBindAck exception ", e);
        }
    }

    /**
     * The stored string is what sendManufacturerDeviceToken parses for its 24-hour limit.
     */
    @Override
    public void onRecvManufacturerTokenAck(PushMessage message) {
        /**记录厂商token上报成功时间*/
        SharePreferenceUtils.getInstance(AppContext.getContext()).setSendTokenLastTime("" + System.currentTimeMillis());
    }

    @Override
    public void onRecvMessage(PushMessage message) {
        lastRecvTimestamp = System.currentTimeMillis();

        final String msgAckId = message.getValue("ack");
        boolean isSendMessageToApp = false;
        if (pushMessageObserver != null) {
            isSendMessageToApp = pushMessageObserver.onMessageReceived(message);
        }

        if (TextUtils.isEmpty(msgAckId) || !isSendMessageToApp) {
            LogUtils.e(TAG, String.format("the ack is null and isSendMessageToApp:%b,please check", isSendMessageToApp));
            return;
        }
        //发消息ack
        PushMessage ack = MessageBuilder.buildAckMessage(msgAckId);
        try {
            sendMessage(ack, 0, null, null);
        } catch (Exception ex) {
            LogUtils.e(TAG, ex.getLocalizedMessage(), ex);
        }
    }

    @Override
    public void onRecvPong(PushMessage message) {
        if (mUsedPushConfig == null) {
            LogUtils.v(TAG, "onRecvPong mUsedPushConfig is null");
            return;
        }
        lastRecvTimestamp = System.currentTimeMillis();
        try {
            if (mResponseTimeOutEventManager != null) {
                mResponseTimeOutEventManager.onAckReceived(message);
            }
            sendPing();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRecvUnbindAck(PushMessage message) {
        if (pushMessageObserver != null) {
            pushMessageObserver.onConnectionLost();
        }
        if (mResponseTimeOutEventManager != null) {
            //清除unbind type的等待池
            mResponseTimeOutEventManager.onAckReceived(message);
        }
    }

    @Override
    public void onSendBind(PushMessage sendingMessage, boolean sendSuccess) {
    }

    @Override
    public void onSendMsgAck(PushMessage sendingMessage, boolean sendSuccess) {
    }

    @Override
    public void onSendPing(PushMessage sendingMessage, boolean sendSuccess) {
    }

    @Override
    public void onSendUnBind(PushMessage sendingMessage, boolean sendSuccess) {
    }

    /**
     * Set and unset build the same alias message from the content, so the content alone tells them
     * apart; unrecognised commands are ignored.
     */
    public void sendCommand(String messageCommand, String messageContent) {
        if ("set_alias".equalsIgnoreCase(messageCommand)) {
            PushMessage pushMessage = MessageBuilder.buildSaMessage(messageContent);
            sendMessage(pushMessage);
        } else if ("unset_alias".equalsIgnoreCase(messageCommand)) {
            PushMessage pushMessage = MessageBuilder.buildSaMessage(messageContent);
            sendMessage(pushMessage);
        } else if ("manufacturer_token".equalsIgnoreCase(messageCommand)) {
            sendManufacturerDeviceToken(messageContent);
        }
    }

    /**
     * Timed sends are queued here as SendTask after nextDelay ms; nothing is queued once stopped.
     */
    public void sendMessage(final PushMessage pushMessage, long nextDelay, MessageAckCallback ackCallback, SendListener sendListener) throws IOException {
        if (isStop) {
            return;
        }
        ScheduledFuture<?> schedule = mScheduleExecutorService.schedule(new SendTask(this, pushMessage, ackCallback, sendListener), nextDelay, TimeUnit.MILLISECONDS);
        // type 0 is the heartbeat
        if (pushMessage.getType() == 0) {
            mSendPingFuture = schedule;
        }
    }

    /**
     * The message must be a PushMessage or the cast throws.
     */
    public void sendMessage(Object message, long nextDelay, MessageAckCallback ackCallback, SendListener sendListener) throws IOException {
        sendMessage((PushMessage) message, nextDelay, ackCallback, sendListener);
    }

    /**
     * Always returns true. Marks the client connecting first so reconnect() stays idle during the
     * config load, cancels any pending reconnect, clears the old link and backoff, then loadConfig
     * hands the result to onConfigLoad.
     */
    public boolean start() {
        if (isStop) {
            return true;
        }

        if (isWorking()) {
            return true;
        }

        setConnecting(true);
        if (mReconnectingFuture != null && !mReconnectingFuture.isDone()) {
            mReconnectingFuture.cancel(true);
        }
        disconnect();
        mReconnectCount = 0;
        mConfigDispatcher.loadConfig(this, true);
        return true;
    }

    /**
     * Irreversible: shutdownNow interrupts running tasks and references are dropped. The time-out
     * manager is cleared and nulled before disconnect(), so disconnect() only closes the
     * connection and channel.
     */
    public void stop() {
        if (isStop) {
            return;
        }
        isStop = true;
        if (mResponseTimeOutEventManager != null) {
            mResponseTimeOutEventManager.clearAll();
            mResponseTimeOutEventManager = null;
        }
        if (mScheduleExecutorService != null) {
            mScheduleExecutorService.shutdownNow();
            mScheduleExecutorService = null;
        }
        mConfigDispatcher = null;
        pushMessageObserver = null;
        mDeviceId = null;
        disconnect();
    }
}
