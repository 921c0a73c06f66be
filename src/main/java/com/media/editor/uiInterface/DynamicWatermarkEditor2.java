/*
 * Places a looping video watermark and a companion still-image watermark as sticker clips on a
 * QhVideoEditor timeline, and keeps their size, corner position and animation in step with the
 * output resolution. updateSettings or updateSettingsWithCallback swaps in new sticker clips when
 * a path changes. It then hands a packed RectF (left = corner code 11, 12, 21 or 22, right = image
 * aspect, bottom = video aspect) to one of two layout routines. Those routines compute a
 * normalized rectangle, write it to the clip's movit.transform filter and record the on-screen box
 * in displayRect. Only the callback-free routine goes on to lay out the image sticker, with
 * keyframes from computeQuadVertices and buildKeyframeContent. A RectEvent with a copy of
 * displayRect is posted at most once per resolution change, and only when no callback is given.
 */
package com.media.editor.uiInterface;

import android.graphics.RectF;
import android.text.TextUtils;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.util.FileUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.DynamicWatermarkSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.QhVideoSettings;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;

/**
 * Holds at most one video and one image watermark sticker at a time; a changed path replaces the
 * old clip with a new one.
 */
public class DynamicWatermarkEditor2 {
    /**
     * Editor through which every sticker clip is added, looked up by id, repositioned and removed.
     */
    QhVideoEditor videoEditor;
    /**
     * Current video watermark sticker; null until a non-empty video path arrives, and replaced
     * (old clip removed first) whenever that path changes.
     */
    private DynamicWatermarkSticker videoSticker;
    /**
     * Current image watermark sticker; if it is null or its file is missing, the image layout is
     * skipped and nothing else fails.
     */
    private DynamicWatermarkSticker imageSticker;
    private static final String TAG = "DynamicWatermarkEditor";

    /**
     * Resolution last announced with a RectEvent; static, so shared by every instance, and
     * starting at 0 so the first qualifying call posts.
     */
    private static int lastResolutionWidth = 0;
    private static int lastResolutionHeight = 0;
    /**
     * Filter looked up or created on each sticker clip; it receives transform_rect and, for the
     * image sticker, the keyframed transform parameters.
     */
    private static final String filterName = "movit.transform";

    /**
     * Last computed watermark box in normalized output units: right and bottom hold its width and
     * height. Left and top are written only for corner 22; in the callback-free layout other
     * corners keep earlier values, and in the callback layout they come out 0.
     */
    public RectF displayRect = new RectF();
    /**
     * Static, so shared across instances; the callback layout replaces it with a fresh RectF on
     * every call and then copies it into displayRect.
     */
    public static RectF normalizedRect = new RectF();
    EditorListener callback;


    /**
     * 构造
     */
    public DynamicWatermarkEditor2(QhVideoEditor qhVideoEditor, EditorListener callback){
        videoEditor = qhVideoEditor;
        this.callback = callback;
    }


