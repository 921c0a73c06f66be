/*
 * Holds an export's target folder, total duration, JSON body and clips to cut.
 */
package com.media.editor.video.template.draft;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DraftTemplateExportData {
    public String targetFolder = "";
    public long totalDuration = 0;
    public JSONObject jo;
    public List<VideoCutData> nVideoCutDataList = new ArrayList<>();
}
