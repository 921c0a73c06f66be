/*
 * Keeps up to three watermark stickers on a QhVideoEditor: a video sticker, an image sticker and a
 * topmost overlay sticker. Each is added as a PIP sticker playlist at z-order 898, 899 or 900 and
 * found again through the id of its clip. updateSettings is the main entry: for each non-empty
 * path that differs from the current sticker's path, it removes the old playlist and adds the new
 * one. It then sets range and movit.transform filter values, refreshes the editor, and either
 * places the video sticker in a corner with updateVideoPosition or reapplies the default state.
 * The set*Path and show* methods swap one sticker at a time, adding the new clip before removing
 * the old, while applyStickerState reads centre and scale from the shared editor_context progress
 * sticker. Positions and sizes are written as fractions of the output frame, and keyframe strings
 * from buildKeyframeString animate transform parameters over frame indices.
 */
package com.media.editor.uiInterface;

import android.graphics.RectF;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.util.AppLog;
import com.media.editor.util.FileUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.DynamicWatermarkSticker;
import com.media.editor.video.data.ProgressSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.QhVideoSettings;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;

/**
 * Every method reaches a sticker's clip through editor.getStickerClip with the sticker's id, and
 * most return without effect when that lookup yields null.
 */
public class DynamicWatermarkEditor {

    private static final String TAG = "DynamicWatermarkEditor";
    /**
     * Image watermark at z-order 899; applyStickerState gives it the progress sticker's scaleY, as
     * it does the video sticker.
     */
    private DynamicWatermarkSticker imageSticker;
    /**
     * Added at z-order 900, above the other two; applyStickerState fixes its transform bottom
     * value to 1, and updateStickerPosition animates it when its file exists.
     */
    private DynamicWatermarkSticker overlaySticker; //最上层贴片
    QhVideoEditor editor;
    /**
     * Added at z-order 898; refreshSticker and updateVideoPosition do nothing while it is null, so
     * it also gates the default-state refresh of the other stickers.
     */
    private DynamicWatermarkSticker videoSticker;
    EditorListener listener;
    /**
     * Transform filter that every sticker clip carries; each method looks it up first and creates
     * it only when absent, so a clip keeps a single instance.
     */
    private static final String filterName = "movit.transform";

