/*
 * Loads thumbnails and media facts for list views. init must run once before getInstance returns
 * anything but null. display shows a memory-cached bitmap at once, or records the view's requested
 * path in loadingViews and runs a ThumbnailTask. That task reads the disk cache or generates a
 * thumbnail, stores it in memory, and shows it only if the view still wants that path.
 * showDuration and loadMediaInfo probe media on the same lazily created thread pool.
 */
package com.media.editor.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.media.editor.MediaApplication;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.utils;
import com.media.editor.view.ImageExView;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.vue.jni.JNIUtils;

import common.logger.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two-level thumbnail cache. In memory it is an LRU keyed by media path. On disk it is JPEG files
 * named md5(path) + ".jpg" under cacheDir, the app's cache directory.
 */
public class ThumbLoader {
    /**
     * memory cache LRU
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * directory where thumbnails are stored on disk
     */
    private String cacheDir;

    /**
     * 正在显示view -> file
     */
    private ConcurrentHashMap<ImageView, String> loadingViews;
    private static final String TAG = "MediaThumbLoader";

    /**
     * Created on the first display, showDuration or loadMediaInfo call with one thread per CPU,
     * and shared by all three kinds of task.
     */
    private ExecutorService executorService = null;

    private Context mContext;

    private static ThumbLoader instance;

    private ThumbLoader(Context context) {
        loadingViews = new ConcurrentHashMap<>();

        mContext = context;
        cacheDir = context.getCacheDir().getAbsolutePath();

        // The cache size below is in bytes because BitmapLruCache counts each bitmap's byte size,
        // e.g. a 256 MB heap limit gives 32 MB; Math.min keeps the int cast from overflowing when
        // maxMemory returns Long.MAX_VALUE for no limit.
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = (int) Math.min(maxMemory / 8, Integer.MAX_VALUE);
        memoryCache = new BitmapLruCache(this, cacheSize);
    }

    /**
     * Null until init has been called.
     */
    public static ThumbLoader getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls and their contexts are ignored.
     */
    public static void init(Context context) {
        if (null == instance){
            instance = new ThumbLoader(context);
        }
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as lowercase hex, two digits per byte
     * with a leading zero where needed, so byte 0x0A becomes "0a" and the result is 32 characters;
     * returns null if MD5 is unavailable.
     */
    public static String md5(String string) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            String item = Integer.toHexString(aHash & 0xFF);
            if (item.length() == 1) hex.append("0");
            hex.append(item);
        }

