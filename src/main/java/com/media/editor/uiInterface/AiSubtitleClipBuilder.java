/*
 * Builds one playlist clip per AI subtitle image attached to the media items and places it on the
 * timeline under its item. buildSubtitleClips walks mediaList in order and, for each item, its
 * mlstAISubtilte entries. It trims each subtitle's source-relative start and end to the part of
 * the source the item plays, then asks the editor to add the image as a clip. placeSubtitleClip
 * turns the trimmed milliseconds into frames and sets the clip's in/out points. It adds the item's
 * timeline offset from calculateFrameOffset and attaches a movit.transform filter sized and
 * positioned from the bitmap and the video resolution. Offsets depend on the order of mediaList,
 * so that order must match the playlist.
 */
package com.media.editor.uiInterface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.media.editor.record.RecordSubtitleStickerNew;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.QhVideoSettings;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhElement;

import java.util.ArrayList;
import java.util.List;

public class AiSubtitleClipBuilder {
    QhVideoEditor editor;
    /**
     * Items in playlist order; each one supplies its own subtitle list and its share of the frame
     * offset for the items after it.
     */
    private List<MediaData> mediaList;
    QhVideoSettings mVideoSettings;

    public AiSubtitleClipBuilder(QhVideoEditor editor,
                                 QhVideoSettings videoSettings,
                                 List<MediaData> mlstMedia) {
        this.editor = editor;
        mediaList = mlstMedia;
        mVideoSettings = videoSettings;
    }

    // 将字幕图片作为clip加入播放列表
    private Clip addSubtitleClip(String bmpPath, boolean bFront) {

        // Whatever the editor returns is passed back as is; buildSubtitleClips treats null as not
        // added and skips placement.
        return editor.addAISubtilteToPlayList(bmpPath, bFront);
    }

    /**
     * Sums the frame lengths of the items before targetMed, minus their transition frames, giving
     * the frame where targetMed starts on the timeline. A null item yields 0, and a target that is
     * not found yields the total of all items. Example: A plays for a length that ms_to_frame
     * turns into 60 frames, and target B has a 10-frame transition, so the result is 60 − 10 = 50.
     */
    private int calculateFrameOffset(MediaData targetMed) {
        int nOffsetFrame2 = 0;
        for (int i = 0; i < mediaList.size(); i++) {
            MediaData medItem = mediaList.get(i);
            if (medItem == null)
                return 0;
            // The subtraction comes before the id check so the target's own transition overlap
            // also moves it earlier.
            if (medItem.isExistTransition()) {
                nOffsetFrame2 -= medItem.mFrametransition;
            }
            if (TextUtils.equals(medItem.getId(), targetMed.getId())) {
                break;
            }
            nOffsetFrame2 += QhElement.ms_to_frame(medItem.getRealDuration(),
                    QhElement.FPS);
        }
        return nOffsetFrame2;
    }

