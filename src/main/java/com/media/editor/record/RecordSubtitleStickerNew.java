/*
 * Plain holder for a recorded subtitle sticker: its text, bitmap path, start and end time within
 * the clip, recorded sound path, vertical placement, original width and selection flag, plus
 * constructors that copy from another sticker or from SlideResources.
 */
package com.media.editor.record;

public class RecordSubtitleStickerNew {
    public   String      strText;                       //stickerText
    public   String      strSubtitleBmpPath;
    public   long        lStartTimeInClip;
    public   long        lEndTimeInClip;
    //录制字幕专属属性
    public String      strRecordSoundPath;        //录制声音
    public String      id;
    /**
     * With the default 0.2 and a view 1000 px tall, the sticker sits 200 px above the bottom.
     */
    public float       fRatioToBottom;   //底部的距离/View高度
    public int         nOrgWidth;        //记录原始大小
    public boolean  bSel;

    /**
     * id is left null.
     */
    public RecordSubtitleStickerNew(){
        strText = null;
        strSubtitleBmpPath = null;
        strRecordSoundPath = null;
        lStartTimeInClip = 0;
        lEndTimeInClip = 0;
        fRatioToBottom = 0.2f;
        nOrgWidth = 0;
        bSel = false;
    }

    /**
     * Copies every field, including id.
     */
    public RecordSubtitleStickerNew(RecordSubtitleStickerNew newSub){
        strText                = newSub.strText;
        strSubtitleBmpPath     = newSub.strSubtitleBmpPath;
        lStartTimeInClip       = newSub.lStartTimeInClip;
        lEndTimeInClip         = newSub.lEndTimeInClip;
        strRecordSoundPath     = newSub.strRecordSoundPath;//录制声音
        fRatioToBottom         = newSub.fRatioToBottom;
        nOrgWidth              = newSub.nOrgWidth;
        bSel                   = newSub.bSel;
        id                     = newSub.id;
    }

    /**
     * Copies every field except id, which stays null.
     */
    public RecordSubtitleStickerNew(SlideResources oldSub){
        strText                = oldSub.strText;
        strSubtitleBmpPath     = oldSub.strSubtitleBmpPath;
        lStartTimeInClip       = oldSub.lStartTimeInClip;
        lEndTimeInClip         = oldSub.lEndTimeInClip;
        strRecordSoundPath     = oldSub.strRecordSoundPath;//录制声音
        fRatioToBottom         = oldSub.fRatioToBottom;
        nOrgWidth              = oldSub.nOrgWidth;
        bSel                   = oldSub.bSel;
    }

}
