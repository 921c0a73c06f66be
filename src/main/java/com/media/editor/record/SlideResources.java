package com.media.editor.record;

/**
 * A recorded subtitle in the earlier form, without an id; RecordSubtitleStickerNew converts it.
 */
public class SlideResources {
    public String strText;
    public String strSubtitleBmpPath;
    public long lStartTimeInClip;
    public long lEndTimeInClip;
    public String strRecordSoundPath;
    public float fRatioToBottom;
    public int nOrgWidth;
    public boolean bSel;
}
