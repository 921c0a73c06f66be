/*
 * Makes push services in several apps that use the same kill action agree on one survivor.
 * startDetection registers this object for the kill action, registers a TcpStatusReceiver,
 * broadcasts this service's startTime and package name, and starts a one-second CheckTask loop.
 * When another service's broadcast arrives, the earlier start time wins: a later sender gets this
 * service's broadcast in reply, and an earlier sender makes this service call exit. If nothing has
 * exited within 15 seconds, CheckTask posts StartTask, which calls start to turn push on.
 * stopDetection unregisters both receivers and resets the fields.
 */
package com.qihoo.pushsdk.multiplex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.manufacturer.PushManufactureManager;
import com.qihoo.pushsdk.utils.LogUtils;

/**
 * Description: 标识第三方主动调用 service 多路复用检测器
 */
public class MultiplexingManager extends BroadcastReceiver {


    /**
     * Static, so it is shared by all instances: TcpStatusReceiver writes it and sendKillBroadcast
     * attaches it to outgoing broadcasts.
     */
    public static String tcpMessage;

    static final String TAG = "MultiplexingManager";
    // 上下文参数
    private Context context = null;
    /**
     * The service object passed in is cast both to Context and to ServiceListener, so it must
     * implement both or the constructor throws ClassCastException.
     */
    ServiceListener listener = null;
    // 包名
    private String packageName = null;
    // 保存 service 启动时的 1970 时间戳(毫秒数)，若是多个服务同存，则不同程序的该时间戳不同
    long startTime = 0;
    // 是否已经执行完 exit 方法
    boolean exited = false;
    // 该检查器依附的 service 是否存活
    private boolean alive = true;
    // 多路复用消息的 action
    private String killAction = null;
    // 日志前缀
    private String logPrefix = null;


    // TCP 状态广播接收器
    private BroadcastReceiver tcpStatusReceiver = new TcpStatusReceiver(this);


    // Handler 和 Handler 运行的代码
    Handler handler = new MessageHandler(this);
    /**
     * Set by startChecking; until then scheduleCheck does nothing.
     */
    Runnable checkRunnable = null;

    // 是否定时检测中
    boolean checking = true;

    /**
     * 构造函数
     *
     * @param tcService 需要处理该多路复用类的服务
     * @param ka        具体发送的多路复用消息的 action， being kill pPService
     * @param lp        日志开头的标识字符串
     */
    public <T> MultiplexingManager(T tcService, String ka, String lp) {
        // 参数校验
        if (tcService == null) {
            // With a null service, context and listener stay null, so startDetection ends in exit
            // and startChecking returns without scheduling.
            return;
        }
        context = (Context) tcService;
        listener = (ServiceListener) tcService;
        this.killAction = ka;
        // For example, lp "push" with package "a.b" gives the prefix "push-(a.b)：".
        this.logPrefix = lp + "-(" + context.getPackageName() + ")：";
        // 保存启动时间
        this.startTime = System.currentTimeMillis();
        exited = false;
        alive = true;

        packageName = context.getPackageName();
    }


