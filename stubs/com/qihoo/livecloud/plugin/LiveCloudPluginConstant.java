/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin;

/** Constants of the plugins. */
public interface LiveCloudPluginConstant {
}
