/*
 * Carries what the template editor is given when opening a draft: the project folder, the chosen
 * media, video and player sizes, and a converter created with each object.
 */
package com.media.editor.video.template.draft;

import com.media.editor.scan.MediaBean;
import com.media.editor.video.template.TemplateFileConverter;

import java.util.ArrayList;
import java.util.List;

public class DraftTemplateData {
    public String folderPath;//例如"/sdcard/1_draftToTemplate/1_data"

    public boolean intoTemplate = true;

    public int videoWidth;
    public int videoHight;

    public int width_originalFrame;//对应json的元数据，最初放入模板页面时的播放器宽度
    public int height_originalFrame;//对应json的元数据，最初放入模板页面时的播放器高度

    public int width_surfaceView = 0;
    public int height_surfaceView = 0;

    public List<MediaBean> reslist = new ArrayList<>();

    public TemplateFileConverter mTemplateFileConverter = new TemplateFileConverter();
}