    private void placeSubtitleClip(MediaData med, Clip clip,
                                   RecordSubtitleStickerNew subInfo, long overlayStartMs,
                                   long overlayEndMs) {
        double dbFps = QhElement.FPS;
        int overlayFrames = (int) overlayStartMs;
        // Rate for speed 1, used as the target rate when the source-rate frame numbers are
        // converted below.
        double dbSpeedFps = QhElement.speed_to_fps((float) 1, dbFps);
        int clipStartFrame = (int) QhElement.frame_to_frame(
                QhElement.ms_to_frame(overlayFrames, dbFps), dbFps, dbSpeedFps);
        overlayFrames = (int) overlayEndMs;
        int clipEndFrame = (int) QhElement.frame_to_frame(
                QhElement.ms_to_frame(overlayFrames, dbFps), dbFps, dbSpeedFps);

        // 保证最小为1帧
        int clipEnd = clipEndFrame == clipStartFrame ? clipEndFrame + 1
                : clipEndFrame;
        // Out point is min(span, item frame count) − 1, with the in point at 0. Example: start
        // frame 30 and end frame 90 give a span of 61 and an out point of 60 when the item is long
        // enough. Equal start and end of 30 become 31, giving a span of 2 and an out point of 1.
        clip.setInAndOut(0, Math.min(clipEnd - clipStartFrame + 1,
                (int) QhElement.ms_to_frame(med.getRealDuration(), dbFps)) - 1, false);

        // 取其他视频素材需要偏移的帧数（）+ 当前视频素材的开始偏移帧数
        int nOffsetFrame2 = calculateFrameOffset(med);
        // Timeline position is the item's start frame plus the subtitle's frame within the item.
        int nNewStartFrame = nOffsetFrame2 + clipStartFrame;

        // 放置图层起始位置需要把凯速过来的帧偏移帧数也合并起来（分轨位置最终计算的是帧，以最小帧数为偏移准则
        clip.setPlaylistPosition(nNewStartFrame, false);

        Log.d("aiSubtile", "  time:" + (int) overlayStartMs
                + "  playPos" + nNewStartFrame);

        // 静态位置效果处理
        Filter _subTransform = clip.createFilter("movit.transform");
        // With no filter the clip keeps its default transform. If the image cannot be decoded, the
        // method returns after the clip has already been timed and positioned.
        if (_subTransform != null) {
            Bitmap bmp = BitmapFactory
                    .decodeFile(subInfo.strSubtitleBmpPath);
            if (bmp == null)
                return;
            int _subtitle_wid = bmp.getWidth();
            int _subtitle_hig = bmp.getHeight();

            float fratio = subInfo.fRatioToBottom;
            float fWid = (float) (mVideoSettings.getResolutionWidth());
            float fHig = (float) (mVideoSettings.getResolutionHeight());

            // Both axes use the same factor, video width / nOrgWidth, which keeps the aspect
            // ratio; the scaled size is truncated to whole pixels.
            float fUsableRatio = subInfo.nOrgWidth;
            float fratioX = fWid / fUsableRatio;
            float fratioY = fratioX;
            float fNow_wid = (int) (_subtitle_wid * fratioX);
            float fNow_hig = (int) (_subtitle_hig * fratioY);

            // Centred horizontally, with the bottom edge fRatioToBottom × height above the frame
            // bottom. Example: height 1280, ratio 0.1 and scaled height 100 give a top of 1280 −
            // 128 − 100 = 1052.
            float fSubStartX = (fWid - fNow_wid) / 2;
            float fSubStartY = (fHig - fratio * fHig) - fNow_hig;
            RectF rcScreen = new RectF(fSubStartX, fSubStartY, fSubStartX
                    + fNow_wid, fSubStartY + fNow_hig);

            double dbPorX = rcScreen.centerX() / fWid;
            double dbPorY = rcScreen.centerY() / fHig;

            // 2 × fraction × 50 is the centre as a percentage; a centre x of 360 in a width of 720
            // gives 50.
            dbPorX = QhElement.doubleValue(2 * dbPorX * 50);
            dbPorY = QhElement.doubleValue(2 * dbPorY * 50);
            // Size percentage is the bitmap width as a share of nOrgWidth. It is used for both
            // width and height, since the filter scales relative to the frame.
            double dbScalePor = (float) (_subtitle_wid)
                    / fUsableRatio * 100.0;
            double fSize = QhElement.doubleValue(dbScalePor);

            // Rect string in the form centreX%/centreY%:width%xheight%.
            String strRect = dbPorX + "%/" + dbPorY + "%:" + fSize + "%x"
                    + fSize + "%";
            _subTransform.set("transform_rect", strRect);
        }
    }

    /**
     * Returns the added clips in the order they were built. It stops at the first null item and
     * returns what it has so far.
     */
    public List<Clip> buildSubtitleClips() {
        List<Clip> mVideoClipList = new ArrayList<>();
        // 加载视频素材
        for (int i = 0; i < mediaList.size(); i++) {
            // 取视频素材信息
            MediaData med = mediaList.get(i);
            if (med == null)
                return mVideoClipList;


            List<RecordSubtitleStickerNew> mlstAISubtilte = med.mlstAISubtilte;
            int nSubtitleCount = med.mlstAISubtilte.size();
            for (int j = 0; j < nSubtitleCount; j++) {
                RecordSubtitleStickerNew subInfo = med.mlstAISubtilte.get(j);
                // 取起始、结束起始时间（相对视频源）
                long overlayStartTime = subInfo.lStartTimeInClip;
                long overlayEndTime = subInfo.lEndTimeInClip;

                // Because && binds before ||, a subtitle is kept if it straddles beginTime,
                // straddles endTime, or lies wholly inside them. All other subtitles are skipped.
                if (!(overlayStartTime < med.beginTime
                        && overlayEndTime > med.beginTime
                        || overlayEndTime > med.endTime
                        && overlayStartTime < med.endTime || (overlayStartTime >= med.beginTime && overlayEndTime <= med.endTime))) {
                    continue;
                }
                if (TextUtils.isEmpty(subInfo.strSubtitleBmpPath))
                    continue;

                // 取截取后的当前素材起始、结束时间
                overlayStartTime = Math.max(1, overlayStartTime - med.beginTime);
                if (overlayStartTime > med.endTime - med.beginTime)
                    continue;
                if (overlayStartTime <= 0)
                    continue;

                // 保证在当前视频条目的播放范围内
                overlayEndTime = Math.min(overlayEndTime - med.beginTime, med.endTime - med.beginTime - 1);
                if (overlayEndTime > med.endTime - med.beginTime)
                    continue;
                if (overlayEndTime <= 0)
                    continue;

                // 结束时间不晚于开始时间则跳过。
                if (overlayEndTime <= overlayStartTime)
                    continue;

                Clip clip = addSubtitleClip(subInfo.strSubtitleBmpPath, false);

                if (clip != null) {
                    // The clip joins the result before placement, so it stays listed even if the
                    // transform step returns early.
                    mVideoClipList.add(clip);
                    placeSubtitleClip(med, clip, subInfo, overlayStartTime,
                            overlayEndTime);
                }
            }
        }
        return mVideoClipList;
    }
}
