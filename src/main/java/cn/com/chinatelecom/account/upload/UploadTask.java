/*
 * Runnable for one upload round: it merges cached and new logs, sends them, then clears the cache
 * on success or writes the logs back for a later attempt.
 */
package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.util.PreferenceStore;

import java.util.List;
import java.util.Queue;

import org.json.JSONObject;

final class UploadTask implements Runnable {
    private Context context;
    private List<String> list;
    private int mode;

    UploadTask(Context context, List<String> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            Queue<String> logs = EventUploader.mergeQueue(context, list, mode);
            // Nothing to send, so no request is made and the cache is left as mergeQueue left it.
            if (logs.isEmpty()) {
                return;
            }
            String body = EventUploader.buildPayload(context, logs);
            JSONObject response = null;
            // code stays -1 when the body is empty, is not JSON or has no "code", and every one of
            // these cases goes to saveQueue.
            int code = -1;
            try {
                if (!TextUtils.isEmpty(body)) {
                    response = new JSONObject(body);
                    code = response.getInt("code");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a parsed response with code 0 counts as success; any other result keeps the
            // logs for the next upload.
            if (response != null  && code == 0) {
                PreferenceStore.setCachedLogs(context, "");
                logs.clear();
            } else {
                EventUploader.saveQueue(context, logs, mode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