    /**
     * Only stores the editor and listener; no sticker exists until updateSettings or a set*Path or
     * show* method adds one.
     */
    public DynamicWatermarkEditor(QhVideoEditor editor, final EditorListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    /**
     * Video sticker slot: the lowest of the three z-orders.
     */
    private void addSticker(DynamicWatermarkSticker sticker) {
        addStickerWithZOrder(sticker, 898);
    }

    private void addImageSticker(DynamicWatermarkSticker sticker) {
        addStickerWithZOrder(sticker, 899);
    }

    /**
     * Range over the whole timeline plus the progress-sticker transform, without the clip-edge
     * keyframes.
     */
    private void applyDefaultState(DynamicWatermarkSticker sticker) {
        applyStickerState(sticker, true, true, false);
    }

    /**
     * Highest z-order, so the overlay draws above the image and video stickers.
     */
    private void addOverlaySticker(DynamicWatermarkSticker sticker) {
        addStickerWithZOrder(sticker, 900);
    }

    /**
     * Replaced by a new RectF on each updateVideoPosition call: right and bottom hold the
     * watermark size as frame fractions, and left and top are set only for the bottom-right corner
     * code 22, staying 0 otherwise.
     */
    public static RectF offsetRect;
    /**
     * Places the video sticker in the corner coded by o.left and sizes it from the aspect ratio in
     * o.bottom, writing the result as the filter's transform_rect and into offsetRect. Returns
     * with nothing done when the video sticker or its clip is missing.
     */
    private void updateVideoPosition(RectF o, int time, boolean bNeedUpdateVideoInout, boolean bNeedUpdateImageInout, final Runnable runnable) {
        if(videoSticker == null){
            return;
        }

        // Output ratio width/height drives both the margins and the sizing below; 1920x1080 gives
        // about 1.7778.
        QhVideoSettings currentSettings = editor_context.getInstance().getVideoSettings();
        float per_wh_settings = (float)currentSettings.getResolutionWidth() / (float)currentSettings.getResolutionHeight();
        long totalDuration = editor_context.getInstance().getTotalDuration();

        int prevPosition = 0;
        Clip clip_video = editor.getStickerClip(videoSticker.getId());
        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-clip_video->" + clip_video);
        if(clip_video == null) {
            return;
        }

        // The out frame is derived from the whole timeline duration, so the sticker spans the full
        // edit.
        prevPosition = ConvertDataUtils.convertFrameIndex(totalDuration);
        // Only true when updateSettings has just added a new video sticker; later calls leave the
        // clip's range and looping as they are.
        if(bNeedUpdateVideoInout){
            clip_video.setInAndOut(0, prevPosition, false);
            clip_video.setPlaylistPosition(0,false);

            double loop_num_d = (double)totalDuration / time;
            int loop_num = 0;
            if (loop_num_d < 0) {
                loop_num = -1;
            } else if (loop_num_d == 0) {
                loop_num = 0;
            } else {
                loop_num = 1;
            }
            clip_video.setLoopMode(true, false, -1.0);//无限循环

            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-updatePosition-3-all_duration_true->" + totalDuration + "-video_during->" + time + "-blank->" + 0 + "-loop_num_d->" + -1.0);
        }

        // Writes into the caller's rect; top is not read again below.
        o.top = 0;

        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-updatePosition-3-all_duration->" + totalDuration
                + "-mData.left->" + o.left + "-mData.top->" + o.top + "-mData.right->" + o.right + "-mData.bottom->" + o.bottom
                + "\n-out->" + prevPosition + "-bNeedUpdateVideoInout->" + bNeedUpdateVideoInout);

        final RectF mRectF_new = new RectF();
        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-per_wh_settings->" + per_wh_settings);

        // The caller passes the watermark's own width/height ratio in o.bottom and the corner code
        // in o.left.
        float self_rate = o.bottom;//水印自身宽高比
        float w_set = 1F;
        float h_set = 1F;
        float size_self;
        float margin_w = 0.08F;//微调
        float margin_h = 0.065F;//微调
        // Margins and size by aspect band. An exact 9/16 or exactly 1 matches none of the first
        // three tests and takes the last branch. In the middle bands margin_h is interpolated to
        // meet the fixed values at the band ends. At ratio 0.75, t=(0.75-0.5625)/0.4375≈0.4286 and
        // margin_h≈0.011674*0.4286+0.014993≈0.0200. The band from 1 to 16:9 rises from 0.026667 to
        // about 0.047393.
        if(per_wh_settings < 9F/16F){
            margin_w = 0.056F;//微调
            margin_h = 0.047393367F;//微调
            size_self = 0.26666668F;
        }else if(per_wh_settings > 9F/16F && per_wh_settings < 1F){
            margin_w = 56/1000F + 0;//微调
            margin_h = 0.011674164F * ((per_wh_settings - 9F/16F) / (7F/16F)) + 0.014992503F;//微调
            size_self = 0.26666668F + 0F * ((per_wh_settings - 9F/16F) / (7F/16F));
        }else if(per_wh_settings > 1F && per_wh_settings < 1.7777778F){
            margin_w = 56/1000F + 0F * ((per_wh_settings - 1F) / 0.7777778F);//微调
            margin_h = 0.0207267F * ((per_wh_settings - 1F) / 0.7777778F) + 0.026666667F;//微调
            size_self = 0.26666668F + 0F * ((per_wh_settings - 1F) / 0.7777778F);
        }else{
            margin_w = 0.056F;//微调
            margin_h = 0.047393367F;//微调
            size_self = 0.26666668F;
        }

        // Exact 16:9, 9:16 and 1:1 outputs are recognised by their reduced ratio and overwrite the
        // band values; 1920x1080 has gcd 120, reducing to 16 and 9.
        final int gcd = gcd(currentSettings.getResolutionWidth(), currentSettings.getResolutionHeight());
        final int widthComposePer = currentSettings.getResolutionWidth() / gcd;
        int heightComposePer = currentSettings.getResolutionHeight() / gcd;
        AppLog.i("wm02","191031w-DynamicWatermarkEditor-updatePosition-getResolutionWidth()->" + currentSettings.getResolutionWidth()
                + "-getResolutionHeight()->" + currentSettings.getResolutionHeight()
                + "\n-maxCommonDivisor->" + gcd + "-widthComposePer->" + widthComposePer + "-heightComposePer->" + heightComposePer);

        if(widthComposePer == 16 && heightComposePer == 9){//16:9
            AppLog.i("wm02","191031w-DynamicWatermarkEditor-updatePosition-(16:9)");

            margin_w = 0.056F;//微调
            margin_h = 0.047393367F;//微调
            size_self = 0.26666668F;
        }else if(widthComposePer == 9 && heightComposePer == 16){//9:16
            AppLog.i("wm02","191031w-DynamicWatermarkEditor-updatePosition-(9:16)");

            margin_w = 0.056F;//微调
            margin_h = 0.047393367F;//微调
            size_self = 0.26666668F;
        }else if(widthComposePer == 1 && heightComposePer == 1){//1:1
            AppLog.i("wm02","191031w-DynamicWatermarkEditor-updatePosition-(1:1)");

            margin_w = 0.056F;//微调
            margin_h = 0.026666667F;//微调
            size_self = 0.26666668F;
        }
        // Default margins; for landscape outputs (ratio above 1) both branches below replace them
        // with 0.05/ratio.
        mRectF_new.left = margin_w;
        mRectF_new.top = margin_h;

        offsetRect = new RectF();
        float h_self = 0;//image尺寸(nick)
        float w_self = 0;
        // A watermark wider than the frame is sized by width, otherwise by height. Example with a
        // 16:9 output (ratio 1.7778) and watermark ratio 2: right=bottom=0.26667/1.7778=0.15 and
        // the margins become 0.028125. Then w_set=1, h_set=0.5625, w_self=0.15 and h_self=0.075,
        // so offsetRect gets right 0.15 and bottom 0.075/0.5625≈0.1333.
        if(self_rate >  per_wh_settings){
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-a1->");
            AppLog.i("wm02","191031w-DynamicWatermarkEditor-updatePosition-a1->");
            mRectF_new.bottom = size_self;
            mRectF_new.right = size_self;

            if(per_wh_settings > 1){
                mRectF_new.right = mRectF_new.bottom = mRectF_new.right / per_wh_settings;
                mRectF_new.left = mRectF_new.top = 0.05F / per_wh_settings;
            }

            //算得此时视频分辨率在屏幕上的实际尺寸
            w_set = 1F;
            h_set = 1F / per_wh_settings;

            //算得此时水印图片在屏幕上的实际尺寸
            w_self = mRectF_new.right;
            h_self = w_self / self_rate;

            //记录nick中心点最终偏移量
            offsetRect.right = mRectF_new.right;
            offsetRect.bottom = h_self / h_set;
        }else{
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-b1->");
            AppLog.i("wm02","191031w-DynamicWatermarkEditor-updatePosition-b1->");
            // Height-based size converted to a width fraction by the frame ratio. For a square
            // watermark on 16:9 this is 0.26667*1.7778≈0.4741, back to 0.26667 after the landscape
            // division, so w_set=1.7778, w_self=h_self=0.26667 and offsetRect.right≈0.15.
            mRectF_new.right= mRectF_new.bottom = size_self / self_rate * per_wh_settings;
            if(per_wh_settings > 1){
                mRectF_new.right = mRectF_new.bottom = mRectF_new.right / per_wh_settings;
                mRectF_new.left = mRectF_new.top = 0.05F / per_wh_settings;
            }

            //算得此时视频分辨率在屏幕上的实际尺寸
            w_set = 1F * per_wh_settings;
            h_set = 1F;

            //算得此时水印图片在屏幕上的实际尺寸
            h_self = mRectF_new.right * h_set;
            w_self = h_self * self_rate;

            //记录nick中心点最终偏移量
            offsetRect.bottom = mRectF_new.bottom;
            offsetRect.right =  w_self / w_set;
        }

        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-3-w_set->" + w_set + "-h_set->" + h_set + "-w_self->" + w_self + "-h_self->" + h_self + "-margin->" + mRectF_new.left);

        // Turns the margin into the watermark centre as a frame fraction: margin plus half the
        // watermark from the near edge, or that distance taken from the far edge. In the first
        // example with code 11, left=(0.028125+0.075)/1≈0.1031 and
        // top=(0.028125+0.0375)/0.5625≈0.1167. Any other code leaves the raw margins in left and
        // top.
        if(o.left == 11){//左上
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 11-lt->");
            mRectF_new.left = (mRectF_new.left + w_self / 2F) / w_set;
            mRectF_new.top = (mRectF_new.top + h_self / 2F) / h_set;
        }else if(o.left == 12){//左下
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 12-lb->");
            mRectF_new.left = (mRectF_new.left + w_self / 2F) / w_set;
            mRectF_new.top = (h_set - (mRectF_new.top + h_self / 2F)) / h_set;
        }else if(o.left == 21){//右上
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 21-rt-->");
            mRectF_new.left = (w_set - (mRectF_new.left + w_self / 2F)) / w_set;
            mRectF_new.top = (mRectF_new.top + h_self / 2F) / h_set;
        }else if(o.left == 22){//右下
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-mData.left == 22-rb-->");
            // Only this corner records the watermark's top-left corner (far edge minus margin and
            // full size) into offsetRect, before left and top are turned into the centre.
            offsetRect.left = (w_set - (mRectF_new.left + w_self)) / w_set;
            offsetRect.top = (h_set - (mRectF_new.top + h_self)) / h_set;

            mRectF_new.left = (w_set - (mRectF_new.left + w_self / 2F)) / w_set;
            mRectF_new.top = (h_set - (mRectF_new.top + h_self / 2F)) / h_set;
        }

        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-3b-" + "mRectF_new.left->" + mRectF_new.left + "-mRectF_new.top->" + mRectF_new.top + "-mRectF_new.right->" + mRectF_new.right + "-mRectF_new.bottom->" + mRectF_new.bottom);
        // Reusing the existing filter means repeated calls overwrite transform_rect instead of
        // adding filters.
        Filter filter_rect = clip_video.findFilter(filterName);
        if (filter_rect == null) {
            filter_rect = clip_video.createFilter(filterName);
        }
        filter_rect.set("transform_rect", ConvertDataUtils.convertOffsetP2P(mRectF_new));

        // After a range change the whole clip is updated; otherwise updating the filter alone
        // applies the new rectangle.
        if(bNeedUpdateVideoInout){
            clip_video.update();
        }else{
            filter_rect.update();
        }

        // Runs synchronously after the update, and not at all when one of the early returns above
        // is taken.
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Euclid's algorithm on the larger and smaller value. It returns 1 whenever either input is 0,
     * so callers can always divide by the result. For 1920 and 1080 the remainders go 840, 240,
     * 120, 0, giving 120.
     */
    public static int gcd(int num1, int num2) {
        //rm = 0 除以0异常
        if (num1 == num2) {
            return (num1 ==0)?1:num1;
        }

        int rm = Math.min(num1, num2);
        //rm = 0 除以0异常
        if (0 == rm) {
            return 1;
        }
        int dividend = Math.max(num1, num2);
        int divisor = rm;
        int remainder = dividend % divisor;

        // Shifts the divisor into the dividend and the remainder into the divisor until the
        // remainder is 0; the last divisor is the result.
        while (true) {
            if (remainder == 0) {
                rm = divisor;
                break;
            }
            dividend = divisor;
            divisor = remainder;
            remainder = dividend % divisor;
        }
        return rm;
    }

    /**
     * Accepts null. Does nothing when the editor has no clip for the sticker's id; otherwise
     * removes the sticker's whole playlist, passing notify to the editor. The caller's field still
     * points at the sticker afterwards.
     */
    public void removeSticker(DynamicWatermarkSticker sticker, boolean notify) {
        if(sticker == null){
            return;
        }
        Clip playlistClip = editor.getStickerClip(sticker.getId());
        if (playlistClip == null) {
            return;
        }
        editor.removePlaylist(editor.getJniStickerPlayList(sticker.getId()), notify);
    }

    /**
     * Adds the file at the sticker's path as a PIP playlist at the given z-order and copies the
     * new clip's id into the sticker; when no clip comes back the id is left unset.
     */
    private void addStickerWithZOrder(DynamicWatermarkSticker sticker, int zOrder) {
        Clip clip = editor.addPIPStickerToPlayListWithZOrder(sticker.getPath(), false, true, zOrder);
        if (clip != null) {
            sticker.setId(clip.getId());
        }
        editor.getJniStickerPlayList(sticker.getId());
    }

    /**
     * Animates the overlay sticker across the edit. It computes the overlay's size and corner
     * centre in canvas pixels and builds three 18-value transform states with fillTransformParams.
     * It then writes one keyframe string per transform parameter, repeating every video duration
     * until the total duration. Does nothing unless the overlay file exists and duration is
     * positive.
     */
    private void updateStickerPosition(RectF o, int time, int duration, float width,
                                              float height, float rate, float canvasScale,
                                              RectF dstRectF, float margin, float changeRate,
                                              boolean bNeedUpdateImageInout) {
        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-55----------------------------");
        boolean nick_pic_have = false;
        // A null overlay sticker or path throws inside the try and is caught, leaving
        // nick_pic_have false so nothing is done.
        try {
            File file = new File(overlaySticker.getPath());//视频添加图片水印文件
            if (file.exists()) {
                nick_pic_have = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-nick_pic_have->" + nick_pic_have + "-bNeedUpdateImageInout->" + bNeedUpdateImageInout);
        if(nick_pic_have && duration > 0) {
            long allDuration = duration;
            int int_all_duration_frame = ConvertDataUtils.convertFrameIndex(allDuration);
            int int_video_during_frame = ConvertDataUtils.convertFrameIndex(time);

            // Guards the division and modulo below against zero frame counts.
            if (int_all_duration_frame <= 0 || int_video_during_frame <= 0) return;
            // Ceiling division: the number of video-length cycles needed to cover the total. For
            // example, 250 total frames at 100 per cycle give 2 with remainder 50, so 3.
            int loop_num = int_all_duration_frame / int_video_during_frame;
            if(int_all_duration_frame % int_video_during_frame > 0){
                loop_num++;
            }
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-all_duration_frame->" + int_all_duration_frame + "-video_during_frame->" + int_video_during_frame + "-loop_num->" + loop_num);

            float w_rate = 0.81395346F;
            float h_rate = 0.81395346F;

            // Pixel size is 0.81395346 times canvasScale, with the width scaled further by the
            // watermark ratio in o.right.
            float w_self = w_rate * canvasScale * o.right;//image尺寸(nick)
            float h_self = h_rate * canvasScale;

            // centreY keeps the caller's dstRectF.top as a fraction of height. centreX sits margin
            // pixels in from the left or right edge, and stays 0 for any other corner code.
            float centreX = 0;
            float centreY = dstRectF.top * height;
            if (o.left == 11 || o.left == 12) {//左上||左下
                centreX = margin + w_self / 2;//固定(写死方向)
            }else if (o.left == 21 || o.left == 22) {//右上||右下
                centreX = width - margin - w_self / 2;
            }

            RectF mRectF_new = new RectF(dstRectF);//记录中心点偏移
            mRectF_new.left = centreX / width;
            mRectF_new.top = centreY / height;
            // Square transform_rect, sized by width when the watermark ratio exceeds changeRate
            // and by height otherwise.
            if(o.right > changeRate){
                mRectF_new.right = w_self / width;
                mRectF_new.bottom = w_self / width;
            }else{
                mRectF_new.right = h_self / height;
                mRectF_new.bottom = h_self / height;
            }

            // The loop below reads these arrays for every entry of transform_params, so its length
            // must not exceed 18.
            float mOffsets_A[]=new float[18];
            float mOffsets_B[]=new float[18];
            float mOffsets_C[]=new float[18];

            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-w_nick->" + w_self + "-h_nick->" + h_self + "-centerX->" + centreX + "-centerY->" + centreY);
            fillTransformParams(mOffsets_A, mOffsets_B, mOffsets_C, centreX, centreY, w_self, h_self, width, height);

            Clip clip_image = editor.getStickerClip(overlaySticker.getId());
            if (clip_image == null) {
                return;
            }

            int blank = 11;
            int int_out = ConvertDataUtils.convertFrameIndex(allDuration);

            // Only when requested is the clip's range reset to the full duration and the clip
            // moved to the playlist start.
            if(bNeedUpdateImageInout){
                clip_image.setInAndOut(0, int_out, false);
                clip_image.setPlaylistPosition(0,false);
                AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-clip_Image-(out - blank)->" + (int_out - blank) + "-blank->" + blank);
            }

            Filter filter = clip_image.findFilter(filterName);
            if (filter == null) {
                filter = clip_image.createFilter(filterName);
            }

            String str_transform_rect = ConvertDataUtils.convertOffsetP2P(mRectF_new);
            if (filter != null) {
                // Argument order matters: the A value fills buildKeyframeString's offsetC
                // parameter, B fills offsetA and C fills offsetB. The lags 11, 15, 116 and 15 set
                // the timing inside each cycle.
                for (int index = 0; index < ConvertDataUtils.transform_params.length; index++) {
                    filter.set(ConvertDataUtils.transform_params[index], buildKeyframeString(mOffsets_A[index], mOffsets_B[index], mOffsets_C[index],
                            int_all_duration_frame, int_video_during_frame, loop_num,
                            11, 15, 116, 15));
                }
            }
            filter.set("transform_rect", str_transform_rect);

            if(bNeedUpdateImageInout){
                clip_image.update();
            }else{
                filter.update();
            }
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updatePosition-99----------------------------");
        }
    }

    /**
     * Needs both the shared progress sticker and the sticker's clip, returning early otherwise.
     * inOutUpdate sets the range to the whole timeline, transform writes transform_rect from the
     * progress sticker, and updateClip adds the clip-edge keyframes. The filter is updated once at
     * the end when either of the last two flags is set.
     */
    private void applyStickerState(DynamicWatermarkSticker sticker, boolean inOutUpdate, boolean transform, boolean updateClip) {
        ProgressSticker fullScreenEntity = editor_context.getInstance().progressSticker;
        if (fullScreenEntity == null) {
            return;
        }
        long totalDuration = editor_context.getInstance().getTotalDuration();

        Clip clip = editor.getStickerClip(sticker.getId());
        if (clip == null) {
            return;
        }

        // Same out frame that updateSettings computes for the image sticker: the frame of 0 plus
        // the frame of the total duration.
        long out = (long) ConvertDataUtils.convertFrameIndex(0L) + ConvertDataUtils.convertFrameIndex(totalDuration);
        if (inOutUpdate) {
            clip.setInAndOut(0, (int) out, true);
        }

        if (transform || updateClip) {
            Filter filter = clip.findFilter(filterName);
            if (filter == null) {
                filter = clip.createFilter(filterName);
            }
            if (transform) {
                RectF rect = new RectF();
                // The RectF fields carry centre x, centre y, a scale and a second scale, not
                // edges. The video and image stickers get the progress sticker's scaleY, and any
                // other sticker, such as the overlay, gets 1. setImageStickerPath and
                // setVideoStickerPath assign their field before calling here, so this identity
                // check matches the new sticker.
                rect.set(fullScreenEntity.getCentreX_Per(), fullScreenEntity.getCentreY_Per(), fullScreenEntity.getScalePIP(),
                        sticker != videoSticker && sticker != imageSticker ? 1f : fullScreenEntity.getScaleY());
                String str_rect = ConvertDataUtils.convertOffsetP2P(rect);
                filter.set("transform_rect", str_rect);
            }
            if (updateClip) {
                // Eighteen keys but only four values: the loop runs over the values, so only the
                // left, top, right and bottom keys are set.
                String[] effectClipKey = new String[]{"transform_clip_left",
                        "transform_clip_top",
                        "transform_clip_right",
                        "transform_clip_bottom",
                        "transform_clip_center_x",
                        "transform_clip_center_y",
                        "transform_clip_leftTop_x",
                        "transform_clip_leftTop_y",
                        "transform_clip_rightTop_x",
                        "transform_clip_rightTop_y",
                        "transform_clip_leftBottom_x",
                        "transform_clip_leftBottom_y",
                        "transform_clip_rightBottom_x",
                        "transform_clip_rightBottom_y",
                        "transform_clip_width",
                        "transform_clip_height",
                        "transform_clip_width_origin",
                        "transform_clip_height_origin"
                };

                // Keyframe strings of frame=value pairs: left, top and bottom stay 0.0 at frames
                // 0, 70 and 75, while right goes from 1.0 at frame 0 to 0.0 at frame out.
                String[] effectClipValue = new String[]{"0=0.0;" +
                        "0=0.0;" +
                        "70=0.0;" +
                        "75=0.0",
                        "0=0.0;" +
                                "0=0.0;" +
                                "70=0.0;" +
                                "75=0.0",
                        "0=1.0;" +
                                "0=1.0;" +
                                out +" =0.0",
                        "0=0.0;" +
                                "0=0.0;" +
                                "70=0.0;" +
                                "75=0.0",
                };
                for (int index = 0; index < effectClipValue.length; index++) {
                    filter.set(effectClipKey[index], effectClipValue[index]);
                }
            }
            filter.update();
        }
    }

    /**
     * Applies the default state to the given sticker, but only while a video sticker exists.
     */
    private void refreshSticker(DynamicWatermarkSticker sticker, RectF o,
                               int time, boolean bNeedUpdateVideoInout, boolean bNeedUpdateImageInout) {
        if(videoSticker == null){
            return;
        }

        applyDefaultState(sticker);
    }

    /**
     * width drives both the range reset and the clip-edge keyframes; type drives the transform.
     */
    public void refreshImageSticker(boolean width, boolean type){
        if (imageSticker != null) {
            applyStickerState(imageSticker, width, type, width);
        }
    }

    /**
     * Like the image variant, but the clip-edge keyframes are never written.
     */
    public void refreshVideoSticker(boolean width, boolean type){
        if (videoSticker != null) {
            applyStickerState(videoSticker, width, type, false);
        }
    }


    /**
     * Builds a semicolon-separated list of frame=value keyframes, some written with '~=', over
     * loopCount cycles that start every video_during_frame frames. Each cycle emits A at its
     * start, then A after timeLag1, C after timeLag2 more, C after timeLag3, A after timeLag4 and
     * B two frames later. Every step is clamped to all_duration_frame, and building stops once
     * that frame is reached.
     */
    public String buildKeyframeString(float offsetC, float offsetA, float offsetB, int all_duration_frame, int video_during_frame, int loopCount, int timeLag1, int timeLag2, int timeLag3, int timeLag4) {
        StringBuffer str_transform_rect = new StringBuffer();

        // With lags 11, 15, 116, 15 and a total of 150 frames, the first cycle gives 0=A, 2~=B,
        // 4=A, 11~=A, 26=C and 142~=C. Then 157 is clamped to 150=A and the loop ends. With 200
        // frames per cycle and a longer total, the second cycle starts 200=A, 211~=A, 226=C.
        for (int index_loop = 0; index_loop < loopCount; index_loop++) {
            // The cycle start is not clamped; with loopCount as the ceiling computed in
            // updateStickerPosition, (loopCount-1)*video_during_frame is always below the total.
            int num = index_loop * video_during_frame;
            str_transform_rect.append(num + "=" + offsetA + "; ");

            // Only the first cycle inserts B at frame 2 and A at frame 4, each clamped and checked
            // like the later steps.
            if (index_loop == 0) {
                num += 2;
                if(num > all_duration_frame) num = all_duration_frame;
                str_transform_rect.append(num + "~=" + offsetB + "; ");
                if(num >= all_duration_frame) break;

                num += 2;
                if(num > all_duration_frame) num = all_duration_frame;
                str_transform_rect.append(num + "=" + offsetA + "; ");
                if(num >= all_duration_frame) break;

                // The first cycle's later steps count again from frame 0, so its timeLag1 entry
                // lands at frame 11, after the frame-4 entry.
                num = 0;
            }

            num += timeLag1;
            if(num > all_duration_frame) num = all_duration_frame;
            str_transform_rect.append(num + "~=" + offsetA + "; ");
            if(num >= all_duration_frame) break;

            num += timeLag2;
            if(num > all_duration_frame) num = all_duration_frame;
            str_transform_rect.append(num + "=" + offsetC + "; ");
            if(num >= all_duration_frame) break;

            num += timeLag3;
            if(num > all_duration_frame) num = all_duration_frame;
            str_transform_rect.append(num + "~=" + offsetC + "; ");
            if(num >= all_duration_frame) break;

            num += timeLag4;
            if(num > all_duration_frame) num = all_duration_frame;
            str_transform_rect.append(num+ "=" + offsetA + "; ");
            if(num >= all_duration_frame) break;

            num += 2;
            if(num > all_duration_frame) num = all_duration_frame;
            str_transform_rect.append(num + "=" + offsetB + "; ");
            if(num >= all_duration_frame) break;
        }

        String back_str = str_transform_rect.toString();
        AppLog.i("wm02","DynamicWatermarkEditor-getContent-back_str-back_str->" + back_str);
        return back_str;
    }

    /**
     * Maps gifPath to the video sticker, imagePath to the image sticker and videoPath to the
     * overlay. An empty path, or one equal to the current sticker's path, leaves that sticker
     * alone. After any replacements it refreshes the editor and positions or reapplies the
     * stickers.
     */
    public void updateSettings(final ProgressSticker fullScreenEntity,
                               String gifPath,
                               String imagePath,
                               String videoPath,
                               RectF o,
                               int duration,
                               final Runnable runnable) {
        // needUpdateVideoInout tells updateVideoPosition to reset range and looping of a newly
        // added video sticker.
        boolean needUpdateVideoInout = false;
        boolean needUpdateImageInout = false;
        if (!TextUtils.isEmpty(gifPath) && (videoSticker == null || !gifPath.equals(videoSticker.getPath()))) {
            // removeSticker returns at once when no sticker exists yet, so a first call only adds.
            removeSticker(videoSticker, false);//去掉上一个video, 再添加新的video
            videoSticker = new DynamicWatermarkSticker();
            videoSticker.setPath(gifPath);
            addSticker(videoSticker);
            needUpdateVideoInout = true;
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updateSetting-videoSticker-add-");
            refreshSticker(videoSticker, o, duration, needUpdateVideoInout, needUpdateImageInout);
        }

        if (!TextUtils.isEmpty(imagePath) && (imageSticker == null || !imagePath.equals(imageSticker.getPath()))) {
            removeSticker(imageSticker, false);//去掉上一个image, 再添加新的image
            imageSticker = new DynamicWatermarkSticker();
            imageSticker.setPath(imagePath);
            addImageSticker(imageSticker);
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updateSetting-imageSticker-add-");
            refreshSticker(imageSticker, o, duration, needUpdateVideoInout, needUpdateImageInout);

            // A missing clip returns from updateSettings entirely, skipping the overlay swap, the
            // editor refresh and the positioning below.
            Clip clip = editor.getStickerClip(imageSticker.getId());
            if(clip == null) {
                return;
            }

            // The image sticker spans the whole timeline and gets the same four clip-edge
            // keyframes that applyStickerState writes with updateClip.
            long in = ConvertDataUtils.convertFrameIndex(0L);
            long out = in + ConvertDataUtils.convertFrameIndex(editor_context.getInstance().getTotalDuration());
            com.media.editor.Course.CourseLogger.i("wm100"," ConvertDataUtils.convertFrameIndex:" + editor_context.getInstance().getTotalDuration() + "  out:" + out + "  in:" + in);
            clip.setInAndOut(0, (int)out, false);

            Filter filter = clip.findFilter(filterName);
            if (filter == null) {
                filter = clip.createFilter(filterName);
            }

            String[] effectClipKey = new String[] {"transform_clip_left",
                    "transform_clip_top",
                    "transform_clip_right",
                    "transform_clip_bottom",
                    "transform_clip_center_x",
                    "transform_clip_center_y",
                    "transform_clip_leftTop_x",
                    "transform_clip_leftTop_y",
                    "transform_clip_rightTop_x",
                    "transform_clip_rightTop_y",
                    "transform_clip_leftBottom_x",
                    "transform_clip_leftBottom_y",
                    "transform_clip_rightBottom_x",
                    "transform_clip_rightBottom_y",
                    "transform_clip_width",
                    "transform_clip_height",
                    "transform_clip_width_origin",
                    "transform_clip_height_origin"
            };

            String[] effectClipValue = new String[] {"0=0.0;" +
                    "0=0.0;" +
                    "70=0.0;" +
                    "75=0.0",
                    "0=0.0;" +
                            "0=0.0;" +
                            "70=0.0;" +
                            "75=0.0",
                    "0=1.0;" +
                            "0=1.0;" +
                            out + "=0.0;",
                    "0=0.0;" +
                            "0=0.0;" +
                            "70=0.0;" +
                            "75=0.0",
            };
            for (int index = 0; index < effectClipValue.length; index++) {
                filter.set(effectClipKey[index], effectClipValue[index]);
            }
            filter.update();
            needUpdateImageInout = true;
        }

        // videoPath fills the overlay slot at z-order 900, not the video sticker.
        if (!TextUtils.isEmpty(videoPath) && (overlaySticker == null || !videoPath.equals(overlaySticker.getPath()))) {
            removeSticker(overlaySticker, false);//去掉上一个overlay, 再添加新的overlay
            overlaySticker = new DynamicWatermarkSticker();
            overlaySticker.setPath(videoPath);
            addOverlaySticker(overlaySticker);
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updateSetting-imageSticker-add-");
            refreshSticker(overlaySticker, o, duration, needUpdateVideoInout, false);
            needUpdateImageInout = true;
        }

        // One refresh covers all swaps and comes before the positioning step.
        editor.refresh();

        // While playing, playback seeks to the start first, and positioning also needs a runnable.
        // Without one, or with watermarks disabled, the video and overlay stickers get the default
        // state instead. Exceptions from either path are printed and swallowed.
        if(PlayerLayoutControler.getInstance().isPlaying()) {
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updateSetting-isPlaying->");
            editor.seekTo0WithResult(null);
            try {
                if(MediaApplication.isWaterMarkEnabled() && runnable != null){
                    updateVideoPosition(o, duration, needUpdateVideoInout, needUpdateImageInout, runnable);
                }else{
                    refreshSticker(videoSticker, o, duration, needUpdateVideoInout, needUpdateImageInout);
                    refreshSticker(overlaySticker, o, duration, needUpdateVideoInout, needUpdateImageInout);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            AppLog.i("wm02","190405wm-DynamicWatermarkEditor-updateSetting-no isPlaying->");
            try {
                // When not playing a null runnable is accepted, since updateVideoPosition checks
                // it before running.
                if(MediaApplication.isWaterMarkEnabled()){
                    updateVideoPosition(o, duration, needUpdateVideoInout, needUpdateImageInout, runnable);
                }else{
                    refreshSticker(videoSticker, o, duration, needUpdateVideoInout, needUpdateImageInout);
                    refreshSticker(overlaySticker, o, duration, needUpdateVideoInout, needUpdateImageInout);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * 更换水印贴纸
     *
     * @param path 地址
     */
    public void setImageStickerPath(String path, boolean inOut, boolean transform, boolean updateClip) {
        // The new clip is added and configured before the previous one is removed with
        // notification, so the editor briefly holds both. imageSticker is switched first so that
        // applyStickerState treats the new sticker as the image sticker.
        if (!TextUtils.isEmpty(path) && (imageSticker == null || !path.equals(imageSticker.getPath()))) {
            DynamicWatermarkSticker sticker = new DynamicWatermarkSticker();
            sticker.setPath(path);
            addImageSticker(sticker);
            DynamicWatermarkSticker previous = imageSticker;
            imageSticker = sticker;
            applyStickerState(sticker, inOut, transform, updateClip);
            removeSticker(previous, true);
        }
    }

    /// result a,b,c
    public void fillTransformParams(float[] mOffsets_A, float[] mOffsets_B, float[] mOffsets_C,
            float centreX, float centreY, float w_self, float h_self, float canvasWidth, float canvasHeight) {
        // Fills three 18-value transform states in canvas fractions; the arrays must hold at least
        // 18 entries. A is the full w_self by h_self box around the centre. B collapses it onto
        // its bottom edge with zero height, and C is B with centre x raised by 4; B and C set the
        // fourth entry to 1. Example with a 1000x1000 canvas, centre (100,50) and size 100x40: A
        // has centre (0.1,0.05), top-left (0.05,0.03), bottom-right (0.15,0.07), width 0.1 and
        // height 0.04. B puts every y at 0.07 and the height at 0.
        float centreX_A = centreX / canvasWidth;
        float centreY_A = centreY / canvasHeight;
        float centreX_a = centreX - w_self / 2;
        float centreY_a = centreY - h_self / 2;
        AppLog.i("wm02", "190319water-ConfigsManager-sureKindState-centreX / w_set->" + centreX_A + "-centreX - w_self/2->" + centreX_a + "-centreY - h_self/2->" + centreY_a);
        int index = 0;
        mOffsets_A[index++] = 0.0f;
        mOffsets_A[index++] = 0.0f;//暂不使用
        mOffsets_A[index++] = 0.0f;//暂不使用
        mOffsets_A[index++] = 0.0f;//暂不使用
        mOffsets_A[index++] = centreX_A;//centre
        mOffsets_A[index++] = centreY / canvasHeight;//centre
        mOffsets_A[index++] = (centreX_a) / (canvasWidth);//left_top
        mOffsets_A[index++] = (centreY_a) / canvasHeight;//left_top
        mOffsets_A[index++] = (centreX + w_self / 2) / canvasWidth;//right_top
        mOffsets_A[index++] = (centreY_a) / canvasHeight;//right_top
        mOffsets_A[index++] = (centreX_a) / (canvasWidth);//left_bottom
        mOffsets_A[index++] = (centreY + h_self / 2) / canvasHeight;//left_bottom
        mOffsets_A[index++] = (centreX + w_self / 2) / canvasWidth;//right_bottom
        mOffsets_A[index++] = (centreY + h_self / 2) / canvasHeight;//right_bottom
        mOffsets_A[index++] = (w_self / canvasWidth);//width
        mOffsets_A[index++] = (h_self / canvasHeight);//height
        mOffsets_A[index++] = (w_self / canvasWidth);//width_o
        mOffsets_A[index++] = (h_self / canvasHeight);//height_o

        index = 0;
        mOffsets_B[index++] = 0.0f;//暂不使用
        mOffsets_B[index++] = 0.0f;//暂不使用
        mOffsets_B[index++] = 0.0f;//暂不使用
        mOffsets_B[index++] = 1.0f;//暂不使用
        mOffsets_B[index++] = centreX_A;//centre
        mOffsets_B[index++] = (centreY + h_self / 2) / canvasHeight;//centre
        mOffsets_B[index++] = (centreX_a) / (canvasWidth);//left_top
        mOffsets_B[index++] = (centreY + h_self / 2) / canvasHeight;//left_top
        mOffsets_B[index++] = (centreX + w_self / 2) / canvasWidth;//right_top
        mOffsets_B[index++] = (centreY + h_self / 2) / canvasHeight;//right_top
        mOffsets_B[index++] = (centreX_a) / (canvasWidth);//left_bottom
        mOffsets_B[index++] = (centreY + h_self / 2) / canvasHeight;//left_bottom
        mOffsets_B[index++] = (centreX + w_self / 2) / canvasWidth;//right_bottom
        mOffsets_B[index++] = (centreY + h_self / 2) / canvasHeight;//right_bottom
        mOffsets_B[index++] = (w_self / canvasWidth);//width
        mOffsets_B[index++] = (0.0f / canvasHeight);//height
        mOffsets_B[index++] = (w_self / canvasWidth);//width_o
        mOffsets_B[index++] = (h_self / canvasHeight);//height_o

        index = 0;
        mOffsets_C[index++] = 0.0f;//暂不使用
        mOffsets_C[index++] = 0.0f;//暂不使用
        mOffsets_C[index++] = 0.0f;//暂不使用
        mOffsets_C[index++] = 1.0f;//暂不使用
        mOffsets_C[index++] = centreX_A + 4;//centre
        mOffsets_C[index++] = (centreY + h_self / 2) / canvasHeight;//centre
        mOffsets_C[index++] = (centreX_a) / (canvasWidth);//left_top
        mOffsets_C[index++] = (centreY + h_self / 2) / canvasHeight;//left_top
        mOffsets_C[index++] = (centreX + w_self / 2) / canvasWidth;//right_top
        mOffsets_C[index++] = (centreY + h_self / 2) / canvasHeight;//right_top
        mOffsets_C[index++] = (centreX_a) / (canvasWidth);//left_bottom
        mOffsets_C[index++] = (centreY + h_self / 2) / canvasHeight;//left_bottom
        mOffsets_C[index++] = (centreX + w_self / 2) / canvasWidth;//right_bottom
        mOffsets_C[index++] = (centreY + h_self / 2) / canvasHeight;//right_bottom
        mOffsets_C[index++] = (w_self / canvasWidth);//width
        mOffsets_C[index++] = (0.0f / canvasHeight);//height
        mOffsets_C[index++] = (w_self / canvasWidth);//width_o
        mOffsets_C[index++] = (h_self / canvasHeight);//height_o
    }

    /**
     * Empty string when no overlay sticker exists.
     */
    public String getOverlayStickerId(){
        return overlaySticker == null ? "" : overlaySticker.getId();
    }

    /**
     * Drops the references only and removes nothing from the editor, unlike removeAllStickers. The
     * next updateSettings therefore adds every sticker anew without removing the old playlists.
     */
    public void clearStickers() {
        AppLog.i("wm02", "190405wm-DynamicWatermarkEditor-clearWatermarkSticker-01-");
        videoSticker = null;
        imageSticker = null;
        overlaySticker = null;
    }

    /**
     * True only when a video sticker exists with a path that FileUtil reports as an existing file.
     */
    public boolean hasValidVideoPath(){
        boolean ret = false;
        if (videoSticker != null && videoSticker.getPath() != null) {
            if (FileUtil.isFileExist(videoSticker.getPath())) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Removes each existing sticker's playlist without notification, then refreshes once. The
     * fields keep their references, so a later updateSettings with the same paths will not add
     * those stickers again.
     */
    public void removeAllStickers() {
        removeSticker(videoSticker, false);
        removeSticker(imageSticker, false);
        removeSticker(overlaySticker, false);
        editor.refresh();
    }

    /**
     * Reapplies only the transform to each existing sticker, leaving ranges and clip-edge
     * keyframes unchanged.
     */
    public void applyAllStickerStates(){
        if (videoSticker != null) {
            applyStickerState(videoSticker, false, true, false);
        }
        if (imageSticker != null) {
            applyStickerState(imageSticker, false, true, false);
        }
        if (overlaySticker != null) {
            applyStickerState(overlaySticker, false, true, false);
        }
    }

    /**
     * Configures the new overlay before removing the current one with notification, then stores
     * it; the overlay's transform bottom is 1 whether or not the field has been switched yet.
     */
    public void setOverlayStickerPath(String path, boolean inOut, boolean transform) {
        if (!TextUtils.isEmpty(path) && (overlaySticker == null || !path.equals(overlaySticker.getPath()))) {
            DynamicWatermarkSticker sticker = new DynamicWatermarkSticker();
            sticker.setPath(path);
            addOverlaySticker(sticker);
            applyStickerState(sticker, inOut, transform, false);
            removeSticker(overlaySticker, true);
            overlaySticker = sticker;
            AppLog.i("wm02", "190405wm-DynamicWatermarkEditor-updateSetting-imageSticker-add-");
        }
    }

    /**
     * As with the image sticker, videoSticker is switched before applyStickerState, so the new
     * clip gets the progress sticker's scaleY, and the previous clip is removed last with
     * notification.
     */
    public void setVideoStickerPath(String path, boolean inOut, boolean transform) {
        if (!TextUtils.isEmpty(path) && (videoSticker == null || !path.equals(videoSticker.getPath()))) {
            DynamicWatermarkSticker sticker = new DynamicWatermarkSticker();
            sticker.setPath(path);
            addSticker(sticker);
            DynamicWatermarkSticker previous = videoSticker;
            videoSticker = sticker;
            applyStickerState(sticker, inOut, transform, false);
            removeSticker(previous, true);
        }
    }

    /**
     * Replaces the overlay with its full range and transform applied.
     */
    public void showOverlaySticker(String path) {
        setOverlayStickerPath(path, true, true);
    }

    /**
     * Replaces the video sticker with its full range and transform applied.
     */
    public void showVideoSticker(String path) {
        setVideoStickerPath(path, true, true);
    }

    /**
     * Replaces the image sticker with range and transform, but without the clip-edge keyframes.
     */
    public void showImageSticker(String path) {
        setImageStickerPath(path, true, true, false);
    }

    /**
     * Sets each existing sticker's out point to frame, in the order video, image, overlay. A
     * sticker whose clip is missing ends the method, so the stickers after it keep their old
     * range.
     */
    public void trimStickers(int frame){
        if(videoSticker != null){
            Clip clip = editor.getStickerClip(videoSticker.getId());
            if(clip == null){
                return;
            }
            clip.setInAndOut(0, frame, true);
        }
        if(imageSticker != null){
            Clip clip = editor.getStickerClip(imageSticker.getId());
            if(clip == null){
                return;
            }
            clip.setInAndOut(0, frame, true);
        }
        if(overlaySticker != null){
            Clip clip = editor.getStickerClip(overlaySticker.getId());
            if(clip == null){
                return;
            }
            clip.setInAndOut(0, frame, true);
        }
    }
}
