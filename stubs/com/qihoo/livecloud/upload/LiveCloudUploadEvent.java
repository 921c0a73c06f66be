/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload;

/** A running upload, handed back so its caller can cancel it. */
public interface LiveCloudUploadEvent {

    void cancel();
}
