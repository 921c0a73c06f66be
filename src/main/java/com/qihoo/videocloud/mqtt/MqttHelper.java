/*
 * Wraps an MQTT client library that is reached only through reflection, so callers get int status
 * codes or booleans instead of linkage errors when the library is absent. The constructor looks up
 * each needed class, method and protocol constant once and stores the Method handles in holder
 * objects. Each public call then checks that its own handle was found, fetches the manager
 * singleton for the given Context, and invokes on it. initialize sets reconnect, transport and
 * keep-alive options and installs a dynamic proxy, and library callbacks reach a MsgListener only
 * after that proxy is in place. Failures are logged and turned into RET_FAIL or false rather than
 * thrown.
 */
package com.qihoo.videocloud.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.videocloud.utils.NetLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class MqttHelper {

    /**
     * Status codes for the int-returning methods: RET_FAIL when a reflected handle is missing or
     * the invocation throws, RET_INVALID_PARAM when a Context or required string is null or empty,
     * and RET_SUC otherwise. Several methods return the literals -2, -1 and 0, which equal these.
     */
    public static final int RET_FAIL = -2;
    public static final int RET_INVALID_PARAM = -1;
    public static final int RET_SUC = 0;
    private static final String TAG = "MqttHelper";
    /**
     * Holders of reflected handles; any handle left null by initMethod makes the matching public
     * call return RET_FAIL or false.
     */
    private ConfigMethod mConfigMethod;
    private NetProtocol mNetProtocol;
    private ManagerMethod mManagerMethod;
    /**
     * Handle for the static LogUtils.setLogable, used by enableLog and required by isValid.
     */
    private Method mSetLogable;

    public MqttHelper() {
        initMethod();
    }

    /**
     * Invokes the static getInstance with a null receiver. Returns null on any error, including a
     * missing getInstance handle; callers then pass null as the receiver, which Method.invoke
     * rejects for an instance method, so the call lands in their catch and yields RET_FAIL or
     * false.
     */
    private final Object getIoTMqttManagerInstance(Context context) {
        try {
            return mManagerMethod.getInstance.invoke(null, context);
        } catch (Throwable e) {
            NetLogger.w(TAG, TAG + " getInstance error " + e.getMessage());
            return null;
        }
    }

    // Resolves the MQTT library's API by reflection so the library stays an optional dependency.
    private void initMethod() {
        mConfigMethod = new ConfigMethod();
        mNetProtocol = new NetProtocol();
        mManagerMethod = new ManagerMethod();
        // One try covers every lookup, so the first missing class or method stops the rest. For
        // example, if setDispatcherDomain is absent, the protocol constants keep their defaults,
        // every manager handle stays null, and isValid returns false.
        try {
            Class utilClass = Class.forName("com.qihoo.mqtt.util.LogUtils");
            mSetLogable = utilClass.getMethod("setLogable", new Class[]{boolean.class});

            Class configClass = Class.forName("com.qihoo.mqtt.IoTMqttConfig");
            mConfigMethod.setRootCrt = configClass.getMethod("setRootCrt", new Class[]{String.class});
            mConfigMethod.toggleHttps = configClass.getMethod("toggleHttps", new Class[]{boolean.class});
            mConfigMethod.getVersion = configClass.getMethod("getVersion", new Class[0]);
            mConfigMethod.setKeepAliveInterval = configClass.getMethod("setKeepAliveInterval", new Class[]{Integer.TYPE});
            mConfigMethod.setAutomaticReconnect = configClass.getMethod("setAutomaticReconnect", new Class[]{Boolean.TYPE});
            mConfigMethod.setMqttNetProtocl = configClass.getMethod("setMqttNetProtocol", new Class[]{Integer.TYPE});
            mConfigMethod.setDispatcherDomain = configClass.getMethod("setDispatcherDomain", new Class[]{String.class});

            // Reads the public TCP and TLS constants, matching names exactly and ignoring other
            // fields. Because NetProtocol's fields are static, writing them through mNetProtocol
            // updates the value that initialize later reads as NetProtocol.TCP; if the class is
            // missing they keep 0 and 1.
            Field[] fields = Class.forName("com.qihoo.mqtt.MqttNetProtocol").getFields();
            int fieldCount = fields.length;

            for (int index = 0; index < fieldCount; ++index) {
                Field f = fields[index];
                if ("TCP".compareTo(f.getName()) == 0) {
                    mNetProtocol.TCP = f.getInt(null);
                } else if ("TLS".compareTo(f.getName()) == 0) {
                    mNetProtocol.TLS = f.getInt(null);
                }
            }

            Class managerClass = Class.forName("com.qihoo.mqtt.IoTMqttManager");
            mManagerMethod.getInstance = managerClass.getMethod("getInstance", Context.class);
            Class listenerClass = Class.forName("com.qihoo.mqtt.IIoTMessageListener");
            // setMqttListener is looked up with the library's listener interface as its parameter
            // type, so the object passed in initialize must implement that interface, which is why
            // a proxy is used there.
            mManagerMethod.setMqttListener = managerClass.getMethod("setMqttListener", listenerClass);
            mManagerMethod.connect = managerClass.getMethod("connect", new Class[]{String.class, String.class, String.class, String.class});
            mManagerMethod.disconnect = managerClass.getMethod("disconnect", new Class[0]);
            mManagerMethod.publish = managerClass.getMethod("publish", new Class[]{String.class, int.class, boolean.class, String.class, String.class, String.class});
            mManagerMethod.subscribe = managerClass.getMethod("subscribe", new Class[]{String.class, int.class, String.class, String.class});
            mManagerMethod.unSubscribe = managerClass.getMethod("unSubscribe", new Class[]{String.class});
            mManagerMethod.isConnected = managerClass.getMethod("isConnected", new Class[0]);
        } catch (Throwable e) {
            NetLogger.w(TAG, TAG + " initMethod error " + e.getMessage());
        }
    }

    /**
     * Requires a non-null Context and four non-empty strings, else -1. A return of 0 only means
     * the reflective connect call returned normally.
     */
    public int connect(Context context, String serial, String keycode, String topic, String uri) {
        if (context != null && !TextUtils.isEmpty(serial) && !TextUtils.isEmpty(keycode) && !TextUtils.isEmpty(topic) && !TextUtils.isEmpty(uri)) {
            if (this.mManagerMethod.connect == null) {
                return -2;
            } else {
                try {
                    this.mManagerMethod.connect.invoke(this.getIoTMqttManagerInstance(context), serial, keycode, topic, uri);
                    return 0;
                } catch (Exception e) {
                    NetLogger.w(TAG, TAG + " connect error " + e.getMessage());
                    return -2;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * Only the Context is checked; success means the library's disconnect returned without
     * throwing.
     */
    public int disconnect(Context context) {
        if (context == null) {
            return -1;
        } else if (mManagerMethod.disconnect == null) {
            return RET_FAIL;
        } else {
            try {
                this.mManagerMethod.disconnect.invoke(this.getIoTMqttManagerInstance(context));
                return RET_SUC;
            } catch (Exception e) {
                NetLogger.w(TAG, TAG + " disconnect error " + e.getMessage());
                return RET_FAIL;
            }
        }
    }

    /**
     * Does nothing when the LogUtils handle was not found; invoke errors are only logged.
     */
    public void enableLog(boolean enableLog) {
        if (this.mSetLogable != null) {
            try {
                this.mSetLogable.invoke((Object) null, enableLog);
            } catch (Exception e) {
                NetLogger.w(MqttHelper.TAG, MqttHelper.TAG + " SetLogable error " + e.getMessage());
            }
        }

    }

    /**
     * Returns -1 for a null Context or listener, and -2 when any of the three required config
     * handles is missing or installing the listener fails. The three option calls are static and
     * each has its own try, so a failure in one is logged while the others and the listener setup
     * still run; only the listener step decides the result.
     */
    public int initialize(Context context, final MsgListener listener, Map<String, Object> map) {
        if (context != null && listener != null) {
            if (this.mConfigMethod.setAutomaticReconnect != null && this.mConfigMethod.setMqttNetProtocl != null && this.mConfigMethod.setKeepAliveInterval != null) {
                try {
                    this.mConfigMethod.setAutomaticReconnect.invoke((Object) null, true);
                } catch (Throwable e) {
                    NetLogger.w(TAG, TAG + " setAutomaticReconnect error " + e.getMessage());
                }

                try {
                    // Selects the TCP value read in initMethod, or 0 if it was never read; TLS is
                    // not used here.
                    this.mConfigMethod.setMqttNetProtocl.invoke((Object) null, NetProtocol.TCP);
                } catch (Throwable e) {
                    NetLogger.w(TAG, TAG + " setMqttNetProtocl error " + e.getMessage());
                }

                try {
                    // Passes 60 as an int to match the Integer.TYPE parameter of the lookup.
                    this.mConfigMethod.setKeepAliveInterval.invoke((Object) null, 60);
                } catch (Throwable e) {
                    NetLogger.w(TAG, TAG + " setKeepAliveInterval error " + e.getMessage());
                }


                try {
                    // The interface is loaded through this class's loader, so the library must be
                    // visible to it; a ClassNotFoundException here ends in -2. A null
                    // setMqttListener handle is not checked above and likewise surfaces as an
                    // exception and -2.
                    ClassLoader classLoader = MqttHelper.class.getClassLoader();
                    // Forwards the library's listener callbacks to the given MsgListener by method name.
                    Object proxyListener = Proxy.newProxyInstance(classLoader, new Class[]{classLoader.loadClass("com.qihoo.mqtt.IIoTMessageListener")}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Dispatches by method name only, casting each positional argument to
                            // the type MsgListener expects; for example, onSubscribeFail(true,
                            // uri, 3, cause) arrives as args Boolean, String, Integer, String and
                            // is unboxed. Calls with unlisted names are ignored.
                            if (method.getName().equals("onConnectComplete")) {
                                listener.onConnectComplete((Boolean)args[0], (String)args[1]);
                            } else if (method.getName().equals("onConnectFail")) {
                                listener.onConnectFail((Throwable)args[0]);
                            } else if (method.getName().equals("onDisconnect")) {
                                listener.onDisconnect((Boolean)args[0], (Throwable)args[1]);
                            } else if (method.getName().equals("onConnectLost")) {
                                listener.onConnectLost((String)args[0]);
                            } else if (method.getName().equals("onMessageArrived")) {
                                listener.onMessageArrived((String)args[0], (String)args[1]);
                            } else if (method.getName().equals("onDeliveryComplete")) {
                                listener.onDeliveryComplete((String)args[0], (String)args[1]);
                            } else if (method.getName().equals("onSubscribeSucc")) {
                                listener.onSubscribeSucc((Boolean)args[0], (String)args[1], (Integer)args[2]);
                            } else if (method.getName().equals("onSubscribeFail")) {
                                listener.onSubscribeFail((Boolean)args[0], (String)args[1], (Integer)args[2], (String)args[3]);
                            } else if (method.getName().equals("onUnsubscribe")) {
                                listener.onUnsubscribe((Boolean)args[0], (String[])args[1], (String)args[2]);
                            }

                            return null;
                        }
                    });
                    this.mManagerMethod.setMqttListener.invoke(this.getIoTMqttManagerInstance(context), new Object[]{proxyListener});
                    return 0;
                } catch (Exception e) {
                    NetLogger.w(TAG, TAG + " setMqttListener error " + e.getMessage());
                    return -2;
                }
            } else {
                return -2;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns false for a null Context, a missing handle, or any exception, including a null
     * result that fails to unbox, so false does not distinguish a lost connection from an
     * unavailable library.
     */
    public boolean isConnected(Context context) {
        if (context != null && this.mManagerMethod.isConnected != null) {
            try {
                Object result = this.mManagerMethod.isConnected.invoke(this.getIoTMqttManagerInstance(context));
                return ((Boolean) result).booleanValue();
            } catch (Exception e) {
                NetLogger.w(TAG, TAG + " isConnected error " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True only when the LogUtils handle and every config and manager handle were resolved. The
     * TCP/TLS constants are not checked, and single methods can still work when this is false,
     * since each checks only its own handle.
     */
    public boolean isValid() {
        return this.mSetLogable != null && this.mConfigMethod != null && this.mConfigMethod.isValid() && this.mManagerMethod != null && this.mManagerMethod.isValid();
    }

    /**
     * Requires serial, pubTopic, type and value to be non-empty. qos and remove are passed through
     * unchecked and boxed to match the int and boolean parameter types looked up in initMethod.
     */
    public int publish(Context context, String serial, int qos, boolean remove, String pubTopic, String type, String value) {
        if (context != null && !TextUtils.isEmpty(serial) && !TextUtils.isEmpty(pubTopic) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            if (this.mManagerMethod.publish == null) {
                return -2;
            } else {
                try {
                    this.mManagerMethod.publish.invoke(this.getIoTMqttManagerInstance(context), serial, qos, remove, pubTopic, type, value);
                    return 0;
                } catch (Exception e) {
                    NetLogger.w(TAG, TAG + " publish error " + e.getMessage());
                    return -2;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * Defaults qos to 1 and remove to false; validation and result codes are those of the full
     * overload.
     */
    public int publish(Context context, String serial, String pubTopic, String type, String value) {
        return this.publish(context, serial, 1, false, pubTopic, type, value);
    }

    /**
     * Same pattern as publish: qos is not range-checked here and goes straight to the library.
     */
    public int subscribe(Context context, String serial, int qos, String subTopic, String type) {
        if (context != null && !TextUtils.isEmpty(serial) && !TextUtils.isEmpty(subTopic) && !TextUtils.isEmpty(type)) {
            if (this.mManagerMethod.subscribe == null) {
                return -2;
            } else {
                try {
                    this.mManagerMethod.subscribe.invoke(this.getIoTMqttManagerInstance(context), serial, qos, subTopic, type);
                    return 0;
                } catch (Exception e) {
                    NetLogger.w(TAG, TAG + " subscribe error " + e.getMessage());
                    return -2;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * Defaults qos to 1; validation and result codes are those of the full overload.
     */
    public int subscribe(Context context, String serial, String subTopic, String type) {
        return this.subscribe(context, serial, 1, subTopic, type);
    }

    @Override
    public String toString() {
        // mSetLogable prints as null or its signature, while the holder objects use Object's
        // default toString, so their individual handles are not shown.
        return "MqttHelper{mSetLogable=" + this.mSetLogable + ", mConfigMethod=" + this.mConfigMethod + ", mNetProtocol=" + this.mNetProtocol + ", mManagerMethod=" + this.mManagerMethod + '}';
    }

    /**
     * Unlike subscribe, only the topic is passed; no serial or type is needed.
     */
    public int unSubscribe(Context context, String subTopic) {
        if (context != null && !TextUtils.isEmpty(subTopic)) {
            if (this.mManagerMethod.unSubscribe == null) {
                return -2;
            } else {
                try {
                    this.mManagerMethod.unSubscribe.invoke(this.getIoTMqttManagerInstance(context), subTopic);
                    return 0;
                } catch (Exception e) {
                    NetLogger.w(TAG, TAG + " unSubscribe error " + e.getMessage());
                    return -2;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * Handles for static configuration methods. initialize uses three of them, while isValid
     * requires all seven.
     */
    private static class ConfigMethod {

        Method setAutomaticReconnect;
        Method toggleHttps;
        Method setRootCrt;
        Method getVersion;
        Method setKeepAliveInterval;
        Method setMqttNetProtocl;
        Method setDispatcherDomain;

        private ConfigMethod() {
        }

        public boolean isValid() {
            return this.setRootCrt != null && this.toggleHttps != null && this.getVersion != null && this.setAutomaticReconnect != null && this.setMqttNetProtocl != null && this.setKeepAliveInterval != null && this.setDispatcherDomain != null;
        }
    }

    /**
     * Handles for the manager's instance methods plus its static getInstance; each public
     * operation of MqttHelper uses exactly one besides getInstance.
     */
    private static class ManagerMethod {

        Method setMqttListener;
        Method connect;
        Method disconnect;
        Method getInstance;
        Method isConnected;
        Method publish;
        Method subscribe;
        Method unSubscribe;

        private ManagerMethod() {
        }

        public boolean isValid() {
            return this.getInstance != null && this.setMqttListener != null && this.connect != null && this.disconnect != null && this.publish != null && this.subscribe != null && this.unSubscribe != null && this.isConnected != null;
        }
    }

    /**
     * Transport constants, defaulting to 0 and 1 and overwritten by initMethod when the library
     * exposes TCP and TLS fields. Being static, the values are shared by every MqttHelper
     * instance.
     */
    private static class NetProtocol {

        public static int TCP = 0;
        public static int TLS = 1;

        private NetProtocol() {
        }
    }

    /**
     * Callback target for library events relayed by the proxy built in initialize. The relay maps
     * arguments by position, so each parameter receives the library's argument at the same index.
     */
    public interface MsgListener {

        void onConnectComplete(boolean reconnect, String serverURI);

        void onConnectFail(Throwable cause);

        void onConnectLost(String cause);

        void onDeliveryComplete(String topic, String msg);

        void onDisconnect(boolean success, Throwable cause);

        void onMessageArrived(String topic, String msg);

        void onSubscribeFail(boolean reconnect, String serverURI, int errorCode, String cause);

        void onSubscribeSucc(boolean reconnect, String serverURI, int subQos);

        void onUnsubscribe(boolean success, String[] topics, String cause);
    }
}
