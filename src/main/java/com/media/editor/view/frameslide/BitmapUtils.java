/*
 * Decodes a fixed set of drawable resources once and exposes them through public static fields, so
 * drawing code anywhere in the process shares the same Bitmap, NinePatch and Drawable objects.
 * loadResources is the only code here that fills them. On its first call it decodes each resource
 * with BitmapFactory and wraps the images that carry nine-patch data in a NinePatch; on later
 * calls it returns at once. Until that first call every object field is null and both insets are
 * 0, so readers depend on loadResources having run. The fields are mutable, so an outside
 * assignment replaces the object for every reader.
 */
package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;

/**
 * Holds no instance state: every member is static, so there is one copy of each decoded image per
 * loaded class.
 */
public class BitmapUtils {
    
    /**
     * Guard for loadResources. It is set to true at the start of the first call, before any
     * resource is decoded, and later calls return without work. It is public and writable, so
     * resetting it to false makes the next call decode everything again and overwrite the fields
     * with new objects.
     */
    public static boolean loaded = false;
    
    /**
     * Mutable setting that starts at 8; loadResources neither reads nor writes it, so its value
     * changes only through direct assignment.
     */
    public static int segmentDivisor = 8;
    
    /**
     * The one member kept as a Drawable rather than a Bitmap; it comes from Resources.getDrawable,
     * so it holds whatever drawable type the resource inflates to.
     */
    public static Drawable blackDot;
    
    /**
     * The four add icons are filled from the same drawable id by four separate decodeResource
     * calls, so each field holds the result of its own decode.
     */
    public static Bitmap videoAddIcon1;
    public static Bitmap videoAddIcon2;
    public static Bitmap videoAddIcon3;
    public static Bitmap videoAddIcon4;
    /**
     * Mute state pair, decoded from two different drawable ids; neither is wrapped in a NinePatch.
     */
    public static Bitmap videoMuteOn;
    public static Bitmap videoMuteOff;
    
    public static Bitmap waveform;
    
    public static Bitmap transformationScan;
    
    /**
     * The On variant and the plain variant come from two distinct drawable ids and are decoded one
     * after the other.
     */
    public static Bitmap keysFrameOn;
    public static Bitmap keysFrame;
    
    /**
     * Eight exceed marks kept as plain bitmaps; unlike the overlay fields, loadResources wraps
     * none of them in a NinePatch.
     */
    public static Bitmap subtitleExceedMark;
    public static Bitmap stickerExceedMark;
    public static Bitmap soundExceedMark;
    public static Bitmap recordExceedMark;
    public static Bitmap musicExceedMark;
    public static Bitmap pipExceedMark;
    public static Bitmap mosaicExceedMark;
    public static Bitmap materialsExceedMark;
    
    /**
     * images
     */
    public static Bitmap subtitleMark;
    /**
     * Forms a plain/On pair with subtitleMark; the sticker, record, pip, mosaic, materials, sound
     * and effect marks follow the same pairing, each member decoded from its own id.
     */
    public static Bitmap subtitleMarkOn;
    public static Bitmap stickerMark;
    public static Bitmap stickerMarkOn;
    /**
     * Its source bitmap is held only in a local variable of loadResources, so no Bitmap field
     * exposes it; the patch stays null if that image fails to decode or lacks a nine-patch chunk.
     */
    public static NinePatch stickerLinePatch;

    public static Bitmap viewBackground;
    
    /**
     * Each tag has a normal and a Pressed variant, and each variant is a separate decode.
     */
    public static Bitmap soundTag;
    public static Bitmap soundTagPressed;
    public static Bitmap musicTag;
    public static Bitmap musicTagPressed;
    public static Bitmap recordMark;
    public static Bitmap recordMarkOn;
    public static Bitmap pipMark;
    public static Bitmap pipMarkOn;
    public static Bitmap mosaicMark;
    public static Bitmap mosaicMarkOn;
    public static Bitmap materialsMark;
    public static Bitmap materialsMarkOn;
    public static Bitmap soundMark;
    public static Bitmap soundMarkOn;
    public static Bitmap effectMark;
    public static Bitmap effectMarkOn;
    
    public static Bitmap connectIcon;
    
    public static Bitmap backgroundHeight;
    