    /**
     * photo
     */
    private void updateImageStickerPosition(RectF mRectF, int video_during, int all_duration, float w_set, float h_set, float w_self, float h_self, RectF mRectF_org, float margin, float per_wh_settings, boolean bNeedUpdateImageInout) {
        // Lays out the image watermark beside the video watermark: same vertical centre, about 81%
        // of the video watermark's height, and animated through keyframes. w_set/h_set are the
        // output frame in the caller's units, and w_self/h_self the video watermark's size in
        // those units. mRectF_org is the video watermark's final normalized centre rect, and
        // margin is its edge margin before corner placement.
        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-55----------------------------");


        // A missing file and a null imageSticker both end as false, because the
        // NullPointerException from getPath is caught, and then nothing is laid out.
        boolean nick_pic_have = false;
        try {
            if(new File(imageSticker.getPath()).exists()){
                nick_pic_have = true;
            }else{
                nick_pic_have = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nick_pic_have = false;
        }

        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-nick_pic_have->"+nick_pic_have+"-bNeedUpdateImageInout->"+bNeedUpdateImageInout);

        // A zero or negative total duration also skips the layout entirely.
        if(nick_pic_have && all_duration > 0){

            int all_duration_frame = ConvertDataUtils.convertFrameIndex(all_duration);
            int video_during_frame = ConvertDataUtils.convertFrameIndex(video_during);

            if(all_duration_frame > 0 && video_during_frame > 0){
                // loop_num is the number of video-watermark cycles needed to cover the whole
                // duration, rounded up: 450 total frames over 200-frame cycles gives 2 with
                // remainder 50, so 3.
                int loop_num = all_duration_frame / video_during_frame;
                int remainder =  all_duration_frame % video_during_frame;
                if(remainder > 0){
                    loop_num++;
                }

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-all_duration_frame->"+all_duration_frame+"-video_during_frame->"+video_during_frame+"-loop_num->"+loop_num);

                float percent = 0.81395346f;//logo比例/画出比例显示

                // Worked case for 1920x1080 output, a square video watermark and image aspect 2 at
                // corner 11, with caller values w_set 1.7778, h_set 1, h_self 0.2507, margin
                // 0.0281 and org top 0.1535: h_nick 0.2040, w_nick 0.4081, top 0.1535.
                float h_nick = percent * h_self;
                float w_nick = (mRectF.right * h_nick);
                float top = mRectF_org.top * h_set;

                float centerX = 0.0f;
                // Corners 11 and 12 anchor the image one margin in from the w_set = 0 edge, and 21
                // and 22 from the w_set edge; any other code leaves centerX at 0. In the worked
                // case centerX = 0.0281 + 0.2040 = 0.2322.
                if(mRectF.left == 11 || mRectF.left == 12){
                    centerX = margin + w_nick / 2;
                } else if(mRectF.left == 21 || mRectF.left == 22){
                    centerX = w_set - margin - w_nick / 2;
                }

                RectF mRectF_new = new RectF(mRectF_org);
                // The centre is normalized back to fractions of the frame; top ends up equal to
                // mRectF_org.top because it was multiplied and then divided by h_set. Worked case:
                // left 0.2322 / 1.7778 = 0.1306.
                mRectF_new.left = centerX / w_set;
                mRectF_new.top = top / h_set;
                // Both size fields get the same value, taken from the image width when the image
                // is wider than the output frame and from its height otherwise. In the worked case
                // 2 > 1.7778, giving 0.4081 / 1.7778 = 0.2295.
                if (mRectF.right > per_wh_settings) {
                    mRectF_new.right = w_nick / w_set;
                    mRectF_new.bottom = w_nick / w_set;
                } else {
                    mRectF_new.right = h_nick / h_set;
                    mRectF_new.bottom = h_nick / h_set;
                }

                float[] array = new float[18];
                float[] array2 = new float[18];
                float[] array3 = new float[18];
                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-w_nick->"+w_nick+"-h_nick->"+h_nick+"-centerX->"+centerX+"-centerY->"+top);
                // Fills the three value sets whose entries become the keyframe values for each
                // transform parameter, indexed in step with ConvertDataUtils.transform_params.
                computeQuadVertices(array, array2, array3, centerX, top, w_nick, h_nick, w_set, h_set);

                // Without a clip for the sticker id, nothing is applied to the engine, although
                // the arrays above are already computed.
                Clip clip_image = videoEditor.getStickerClip(imageSticker.getId());
                if(clip_image == null){
                    return;
                }

                // Frame offsets for buildKeyframeContent: an 11-frame lead-in, then 15, 116 and 15
                // frame segments in every cycle.
                int blank = 11;

                int all_duration_frame_real = ConvertDataUtils.convertFrameIndex(all_duration);

                // The in/out span and timeline position are reset only when the image sticker was
                // just added; otherwise the existing span is kept.
                if(bNeedUpdateImageInout) {

                    clip_image.setInAndOut(
                            0,
                            all_duration_frame_real + 0,
                            false
                    );

                    clip_image.setPlaylistPosition(0, false);

                    CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-clip_Image-(out - blank)->" + (all_duration_frame_real - blank) + "-blank->" + blank);

                }

                // Reusing an existing transform filter means repeated calls overwrite its values
                // instead of stacking new filters.
                Filter filter = clip_image.findFilter(filterName);
                if (filter == null) {
                    filter = clip_image.createFilter(filterName);
                }
                String transform_rect = ConvertDataUtils.convertOffsetP2P(mRectF_new);

                if (filter != null) {
                    // Every transform parameter gets its own keyframe string, built from the same
                    // timing but from its own entry in each of the three arrays.
                    for (int tmpj = 0; tmpj < ConvertDataUtils.transform_params.length; tmpj++) {
                        filter.set(
                                ConvertDataUtils.transform_params[tmpj],
                                buildKeyframeContent(
                                        array[tmpj],
                                        array2[tmpj],
                                        array3[tmpj],
                                        all_duration_frame,
                                        video_during_frame,
                                        loop_num,
                                        blank,
                                        15,
                                        115 + 1,
                                        15
                                )
                        );
                    }
                }
                filter.set("transform_rect", transform_rect);

                // A freshly added clip needs a full clip update to pick up its new span; otherwise
                // refreshing the filter is enough.
                if(bNeedUpdateImageInout){
                    clip_image.update();
                }else{
                    filter.update();
                }

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-99----------------------------");
            }

        }

    }

    /**
     * video
     */
    private void updateVideoStickerPosition(RectF mRectF, int video_during, boolean bNeedUpdateVideoInout, boolean bNeedUpdateImageInout) {
        // Sizes and places the video watermark in a corner of the output frame, writes the result
        // to its transform filter and displayRect, then lays out the image watermark relative to
        // it. It returns silently when there is no video sticker or its clip is gone, and in that
        // case the image sticker is not touched either.
        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-01----------------------------videoSticker->"+videoSticker);

        if(videoSticker == null){
            return;
        }

        QhVideoSettings qs = editor_context.getInstance().getVideoSettings();
        // Output aspect ratio as width over height; for example, 1920x1080 gives 1.7778.
        float per_wh_settings = qs.getResolutionWidth() * 1.0f / qs.getResolutionHeight();//w / h

        long all_duration = editor_context.getInstance().getTotalDuration();
        // The sticker span ends 100 duration units short of the project total, and the same
        // shortened value is passed on to the image layout.
        long all_duration_tmp = all_duration - 100;


        Clip clip_video = videoEditor.getStickerClip(videoSticker.getId());

        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-clip_video->"+clip_video);


        if(clip_video == null){
            return;
        }

        // Frame index of the shortened end, later narrowed to int for setInAndOut.
        long out = ConvertDataUtils.convertFrameIndex(all_duration_tmp);

        // Only a newly added video sticker gets its span reset, its timeline position set to 0 and
        // looping switched on; later calls leave these as they are.
        if(bNeedUpdateVideoInout) {
            clip_video.setInAndOut(0, (int)out, false);
            clip_video.setPlaylistPosition(0, false);

            double d = (double) all_duration_tmp / video_during;
            int i = 0;
            if(d < 0){
                i = -1;
            }else if(d == 0){
                i = 0;
            }else{
                i = 1;
            }

            clip_video.setLoopMode(true, false, -1.0);

            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-updatePosition-3-all_duration_true->"+all_duration+"-video_during->"+video_during+"-blank->0-loop_num_d->"+ -1.0);

        }



            // Zeroes top on the caller's own RectF; afterwards only left (corner code), right
            // (image aspect) and bottom (video aspect) are read from it.
            mRectF.top = 0.0f;

            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-updatePosition-3-all_duration->"+all_duration_tmp
                    +"-mData.left->"+mRectF.left
                    +"-mData.top->"+mRectF.top
                    +"-mData.right->"+mRectF.right
                    +"-mData.bottom->"+mRectF.bottom
                    +"\n-out->"+out
                    +"-bNeedUpdateVideoInout->"+bNeedUpdateVideoInout
            );

                RectF mRectF_new = new RectF();
                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-per_wh_settings->"+per_wh_settings);
                // Video watermark aspect ratio (width/height), taken from the packed RectF.
                float per_wh_video = mRectF.bottom;
                // Default margins of 0.05 in the units chosen below; for landscape output they are
                // divided by the output aspect.
                mRectF_new.left = 0.05f;
                mRectF_new.top = 0.05f;
                float percent = 0.210666f;
                // Any output aspect above 0.75 takes the larger size 0.250666, and narrower
                // outputs keep 0.210666.
                if(per_wh_settings > 1.3333334f || per_wh_settings > 0.75f){
                    percent = 0.250666f;
                }
                float w_set = 1.0f;
                float h_set = 1.0f;
                float w_self = 1.0f;
                float h_self = 1.0f;
                // When the watermark is wider than the frame, its width is fixed to percent and
                // the frame is measured in widths (w_set 1, h_set 1/aspect). Otherwise its height
                // is fixed and the frame is measured in heights (w_set aspect, h_set 1).
                if(per_wh_video > per_wh_settings){
                    CourseLogger.i("wjw02","190405wm-DynamicWatermarkEditor-updatePosition-a1->");
                    mRectF_new.bottom = percent;//水印与视频底边的比例
                    mRectF_new.right = percent;
                    if(per_wh_settings > 1.0f){
                        // For landscape output the size and margins are rescaled by the aspect,
                        // and top is recomputed from left, so both margins come out equal.
                        mRectF_new.bottom = mRectF_new.right / per_wh_settings;
                        mRectF_new.right = mRectF_new.right / per_wh_settings;
                        mRectF_new.top = mRectF_new.left / per_wh_settings;
                        mRectF_new.left = mRectF_new.left / per_wh_settings;
                    }

                    w_set = 1.0f;
                    h_set = 1.0f / per_wh_settings;

                    w_self = mRectF_new.right;
                    // The height follows from the width through the watermark's own aspect ratio.
                    h_self = w_self / per_wh_video;
                    displayRect.right = mRectF_new.right;
                    displayRect.bottom = h_self / h_set;


                }else{

                    CourseLogger.i("wjw02","190405wm-DynamicWatermarkEditor-updatePosition-b1->");

                    // Worked case with 1920x1080 output and a square watermark (aspect 1):
                    // 0.250666 / 1 * 1.7778 = 0.4456. The landscape rescale below brings this back
                    // to 0.250666, with margins 0.05 / 1.7778 = 0.0281.
                    mRectF_new.right = percent / per_wh_video * per_wh_settings;//水印与视频的比例
                    mRectF_new.bottom = percent / per_wh_video * per_wh_settings;
                    if(per_wh_settings > 1.0f){
                        mRectF_new.bottom = mRectF_new.right / per_wh_settings;
                        mRectF_new.right = mRectF_new.right / per_wh_settings;
                        mRectF_new.top = mRectF_new.left / per_wh_settings;
                        mRectF_new.left = mRectF_new.left / per_wh_settings;
                    }

                    // Worked case: w_set 1.7778, h_set 1 and w_self = h_self = 0.2507, so
                    // displayRect gets height 0.2507 and width 0.2507 / 1.7778 = 0.1410.
                    w_set = per_wh_settings * 1.0f;
                    h_set = 1.0f;

                    w_self = mRectF_new.right * per_wh_video;
                    h_self = mRectF_new.right;

                    displayRect.bottom = mRectF_new.bottom;
                    displayRect.right = w_self / w_set;


                }

                // Captured before the corner mapping below overwrites left with a centre
                // coordinate, because the image layout needs the raw margin.
                float margin = mRectF_new.left;

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-3-w_set->"+w_set+"-h_set->"+h_set+"-w_self->"+w_self+"-h_self->"+h_self+"-margin->"+margin);
                // Turns margin plus half the watermark size into a normalized centre point. Codes
                // 12 and 22 measure vertically from the h_set side, and 21 and 22 horizontally
                // from the w_set side. Worked case, corner 11: left (0.0281 + 0.1253) / 1.7778 =
                // 0.0863, top 0.1535.
                if(mRectF.left == 11){

                    CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 11-lt->");

                    mRectF_new.left = (mRectF_new.left + w_self / 2) / w_set;
                    mRectF_new.top = (mRectF_new.top + h_self / 2)/ h_set;
                } else if(mRectF.left == 12){

                    CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 12-lb->");

                    mRectF_new.left = (mRectF_new.left + w_self / 2)/ w_set;
                    mRectF_new.top = (h_set - (mRectF_new.top + h_self / 2))/ h_set;
                } else if(mRectF.left == 21){

                    CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 21-rt-->");

                    mRectF_new.left = (w_set - (mRectF_new.left + w_self / 2))/ w_set;
                    mRectF_new.top = (mRectF_new.top + h_self / 2)/ h_set;
                    // 扣除底部栏所占高度
                    if (editor_context.getInstance().progressSticker != null) {
                        // This shift applies only to corners 21 and 22, and only in this layout;
                        // the callback layout has no such deduction.
                        mRectF_new.top -= editor_context.getInstance().progressSticker.getBottomHeightScale();
                    }
                } else if(mRectF.left == 22){

                    CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 22-rb-->");

                    // For corner 22, displayRect also gets the watermark's top-left corner in
                    // normalized units, computed from the full size rather than the half size.
                    displayRect.left = (w_set - (mRectF_new.left + w_self)) / w_set;
                    displayRect.top = (h_set - (mRectF_new.top + h_self)) / h_set;
                    mRectF_new.left = (w_set - (mRectF_new.left + w_self / 2))/ w_set;
                    mRectF_new.top = (h_set - (mRectF_new.top + h_self / 2))/ h_set;
                    // 扣除底部栏所占高度
                    if (editor_context.getInstance().progressSticker != null) {
                        mRectF_new.top -= editor_context.getInstance().progressSticker.getBottomHeightScale();
                    }
                }

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-3-mRectF_new.left->"+mRectF_new.left+"-mRectF_new.top->"+mRectF_new.top+"-mRectF_new.right->"+mRectF_new.right+"-mRectF_new.bottom->"+mRectF_new.bottom);

                Filter filter = clip_video.findFilter(filterName);
                if (filter == null) {
                    filter = clip_video.createFilter(filterName);
                }
                // Built from the centre held in left/top and the size values held in right/bottom.
                String transform_rect = ConvertDataUtils.convertOffsetP2P(mRectF_new);
                filter.set("transform_rect", transform_rect);

                // A newly added clip gets a full update so its span and loop mode take effect;
                // otherwise only the filter is refreshed.
                if(bNeedUpdateVideoInout){
                    clip_video.update();
                }else{
                    filter.update();
                }

        // mRectF_new now holds the video watermark's normalized centre, which the image layout
        // reuses for its vertical position; w_set, h_set, w_self and h_self carry over in the same
        // units.
        updateImageStickerPosition(mRectF, video_during, (int)all_duration_tmp, w_set, h_set, w_self, h_self, mRectF_new, margin, per_wh_settings, bNeedUpdateImageInout);

    }

