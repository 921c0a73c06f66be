/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin;

import android.content.Context;

/** Steps of a plugin install, on the main thread; tag is the plugin's name. */
public interface LiveCloudPluginCallback {

    void onStart(Context context, String tag);

    void onProgress(Context context, String tag, int progress);

    void onComplete(Context context, String tag, boolean background, int result);

    void onCancel(Context context, String tag);
}
