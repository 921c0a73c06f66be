/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.play;

/** Settings of a native player recording. */
public class RecordConfig {
}