    /**
     * 注册 【push service 自杀】 广播接收器
     */
    private void registerKillReceiver() {
        // 参数校验
        if (context == null) {
            exit();
            return;
        }

        try {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：注册【push service 自杀广播】接收器 "));

            // 注册接收自杀广播事件接收器
            IntentFilter itf = new IntentFilter();
            itf.addAction(killAction);
            // This object receives the kill action itself, so its own broadcasts come back to
            // onReceive and are dropped there by comparing times.
            context.registerReceiver(this, itf);
        } catch (Throwable e) {
            LogUtils.e(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：多路复用检测异常 registerKillPushServiceReceiver , error：" + e.toString()));
            // If registration fails, push is shut down through exit.
            exit();
        }
    }

    /**
     * 取消注册 【push service 自杀】 广播接收器
     */
    private void unregisterKillReceiver() {
        if (context == null) {
            return;
        }

        try {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：注销 XXX【push service 自杀广播】接收器"));
            context.unregisterReceiver(this);
        } catch (Throwable e) {
            LogUtils.e(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：多路复用检测异常 unregisterKillPushServiceReceiver , error：" + e.toString()));

        }
    }

    /**
     * 注册【TCP 状态通知】接收器
     */
    private void registerTcpReceiver() {
        if (context == null) {
            LogUtils.d(TAG, ("registerTCPIsSuccessReceiver  , mContext is null."));
            unregisterTcpReceiver();
            return;
        }
        try {
            LogUtils.d(TAG, ("：注册【TCP状态通知】接收器 "));
            IntentFilter itf = new IntentFilter();
            itf.addAction("360sdk_plugin_push_tcp_status");
            context.registerReceiver(tcpStatusReceiver, itf);
        } catch (Throwable e) {
            LogUtils.e(TAG, ("TCP检测异常 registerTCPIsSuccessReceiver , error："), e);
            unregisterTcpReceiver();
        }
    }

    /**
     * 注销【TCP 状态通知】接收器
     */
    private void unregisterTcpReceiver() {
        if (context == null) {
            return;
        }
        try {
            LogUtils.d(TAG, ("注销 XXX【TCP 状态】接收器"));
            context.unregisterReceiver(tcpStatusReceiver);
        } catch (Throwable e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 停止 service 的推送生命周期
     */
    private void exit() {
        // 设置退出标志
        exited = true;
        // Setting exited stops CheckTask from posting StartTask once the window ends.
        if (listener != null) {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：===== 退出 ====="));
            listener.stopPush();
        }

        alive = false;
        if (context == null) {
            return;
        }

        // Manufacturer push is unregistered and turned off with the application context.
        PushManufactureManager.getInstance().unregister(context.getApplicationContext());
        PushManufactureManager.getInstance().turnOffPush(context.getApplicationContext());
    }

    /**
     * 启动 service push服务
     */
    final void start() {
        // 重置状态
        exited = false;

        if (listener != null) {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：===== 启动 ====="));
            listener.startPush();
        }
        alive = false;
        if (context == null) {
            return;
        }

        // The manufacturer is looked up first, then registered, then push is turned on.
        PushManufactureManager.getInstance().getPushManufacturer(context.getApplicationContext());
        PushManufactureManager.getInstance().register(context.getApplicationContext());
        PushManufactureManager.getInstance().turnOnPush(context.getApplicationContext());

    }

    /**
     * 发送要杀其它服务的广播
     */
    private void sendKillBroadcast() {
        // 参数校验
        if (context == null) {
            exit();
            return;
        }

        try {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：发送【push service 自杀广播】 "));

            Intent it = new Intent(killAction);
            // 发送时间戳
            it.putExtra("360sdk_plugin_kill_push_service_param_time", startTime);
            // 标识发送者的包名
            it.putExtra("360sdk_plugin_kill_push_service_param_service_pname", packageName);

            // 发送广播
            if (!TextUtils.isEmpty(tcpMessage)) {
                // The TCP log is added only when TcpStatusReceiver has stored non-empty text.
                it.putExtra("360sdk_plugin_kill_push_service_param_tcp_log", tcpMessage);
            }
            // The broadcast also reaches this object's own onReceive, which ignores it because the
            // time equals startTime.
            context.sendBroadcast(it);
        } catch (Exception e) {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：多路复用检测异常 sendKillPushServiceBroadcast, error：" + e.toString()));
            exit();
        }
    }


    // 在规定的检测时间段内不停检测

    final void scheduleCheck() {
        if (handler != null && checkRunnable != null) {
            // Each call queues one run of checkRunnable after 1000 ms; CheckTask keeps the loop
            // going through handler message 1.
            handler.postDelayed(checkRunnable, 1000);
        }
    }

    private void startChecking() {
        // After stopDetection both fields are null, so checking is not restarted.
        if (context == null || listener == null) {
            return;
        }

        // checking is set again here because CheckTask clears it when the window ends.
        checking = true;
        // 新建一个延迟执行任务
        checkRunnable = new CheckTask(this);
        scheduleCheck();
    }


    // --------------------------------------------------------------------------------------------
    // ||
    // ||
    // ||         外部可调用方法
    // ||
    // ||
    // --------------------------------------------------------------------------------------------

    /**
     * 判断依附的 service 是否存活
     */
    public boolean isAlive() {
        return alive;
    }


    /**
     * 开始检测
     */
    public void startDetection() {
        // Both receivers are registered before the broadcast is sent, so replies from other
        // services can be received.
        LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：------------ PUSH 推送多路复用检测开始 ------------"));

        // 注册自杀广播接收器
        registerKillReceiver();
        // 注册 TCP 状态接收器
        registerTcpReceiver();
        // 发送自杀广播
        sendKillBroadcast();
        // 启动定时任务
        startChecking();
    }

    /**
     * 停止检测
     */
    public void stopDetection() {
        // 停止监听"杀其它服务"广播
        unregisterKillReceiver();
        // 注销 TCP 状态接收器
        unregisterTcpReceiver();
        // 清空所有变量数据，回到初始化状态
        context = null;
        // The fields are cleared only after unregistering, since both unregister methods need
        // context.
        listener = null;
        startTime = 0;
        packageName = null;
        exited = false;
        alive = true;
    }


    /**
     * 监听"其它 push service 是否被关闭"事件的接收器
     */

    @Override
    public void onReceive(Context context, Intent intent) {
        // 参数判断
        if (context == null || intent == null)
            return;
        // 获取广播参数
        String broadcastServicePname = null;
        try {
            broadcastServicePname = intent.getStringExtra("360sdk_plugin_kill_push_service_param_service_pname");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(broadcastServicePname)) {
            // These defaults only fill in log text; they do not affect the decision.
            broadcastServicePname = "544以下发送的广播无来源";
        }
        String tcpStatus = null;
        try {
            tcpStatus = intent.getStringExtra("360sdk_plugin_kill_push_service_param_tcp_log");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(tcpStatus)) {
            tcpStatus = "tcp链接状态未知";
        }
        long comTime = 0;
        try {
            // getLongExtra returns 0 when the extra is missing, and a time of 0 is treated as
            // invalid below.
            comTime = intent.getLongExtra("360sdk_plugin_kill_push_service_param_time", 0);
        } catch (Exception ex) {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：解析【push service 自杀广播】参数发生异常, error：" + ex.toString()));
            return;
        }
        if (comTime == 0) {
            // 数据有错，直接返回
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：接收到【push service 自杀广播】参数异常 （comTime == 0）"));
            return;
        }
        // The same start time means the broadcast came from this service itself.
        if (comTime == startTime) {
            // 收到广播发送者为本身
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：接收到【push service 自杀广播】启动参数为自己的启动时间，广播来源：" + broadcastServicePname + "(" + tcpStatus + ")"));
            return;
        }
        LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：接收到【push service 自杀广播】参数为 comTime：" + comTime + "，广播来源：" + broadcastServicePname + "(" + tcpStatus + ")"));
        // 判断发送推送的 service 启动时间
        if (comTime > startTime) {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：发送【push service 自杀广播】的 service 启动时间较晚， 需要关闭发送广播的service。广播来源：" + broadcastServicePname + "(" + tcpStatus + ")"));
            // 发时间标志
            sendKillBroadcast();
        } else {
            LogUtils.d(TAG, (logPrefix + "(TID:" + packageName + ", ST:" + startTime + ")：发送【push service 自杀广播】的 service 启动时间较早， 需要关闭当前的service。广播来源：" + broadcastServicePname + "(" + tcpStatus + ")"));
            exit();
        }
    }

}
