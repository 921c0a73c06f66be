/*
 * One cut: source and destination files, time span, and whether it came from audio.
 */
package com.media.editor.video.template.draft;

public class VideoCutData {
    public String path_src;//源文件
    public String path_dest;//裁剪结果文件

    public long beginTime;
    public long endTime;
    public boolean fromAudio = false;
}
