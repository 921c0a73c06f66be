/*
 * Produces and publishes the project's thumbnail image. saveProjectThumb can reuse a file that is
 * already saved or one already on disk. Otherwise it schedules a ThumbSaveTask on the shared
 * executor. It posts a ThumbUpdateEvent on EventBus after it puts a bitmap into ProjectInfo.
 * createClipThumb instead captures a frame at a timeline time through CoverCaptureTask. Paths come
 * from buildThumbPath or buildTempThumbPath under PathUtil.getDir(ctx, 3), and decodeThumbBitmap
 * downsamples them toward THUMB_SIZE_DP. The static volatile currentVideoPath is shared with
 * ThumbSaveTask, so only the most recently requested path is published once background work
 * finishes.
 */
package com.media.editor.uiInterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_packaging_cover;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.Md5Util;
import com.media.editor.util.PathUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.VideoSettingController;

import common.logger.Logger2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectThumbs {
    /**
     * Target edge length in dp; decodeThumbBitmap converts it to pixels with DensityUtil before
     * comparing it with the image bounds.
     */
    public static final int THUMB_SIZE_DP = 60; // 缩略图尺寸(dp)

    /**
     * Captures a cover frame for the clip under timeline position time. Each early failure (the
     * index lookup throwing, or a null clip or path) still runs finishHandler when one is given,
     * so a caller waiting on it is released. On success the handler is passed on to
     * CoverCaptureTask.
     */
    public static void createClipThumb(Context context, long time, final Runnable finishHandler) {
        final Context ctx = context == null ? MediaApplication.getContext() : context;

        final int clipIndex;
        final MediaData md;
        try {
            clipIndex = editor_context.getInstance().getClipIndex(time);
            md = editor_context.getInstance().getClipList().get(clipIndex);
        } catch (Exception e) {
            if (finishHandler != null) {
                finishHandler.run();
            }
            return;
        }
        if (md == null || md.path == null) {
            if (finishHandler != null) {
                finishHandler.run();
            }
            return;
        }

        String rootPath = PathUtil.getDir(ctx,3);
        FileUtil.mkdirs(rootPath);

        // A timestamped name gives a fresh file per capture, and any file already at that path is
        // deleted so the task starts without one.
        final String thumbPath = buildTempThumbPath(rootPath);
        final File file = new File(thumbPath);
        if (file.exists()) {
            file.delete();
        }
        // Offset into the clip rather than the timeline, e.g. time 5000 with the clip starting at
        // 3000 gives 2000.
        final long timeInClip = time - editor_context.getInstance().getClipStartTime(clipIndex);

        ExecutorHelper.getInstance().getExecutor().execute(new CoverCaptureTask(finishHandler, thumbPath, md, timeInClip, context));
    }

    /**
     * Thumb path most recently handed to a ThumbSaveTask; volatile because the task reads it on a
     * worker thread to decide whether its result is still the one to publish.
     */
    static  volatile  String currentVideoPath;

    /**
     * Returns the first clip in editor_context's list whose mediaStyle is normal and whose
     * bPresetRes and bPresetEditable are both false, or null if the list is null or holds no such
     * clip.
     */
    public static MediaData findNormalClip() {
        List<MediaData> clips = editor_context.getInstance().getClipList();
        if (clips != null) {
            for (int i = 0; i < clips.size(); i++) {
                MediaData temp = clips.get(i);
                if (temp.mediaStyle == MediaStyle.normal && !temp.bPresetRes && !temp.bPresetEditable) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Ensures ProjectInfo has a thumbnail bitmap. Order matters: a stored thumb path whose file
     * exists wins. Otherwise the computed path is reused if it is already on disk, and only when
     * it is missing is a ThumbSaveTask scheduled.
     */
    public static void saveProjectThumb(Context context) {
        if (context == null) {
            context = MediaApplication.getContext();
        }
        final Context ctx = context;
        ProjectInfo projectInfo = editor_context.getInstance().getProjectInfo();
        // Fast path: the file is already saved, so the bitmap is decoded only if it isn't in
        // memory yet, and the event is posted only in that case.
        if (projectInfo.getThumbPath() != null) {
            File file = new File(projectInfo.getThumbPath());
            if (file.exists()) {
                if (projectInfo.getThumbBitmap() == null) {
                    Bitmap bitmap = decodeThumbBitmap(projectInfo.getThumbPath());
                    projectInfo.setThumbBitmap(bitmap);
                    EventbusEvents.ThumbUpdateEvent event = new EventbusEvents.ThumbUpdateEvent();
                    EventBus.getDefault().post(event);
                }
                return;
            }
        }

        // This list comes from EditorController, while findNormalClip and buildThumbPath read
        // editor_context.
        List<MediaData> clips     = EditorController.getInstance().getClipList();
        if (clips == null || clips.size() == 0) {
            return ;
        }
        MediaData temp = clips.get(0);
        if (temp == null) {
            return ;
        }
        // Nothing is saved while FlowLogToFile reports a valid file.
        if (FlowLogToFile.getInstance().isFileValid()) {
            return;
        }
        if (ctx == null) {
            return;
        }
        String rootPath = PathUtil.getDir(ctx,3);
        FileUtil.mkdirs(rootPath);
        final String thumbPath = buildThumbPath(rootPath);
        final String thumbDir  = rootPath;
        final File file = new File(thumbPath);
        CourseLogger.logStack("thumbdbg", "saveThumb start currentVideoPath:" + currentVideoPath, new Exception());
        // Prefer the first normal clip as the source, falling back to the first clip in the list.
        MediaData data = findNormalClip();
        String srcPath = temp.path;
        if (data != null) {
            srcPath = data.path;
        }
        CourseLogger.i("thumbdbg","saveThumb start Path::"+srcPath);
        if (file.exists()) {
            CourseLogger.i("thumbdbg", "*****saveThumb cover exist");

            // If the project already points at this exact path, only make sure the bitmap is
            // loaded; otherwise re-point the project through updateProjectThumb and notify
            // listeners.
            String projectThumbSrv = editor_context.getInstance().getProjectThumb();
            if (projectThumbSrv != null && TextUtils.equals(projectThumbSrv, thumbPath)) {
                if ( projectInfo.getThumbBitmap() == null) {
                    Bitmap bitmap = decodeThumbBitmap(thumbPath);
                    projectInfo.setThumbBitmap(bitmap);
                    EventbusEvents.ThumbUpdateEvent event = new EventbusEvents.ThumbUpdateEvent();
                    EventBus.getDefault().post(event);
                }
                return;
            }
            updateProjectThumb(thumbPath);
            EventbusEvents.ThumbUpdateEvent event = new EventbusEvents.ThumbUpdateEvent();
            EventBus.getDefault().post(event);
            return;
        } else {
            // Drops a duplicate request: if a task for this same path was already dispatched and
            // the file hasn't appeared yet, no second task is started.
            if (currentVideoPath != null && currentVideoPath.equals(thumbPath)) {
                CourseLogger.i("thumbdbg","****saveThumb path is same");
                return ;
            }
            if (data == null) {
                data = temp;
            }
            // Set before dispatch so the check inside ThumbSaveTask sees this path as current.
            currentVideoPath = thumbPath;
            ExecutorHelper.getInstance().getExecutor().execute(new ThumbSaveTask(data, file, ctx, thumbDir, thumbPath, srcPath));
        }
    }

    /**
     * Points the project at a thumbnail. A non-empty cover path replaces thumbPath for
     * FlowLogToFile and the setting; any exception in that step is swallowed and path keeps
     * whatever it held. A non-empty MediaNotifier cover thumb takes precedence over both for the
     * setting and the bitmap. Otherwise the bitmap is decoded from thumbPath, even when path came
     * from the cover.
     */
    public static void updateProjectThumb(String thumbPath) {
        String path = thumbPath;
        try {
            path = Fragment_packaging_cover.getCoverPath();
            if (TextUtils.isEmpty(path)) {
                path = thumbPath;
            }
            FlowLogToFile.getInstance().saveThumb(path);
        } catch (Exception e) {}
        String mediaThumb = MediaNotifier.getCoverThumb();
        if (!TextUtils.isEmpty(mediaThumb)) {
            VideoSettingController.getInstance().setProjectThumb(mediaThumb);
            Bitmap bitmap = decodeThumbBitmap(mediaThumb);
            editor_context.getInstance().getProjectInfo().setThumbBitmap(bitmap);
        } else {
            VideoSettingController.getInstance().setProjectThumb(path);
            Bitmap bitmap = decodeThumbBitmap(thumbPath);
            editor_context.getInstance().getProjectInfo().setThumbBitmap(bitmap);
        }
        Logger2.log("saveThumb", "saveThumb end");
    }

    /**
     * Writes thumbPath into the JSON file under projectThumb2. If the content doesn't parse, the
     * file is left as it was, but the project thumb setting is still updated, with a non-empty
     * MediaNotifier cover thumb preferred.
     */
    public static void writeProjectThumbField(File file, String thumbPath) {
        String result = FileUtil.readFile(file);
        try {
            JSONObject root = new JSONObject(result);
            root.put("projectThumb2", thumbPath);
            FileUtil.writeFile(file, root.toString());
        } catch (JSONException e) {
            // ignore
        }
        String mediaThumb = MediaNotifier.getCoverThumb();
        if (!TextUtils.isEmpty(mediaThumb)) {
            VideoSettingController.getInstance().setProjectThumb(mediaThumb);
        } else {
            VideoSettingController.getInstance().setProjectThumb(thumbPath);
        }
        Logger2.log("saveThumb", "saveThumb end");
    }

    /**
     * Derives the thumb path from FlowLogToFile's file content. Example: root /r and content abc
     * give /r/thumb_abc.jpg. If that file doesn't exist and a normal clip with a path is found,
     * the name becomes /r/thumb_<md5 of clip path>_abc.jpg, so an existing plain-named file keeps
     * being used.
     */
    public static String buildThumbPath(String rootPath) {
        String basePath = rootPath + File.separator + "thumb_" + FlowLogToFile.getInstance().getFileContent() + ".jpg";
        List<MediaData> clips = editor_context.getInstance().getClipList();
        MediaData temp = null;
        if (clips != null) {
            for (int i = 0; i < clips.size(); i++) {
                MediaData md = clips.get(i);
                if (md.mediaStyle == MediaStyle.normal && !md.bPresetRes && !md.bPresetEditable) {
                    temp = md;
                    break;
                }
            }
        }
        if (temp != null && !TextUtils.isEmpty(temp.path)) {
            File file = new File(basePath);
            if (!file.exists()) {
                String md5 = Md5Util.md5LowerCase(temp.path);
                basePath = rootPath + File.separator + "thumb_" + md5 + "_" + FlowLogToFile.getInstance().getFileContent() + ".jpg";
            }
        }
        return basePath;
    }

    /**
     * Millisecond timestamp name, so two calls within the same millisecond return the same path.
     */
    public static String buildTempThumbPath(String rootPath) {
        return rootPath + File.separator + "thumb_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Two-pass decode: the first pass reads bounds only, the second decodes with a power-of-two
     * inSampleSize. Returns null for an empty path.
     */
    public static Bitmap decodeThumbBitmap(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        // 获取这个图片的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 设置成了true,不占用内存，只获取bitmap宽高
        BitmapFactory.decodeFile(imagePath, options);

        int thumbSize = DensityUtil.dip2px(MediaApplication.getContext(), THUMB_SIZE_DP);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // 计算inSampleSize比例值
        int sampleSize = 1;
        // The working size is divided by the new sampleSize on each pass, so it shrinks by 2, 4, 8
        // cumulatively. E.g. 4000x3000 with thumbSize 180 goes to 2000x1500, then 500x375, then
        // 62x46, and stops at sampleSize 8.
        while (imageWidth > thumbSize || imageHeight > thumbSize) {
            sampleSize = sampleSize * 2;
            imageWidth = imageWidth / sampleSize;
            imageHeight = imageHeight / sampleSize;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
