/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;

/** The tools native plugin (transcore). */
public class QHVCToolsPlugin extends ILiveCloudPlugin {

    private static QHVCToolsPlugin sInstance;

    private QHVCToolsPlugin() {
        super("tools", Version.TOOLS_VERSION, "2.0.0.0", 0);
    }

    public static synchronized QHVCToolsPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new QHVCToolsPlugin();
        }
        return sInstance;
    }
}
