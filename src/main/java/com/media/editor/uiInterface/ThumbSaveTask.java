/*
 * Background work for saveProjectThumb, run on its executor. If the clip type isn't 1, no
 * thumbnail exists yet and the source file does, the work goes to a VideoThumbTask on a new
 * thread. Type 1 clips are compressed with Luban into thumbDir, and the first output is renamed to
 * thumbPath. That result is published only while ProjectThumbs.currentVideoPath still equals
 * thumbPath, so a newer request supersedes this one.
 */
package com.media.editor.uiInterface;

import android.content.Context;

import com.media.editor.Course.CourseLogger;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_packaging_cover;

import common.logger.Logger2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class ThumbSaveTask implements Runnable {
    final MediaData data;
    final File file;
    final Context context;
    final String thumbDir;
    final String thumbPath;
    final String sourcePath;

    ThumbSaveTask(MediaData data, File file, Context context,
                  String thumbDir, String thumbPath, String sourcePath) {
        this.data = data;
        this.file = file;
        this.context = context;
        this.thumbDir = thumbDir;
        this.thumbPath = thumbPath;
        this.sourcePath = sourcePath;
    }
    @Override
    public void run() {
        // 以后台线程优先级运行
        CourseLogger.i("thumbdbg", "saveThumb start");
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Checks the outer file field, which holds the same path as thumbFile.
        if (data.type != 1) {
            final File thumbFile = new File(thumbPath);
            if (!file.exists()) {
                // Without the source file there is nothing to take a frame from, so the task logs
                // and stops.
                if (!new File(sourcePath).exists()) {
                    Logger2.log("saveThumb not exists path:", sourcePath);
                    return;
                }
                new Thread(new VideoThumbTask(this, thumbFile)).start();
            }
        } else if (!file.exists()) {
            try {
                List<File> files = top.zibin.luban.Luban.with(context).load(data.path).setTargetDir(thumbDir).get();
                // An empty Luban result ends the task quietly; otherwise only the first output
                // file is used.
                if (files == null || files.size() == 0) {
                    return;
                }
                if (files.get(0).renameTo(new File(thumbPath))) {
                    // A newer saveProjectThumb call may have moved currentVideoPath on. The
                    // renamed file then stays on disk, but the project isn't re-pointed and no
                    // event is posted.
                    if (ProjectThumbs.currentVideoPath != null && ProjectThumbs.currentVideoPath.equals(thumbPath)) {
                        ProjectThumbs.updateProjectThumb(thumbPath);
                        Fragment_packaging_cover.setCoverPath(thumbPath);
                        EventbusEvents.ThumbUpdateEvent event = new EventbusEvents.ThumbUpdateEvent();
                        EventBus.getDefault().post(event);
                    }
                    Logger2.log("saveThumb", "重命名成功");
                } else {
                    Logger2.log("saveThumb", "重命名失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log("saveThumb", "saveThumb IO error");
            }
        }

    }
}
