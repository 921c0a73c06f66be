/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.core;

/** A running plugin install: its progress and whether it was cancelled. */
public interface PluginRunningListener {

    boolean isCancelled();

    void onProgress(int progress);
}
