/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

/** Upload figures handed to the native stats core. */
public class UploadDataInfo {

    @Override
    public String toString() {
        return "UploadDataInfo{}";
    }
}
