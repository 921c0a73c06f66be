/*
 * Static helpers that turn the subtitle stickers listed for a clip or a voice transfer into
 * WebLfasrData rows, test whether any remain, and delete them. Each collector walks its owner's
 * sticker id list in order and resolves every id through the SubtitleView's child-view map. It
 * skips ids with no view or with a sticker that is not an XunfeiSubtitleSticker, and keeps
 * stickers whose clip-relative times meet the owner's window. buildValidBean also clamps rows to
 * an extended window and picks the row under a timeline time. The has* checks first prune ids
 * missing from the editor context's sticker map, which changes the owner's list in place.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfeiWebapi.WebLfasrData;
import com.media.editor.xunfeiWebapi.XFValidBean;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StickerHelper2 {
    public StickerHelper2() {
    }

    /**
     * Maps the slide's current clip index into EditorController's clip list. It returns null for a
     * null slide or for an index outside 0 to size-1.
     */
    public static MediaData getCurrentMediaData(Fragment_FrameSlide mFrameSlide) {
        if(mFrameSlide == null) {
            return null;
        } else {
            int clipIndex = mFrameSlide.getCurrentClipIndex();
            return clipIndex >= 0 && clipIndex < EditorController.getInstance().getClipList().size()?EditorController.getInstance().getClipList().get(clipIndex):null;
        }
    }

    /**
     * Builds the bean with every kept row and no timeline selection.
     */
    public static XFValidBean buildValidBean(XfSubtitleVoiceTransfer voiceTransfer, SubtitleView subtitleView, long axisTime) {
        return buildValidBean(voiceTransfer, subtitleView, axisTime, false);
    }

    /**
     * Returns null unless the transfer has at least one id and the view has a child map. Rows keep
     * id-list order, and lineNum is the id's position, so skipped ids leave gaps. With axisTime -1
     * nothing is picked. selectStickerId is then the first id's index only if that id resolves to
     * a subtitle sticker; otherwise it stays -1, and selectLine stays 0.
     */
    public static XFValidBean buildValidBean(XfSubtitleVoiceTransfer voiceTransfer, SubtitleView subtitleView, long axisTime, boolean findOneOnly) {
        if(voiceTransfer != null && voiceTransfer.mlstXunfeiSubtilteIds != null && voiceTransfer.mlstXunfeiSubtilteIds.size() != 0 && subtitleView != null && subtitleView.getImageViewMap() != null) {
            XFValidBean validBean = new XFValidBean();
            ArrayList dataList = new ArrayList();
            long beginTime = voiceTransfer.beginTime;
            long endTime = voiceTransfer.endTime;
            long headExtend = voiceTransfer.headExtendTime;
            long tailExtend = voiceTransfer.tailExtendTime;
            // clip times are moved onto the timeline by this offset
            long axisOffset = beginTime - headExtend;
            int selectLine = 0;
            // Clip length plus both extensions. For example, beginTime 2000, endTime 6500 and both
            // extensions 500 give axisOffset 1500 and extendedDuration 5500, so the clip-relative
            // window is 500 to 5000.
            long extendedDuration = endTime + tailExtend - axisOffset;
            int selectStickerId = -1;
            LinkedHashMap childViewMap = subtitleView.getImageViewMap();
            List subtitleIds = voiceTransfer.mlstXunfeiSubtilteIds;

            for(int i = 0; i < subtitleIds.size(); ++i) {
                SubtitleView.BaseChildView childView = (SubtitleView.BaseChildView)childViewMap.get(subtitleIds.get(i));
                if(childView != null && childView.getBaseSticker() != null) {
                    BaseSticker baseSticker = childView.getBaseSticker();
                    if(baseSticker instanceof XunfeiSubtitleSticker) {
                        if(i == 0) {
                            selectStickerId = baseSticker.getIndex();
                        }

                        XunfeiSubtitleSticker xfSticker = (XunfeiSubtitleSticker)baseSticker;
                        long startInClip = xfSticker.lStartTimeInClip;
                        long endInClip = xfSticker.lEndTimeInClip;
                        // Overlap test: the sticker ends at or after headExtend and starts at or
                        // before the window end. With the numbers above, a sticker from 300 to 700
                        // passes and its start is raised to 500.
                        if(headExtend <= endInClip && extendedDuration - tailExtend >= startInClip) {
                            if(headExtend > startInClip) {
                                startInClip = headExtend;
                            }

                            long tailGap = extendedDuration - endInClip;
                            // True exactly when endInClip > endTime - axisOffset, and the subtraction
                            // then sets endInClip to that clip-relative end. For example, with
                            // extendedDuration 5500, tailExtend 500 and endInClip 5300, tailGap is
                            // 200, so 300 is taken off.
                            if(tailExtend > tailGap) {
                                endInClip -= tailExtend - tailGap;
                            }

                            // Moves the clamped start onto the timeline: 1500 + 500 gives 2000.
                            long startInAxis = axisOffset + startInClip;
                            // Both bounds are inclusive and later rows overwrite earlier matches,
                            // so where kept rows overlap at axisTime the last one is selected.
                            if(axisTime != -1L && axisTime >= startInAxis && axisTime <= axisOffset + endInClip) {
                                selectStickerId = baseSticker.getIndex();
                                selectLine = i;
                            }

                            WebLfasrData data = new WebLfasrData();
                            data.strText = baseSticker.getText();
                            data.lStart = startInClip;
                            data.lEnd = endInClip;
                            data.lStartTInAxis = startInAxis;
                            data.stickerId = baseSticker.getIndex();
                            data.lineNum = i;
                            dataList.add(data);
                            Logger2.error("mtest", "sticker_index: " + baseSticker.getIndex() + "  ((XunfeiSubtitleSticker) sticker).lStartTimeInClip: " + xfSticker.lStartTimeInClip + "  ((XunfeiSubtitleSticker) sticker).lEndTimeInClip: " + xfSticker.lEndTimeInClip);
                            // The selection above is already made before the loop stops at the
                            // first kept row.
                            if(findOneOnly) {
                                break;
                            }
                        }
                    }
                }
            }

            validBean.dataList = dataList;
            validBean.selectLine = selectLine;
            validBean.selectStickerId = selectStickerId;
            return validBean;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty list, never null, when the clip has no ids or the view has no child map. An
     * id is used only if StickerController's map still holds it. A row is kept when its start lies
     * within beginTime to endTime inclusive, or when it starts at or before beginTime and ends
     * after it. Times are not clamped. With a window from 1000 to 4000, a sticker from 500 to 1200
     * is kept but one from 500 to 1000 is dropped.
     */
    public static List<WebLfasrData> collectSubtitleData(MediaData mediaData, SubtitleView mSubtitleView, boolean findOneOnly) {
        ArrayList lstWebLfasrData = new ArrayList();
        if(mediaData != null && mediaData.mlstXunfeiSubtilteIds != null && mediaData.mlstXunfeiSubtilteIds.size() != 0 && mSubtitleView != null && mSubtitleView.getImageViewMap() != null) {
            long mediaStartTime = mediaData.beginTime;
            long mediaEndTime = mediaData.endTime;
            LinkedHashMap childViewMap = mSubtitleView.getImageViewMap();
            List subtitleIds = mediaData.mlstXunfeiSubtilteIds;
            Map mapSticker = StickerController.getInstance().getStickerMap();

            for(int i = 0; i < subtitleIds.size(); ++i) {
                int stickerId = ((Integer)subtitleIds.get(i)).intValue();
                if(mapSticker.containsKey(Integer.valueOf(stickerId))) {
                    SubtitleView.BaseChildView childView = (SubtitleView.BaseChildView)childViewMap.get(Integer.valueOf(stickerId));
                    if(childView != null && childView.getBaseSticker() != null) {
                        BaseSticker baseSticker = childView.getBaseSticker();
                        if(baseSticker instanceof XunfeiSubtitleSticker) {
                            WebLfasrData data = new WebLfasrData();
                            data.strText = baseSticker.getText();
                            XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) baseSticker;
                            data.lStart = sticker.lStartTimeInClip;
                            data.lEnd = sticker.lEndTimeInClip;
                            data.stickerId = baseSticker.getIndex();
                            data.lineNum = i;
                            data.mediaBean = mediaData;

                            if(data.lStart >= mediaStartTime && data.lStart <= mediaEndTime || data.lStart <= mediaStartTime && data.lEnd > mediaStartTime) {
                                lstWebLfasrData.add(data);
                                if(findOneOnly) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            return lstWebLfasrData;
        } else {
            return lstWebLfasrData;
        }
    }

    /**
     * Concatenates the rows of each clip in clip-list order, sorting each clip's rows by lStart
     * but not the combined list. findOneOnly is not passed on, so every clip is collected in full.
     */
    public static List<WebLfasrData> collectAllSubtitleData(SubtitleView mSubtitleView, boolean findOneOnly) {
        ArrayList allData = new ArrayList();
        Iterator clipIterator = EditorController.getInstance().getClipList().iterator();

        while(clipIterator.hasNext()) {
            MediaData mediaData = (MediaData)clipIterator.next();
            List mediaSubtitleData = collectSubtitleData(mediaData, mSubtitleView, false);
            if(mediaSubtitleData != null && mediaSubtitleData.size() > 0) {
                Collections.sort(mediaSubtitleData, new StartTimeComparator());
                allData.addAll(mediaSubtitleData);
            }
        }

        return allData;
    }

    /**
     * Unlike collectSubtitleData, this skips StickerController's map and keeps only rows whose
     * start lies within beginTime to endTime inclusive. A sticker that starts before beginTime is
     * dropped even if it runs into the window.
     */
    public static List<WebLfasrData> collectRecordSubtitleData(XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer, SubtitleView mSubtitleView, boolean findOneOnly) {
        ArrayList dataList = new ArrayList();
        if(xfSubtitleVoiceTransfer != null && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds != null && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() != 0 && mSubtitleView != null && mSubtitleView.getImageViewMap() != null) {
            long beginTime = xfSubtitleVoiceTransfer.beginTime;
            long endTime = xfSubtitleVoiceTransfer.endTime;
            LinkedHashMap childViewMap = mSubtitleView.getImageViewMap();
            List subtitleIds = xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds;

            for(int i = 0; i < subtitleIds.size(); ++i) {
                int stickerId = ((Integer)subtitleIds.get(i)).intValue();
                SubtitleView.BaseChildView childView = (SubtitleView.BaseChildView)childViewMap.get(Integer.valueOf(stickerId));
                if(childView != null && childView.getBaseSticker() != null) {
                    BaseSticker baseSticker = childView.getBaseSticker();
                    if(baseSticker instanceof XunfeiSubtitleSticker) {
                        WebLfasrData data = new WebLfasrData();
                        data.strText = baseSticker.getText();
                        XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) baseSticker;
                        data.lStart = sticker.lStartTimeInClip;
                        data.lEnd = sticker.lEndTimeInClip;
                        data.stickerId = baseSticker.getIndex();
                        data.lineNum = i;
                        if(data.lStart >= beginTime && data.lStart <= endTime) {
                            dataList.add(data);
                            if(findOneOnly) {
                                break;
                            }
                        }
                    }
                }
            }

            return dataList;
        } else {
            return dataList;
        }
    }

    /**
     * Does nothing unless both the view and the slide are given. It removes the sticker from
     * StickerController but calls no deleteView on the subtitle view.
     */
    public static void deleteSticker(SubtitleView mSubtitleView, BaseSticker mSticker, Fragment_FrameSlide mFrameSlide) {
        if(mSubtitleView != null && mFrameSlide != null) {
            mSubtitleView.isCurrentViewVisible();
            if(mSticker != null) {
                StickerController.getInstance().removeSticker(mSticker.getIndex());
            } else {
                Logger2.error(Fragment_Edit.class.getName()," deleteSticker mSticker is null " + mSticker);
            }

            // instanceof is false for null, so a null sticker also resets the slide's sticker
            // track; subtitle stickers do not.
            if(!(mSticker instanceof XunfeiSubtitleSticker)) {
                mFrameSlide.resetStickerSlide();
            }

            mFrameSlide.onStickerChanged((StickerObject)null);
        }
    }

    /**
     * Removes, in place, the ids that the editor context's sticker map no longer holds; a null map
     * leaves the list untouched.
     */
    private static void removeMissingRecordStickers(XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer) {
        if(xfSubtitleVoiceTransfer != null && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds != null && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() != 0) {
            Map stickerMap = editor_context.getInstance().getStickerMap();
            if(stickerMap == null) {
                return;
            }

            for(int i = 0; i < xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size(); ++i) {
                int stickerId = xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.get(i).intValue();
                if(!stickerMap.containsKey(Integer.valueOf(stickerId))) {
                    // remove(Integer) deletes by value, and --i re-reads the slot that shifted
                    // down. With ids [4, 7, 9] and 7 missing, i goes back to 1 and then reads 9.
                    xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.remove(Integer.valueOf(stickerId));
                    --i;
                }
            }

        }
    }

    /**
     * Does nothing when the list is empty or either view is missing. The id list is only read, not
     * changed. The slide is reset and notified once after all ids are handled.
     */
    public static void deleteStickers(List<Integer> mlstXunfeiSubtilteIds, SubtitleView mSubtitleView, Fragment_FrameSlide mFrameSlide) {
        if(mlstXunfeiSubtilteIds != null && mlstXunfeiSubtilteIds.size() != 0 && mSubtitleView != null && mFrameSlide != null) {
            for(int i = 0; i < mlstXunfeiSubtilteIds.size(); ++i) {
                int stickerId = mlstXunfeiSubtilteIds.get(i).intValue();
                XunfeiSubtitleSticker sticker = null;
                // The sticker is read from the view map before deleteView runs; ids whose view
                // holds no subtitle sticker get their view deleted but nothing removed from
                // StickerController.
                if(mSubtitleView.getImageViewMap() != null && mSubtitleView.getImageViewMap().size() > 0) {
                    SubtitleView.BaseChildView childView = mSubtitleView.getImageViewMap().get(Integer.valueOf(stickerId));
                    if(childView != null) {
                        BaseSticker baseSticker = childView.getBaseSticker();
                        if(baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                            sticker = (XunfeiSubtitleSticker) baseSticker;
                        }
                    }
                }

                mSubtitleView.deleteView(stickerId);
                if(sticker != null) {
                    StickerController.getInstance().removeSticker(sticker.getIndex());
                } else {
                    Logger2.error(Fragment_Edit.class.getName()," deleteSticker mSticker is null " + sticker);
                }
            }

            mFrameSlide.resetStickerSlide();
            mFrameSlide.onStickerChanged((StickerObject)null);
        }
    }

    /**
     * Throws instead of returning false for null arguments. Pruning stale ids first means the call
     * changes mediaData's id list, and then at most one row is collected.
     */
    public static boolean hasSubtitles(MediaData mediaData, SubtitleView mSubtitleView) {
        if(mediaData != null && mSubtitleView != null) {
            removeMissingMediaStickers(mediaData);
            List dataList = collectSubtitleData(mediaData, mSubtitleView, true);
            return dataList != null && dataList.size() > 0;
        } else {
            throw new RuntimeException("mMediaData or mSubtitleView is null");
        }
    }

    /**
     * Same contract as hasSubtitles, applied to a voice transfer's id list and its begin and end
     * window.
     */
    public static boolean hasRecordSubtitles(XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer, SubtitleView mSubtitleView) {
        if(xfSubtitleVoiceTransfer != null && mSubtitleView != null) {
            removeMissingRecordStickers(xfSubtitleVoiceTransfer);
            List dataList = collectRecordSubtitleData(xfSubtitleVoiceTransfer, mSubtitleView, true);
            return dataList != null && dataList.size() > 0;
        } else {
            throw new RuntimeException("mMediaData or mSubtitleView is null");
        }
    }

    /**
     * No pruning or null check here: null arguments yield an empty list through
     * collectSubtitleData.
     */
    public static List<WebLfasrData> getSubtitleData(MediaData mediaData, SubtitleView mSubtitleView) {
        List dataList = collectSubtitleData(mediaData, mSubtitleView, false);
        return dataList;
    }

    /**
     * Throws for null arguments. Whatever subtitleType is, the returned rows come from
     * buildValidBean with axisTime -1, so they are clamped to the extended window. A null bean,
     * when there are no ids or no child map, becomes an empty list.
     */
    public static List<WebLfasrData> getRecordSubtitleData(XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer, SubtitleView mSubtitleView) {
        if(xfSubtitleVoiceTransfer != null && mSubtitleView != null) {
            if(xfSubtitleVoiceTransfer.subtitleType == XFSubtitleTypeEnum.VIDEO) {
                collectRecordSubtitleData(xfSubtitleVoiceTransfer, mSubtitleView, false);
            } else {
                buildValidBean(xfSubtitleVoiceTransfer, mSubtitleView, -1L);
            }

            XFValidBean validBundle = buildValidBean(xfSubtitleVoiceTransfer, mSubtitleView, -1L);
            return (validBundle != null? validBundle.dataList:new ArrayList<WebLfasrData>());
        } else {
            throw new RuntimeException("xfSubtitleVoiceTransfer or mSubtitleView is null");
        }
    }

    /**
     * Same in-place pruning as for voice transfers, applied to a clip's id list.
     */
    private static void removeMissingMediaStickers(MediaData mediaData) {
        if(mediaData != null && mediaData.mlstXunfeiSubtilteIds != null && mediaData.mlstXunfeiSubtilteIds.size() != 0) {
            Map mapSticker = editor_context.getInstance().getStickerMap();
            if(mapSticker == null) {
                return;
            }

            for(int i = 0; i < mediaData.mlstXunfeiSubtilteIds.size(); ++i) {
                int stickerId = mediaData.mlstXunfeiSubtilteIds.get(i).intValue();
                if(!mapSticker.containsKey(Integer.valueOf(stickerId))) {
                    mediaData.mlstXunfeiSubtilteIds.remove(Integer.valueOf(stickerId));
                    --i;
                }
            }

        }
    }

    /**
     * Scans EditorController's clip list in order and returns the first clip whose id equals the
     * given one. A null or empty id, or no match, gives null.
     */
    public static MediaData findMediaById(String mMediaId) {
        if(TextUtils.isEmpty(mMediaId)) {
            return null;
        } else {
            List clips = EditorController.getInstance().getClipList();

            for(int i = 0; i < clips.size(); ++i) {
                MediaData mediaData = (MediaData)clips.get(i);
                if(mMediaId.equals(mediaData.getId())) {
                    return mediaData;
                }
            }

            return null;
        }
    }
}