    private void updateVideoStickerPositionWithCallback(RectF mRectF, int video_during, boolean bNeedUpdateVideoInout, boolean bNeedUpdateImageInout, Runnable callback) {
        // Follows the same flow as updateVideoStickerPosition, with four differences: margins and
        // size are tuned per output aspect, results are kept in normalizedRect, there is no
        // bottom-bar shift and the image sticker is not laid out. callback runs at the end, but
        // the early returns for a missing sticker or clip skip it as well.
        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-01----------------------------videoSticker->"+videoSticker);

        if(videoSticker == null){
            return;
        }

        QhVideoSettings qs = editor_context.getInstance().getVideoSettings();
        float per_wh_settings = qs.getResolutionWidth() * 1.0f / qs.getResolutionHeight();//w / h

        long all_duration = editor_context.getInstance().getTotalDuration();
        long all_duration_tmp = all_duration - 100;


        Clip clip_video = videoEditor.getStickerClip(videoSticker.getId());

        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-clip_video->"+clip_video);


        if(clip_video == null){
            return;
        }

        long out = ConvertDataUtils.convertFrameIndex(all_duration_tmp);

        if(bNeedUpdateVideoInout) {
            clip_video.setInAndOut(0, (int)out, false);
            clip_video.setPlaylistPosition(0, false);

            double d = (double) all_duration_tmp / video_during;
            int i = 0;
            if(d < 0){
                i = -1;
            }else if(d == 0){
                i = 0;
            }else{
                i = 1;
            }

            clip_video.setLoopMode(true, false, -1.0);

            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-updatePosition-3-all_duration_true->"+all_duration+"-video_during->"+video_during+"-blank->0-loop_num_d->"+ -1.0);

        }



        {
            mRectF.top = 0.0f;

            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-updatePosition-3-all_duration->"+all_duration_tmp
                    +"-mData.left->"+mRectF.left
                    +"-mData.top->"+mRectF.top
                    +"-mData.right->"+mRectF.right
                    +"-mData.bottom->"+mRectF.bottom
                    +"\n-out->"+out
                    +"-bNeedUpdateVideoInout->"+bNeedUpdateVideoInout
            );

            RectF mRectF_new = new RectF();
            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-per_wh_settings->"+per_wh_settings);
            float vi_per_wh = mRectF.bottom;
            // These starting values never survive, because each branch below assigns left, top and
            // percent.
            mRectF_new.left = 0.08f;
            mRectF_new.top = 0.065f;
            float percent;
            // Outputs narrower than 9:16 use the fixed set 0.056 / 0.047393367 / 0.208. Through
            // the final else, so do exactly 9:16, exactly 1:1 and anything from 16:9 upward.
            if (per_wh_settings < 0.5625f) {
                mRectF_new.left = 0.056f;
                mRectF_new.top = 0.047393367f;
                percent = 0.208f;
            } else if (per_wh_settings > 0.5625f && per_wh_settings < 1.0f) {
                // Linear blend from 9:16 to 1:1 in which only top varies, while left and size stay
                // at 0.056 and 0.208. A 4:5 output (0.8) gives bb 0.5429 and top 0.0213.
                float bb = (per_wh_settings - 0.5625f) / 0.4375f;
                mRectF_new.left = bb * 0.0f + 0.056f;
                mRectF_new.top = bb * 0.011674164f + 0.014992503f;
                percent = bb * 0.0f + 0.208f;
            } else if (per_wh_settings > 1.0f && per_wh_settings < 1.7777778f) {
                // Blend from 1:1 to 16:9 in which again only top moves, from 0.026667 at bb 0 to
                // 0.047393 at bb 1.
                float bb = (per_wh_settings - 1.0f) / 0.7777778f;
                percent = bb * 0.0f + 0.208f;
                mRectF_new.left = bb * 0.0f + 0.056f;
                mRectF_new.top = bb * 0.0207267f + 0.026666667f;
            } else {
                mRectF_new.left = 0.056f;
                mRectF_new.top = 0.047393367f;
                percent = 0.208f;
            }
            // Reducing the resolution by its greatest common divisor lets exact 16:9, 9:16 and 1:1
            // outputs be matched on integers instead of float ratios; 1280x720 reduces by 80 to
            // 16:9.
            int divisor = ViewUtil.maxCommonDivisor(qs.getResolutionWidth(), qs.getResolutionHeight());
            int currentWidth = qs.getResolutionWidth() / divisor;
            int currentHeight = qs.getResolutionHeight() / divisor;

            CourseLogger.i("wjw02", "191031w-DynamicWatermarkEditor-updatePosition-getResolutionWidth()->" + qs.getResolutionWidth() + "-getResolutionHeight()->" + qs.getResolutionHeight() + "\n-maxCommonDivisor->" + divisor + "-widthComposePer->" + currentWidth + "-heightComposePer->" + currentHeight);

            if (currentWidth == 16 && currentHeight == 9) {//16:9
                CourseLogger.i("wjw02", "191031w-DynamicWatermarkEditor-updatePosition-(16:9)");
                mRectF_new.left = 0.056f;
                mRectF_new.top = 0.047393367f;
                percent = 0.208f;
            } else if (currentWidth == 9 && currentHeight == 16) {//9:16
                CourseLogger.i("wjw02", "191031w-DynamicWatermarkEditor-updatePosition-(9:16)");
                mRectF_new.left = 0.056f;
                mRectF_new.top = 0.047393367f;
                percent = 0.208f;
            } else if (currentWidth == 1 && currentHeight == 1) {//1:1
                CourseLogger.i("wjw02", "191031w-DynamicWatermarkEditor-updatePosition-(1:1)");
                mRectF_new.left = 0.056f;
                mRectF_new.top = 0.026666667f;
                percent = 0.208f;
            }
            float w_set = 1.0f;
            float h_set = 1.0f;
            float w_self = 1.0f;
            float h_self = 1.0f;

            // A fresh rect on every call, so left and top stay 0 unless corner 22 sets them.
            normalizedRect = new RectF();
            if(vi_per_wh > per_wh_settings){
                CourseLogger.i("wjw02","190405wm-DynamicWatermarkEditor-updatePosition-a1->");
                CourseLogger.i("wjw02","191031w-DynamicWatermarkEditor-updatePosition-a1->");
                mRectF_new.bottom = percent;//percent_h 水印与视频底边的比例
                mRectF_new.right = percent;
                if(per_wh_settings > 1.0f){
                    mRectF_new.bottom = mRectF_new.right / per_wh_settings;
                    mRectF_new.right = mRectF_new.right / per_wh_settings;
                    mRectF_new.top = mRectF_new.left / per_wh_settings;
                    mRectF_new.left = mRectF_new.left / per_wh_settings;
                }

                w_set = 1.0f;
                h_set = 1.0f / per_wh_settings;

                w_self = mRectF_new.right;
                h_self = w_self / vi_per_wh;
                normalizedRect.right = mRectF_new.right;
                normalizedRect.bottom = h_self / h_set;


            }else{

                CourseLogger.i("wjw02","190405wm-DynamicWatermarkEditor-updatePosition-b1->");
                CourseLogger.i("wjw02","191031w-DynamicWatermarkEditor-updatePosition-b1->");

                mRectF_new.right = percent / vi_per_wh * per_wh_settings;//percent_h 水印与视频的比例
                mRectF_new.bottom = percent / vi_per_wh * per_wh_settings;
                if(per_wh_settings > 1.0f){
                    mRectF_new.bottom = mRectF_new.right / per_wh_settings;
                    mRectF_new.right = mRectF_new.right / per_wh_settings;
                    mRectF_new.top = mRectF_new.left / per_wh_settings;
                    mRectF_new.left = mRectF_new.left / per_wh_settings;
                }

                w_set = per_wh_settings * 1.0f;
                h_set = 1.0f;

                w_self = mRectF_new.right * vi_per_wh;
                h_self = mRectF_new.right;

                normalizedRect.bottom = mRectF_new.bottom;
                normalizedRect.right = w_self / w_set;


            }

            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-3-w_set->"+w_set+"-h_set->"+h_set+"-w_self->"+w_self+"-h_self->"+h_self+"-margin->"+mRectF_new.left);
            // Same corner mapping as the other layout, except that corners 21 and 22 get no
            // bottom-bar deduction.
            if(mRectF.left == 11){

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 11-lt->");

                mRectF_new.left = (mRectF_new.left + w_self / 2) / w_set;
                mRectF_new.top = (mRectF_new.top + h_self / 2)/ h_set;
            } else if(mRectF.left == 12){

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 12-lb->");

                mRectF_new.left = (mRectF_new.left + w_self / 2)/ w_set;
                mRectF_new.top = (h_set - (mRectF_new.top + h_self / 2))/ h_set;
            } else if(mRectF.left == 21){

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 21-rt-->");

                mRectF_new.left = (w_set - (mRectF_new.left + w_self / 2))/ w_set;
                mRectF_new.top = (mRectF_new.top + h_self / 2)/ h_set;
            } else if(mRectF.left == 22){

                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 22-rb-->");

                normalizedRect.left = (w_set - (mRectF_new.left + w_self)) / w_set;
                normalizedRect.top = (h_set - (mRectF_new.top + h_self)) / h_set;
                mRectF_new.left = (w_set - (mRectF_new.left + w_self / 2))/ w_set;
                mRectF_new.top = (h_set - (mRectF_new.top + h_self / 2))/ h_set;
            }

            // Copies normalizedRect into this instance's displayRect, so both hold the same box
            // after the call.
            displayRect.set(normalizedRect);

            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updatePosition-3b-mRectF_new.left->"+mRectF_new.left+"-mRectF_new.top->"+mRectF_new.top+"-mRectF_new.right->"+mRectF_new.right+"-mRectF_new.bottom->"+mRectF_new.bottom);

            Filter filter = clip_video.findFilter(filterName);
            if (filter == null) {
                filter = clip_video.createFilter(filterName);
            }
            String transform_rect = ConvertDataUtils.convertOffsetP2P(mRectF_new);
            filter.set("transform_rect", transform_rect);

            if(bNeedUpdateVideoInout){
                clip_video.update();
            }else{
                filter.update();
            }
        }

