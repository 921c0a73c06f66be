/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload;

import com.qihoo.livecloud.upload.utils.UploadError;

/** Progress and result of an upload. */
public interface OnUploadListener {

    void onBlockProgress(int blockIndex, int accumulation);

    /** Bytes sent so far of the total. */
    void onProgress(long uploaded, long total);

    void onSuccess(String result);

    void onFailed(UploadError error);
}