        return hex.toString();
    }

    /**
     * 显示缩略图
     */
    public void display(MediaBean media, ImageView imageView) {
        if (media == null || imageView == null){
            return;
        }

        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(utils.getCpuCount());
        }
        Bitmap bitmap = getFromMemory(media.path);
        // On a miss the view is mapped to this path before the task starts, so the task and its
        // onPostExecute can tell whether a later call has reassigned the view. Only an ImageExView
        // is blanked while loading; a plain ImageView keeps its old image until the task finishes.
        if (null == bitmap) {
            loadingViews.put(imageView, media.path);
            if (imageView instanceof ImageExView) {
                ImageExView imageExView = (ImageExView) imageView;
                imageExView.setBitmap(null);
            }
            new ThumbnailTask(imageView, media).executeOnExecutor(executorService, 1);
        } else {
            // A hit removes the view's mapping, so a task still pending for an older path finds no
            // match and leaves this bitmap in place.
            loadingViews.remove(imageView);
            // 显示图片
            if (imageView instanceof ImageExView) {
                ImageExView imageExView = (ImageExView) imageView;
                imageExView.setBitmap(bitmap);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public void showDuration(MediaBean media, TextView textView) {
        if (null == media || null == textView) {
            return;
        }

        // Only type 0 media get a duration; for other types the text view is left as is.
        if (media.type != 0) {
            return;
        }

        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(utils.getCpuCount());
        }

        new DurationTask(textView).executeOnExecutor(executorService, media);
    }


    /**
     * save to memory cache
     */
    public void putToMemory(String path, Bitmap bitmap) {
        // The first bitmap stored for a path is kept; a later one is dropped.
        if (getFromMemory(path) != null) {
            return;
        }
        memoryCache.put(path, bitmap);
    }


    /**
     * save to cache dir
     */
    public Bitmap saveBitmap(String fileName, Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG to cacheDir/fileName and returns the same
        // bitmap, or null if writing fails. ThumbnailTask uses that null, so a failed write means
        // no thumbnail is shown or kept in memory.
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return bitmap;
        } catch (Exception e) {
            Logger2.error(TAG, Log.getStackTraceString(e));
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * get from memory cache
     */
    public Bitmap getFromMemory(String path) {
        // A hit also marks the entry as most recently used.
        return memoryCache.get(path);
    }


    public Bitmap loadDiskBitmap(String fileName) {
        if (cacheDir == null) {
            return null;
        }

        String filePath = cacheDir + "/" + fileName;
        File file = new File(filePath);

        // Returns null for a missing file or one that BitmapFactory cannot decode.
        if (!file.exists()) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * 读取视频信息（尺寸、方向）
     */
    public void loadMediaInfo(MediaBean media) {
        if (media == null) {
            return;
        }

        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(utils.getCpuCount());
        }

        // Fills width, height and direct on the bean in the background; no callback reports when
        // they are ready.
        new MediaInfoTask().executeOnExecutor(executorService, media);
    }

    static private class MediaInfoTask extends AsyncTask<MediaBean, Void, Void> {
        @Override
        protected Void doInBackground(MediaBean... mediaBeans) {
            if (mediaBeans == null) {
                return null;
            }

            // Only the first bean passed is read.
            MediaBean media = mediaBeans[0];
            if (media == null) {
                return null;
            }

            QhMediaInfo videoInfo = new QhMediaInfo(media.path);
            media.width = videoInfo.getWidth();
            media.height = videoInfo.getHeight();
            media.direct = videoInfo.getDirect();
            // direct_ori starts as a copy of direct.
            media.direct_ori = media.direct;
            return null;
        }
    }

    static private class DurationTask extends AsyncTask<MediaBean, Void, Integer> {
        /**
         * Weak so a view dropped from the screen while probing can still be collected;
         * onPostExecute then skips it.
         */
        private WeakReference<TextView> textViewRef;
        public DurationTask(TextView textView) {
            textViewRef = new WeakReference<>(textView);
        }
        @Override
        protected Integer doInBackground(MediaBean... media) {
            int duration = 0;
            if (media == null) {
                return duration;
            }
            if (media[0] == null) {
                return duration;
            }

            QhMediaInfo videoInfo = new QhMediaInfo(media[0].path);
            duration = videoInfo.getDuration();
            media[0].duration = duration;
            media[0].width = videoInfo.getWidth();
            media[0].height = videoInfo.getHeight();
            media[0].direct = videoInfo.getDirect();
            media[0].direct_ori = media[0].direct;
            // A zero duration marks the media damaged, and if its file is also missing the
            // missing-media handler is called.
            if (duration == 0) {
                media[0].damage = true;
                if (!new File(media[0].path).exists()) {
                    try {
                        MediaRecordUtil.handleMissingMedia(MediaApplication.getContext(), media[0].path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return duration;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            TextView textView = textViewRef.get();
            if (textView != null) {
                // The duration is formatted as milliseconds.
                textView.setText(TimeFormatUtil.formatMillis(Long.valueOf(integer)));
            }
        }
    }

    class ThumbnailTask extends AsyncTask<Integer, Void, Bitmap> {
        private ImageView imageView;
        private MediaBean mediaBean;

        public ThumbnailTask(ImageView imageView, MediaBean mediaBean) {
            this.imageView = imageView;
            this.mediaBean = mediaBean;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // If the view was reassigned to another path, or cleared by a cache hit, nothing is
            // loaded; bLoaded is still set.
            String filePath = loadingViews.get(imageView);
            if (!mediaBean.path.equals(filePath)) {
                mediaBean.bLoaded = true;
                return null;
            }
            String fileName = md5(mediaBean.path) + ".jpg";
            Bitmap bitmap = null;
            if (fileName != null) {
                // The disk cache is checked first, under md5(path).jpg.
                bitmap = loadDiskBitmap(fileName);
            }
            if (bitmap == null) {
                if (mediaBean.type == 1) {
                    // Type 1 is drawn through MediaThumbnailUtil at 300 by 300. For any other
                    // type, JNIUtils.getFrame is asked to write a frame of the computed size to
                    // the cache file, which is then read back.
                    bitmap = MediaThumbnailUtil.createThumbnail(mediaBean.type, mediaBean.path, 300, 300);
                } else {
                    String destFilePath = cacheDir + "/" + fileName;
                    QhMediaInfo videoInfo = new QhMediaInfo(mediaBean.path);
                    double videoHeight = videoInfo.getHeight(), videoWidth = videoInfo.getWidth();
                    double pictureWidth = 300, pictureHeight = pictureWidth;
                    final double SCALE = 0.7;
                    // The long side is 300 and the short side is 300 times the aspect ratio, never
                    // below 0.7. For example, 1920x1080 gives ratio 0.5625, raised to 0.7, so
                    // 300x210; 640x480 gives 0.75, so 300x225; a portrait 1080x1920 gives 210x300;
                    // equal sides give 300x300.
                    if (videoHeight < videoWidth) {
                        double ratio = videoHeight / videoWidth;
                        if (ratio < SCALE) ratio = SCALE;
                        pictureHeight = pictureWidth * ratio;
                    } else {
                        double ratio = videoWidth / videoHeight;
                        if (ratio < SCALE) ratio = SCALE;
                        pictureWidth = pictureWidth * ratio;
                    }
                    JNIUtils.getFrame(mediaBean.path, destFilePath, 1, (int)pictureWidth, (int)pictureHeight);
                    bitmap = loadDiskBitmap(fileName);
                }

                if (bitmap != null && fileName != null) {
                    // This also runs for frames just read from disk, so those files are written
                    // again.
                    bitmap = saveBitmap(fileName, bitmap);
                }
            }

            if (bitmap != null) {
                putToMemory(mediaBean.path, bitmap);
            }
            // Set on both return paths, whether or not a bitmap was produced.
            mediaBean.bLoaded = true;
            return bitmap;
        }

        /**
         * 显示Bitmap
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // remove(key, value) succeeds only if the view still maps to this path, so a newer
            // display call for the same view wins; the bitmap stays in the memory cache either
            // way.
            boolean current = loadingViews.remove(imageView, mediaBean.path);
            if (bitmap != null && current) {
                if (imageView instanceof ImageExView) {
                    ImageExView imageExView = (ImageExView) imageView;
                    imageExView.setBitmap(bitmap);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
