/*
 * Requests a thumbnail frame from the source video of a ThumbSaveTask. One ClipsTimeData entry
 * holding the source path and a fixed lTimeDiff of 10 is submitted with width and height -1.
 * FrameSaveCallback then writes the delivered frame to this task's file.
 */
package com.media.editor.uiInterface;

import com.qihoo.ffmpegcmd.ClipsTimeData;
import com.qihoo.ffmpegcmd.QhThumbnail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class VideoThumbTask implements Runnable{
    final ThumbSaveTask source;
    final File file;

    VideoThumbTask(ThumbSaveTask source, File file) {
        this.source = source;
        this.file = file;
    }

    @Override
    public void run() {
        ClipsTimeData clipsTimeData = new ClipsTimeData();
        clipsTimeData.strFilePath = source.sourcePath;
        clipsTimeData.lTimeDiff = 10;
        List<ClipsTimeData> timeDataList = new ArrayList<>();
        timeDataList.add(clipsTimeData);
        QhThumbnail compoundCallback = QhThumbnail.getInstance();
        compoundCallback.getVideoThumbnail(timeDataList, -1, -1, new FrameSaveCallback(this), false);
    }
}
