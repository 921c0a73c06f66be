/*
 * Copies a file or folder tree from the app's assets to a path under external storage on a
 * background thread, and reports the result on the main thread. copyAssetsToSD resets the shared
 * isSuccess and errorStr fields, then runs the recursive copyAssetsToDst. It then posts SUCCESS or
 * FAILED to a main-looper Handler that calls the registered FileOperateCallback. One instance is
 * shared through getInstance, so every copy started on it uses the same callback and result
 * fields.
 */
package com.qihoo.vue.internal.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
    private static FileUtils instance;
    Context context;
    String errorStr;
    volatile boolean isSuccess;
    FileOperateCallback callback;
    private static final int SUCCESS = 1;
    private static final int FAILED = 0;

    /**
     * Runs on the main thread. callback must be set by then, since it is called without a null
     * check.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                callback.onSuccess();
            } else if (msg.what == FAILED) {
                callback.onFailed((String) msg.obj);
            }
        }
    };

    private FileUtils(Context context) {
        this.context = context;
    }

    /**
     * Created lazily on the first call; later calls return the same instance and ignore their
     * context argument.
     */
    public static FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }


    /**
     * Returns this so setFileOperateCallback can be chained. The callback is read only when the
     * result message is handled.
     */
    public FileUtils copyAssetsToSD(String srcPath, String sdPath) {
        Thread thread = new Thread(
            new Runnable() {
                @Override
                public void run() {
                    isSuccess = true;
                    errorStr = null;
                    copyAssetsToDst(context, srcPath, sdPath);
                    if (isSuccess) {
                        handler.sendEmptyMessage(SUCCESS);
                    } else {
                        handler.obtainMessage(FAILED, errorStr).sendToTarget();
                    }
                }
            }
        );
        thread.start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public interface FileOperateCallback {
        void onSuccess();
        void onFailed(String error);
    }

    final void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            String[] fileNames =context.getAssets().list(srcPath);
            // An empty listing is treated as a single file, whose bytes are streamed in 1024-byte
            // chunks to the destination under external storage.
            if (fileNames.length <= 0) {
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                InputStream is = context.getAssets().open(srcPath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            } else {
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // An empty srcPath is the assets root, so child names are used without a
                    // separator prefix.
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {
                        copyAssetsToDst(context, fileName,  dstPath + File.separator + fileName);
                    }
                }
            }
            // The flag is set once by the caller and only cleared on failure, so a later success
            // cannot overwrite an earlier failure.
        } catch (Exception e) {
            e.printStackTrace();
            // Each recursive call catches its own exception, so one failing entry does not stop
            // its siblings from being copied. Only the message of the latest failure is kept.
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }
}