        // Reached only when a video sticker and its clip both exist.
        if (callback != null)
               callback.run();
    }

    private void addStickerToPlayList(DynamicWatermarkSticker sticker) {
        // Adds the sticker file as a picture-in-picture sticker clip and adopts the clip's id; if
        // adding returns null, the sticker keeps whatever id it had, and the playlist lookup below
        // uses that id.
        Clip clip = videoEditor.addPIPStickerToPlayListWithZOrder(sticker.getPath(), false, true, 1000);
        if (clip != null) {
            sticker.setId(clip.getId());
        }
        PlayList playList = videoEditor.getJniStickerPlayList(sticker.getId());
        if (playList != null) {
            // Flags the sticker's playlist as a watermark; this is skipped when no playlist is
            // found for the id.
            playList.setIsWaterMark();
        }
    }


    // 生成按循环次数展开的关键帧参数字符串
    public String buildKeyframeContent(float degrees1, float degrees2, float degrees3, int all_duration, int video_during, int fff, int blank, int per_show, int per_hidden, int per_dou){
        // Builds one keyframe string of "frame=value; " and "frame~=value; " entries, one cycle
        // per loop starting at tmpi * video_during. Every step is clamped to all_duration, and the
        // whole string ends as soon as a step reaches it. With video_during 200, all_duration 450,
        // fff 3 and offsets 11/15/116/15, the frames are 0, 2, 4, 11, 26, 142, 157, 159, then 200,
        // 211, 226, 342, 357, 359, then 400, 411, 426 and finally 450~=degrees1, where it stops.
        StringBuffer stringBuffer = new StringBuffer();
        for(int tmpi = 0; tmpi < fff; tmpi++){

            int tmp = tmpi * video_during;

            stringBuffer.append(tmp + "=" + degrees2 + "; ");
            if(tmpi == 0){//第一个

                // Only the first cycle gets this extra pair of 2-frame steps to degrees3 and back
                // to degrees2 before its regular pattern.
                tmp = tmp + 2 > all_duration ? all_duration : tmp + 2;
                stringBuffer.append(tmp + "~=" + degrees3 + "; ");

                if(tmp >= all_duration){
                    break;
                }

                tmp = tmp + 2 > all_duration ? all_duration : tmp + 2;

                stringBuffer.append(tmp + "=" + degrees2 + "; ");

                if(tmp >= all_duration){
                    break;
                }

                // Resets to 0 so the first cycle's blank/show/hide offsets count from its start
                // and not from frame 4.
                tmp = 0;
            }
            tmp = tmp + blank > all_duration ? all_duration : tmp + blank;
            stringBuffer.append(tmp + "~=" + degrees2 + "; ");
            if(tmp >= all_duration){
                break;
            }
            tmp = tmp + per_show > all_duration ? all_duration : tmp + per_show;
            stringBuffer.append(tmp + "=" + degrees1 + "; ");
            if(tmp >= all_duration){
                break;
            }
            tmp = tmp + per_hidden > all_duration ? all_duration : tmp + per_hidden;
            stringBuffer.append(tmp + "~=" + degrees1 + "; ");
            if(tmp >= all_duration){
                break;
            }
            tmp = tmp + per_dou > all_duration ? all_duration : tmp + per_dou;
            stringBuffer.append(tmp + "=" + degrees2 + "; ");
            if(tmp >= all_duration){
                break;
            }
            tmp = tmp + 2 > all_duration ? all_duration : tmp + 2;
            stringBuffer.append(tmp + "=" + degrees3 + "; ");
            if(tmp >= all_duration){
                break;
            }
        }
        String back_str = stringBuffer.toString();

        CourseLogger.i("wjw02", "DynamicWatermarkEditor-getContent-back_str-back_str->"+back_str);

        return back_str;
    }

    // 水印路径，更新参数
    public void updateSettings(String videoWatermarkPath, String photoWatermarkPath, RectF mRectF, int video_during) {
        // Passes no callback, so it always takes the callback-free layout, which also positions
        // the image sticker.
        updateSettingsWithCallback(videoWatermarkPath, photoWatermarkPath, mRectF, video_during, null);
    }

    public void updateSettingsWithCallback(String videoWatermarkPath, String photoWatermarkPath, RectF mRectF, int video_during, Runnable callback) {
        // room and moon record whether the video or image sticker was just (re)created; the layout
        // routines use them to decide whether to reset clip spans and run a full clip update.
        boolean room = false;
        boolean moon = false;
        // An empty path leaves the existing sticker in place; nothing is removed in that case.
        if (!TextUtils.isEmpty(videoWatermarkPath)) {
            // 路径发生了更改
            if ((videoSticker == null || !videoWatermarkPath.equals(videoSticker.getPath()))) {
                // removeSticker ignores null, so on the first call this simply adds the new
                // sticker.
                removeSticker(videoSticker);
                videoSticker = new DynamicWatermarkSticker();
                videoSticker.setPath(videoWatermarkPath);
                addStickerToPlayList(videoSticker);
                room = true;
                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updateSetting-videoSticker-add-");
            }
        }

        if (!TextUtils.isEmpty(photoWatermarkPath)) {
            if (imageSticker == null || !photoWatermarkPath.equals(imageSticker.getPath())) {
                removeSticker(imageSticker);
                imageSticker = new DynamicWatermarkSticker();
                imageSticker.setPath(photoWatermarkPath);
                addStickerToPlayList(imageSticker);
                moon = true;
                CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updateSetting-imageSticker-add-");
            }
        }

        // While playing, the editor is sought to the start before the relayout; apart from that
        // both branches are the same. Exceptions from the layout are caught and printed, so they
        // never reach the caller.
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updateSetting-isPlaying->");
            videoEditor.seekTo0WithResult(null);
            try {
                // The callback layout runs only when watermarks are enabled and a callback is
                // given; every other call takes the layout that also positions the image sticker.
                if (MediaApplication.isWaterMarkEnabled() && callback != null) {
                    updateVideoStickerPositionWithCallback(mRectF, video_during, room, moon, callback);
                } else {
                    updateVideoStickerPosition(mRectF, video_during, room, moon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-updateSetting-no isPlaying->");
            try {
                if (MediaApplication.isWaterMarkEnabled() && callback != null) {
                    updateVideoStickerPositionWithCallback(mRectF, video_during, room, moon, callback);
                } else {
                    updateVideoStickerPosition(mRectF, video_during, room, moon);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Fragment_SimpleEdit.enabled) {
            // Posts a copy of displayRect only when watermarks are enabled, no callback was passed
            // and the output resolution differs from the one last posted. The static last* fields
            // then record it, so an unchanged resolution posts nothing.
            if (MediaApplication.isWaterMarkEnabled() == true && callback == null && (lastResolutionWidth != VideoSettingController.getInstance().getResolutionWidth()
                    || lastResolutionHeight != VideoSettingController.getInstance().getResolutionHeight())) {
                lastResolutionWidth = VideoSettingController.getInstance().getResolutionWidth();
                lastResolutionHeight = VideoSettingController.getInstance().getResolutionHeight();
                if (callback == null)
                    EventBusHelper.post(new EventbusEvents.RectEvent(new RectF(displayRect)));
            }
        }
    }


    /**
     * Fills three arrays of at least 18 floats with the image's centre, four corner points and
     * size, each x divided by w_set and each y by h_set. texCoords1 and texCoords2 repeat the x
     * values but put every point's y at the centerY + h_self/2 edge, set entry 3 to 1 and entry 15
     * to 0; texCoords2 also adds 4 to the centre x. Worked case: centre (0.2322, 0.1535) and size
     * 0.4081 by 0.2040 in a 1.7778 by 1 frame give centre (0.1306, 0.1535) and size (0.2295,
     * 0.2040).
     */
    public void computeQuadVertices(float[] vertices, float[] texCoords1, float[] texCoords2, float centerX, float centerY, float w_self, float h_self, float w_set, float h_set) {
        CourseLogger.i("wjw02", ""
                + "190319water-ConfigsManager-sureKindState-centreX / w_set->"+(centerX / w_set)
                +"-centreX - w_self/2->"+(centerX - w_self/2)
                +"-centreY - h_self/2->"+(centerY - h_self/2));

        vertices[0] = 0.0f; vertices[1] = 0.0f;
        vertices[2] = 0.0f; vertices[3] = 0.0f;
        vertices[4] = centerX / w_set;                         vertices[5] = centerY / h_set;             //center
        vertices[6] = (centerX - w_self / 2) / w_set;             vertices[7] = (centerY - h_self / 2)/ h_set; // left bottom
        vertices[8] = (centerX + w_self / 2)/ w_set;              vertices[9] = (centerY - h_self / 2)/ h_set; // right bottom
        vertices[10] = (centerX - w_self / 2)/ w_set;             vertices[11] = (centerY + h_self / 2)/ h_set; // left up
        vertices[12] = (centerX + w_self / 2)/ w_set;             vertices[13] = (centerY + h_self / 2)/ h_set; // right up
        vertices[14] = w_self / w_set;                      vertices[15] = h_self / h_set;
        vertices[16] = w_self / w_set;           vertices[17] = h_self / h_set;


        texCoords1[0] = 0.0f; texCoords1[1] = 0.0f;
        texCoords1[2] = 0; texCoords1[3] = 1.0f;

        texCoords1[4] = centerX / w_set;                  texCoords1[5] = (centerY + h_self / 2)/ h_set;
        texCoords1[6] = (centerX - w_self / 2) / w_set;             texCoords1[7] = (centerY + h_self / 2)/ h_set;
        texCoords1[8] = (centerX + w_self / 2)/ w_set;              texCoords1[9] = (centerY + h_self / 2)/ h_set;
        texCoords1[10] = (centerX - w_self / 2)/ w_set;             texCoords1[11] = (centerY + h_self / 2)/ h_set;
        texCoords1[12] = (centerX + w_self / 2)/ w_set;             texCoords1[13] = (centerY + h_self / 2)/ h_set;
        texCoords1[14] = w_self / w_set;                    texCoords1[15] = 0.0f / h_set;
        texCoords1[16] = w_self / w_set;                     texCoords1[17] = h_self / h_set;

        texCoords2[0] = 0.0f; texCoords2[1] = 0.0f;
        texCoords2[2] = 0; texCoords2[3] = 1.0f;

        texCoords2[4] = centerX / w_set + 4;                  texCoords2[5] = (centerY + h_self / 2)/ h_set;
        texCoords2[6] = (centerX - w_self / 2) / w_set;             texCoords2[7] = (centerY + h_self / 2)/ h_set;
        texCoords2[8] = (centerX + w_self / 2)/ w_set;              texCoords2[9] = (centerY + h_self / 2)/ h_set;
        texCoords2[10] = (centerX - w_self / 2)/ w_set;             texCoords2[11] = (centerY + h_self / 2)/ h_set;
        texCoords2[12] = (centerX + w_self / 2)/ w_set;             texCoords2[13] = (centerY + h_self / 2)/ h_set;
        texCoords2[14] = w_self / w_set;                    texCoords2[15] = texCoords1[15];
        texCoords2[16] = w_self / w_set;                     texCoords2[17] = h_self / h_set;
    }


    public void clearWatermarkSticker() {
        // Only drops the references and does not call removeSticker, so clips already on the
        // timeline stay. The next updateSettings with non-empty paths then adds fresh stickers.
        CourseLogger.i("wjw02", "190405wm-DynamicWatermarkEditor-clearWatermarkSticker-01-");
        videoSticker = null;
        imageSticker = null;
    }


    public boolean hasValidVideoSticker() {
        // True only when a video sticker exists, has a path, and that file is present.
        return videoSticker != null && videoSticker.getPath() != null && FileUtil.fileExists(videoSticker.getPath());
    }

    public void removeSticker(DynamicWatermarkSticker sticker) {
        // Removes the sticker's playlist from the editor when a clip still exists for its id; a
        // null sticker or a missing clip does nothing, and the sticker object itself is not
        // cleared.
        if (sticker == null) {
            return;
        }
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (clip == null) {
            return;
        }
        videoEditor.removePlaylist(videoEditor.getJniStickerPlayList(sticker.getId()));
    }

}