    /**
     * selectBorder keeps the decoded bitmap even when selectBorderPatch cannot be built, so a
     * non-null bitmap does not imply a non-null patch.
     */
    public static Bitmap selectBorder;
    public static NinePatch selectBorderPatch;
    
    public static Bitmap videoTransition;
    public static Bitmap videoTransitionOn;
    
    public static Bitmap videoTransitionSign;
    
    /**
     * Source of limitPatch; this bitmap field is assigned first, and the patch is built only if
     * decoding produced a chunk.
     */
    public static Bitmap limitMark;
    
    /**
     * Each Overlay field pairs with the OverlayPatch after it. The bitmap gets whatever
     * decodeResource returns, and the patch wraps that same bitmap object.
     */
    public static Bitmap musicOverlay;
    public static NinePatch musicOverlayPatch;
    
    public static Bitmap subtitleOverlay;
    public static NinePatch subtitleOverlayPatch;
    
    public static Bitmap stickerOverlay;
    public static NinePatch stickerOverlayPatch;
    
    public static Bitmap recordOverlay;
    public static NinePatch recordOverlayPatch;
    
    public static Bitmap soundOverlay;
    public static NinePatch soundOverlayPatch;
    
    public static Bitmap effectOverlay;
    public static NinePatch effectOverlayPatch;
    
    public static Bitmap pipOverlay;
    public static NinePatch pipOverlayPatch;
    
    public static Bitmap mosaicOverlay;
    public static NinePatch mosaicOverlayPatch;
    
    public static Bitmap materialsOverlay;
    public static NinePatch materialsOverlayPatch;
    
    public static Bitmap videoOverlay;
    public static NinePatch videoOverlayPatch;
    
    /**
     * Its source bitmap lives only in a local. The same holds for clipBoundPatch, dragTimeBgPatch,
     * effectSelPatch, both ksubtitle background patches and the two music cut frame patches.
     */
    public static NinePatch videoFrameExceedPatch;
    
    public static NinePatch limitPatch;
    
    /**
     * The line patches have no matching Bitmap field; loadResources decodes each one into a single
     * reused local named line before wrapping it.
     */
    public static NinePatch subtitleLinePatch;
    public static NinePatch soundLinePatch;
    public static NinePatch pipLinePatch;
    public static NinePatch mosaicLinePatch;
    public static NinePatch materialsLinePatch;
    public static NinePatch recordLinePatch;
    public static NinePatch effectLinePatch;
    
    /**
     * Left and right selection masks, decoded as plain bitmaps with no nine-patch step.
     */
    public static Bitmap selMaskLeft;
    public static Bitmap selMaskRight;
    
    public static Bitmap musicDefault;
    public static Bitmap subtitleAdd;
    public static Bitmap musicOn;
    public static Bitmap musicMute;
    public static Bitmap musicChange;
    
    /**
     * Both read 0 until loadResources assigns them.
     */
    public static int leftInset;
    public static int rightInset;
    
    public static NinePatch clipBoundPatch;
    
    public static NinePatch dragTimeBgPatch;
    
    public static NinePatch effectSelPatch;
    
    /**
     * Eight thumbnail badges, decoded as plain bitmaps in the order they are declared here.
     */
    public static Bitmap thumbnailReverse;
    public static Bitmap thumbnailKenburns;
    public static Bitmap thumbnailFilter;
    public static Bitmap thumbnailVideoAnim;
    public static Bitmap thumbnailQuality;
    public static Bitmap thumbnailChange;
    public static Bitmap thumbnailMute;
    public static Bitmap thumbnailScale;

    public static Bitmap thumbnailKsubtitle;
    public static NinePatch ksubtitleBgPatch;
    public static NinePatch ksubtitleBgOnPatch;
    public static Bitmap speakIcon;
    
    public static Bitmap ksubtitleIcon;
    
    public static Bitmap thumbnailCredits;
    public static Bitmap creditsAdd;

    public static Bitmap thumbnailOnlyTitle;

    public static Bitmap thumbnailSpeed;


    /**
     * Both cut-frame patches are built from local bitmaps and, like the other patches, stay null
     * when their image has no nine-patch chunk.
     */
    public static NinePatch mainMusicCutFramePatch;//主轨道
    public static NinePatch musicCutFramePatch;//配乐
    
