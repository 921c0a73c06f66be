package com.ak.torch.core;

import android.content.Context;
import android.text.TextUtils;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.config.TorchConfig;
import com.ak.torch.base.util.InnerActionUtil;
import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.core.view.TorchCustomUI;
import com.ak.torch.shell.leave.LeaveAppListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's state after initSdk: the context, channel and host settings the loaders read.
 */
public final class Core {
    /** Core.call code for the listener that reports apk ads. */
    public static final int CALL_APK_LISTENER = 101;

    private static final Core INSTANCE = new Core();

    private volatile boolean initialized;
    private String channel;
    private TorchCustomUI customUI;
    private int[] directDownloadNetworkTypes = new int[0];
    private LeaveAppListener leaveAppListener;
    private Object downloadConfirmListener;
    private final Map<String, InnerActionUtil> innerActionUtils = new HashMap<>();
    private final ApkListener apkListener = new ApkListener() {
        @Override
        public void onApkShow(JSONObject extraInfo) {
            Log2.debug("apk ad shown " + extraInfo);
        }

        @Override
        public void onApkClick(JSONObject extraInfo) {
            Log2.debug("apk ad clicked " + extraInfo);
        }
    };

    private Core() {
    }

    public static Core getInstance() {
        return INSTANCE;
    }

    /**
     * Initialised once the app key is set and a context is known.
     */
    public void init(Context context) {
        AppContext2.init(context);
        initialized = !TextUtils.isEmpty(TorchConfig.appKey);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Calls into Core by code: the first argument is the code.
     */
    public static Object call(Object[] args) {
        if (args != null && args.length > 0 && Integer.valueOf(CALL_APK_LISTENER).equals(args[0])) {
            return INSTANCE.apkListener;
        }
        return null;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomUI(TorchCustomUI customUI) {
        this.customUI = customUI;
    }

    public void setDirectDownloadNetworkTypes(int[] types) {
        this.directDownloadNetworkTypes = types == null ? new int[0] : types;
    }

    public synchronized InnerActionUtil getInnerActionUtil(String className) {
        InnerActionUtil util = innerActionUtils.get(className);
        if (util == null) {
            util = new InnerActionUtil(className);
            innerActionUtils.put(className, util);
        }
        return util;
    }

    public void setLeaveAppListener(LeaveAppListener leaveAppListener) {
        this.leaveAppListener = leaveAppListener;
    }

    /**
     * The host's listener that confirms app downloads; none is registered unless the host sets one.
     */
    public Object getDownloadConfirmListener() {
        return downloadConfirmListener;
    }
}
