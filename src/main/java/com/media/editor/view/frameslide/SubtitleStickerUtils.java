/*
 * Maps subtitle stickers between three time bases: the in-clip source time stored on each sticker,
 * timeline time, and pixel offsets in a TimelineView. Each clip's MediaData lists its subtitle
 * sticker ids, which are resolved through StickerController's shared sticker map; clip order comes
 * from EditorController and clip start times from editor_context. Most helpers first clamp a
 * sticker's in-clip start and end into the clip's beginTime to endTime trim window, so subtitles
 * that hang past a trim are cut at its edges. Some lookups also write the converted timeline times
 * back onto the sticker.
 */
package com.media.editor.view.frameslide;

import android.graphics.Rect;

import com.media.editor.fragment.ClipLayout;
import com.media.editor.material.helper.StickerHelper2;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubtitleStickerUtils {

    /**
     * Each producer fills only some fields: locateSubtitleInClip sets start and end,
     * findSubtitleAt adds the two indexes, and getNeighborRange sets the limits and the
     * neighbours.
     */
    public static class SubtitleRange {
        public int stickerIndex;
        public int mediaIndex;
        public long start;
        public long end;

        public long startLimit;
        public long endLimit;

        public XunfeiSubtitleSticker prevSticker;
        public XunfeiSubtitleSticker nextSticker;
    }

    /**
     * Returns the index of the subtitle drawn under pixel offsetX, or -1. Layout i is paired with
     * clip list entry i, and a clip whose rect starts past offsetX ends the search, which relies
     * on the layouts running left to right.
     */
    public static int findSubtitleIndexAt(TimelineView dataController, long offsetX) {
        for (int i = 0; i < dataController.getClipLayouts().size(); ++i) {
            ClipLayout clip = dataController.getClipLayouts().get(i);
            if (clip != null) {
                Rect rect = dataController.getClipRect(clip.clipIndex, 0);
                if (rect != null) {
                    if (rect.left > offsetX) {
                        return -1;
                    } else if (rect.right >= offsetX) {
                        List<MediaData> mediaList = EditorController.getInstance().getClipList();


                        // A clip list shorter than the layout list skips that clip instead of
                        // failing.
                        if (mediaList != null && mediaList.size() > i) {
                            MediaData md = mediaList.get(i);
                            if (md != null && md.mlstXunfeiSubtilteIds != null) {
                                for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                                    Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
                                    int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);
                                    if (stickers.containsKey(stickerIndex)) {
                                        BaseSticker sticker = stickers.get(stickerIndex);
                                        if (sticker != null) {
                                            if (sticker instanceof XunfeiSubtitleSticker) {


                                                XunfeiSubtitleSticker subsSticker = (XunfeiSubtitleSticker) sticker;
                                                long start = subsSticker.lStartTimeInClip;
                                                long end = subsSticker.lEndTimeInClip;

                                                // Clamp into the trim window: with beginTime 1000
                                                // and endTime 5000, a subtitle stored as 500 to 6000
                                                // becomes 1000 to 5000.
                                                if (start < md.beginTime) {
                                                    start = md.beginTime;
                                                }
                                                if (start >= md.endTime) {
                                                    start = md.endTime;
                                                }
                                                if (end < md.beginTime) {
                                                    end = md.beginTime;
                                                }
                                                if (end >= md.endTime) {
                                                    end = md.endTime;
                                                }

                                                // Times relative to the trim start become pixels and
                                                // are shifted by the clip's left edge; a subtitle at
                                                // 1500 to 2500 in a clip trimmed from 1000 spans
                                                // toPixels(500) to toPixels(1500) past rect.left.
                                                start = (int) dataController.toPixels(start - md.beginTime);
                                                end = (int) dataController.toPixels(end - md.beginTime);
                                                start += rect.left;
                                                end += rect.left;

                                                // Both edges are inclusive, and the first match in
                                                // the clip's id list wins.
                                                if (offsetX >= start && offsetX <= end) {
                                                    return sticker.getIndex();
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Rewrites every subtitle's start and end as timeline times built from its clamped in-clip
     * times, so the results follow the current trims and clip start times.
     */
    public static void rebaseSubtitleTimes() {
        int clipIndex = -1;
        List<MediaData> data =  EditorController.getInstance().getClipList();
        for (MediaData md : data) {
            // Incremented before the null check so clipIndex stays aligned with the list position
            // even for null entries.
            ++clipIndex;
            if (md != null && md.mlstXunfeiSubtilteIds != null) {
                for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                    int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);
                    Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
                    if (stickers.containsKey(stickerIndex)) {
                        BaseSticker sticker = stickers.get(stickerIndex);
                        if (sticker != null) {
                            if (sticker instanceof XunfeiSubtitleSticker) {
                                XunfeiSubtitleSticker subsSticker = (XunfeiSubtitleSticker) sticker;

                                long start = subsSticker.lStartTimeInClip;
                                long end = subsSticker.lEndTimeInClip;

                                if (start < md.beginTime) {
                                    start = md.beginTime;
                                }
                                if (start >= md.endTime) {
                                    start = md.endTime;
                                }
                                if (end < md.beginTime) {
                                    end = md.beginTime;
                                }
                                if (end >= md.endTime) {
                                    end = md.endTime;
                                }

                                // Timeline time is the clip's start plus the offset from its trim
                                // start: a clip placed at 10000 and trimmed from 1000 puts an
                                // in-clip 1500 at 10500.
                                start = editor_context.getInstance().getClipStartTime(clipIndex) + (start - md.beginTime);
                                end = editor_context.getInstance().getClipStartTime(clipIndex) + (end - md.beginTime);

                                sticker.setStartTime(start);
                                sticker.setEndTime(end);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the clip whose id list holds this subtitle and returns its clamped timeline range with
     * only start and end set, also writing that range onto the sticker; returns null when no clip
     * lists it.
     */
    public static SubtitleRange locateSubtitleInClip(XunfeiSubtitleSticker subtitle) {
        int clipIndex = -1;
        List<MediaData> data = EditorController.getInstance().getClipList();
        for (MediaData md : data) {
            ++clipIndex;
            if (md != null && md.mlstXunfeiSubtilteIds != null) {
                for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                    int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);
                    // Matches on the id alone, so the sticker map is not consulted and the first
                    // clip that lists the id is used.
                    if (subtitle.getIndex() == stickerIndex) {
                        long start = subtitle.lStartTimeInClip;
                        long end = subtitle.lEndTimeInClip;

                        if (start < md.beginTime) {
                            start = md.beginTime;
                        }
                        if (start >= md.endTime) {
                            start = md.endTime;
                        }
                        if (end < md.beginTime) {
                            end = md.beginTime;
                        }
                        if (end >= md.endTime) {
                            end = md.endTime;
                        }

                        SubtitleRange subtitleRange = new SubtitleRange();

                        subtitleRange.start = editor_context.getInstance().getClipStartTime(clipIndex) + (start - md.beginTime);

                        subtitleRange.end = editor_context.getInstance().getClipStartTime(clipIndex) + (end - md.beginTime);

                        subtitle.setStartTime(subtitleRange.start);
                        subtitle.setEndTime(subtitleRange.end);

                        return subtitleRange;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Takes a timeline time, finds the clip under it and returns the first listed subtitle
     * covering it. Unlike locateSubtitleInClip, start and end here are offsets from the clip's
     * trim start, not timeline times, and the sticker is left untouched.
     */
    public static SubtitleRange findSubtitleAt(long clipTime) {
        int clipIndex = editor_context.getInstance().findClipIndexAtTime(clipTime);
        if (clipIndex >= 0) {
            List<MediaData> mediaList = EditorController.getInstance().getClipList();
            if (mediaList != null && mediaList.size() > clipIndex) {
                MediaData md = mediaList.get(clipIndex);
                if (md != null && md.mlstXunfeiSubtilteIds != null) {
                    // Converts the timeline time to an offset within the clip so it matches the
                    // trim-relative subtitle bounds below; a clip start of 10000 and a clipTime of
                    // 10600 give 600.
                    long time = clipTime - editor_context.getInstance().getClipStartTime(clipIndex);

                    for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                        int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);
                        Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
                        if (stickers.containsKey(stickerIndex)) {
                            BaseSticker sticker = stickers.get(stickerIndex);
                            if (sticker != null) {
                                if (sticker instanceof XunfeiSubtitleSticker) {
                                    XunfeiSubtitleSticker subsSticker = (XunfeiSubtitleSticker) sticker;
                                    long start = subsSticker.lStartTimeInClip;
                                    long end = subsSticker.lEndTimeInClip;

                                    if (start < md.beginTime) {
                                        start = md.beginTime;
                                    }
                                    if (start >= md.endTime) {
                                        start = md.endTime;
                                    }
                                    if (end < md.beginTime) {
                                        end = md.beginTime;
                                    }
                                    if (end >= md.endTime) {
                                        end = md.endTime;
                                    }

                                    // Both bounds are made relative to beginTime, and the check
                                    // below includes both edges.
                                    start -= md.beginTime;
                                    end -= md.beginTime;

                                    if (start <= time && end >= time) {
                                        SubtitleRange subtitleRange = new SubtitleRange();
                                        subtitleRange.start = start;
                                        subtitleRange.end = end;
                                        subtitleRange.mediaIndex = clipIndex;
                                        subtitleRange.stickerIndex = sticker.getIndex();
                                        return subtitleRange;
                                    }
                                }


                            }


                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the subtitle's timeline start, or -1 when no clip lists it; like
     * locateSubtitleInClip, it also rewrites the sticker's start and end times.
     */
    public static long getClipStart(XunfeiSubtitleSticker stickerData) {
        SubtitleRange range = locateSubtitleInClip(stickerData);
        if (range == null) return -1;
        return range.start;
    }

    /**
     * Collects subtitles of the sticker's media that clamp to zero length or less, meaning they
     * lie wholly outside the trim window or had start not before end; e.g. with a window of 1000
     * to 5000, a subtitle at 6000 to 7000 clamps to 5000 to 5000 and is collected. Returns null,
     * not an empty list, when there are none.
     */
    public static List<XunfeiSubtitleSticker> collectCollapsedSubtitles(XunfeiSubtitleSticker stickerData) {
        MediaData md = StickerHelper2.findMediaById(stickerData.mStrMediaId);
        List<XunfeiSubtitleSticker> ret = null;
        if (md != null && md.mlstXunfeiSubtilteIds != null) {

            Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
            for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);

                if (stickers.containsKey(stickerIndex)) {
                    BaseSticker baseSticker = stickers.get(stickerIndex);
                    if (baseSticker instanceof XunfeiSubtitleSticker) {
                        XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) baseSticker;

                        long start = sticker.lStartTimeInClip;
                        long end = sticker.lEndTimeInClip;
                        if (start < md.beginTime) {
                            start = md.beginTime;
                        }
                        if (start >= md.endTime) {
                            start = md.endTime;
                        }
                        if (end < md.beginTime) {
                            end = md.beginTime;
                        }
                        if (end >= md.endTime) {
                            end = md.endTime;
                        }

                        if (start >= end) {
                            if (ret == null) {
                                ret = new ArrayList<>();
                            }
                            ret.add(sticker);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Among subtitles of md whose timeline start is after clipLatestEndTime, returns the smallest
     * timeline start at index 0 and the smallest in-clip start minus 1 at index 1.
     */
    public static long[] getNextSubtitleBounds(MediaData md, long clipLatestEndTime) {

        // Integer.MAX_VALUE stays in a slot when no subtitle qualifies; the two minima are taken
        // independently, so they can come from different stickers.
        long minStart = Integer.MAX_VALUE;
        long minEnd = Integer.MAX_VALUE;

        if (md != null && md.mlstXunfeiSubtilteIds != null) {
            Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
            for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);

                if (stickers.containsKey(stickerIndex)) {
                    BaseSticker ss = stickers.get(stickerIndex);
                    if (ss instanceof XunfeiSubtitleSticker) {
                        XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) ss;
                        if (ss.getStartTime() > clipLatestEndTime) {
                            long endTime = sticker.lStartTimeInClip - 1;
                            minStart = Math.min(minStart, ss.getStartTime());
                            minEnd = Math.min(minEnd, endTime);
                        }
                    }


                }
            }
        }
        long[] results = {minStart, minEnd};
        return results;
    }

    /**
     * 视频片段上是否有字幕时间数据
     *
     * @return
     */
    public static boolean isHaveData() {
        // Only checks that some clip lists at least one id; whether those ids still resolve to
        // stickers is not checked.
        List<MediaData> mediaList = EditorController.getInstance().getClipList();
        for (int i = 0; i < mediaList.size(); i++) {
            MediaData mediaData = mediaList.get(i);
            if (mediaData != null && mediaData.mlstXunfeiSubtilteIds != null && mediaData.mlstXunfeiSubtilteIds.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the sticker by id and delegates to locateSubtitleInClip, so the result holds
     * timeline start and end and the sticker's times are rewritten; returns null for a missing id
     * or a sticker that is not a subtitle.
     */
    public static SubtitleRange getSubtitleRange(int stickerId) {
        BaseSticker currentSticker = StickerController.getInstance().getStickerMap().get(stickerId);
        if (currentSticker instanceof XunfeiSubtitleSticker) {
            XunfeiSubtitleSticker currentSubTitleSticker = (XunfeiSubtitleSticker) currentSticker;
            SubtitleRange subtitleRange = SubtitleStickerUtils.locateSubtitleInClip(currentSubTitleSticker);
            if (subtitleRange == null) {
                return null;
            }
            return subtitleRange;
        }
        return null;
    }

    /** 寻找当前字幕贴纸的上一条字幕贴纸和下一条字幕贴纸，并且生成Range
     * @param stickerId
     * @return
     */
    public static SubtitleRange getNeighborRange(int stickerId) {
        // The neighbour search compares the current sticker's raw, unclamped in-clip times against
        // each other subtitle's clamped in-clip times; the limits set at the end come from the
        // neighbours' timeline times.
        BaseSticker currentSticker = StickerController.getInstance().getStickerMap().get(stickerId);
        if (currentSticker != null) {
            if (currentSticker instanceof XunfeiSubtitleSticker) {
                XunfeiSubtitleSticker currentSubTitleSticker = (XunfeiSubtitleSticker) currentSticker;

                long start = currentSubTitleSticker.lStartTimeInClip;
                long end = currentSubTitleSticker.lEndTimeInClip;

                // -1 lets any start at or after zero win the first comparison; Integer.MAX_VALUE
                // is the open upper bound and becomes the end when there is no next neighbour.
                long lNearestPrevStart = -1;

                long lNearestNextEnd = Integer.MAX_VALUE;

                XunfeiSubtitleSticker prevMaxLeftSticker = null;
                XunfeiSubtitleSticker nextMinLeftSticker = null;

                MediaData md = StickerHelper2.findMediaById(currentSticker.mStrMediaId);
                if (md != null && md.mlstXunfeiSubtilteIds != null) {
                    Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
                    for (int j = 0; j < md.mlstXunfeiSubtilteIds.size(); ++j) {
                        int stickerIndex = md.mlstXunfeiSubtilteIds.get(j);
                        if (stickerIndex != stickerId && stickers.containsKey(stickerIndex)) {
                            BaseSticker sticker = stickers.get(stickerIndex);
                            if (sticker != null) {
                                if (sticker instanceof XunfeiSubtitleSticker) {
                                    XunfeiSubtitleSticker subsSticker = (XunfeiSubtitleSticker) sticker;
                                    long subsStart = subsSticker.lStartTimeInClip;
                                    long subsEnd = subsSticker.lEndTimeInClip;

                                    if (subsStart < md.beginTime) {
                                        subsStart = md.beginTime;
                                    }
                                    if (subsStart >= md.endTime) {
                                        subsStart = md.endTime;
                                    }
                                    if (subsEnd < md.beginTime) {
                                        subsEnd = md.beginTime;
                                    }
                                    if (subsEnd >= md.endTime) {
                                        subsEnd = md.endTime;
                                    }
                                    // The previous neighbour is the latest start before the
                                    // current start; only stickers that do not start earlier can
                                    // be the next one, which takes the smallest end beyond the
                                    // current end. E.g. current 2000 to 3000 with others at 500 to
                                    // 1500, 1200 to 1800 and 3500 to 4000: previous is 1200 to
                                    // 1800 and next is 3500 to 4000.
                                    if (subsStart < start) {
                                        if (subsStart > lNearestPrevStart) {
                                            lNearestPrevStart = subsStart;
                                            prevMaxLeftSticker = subsSticker;
                                        }
                                    } else if (subsEnd > end) {
                                        if (subsEnd < lNearestNextEnd) {
                                            lNearestNextEnd = subsEnd;
                                            nextMinLeftSticker = subsSticker;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                SubtitleRange subtitleRange = new SubtitleRange();

                subtitleRange.prevSticker = prevMaxLeftSticker;
                // Without a previous neighbour the range opens at 0; otherwise it starts 1 after
                // that neighbour's timeline end, e.g. an end of 3999 gives 4000.
                if (subtitleRange.prevSticker == null) {
                    subtitleRange.start = 0;
                    subtitleRange.startLimit = 0;
                } else {
                    subtitleRange.start = prevMaxLeftSticker.getEndTime() + 1;
                    subtitleRange.startLimit = prevMaxLeftSticker.getEndTime() + 1;
                }


                subtitleRange.nextSticker = nextMinLeftSticker;
                if (subtitleRange.nextSticker == null) {
                    subtitleRange.end = lNearestNextEnd;
                    subtitleRange.endLimit = lNearestNextEnd;
                } else {
                    // Ends 1 before the next neighbour's timeline start, so the range never shares
                    // an edge with it.
                    subtitleRange.end = nextMinLeftSticker.getStartTime() - 1;
                    subtitleRange.endLimit = nextMinLeftSticker.getStartTime() - 1;
                }

                return subtitleRange;
            }

        }

        return null;
    }


}