    /**
     * cutFrameAlarm and cutFrame each keep both the bitmap and its patch; they are the last
     * resources loadResources decodes.
     */
    public static Bitmap cutFrameAlarm;
    public static NinePatch cutFrameAlarmPatch;
    
    public static Bitmap cutFrame;
    public static NinePatch cutFramePatch;
    
    /**
     * Fills every field above from the resources of the given Context. The Context is used only
     * during the call and is not stored, but it must be non-null because getResources is called on
     * it. Nothing is returned and no error is reported: a resource BitmapFactory cannot decode
     * yields null in its field.
     */
    public static void loadResources(Context context) {
        // Returns before touching the Context when an earlier call has already set the flag, so
        // repeat calls cost nothing and keep the existing objects.
        if (loaded) {
            return;
        }
        // Set before any decoding, so a call that has begun loading counts as loaded for every
        // call after it.
        loaded = true;
        blackDot = context.getResources().getDrawable(R.drawable.blackdot);
        
        videoAddIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_add);
        videoAddIcon2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_add);
        videoAddIcon3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_add);
        videoAddIcon4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_add);
        videoMuteOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_mute_on);
        videoMuteOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_mute_off);
        
        waveform = BitmapFactory.decodeResource(context.getResources(), R.drawable.wavimg);
        
        transformationScan = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_secondary_transformation_scan);
        
        keysFrameOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_keys_frame_on);
        keysFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_keys_frame);

        subtitleExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_subtitle_on_overlay_exceed);
        stickerExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_sticker_on_overlay_exceed);
        soundExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_sound_on_overlay_exceed);
        recordExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_record_on_overlay_exceed);
        musicExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_music_on_overlay_exceed);
        pipExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_pip_on_overlay_exceed);
        mosaicExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_mosaic_on_overlay_exceed);
        materialsExceedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_mark_materials_on_overlay_exceed);

        subtitleMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_subtitle);
        subtitleMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_subtitle_on);
        stickerMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sticker);
        stickerMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sticker_on);
        viewBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.viewbk);
        soundTag = BitmapFactory.decodeResource(context.getResources(), R.drawable.soundtag);
        soundTagPressed = BitmapFactory.decodeResource(context.getResources(), R.drawable.soundtag_p);
        musicTag = BitmapFactory.decodeResource(context.getResources(), R.drawable.musictag);
        musicTagPressed = BitmapFactory.decodeResource(context.getResources(), R.drawable.musictag_p);
        recordMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_record);
        recordMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_record_on);
        pipMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_pip);
        pipMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_pip_on);
        mosaicMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_mosaic);
        mosaicMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_mosaic_on);
        materialsMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_materials);
        materialsMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_materials_on);
        soundMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sound);
        soundMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sound_on);
        effectMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_effect);
        effectMarkOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_effect_on);

        // Nine-patch pattern used throughout. decodeResource yields null if the image cannot be
        // decoded, and getNinePatchChunk yields null if the bitmap carries no nine-patch data.
        // Both checks must pass before the NinePatch constructor sees the bitmap; otherwise the
        // patch field keeps its previous value, which is null on a first load. The third argument
        // is the patch's optional name, left null.
        selectBorder = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_border);
        if (selectBorder != null && selectBorder.getNinePatchChunk() != null) {
            selectBorderPatch = new NinePatch(selectBorder, selectBorder.getNinePatchChunk(), null);
        }
        
        // Same guarded wrap as selectBorder; the sticker, record, sound, pip, mosaic, materials
        // and effect overlays that follow repeat it.
        subtitleOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_subtitle_on_overlay);
        if (subtitleOverlay != null && subtitleOverlay.getNinePatchChunk() != null) {
            subtitleOverlayPatch = new NinePatch(subtitleOverlay, subtitleOverlay.getNinePatchChunk(), null);
        }
        
        stickerOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sticker_on_overlay);
        if (stickerOverlay != null && stickerOverlay.getNinePatchChunk() != null) {
            stickerOverlayPatch = new NinePatch(stickerOverlay, stickerOverlay.getNinePatchChunk(), null);
        }
        
        recordOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_record_on_overlay);
        if (recordOverlay != null && recordOverlay.getNinePatchChunk() != null) {
            recordOverlayPatch = new NinePatch(recordOverlay, recordOverlay.getNinePatchChunk(), null);
        }

        soundOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sound_on_overlay);
        if (soundOverlay != null && soundOverlay.getNinePatchChunk() != null) {
            soundOverlayPatch = new NinePatch(soundOverlay, soundOverlay.getNinePatchChunk(), null);
        }

        pipOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_pip_on_overlay);
        if (pipOverlay != null && pipOverlay.getNinePatchChunk() != null) {
            pipOverlayPatch = new NinePatch(pipOverlay, pipOverlay.getNinePatchChunk(), null);
        }

        mosaicOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_mosaic_on_overlay);
        if (mosaicOverlay != null && mosaicOverlay.getNinePatchChunk() != null) {
            mosaicOverlayPatch = new NinePatch(mosaicOverlay, mosaicOverlay.getNinePatchChunk(), null);
        }
        materialsOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_materials_on_overlay);
        if (materialsOverlay != null && materialsOverlay.getNinePatchChunk() != null) {
            materialsOverlayPatch = new NinePatch(materialsOverlay, materialsOverlay.getNinePatchChunk(), null);
        }
        
        effectOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_effect_on_overlay);
        if (effectOverlay != null && effectOverlay.getNinePatchChunk() != null) {
            effectOverlayPatch = new NinePatch(effectOverlay, effectOverlay.getNinePatchChunk(), null);
        }
        
        limitMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.limit);
        if (limitMark != null && limitMark.getNinePatchChunk() != null) {
            limitPatch = new NinePatch(limitMark, limitMark.getNinePatchChunk(), null);
        }
        
        // line is a reused local. Each reassignment points it at a newly decoded bitmap, while
        // every NinePatch made earlier keeps its own reference to the bitmap it was built from, so
        // reusing the local does not disturb patches already created.
        Bitmap line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sticker_line);
        if (line != null && line.getNinePatchChunk() != null) {
            stickerLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_subtitle_line);
        if (line != null && line.getNinePatchChunk() != null) {
            subtitleLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_pip_line);
        if (line != null && line.getNinePatchChunk() != null) {
            pipLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_mosaic_line);
        if (line != null && line.getNinePatchChunk() != null) {
            mosaicLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_materials_line);
        if (line != null && line.getNinePatchChunk() != null) {
            materialsLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_sound_line);
        if (line != null && line.getNinePatchChunk() != null) {
            soundLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_record_line);
        if (line != null && line.getNinePatchChunk() != null) {
            recordLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        line = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_mark_effect_line);
        if (line != null && line.getNinePatchChunk() != null) {
            effectLinePatch = new NinePatch(line, line.getNinePatchChunk(), null);
        }
        
        // Plain bitmaps with no nine-patch step, decoded between the line patches and the last two
        // overlays.
        connectIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.connect);
        
        backgroundHeight = BitmapFactory.decodeResource(context.getResources(), R.drawable.bkgndheight);
        videoTransition = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_transition);
        videoTransitionOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_transition_on);
        
        videoTransitionSign = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_transition_sign);
        
        // musicOverlay and videoOverlay follow the guarded overlay pattern but are decoded after
        // the transition icons rather than with the other overlays.
        musicOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_music_on_overlay);
        if (musicOverlay != null && musicOverlay.getNinePatchChunk() != null) {
            musicOverlayPatch = new NinePatch(musicOverlay, musicOverlay.getNinePatchChunk(), null);
        }

        videoOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_on_overlay);
        if (videoOverlay != null && videoOverlay.getNinePatchChunk() != null) {
            videoOverlayPatch = new NinePatch(videoOverlay, videoOverlay.getNinePatchChunk(), null);
        }

        selMaskLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_edit_sel_mask_left);
        selMaskRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_edit_sel_mask_right);
        
        musicDefault = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_music_default);
        subtitleAdd = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_edit_subtitle_add);
        musicOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_music_on);
        musicMute = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_music_mute);
        musicChange = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_music_change);
        
        // Both insets come from DensityUtil.dip2px with the same 16.0F argument, so leftInset
        // equals rightInset unless one is reassigned later.
        leftInset = DensityUtil.dip2px(context, 16.0F);
        rightInset = DensityUtil.dip2px(context, 16.0F);
        
        // From here, the source bitmaps of several patches live only in locals. After
        // loadResources returns, they are reachable only through their NinePatch; when no patch is
        // built, the bitmap is dropped with the local.
        Bitmap clipBound = BitmapFactory.decodeResource(context.getResources(), R.drawable.clip_bound);
        if (clipBound != null && clipBound.getNinePatchChunk() != null) {
            clipBoundPatch = new NinePatch(clipBound, clipBound.getNinePatchChunk(), null);
        }
        
        Bitmap videoFrameExceedBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_video_frame_exceed);
        if (videoFrameExceedBg != null && videoFrameExceedBg.getNinePatchChunk() != null) {
            videoFrameExceedPatch = new NinePatch(videoFrameExceedBg, videoFrameExceedBg.getNinePatchChunk(), null);
        }

        Bitmap dragTimeBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.drag_time_bg);
        if (dragTimeBg != null && dragTimeBg.getNinePatchChunk() != null) {
            dragTimeBgPatch = new NinePatch(dragTimeBg, dragTimeBg.getNinePatchChunk(), null);
        }
        
        Bitmap effectSel = BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_sel);
        if (effectSel != null && effectSel.getNinePatchChunk() != null) {
            effectSelPatch = new NinePatch(effectSel, effectSel.getNinePatchChunk(), null);
        }

        // The plain and On ksubtitle backgrounds are guarded separately, so one patch can exist
        // while the other stays null.
        Bitmap ksubtitleBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_ksubtitle_bg);
        if (ksubtitleBg != null && ksubtitleBg.getNinePatchChunk() != null) {
            ksubtitleBgPatch = new NinePatch(ksubtitleBg, ksubtitleBg.getNinePatchChunk(), null);
        }
        Bitmap ksubtitleBgOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_ksubtitle_bg_on);
        if (ksubtitleBgOn != null && ksubtitleBgOn.getNinePatchChunk() != null) {
            ksubtitleBgOnPatch = new NinePatch(ksubtitleBgOn, ksubtitleBgOn.getNinePatchChunk(), null);
        }
        
        // Source bitmaps for the two cut-frame patches marked by the field comments; only the
        // patches are kept.
        Bitmap mainMusicCutFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_main_music_cut_frame);
        if (mainMusicCutFrame != null && mainMusicCutFrame.getNinePatchChunk() != null) {
            mainMusicCutFramePatch = new NinePatch(mainMusicCutFrame, mainMusicCutFrame.getNinePatchChunk(), null);
        }
        Bitmap musicCutFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_music_cut_frame);
        if (musicCutFrame != null && musicCutFrame.getNinePatchChunk() != null) {
            musicCutFramePatch = new NinePatch(musicCutFrame, musicCutFrame.getNinePatchChunk(), null);
        }

        // Thumbnail badges are plain decodes with no null check, so a failed decode simply stores
        // null in the field.
        thumbnailReverse = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_reverse);
        thumbnailKenburns = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_kenburns);
        thumbnailFilter = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_filter);
        thumbnailVideoAnim = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_video_anim);
        thumbnailQuality = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_quality);
        thumbnailChange = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_change);
        thumbnailMute = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_mute);
        thumbnailScale = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_scale);

        thumbnailKsubtitle = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_ksubtitle);
        thumbnailOnlyTitle = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_only_title);
        speakIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_edit_speak);
        thumbnailSpeed = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_home_video_thumbnail_speed);
        ksubtitleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_ksubtitle_ic);
        
        thumbnailCredits = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_video_thumbnail_credits);
        creditsAdd = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_credits_add);
        
        // Unlike the preceding local-source patches, cutFrameAlarm and cutFrame keep their bitmaps
        // in fields as well as wrapping them.
        cutFrameAlarm = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_video_cut_frame_alarm);
        if (cutFrameAlarm != null && cutFrameAlarm.getNinePatchChunk() != null) {
            cutFrameAlarmPatch = new NinePatch(cutFrameAlarm, cutFrameAlarm.getNinePatchChunk(), null);
        }
        cutFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.videoedit_function_video_cut_frame);
        if (cutFrame != null && cutFrame.getNinePatchChunk() != null) {
            cutFramePatch = new NinePatch(cutFrame, cutFrame.getNinePatchChunk(), null);
        }

    }
    
}
