/*
 * Splits a subtitle image into left, middle and right bitmaps on a background task. cutPicture
 * checks that the file exists, stores the callback in a shared field and starts a CutBitmapTask.
 * The task decodes the file, cuts it by the requested left and right widths, and recycles the
 * decoded source. onCutFailed is called from inside the background work, while onCutFinished is
 * called from onPostExecute. Because the callback lives in one field, a later cutPicture call
 * replaces the callback seen by tasks still running.
 */
package com.media.editor.material.color;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.io.File;

/**
 * 字幕切割图片：将字幕图切割成左、中、右三份
 */
public class SubtitlePicCutter {

    private final String TAG = "SubtitlePicCutUtil";

    /**
     * Shared by every task this instance starts; set by cutPicture or setCallback.
     */
    private CutCallback callback;

    /**
     * A non-static inner class, so each instance belongs to an enclosing SubtitlePicCutter; the
     * widths are pixel counts in the decoded image.
     */
    public class CutRequest {
        public String path;
        public int leftWidth;
        public int rightWidth;

        public CutRequest() {
        }

        public CutRequest(String path, int leftWidth, int rightWidth) {
            this.path = path;
            this.leftWidth = leftWidth;
            this.rightWidth = rightWidth;
        }
    }

    /**
     * 字幕图片切割
     *
     * @param bitmap :
     * @param leftW  :左侧宽度
     * @param rightW :右侧宽度
     * @return Bitmap[]-长度为3，{左边部分，中间部分，右边部分} ; null 表示切割失败
     */
    private Bitmap[] cutBitmap(Bitmap bitmap, int leftW, int rightW) {
        // A null bitmap returns null without calling the callback.
        if (bitmap == null) {
            return null;
        }
        // Each side width must lie in [0, width) and the image must be non-empty; any failing
        // check logs, calls onCutFailed and returns null.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        /**做这次判断是为了 确保 {@link Bitmap#createBitmap} 不会发生数组越界的错误, 以及不会创建哪些宽或者高为0的 null 图片 */
        if (leftW < 0 || leftW >= width || rightW < 0 || rightW >= width || width == 0 || height == 0) {
            String msg = " cutBitmap failed " +
                    " width: " + width + "  height: " + height + "  leftW: " + leftW + " rightW: " + rightW;
            Log.e(TAG, msg);
            if (callback != null) {
                callback.onCutFailed(msg);
            }
            return null;
        }
        /**当前的布局是左右结构
         * 假设宽度为X，左边的图片设定为A，右边设定为B，中间就为X-A-B, 前提是要保证X-A-B > 0  */
        int middleW = width - leftW - rightW;
        if (middleW <= 0) {
            String msg = " cutBitmap failed " +
                    " width - leftW - rightW <= 0: " + width + "  leftW: " + leftW + " rightW: " + rightW;
            Log.e(TAG, msg);
            if (callback != null) {
                callback.onCutFailed(msg);
            }
            return null;
        }

        int posRightX = width - rightW;
        if (posRightX <= 0) {
            String msg = " cutBitmap failed " +
                    " width  - rightW <= 0: " + width + " rightW: " + rightW;
            Log.e(TAG, msg);

            if (callback != null) {
                callback.onCutFailed(msg);
            }

            return null;
        }

        if (height <= 0) {
            String msg = " cutBitmap failed " +
                    "leftW: " + leftW + " rightW: " + rightW + "  height: " + height;
            Log.e(TAG, msg);
            if (callback != null) {
                callback.onCutFailed(msg);
            }
            return null;
        }

        Bitmap[] bitmaps = new Bitmap[3];
        Bitmap left = null;
        Bitmap center = null;
        Bitmap right = null;
        // A zero side width leaves that slot null, while the middle part is always created.
        if (leftW > 0) {
            left = Bitmap.createBitmap(bitmap, 0, 0, leftW, height);
        }
        if (rightW > 0) {
            right = Bitmap.createBitmap(bitmap, posRightX, 0, rightW, height);

        }
        center = Bitmap.createBitmap(bitmap, leftW, 0, middleW, height);
        bitmaps[0] = left;
        bitmaps[1] = center;
        bitmaps[2] = right;
        return bitmaps;
    }

    /**
     * 图片的加载
     */
    private Bitmap decodeBitmap(String path) {
        // Returns null for an empty path, a missing file, a directory, or a file BitmapFactory
        // cannot decode.
        Bitmap bitmap=null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if(file.exists() && file.isFile()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        return bitmap;
    }


    public interface CutCallback {
        void onCutFinished(Bitmap[] result);

        void onCutFailed(String msg);
    }

    private class CutBitmapTask extends AsyncTask<CutRequest, Integer, Bitmap[]> {

        protected Bitmap[] doCut(CutRequest... cutRequests) {
            // Only the first request is used; a null request or empty path returns null without
            // calling the callback, unlike a failed decode.
            if (cutRequests == null || cutRequests[0] == null) {
                return null;
            }

            CutRequest request = cutRequests[0];
            if (TextUtils.isEmpty(request.path)) {
                return null;
            }

            Bitmap bitmap = decodeBitmap(request.path);

            if (bitmap == null) {
                if (callback != null) {
                    callback.onCutFailed(" decodeBitmap failed path: " + request.path);
                }
                return null;
            }

            Bitmap[] bitmaps = cutBitmap(bitmap, request.leftWidth, request.rightWidth);
            // 中间部分覆盖整张图时 createBitmap 可能直接返回原图，此时不能回收
            if (bitmaps == null || bitmaps[1] != bitmap) {
                // When cutting failed, no piece was made from the source, so it is recycled too.
                bitmap.recycle();
            }
            return bitmaps;
        }

        @Override
        protected Bitmap[] doInBackground(CutRequest... cutRequests) {
            // Runs on the AsyncTask worker thread, so any onCutFailed calls made during the cut
            // arrive on that thread.
            return doCut(cutRequests);
        }

        @Override
        protected void onPostExecute(Bitmap[] result) {
            // Runs on the main thread with the value doInBackground returned.
            deliverResult(result);
        }

        protected void deliverResult(Bitmap[] result) {
            // A null result was already reported through onCutFailed (a failed decode or
            // cutBitmap's own checks); an empty path reaches no callback.
            if (result == null) {
                return;
            }

            if (callback != null) {
                callback.onCutFinished(result);
            }
        }
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(CutCallback callback) {
        // Tasks already running read this field, so they see the new callback too.
        this.callback = callback;
    }


    /**
     * 切图片
     *
     * @param path   ：图片地址
     * @param leftW  : 左侧部分图宽
     * @param rightW : 右侧部分图宽
     */
    public void cutPicture(String path, int leftW, int rightW, CutCallback callback) {
        // On failure here the task is not started, the callback field is left unchanged, and the
        // passed callback gets a string-resource message.
        if (TextUtils.isEmpty(path) || !(new File(path)).exists()) {
            Log.e(TAG, "要切分的图片地址为空或图片不存在");
            if (callback != null) {
                callback.onCutFailed(ResourceUtil.getStringResource(R.string.cut_pic_not_exist));
            }
            return;
        }
        setCallback(callback);
        CutRequest request = new CutRequest(path, leftW, rightW);
        // Each call creates a new task, since an AsyncTask instance can execute only once.
        new CutBitmapTask().execute(request);
    }

}
