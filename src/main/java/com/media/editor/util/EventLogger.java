/*
 * Defines the string names of events and a small set of static helpers that forward those names to
 * EventTracker.onEvent. A caller builds an optional HashMap of parameters, for example by calling
 * putEventType or putEventTypeWithKey to store a label for an integer type, and then passes an
 * event name plus that map to one of the log methods. All four log methods end in
 * EventTracker.onEvent with MediaApplication.getContext(), so the map has to be filled before the
 * log call that sends it. The class holds no mutable state of its own; only the constants and the
 * application context are shared.
 */
package com.media.editor.util;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

/**
 * Every member is static, so the class is used through its name and needs no instance. Most values
 * follow the shape qhme_<area>_<object>_<action>, and the constant name is the same segments
 * upper-cased, with camelCase segments split on their capitals, for example localMusic becoming
 * LOCAL_MUSIC. Renaming a constant leaves the sent string alone, but editing a value changes what
 * the tracker receives.
 */
public class EventLogger {

    /**
     * Both values start with qhme_all_exit_ and differ only in the final action segment, show or
     * exit.
     */
    public static final String ALL_EXIT_SHOW = "qhme_all_exit_show";
    public static final String ALL_EXIT_EXIT = "qhme_all_exit_exit";

    /**
     * A mixed group: the first four values use the area segment all, with crash, all and home as
     * the object, and the rest use video with new and clips. The repeated all in
     * qhme_all_all_launch is both the area and the object segment.
     */
    public static final String ALL_CRASH_SHOW = "qhme_all_crash_show";
    public static final String ALL_CRASH_FEEDBACK = "qhme_all_crash_feedback";
    public static final String ALL_ALL_LAUNCH = "qhme_all_all_launch";
    public static final String ALL_HOME_SHOW = "qhme_all_home_show";
    public static final String VIDEO_NEW_CLICK = "qhme_video_new_click";
    public static final String VIDEO_CLIPS_SHOW = "qhme_video_clips_show";
    public static final String VIDEO_CLIPS_IMPORT = "qhme_video_clips_import";
    public static final String VIDEO_CLIPS_EXIT = "qhme_video_clips_exit";

    /**
     * Every value here starts with qhme_video_; all is the object segment in the first two, and
     * export in the rest, where start, process and cancel are the actions.
     */
    public static final String VIDEO_ALL_ADD = "qhme_video_all_add";
    public static final String VIDEO_ALL_EXIT = "qhme_video_all_exit";
    public static final String VIDEO_EXPORT_START = "qhme_video_export_start";
    public static final String VIDEO_EXPORT_PROCESS = "qhme_video_export_process";
    public static final String VIDEO_EXPORT_CANCEL = "qhme_video_export_cancel";

    /**
     * Every value starts with qhme_video_, and the export, effect and sticker objects each carry
     * several actions such as show, download, apply or change.
     */
    public static final String VIDEO_EXPORT_FINISH = "qhme_video_export_finish";
    public static final String VIDEO_EXPORT_PLAY = "qhme_video_export_play";
    public static final String VIDEO_EXPORT_EDIT = "qhme_video_export_edit";
    public static final String VIDEO_EFFECT_SHOW = "qhme_video_effect_show";
    public static final String VIDEO_EFFECT_DOWNLOAD = "qhme_video_effect_download";
    public static final String VIDEO_EFFECT_APPLY = "qhme_video_effect_apply";
    public static final String VIDEO_EFFECT_CHANGE = "qhme_video_effect_change";
    public static final String VIDEO_STICKER_SHOW = "qhme_video_sticker_show";
    public static final String VIDEO_STICKER_DOWNLOAD = "qhme_video_sticker_download";
    public static final String VIDEO_STICKER_APPLY = "qhme_video_sticker_apply";

    /**
     * Every value starts with qhme_video_. Two object segments are camelCase, localMusic and
     * cloudMusic, and comparisons on these strings are case sensitive, so the casing must be kept
     * exactly when matching them elsewhere.
     */
    public static final String VIDEO_CANVAS_SHOW = "qhme_video_canvas_show";
    public static final String VIDEO_CANVAS_APPLY = "qhme_video_canvas_apply";
    public static final String VIDEO_BACKGROUND_SHOW = "qhme_video_background_show";
    public static final String VIDEO_BACKGROUND_APPLY = "qhme_video_background_apply";
    public static final String VIDEO_TEXT_ADD = "qhme_video_text_add";
    public static final String VIDEO_TITLE_ADD = "qhme_video_title_add";
    public static final String VIDEO_TEXT_CHANGE = "qhme_video_text_change";
    public static final String VIDEO_TEXT_FONT = "qhme_video_text_font";
    public static final String VIDEO_TEXT_FORMAT = "qhme_video_text_format";
    public static final String VIDEO_TEXT_STROKE = "qhme_video_text_stroke";
    public static final String VIDEO_TEXT_BACKGROUND = "qhme_video_text_background";
    public static final String VIDEO_TEXT_SHADOW = "qhme_video_text_shadow";
    public static final String VIDEO_LOCAL_MUSIC_SHOW = "qhme_video_localMusic_show";
    public static final String VIDEO_CLOUD_MUSIC_SHOW = "qhme_video_cloudMusic_show";
    public static final String VIDEO_CLOUD_MUSIC_DOWNLOAD = "qhme_video_cloudMusic_download";
    public static final String VIDEO_EXTRACT_SHOW = "qhme_video_extract_show";
    public static final String VIDEO_EXTRACT_APPLY = "qhme_video_extract_apply";
    public static final String VIDEO_RECORDER_SHOW = "qhme_video_recorder_show";
    public static final String VIDEO_MUSIC_ADD = "qhme_video_music_add";

    /**
     * Every value starts with qhme_video_; undo and redo share the object segment all, and trans,
     * speed and volume each have a show action here.
     */
    public static final String VIDEO_EXPORT_SHARE = "qhme_video_export_share";
    public static final String VIDEO_EXPORT_HOME = "qhme_video_export_home";
    public static final String VIDEO_ALL_UNDO = "qhme_video_all_undo";
    public static final String VIDEO_ALL_REDO = "qhme_video_all_redo";
    public static final String VIDEO_WATERMARK_DEL = "qhme_video_watermark_del";
    public static final String VIDEO_TRANS_SHOW = "qhme_video_trans_show";
    public static final String VIDEO_TRANS_APPLY = "qhme_video_trans_apply";
    public static final String VIDEO_SPEED_SHOW = "qhme_video_speed_show";
    public static final String VIDEO_SPEED_APPLY = "qhme_video_speed_apply";
    public static final String VIDEO_VOLUME_SHOW = "qhme_video_volume_show";

    /**
     * Every value starts with qhme_video_; the volume apply action completes the volume show name
     * just above, and motion has show, download and apply.
     */
    public static final String VIDEO_VOLUME_APPLY = "qhme_video_volume_apply";
    public static final String VIDEO_SPLIT_CLICK = "qhme_video_split_click";
    public static final String VIDEO_REMOVE_CLICK = "qhme_video_remove_click";
    public static final String VIDEO_COPY_CLICK = "qhme_video_copy_click";
    public static final String VIDEO_MOTION_SHOW = "qhme_video_motion_show";
    public static final String VIDEO_MOTION_DOWNLOAD = "qhme_video_motion_download";
    public static final String VIDEO_MOTION_APPLY = "qhme_video_motion_apply";
    public static final String VIDEO_FILL_APPLY = "qhme_video_fill_apply";
    public static final String VIDEO_ROTATE_APPLY = "qhme_video_rotate_apply";
    public static final String VIDEO_MIRROR_APPLY = "qhme_video_mirror_apply";

    /**
     * Every value starts with qhme_video_ and ends in either _apply, _show or _click.
     */
    public static final String VIDEO_FLIP_APPLY = "qhme_video_flip_apply";
    public static final String VIDEO_FILTER_SHOW = "qhme_video_filter_show";
    public static final String VIDEO_FILTER_APPLY = "qhme_video_filter_apply";
    public static final String VIDEO_PIX_SHOW = "qhme_video_pix_show";
    public static final String VIDEO_PIX_APPLY = "qhme_video_pix_apply";
    public static final String VIDEO_REVERSE_CLICK = "qhme_video_reverse_click";


    /**
     * Every value in this block starts with qhme_photo_, and several, such as fill, rotate,
     * mirror, flip, filter and pix, mirror a qhme_video_ name with only the area segment changed.
     */
    public static final String PHOTO_CLIPS_EXIT = "qhme_photo_clips_exit";
    public static final String PHOTO_ALL_EXIT = "qhme_photo_all_exit";
    public static final String PHOTO_EXPORT_START = "qhme_photo_export_start";
    public static final String PHOTO_EXPORT_FINISH = "qhme_photo_export_finish";
    public static final String PHOTO_EXPORT_SHARE = "qhme_photo_export_share";
    public static final String PHOTO_EXPORT_HOME = "qhme_photo_export_home";
    public static final String PHOTO_REMOQHME_CLICK = "qhme_photo_remoqhme_click";
    public static final String PHOTO_COPY_CLICK = "qhme_photo_copy_click";
    public static final String PHOTO_FILL_APPLY = "qhme_photo_fill_apply";
    public static final String PHOTO_ROTATE_APPLY = "qhme_photo_rotate_apply";
    public static final String PHOTO_MIRROR_APPLY = "qhme_photo_mirror_apply";
    public static final String PHOTO_FLIP_APPLY = "qhme_photo_flip_apply";
    public static final String PHOTO_FILTER_SHOW = "qhme_photo_filter_show";
    public static final String PHOTO_FILTER_APPLY = "qhme_photo_filter_apply";
    public static final String PHOTO_PIX_SHOW = "qhme_photo_pix_show";
    public static final String PHOTO_PIX_APPLY = "qhme_photo_pix_apply";
    public static final String PHOTO_EFFECT_SHOW = "qhme_photo_effect_show";
    public static final String PHOTO_EFFECT_APPLY = "qhme_photo_effect_apply";
    public static final String PHOTO_EFFECT_CHANGE = "qhme_photo_effect_change";
    public static final String PHOTO_STICKER_SHOW = "qhme_photo_sticker_show";
    public static final String PHOTO_STICKER_APPLY = "qhme_photo_sticker_apply";
    public static final String PHOTO_CANVAS_SHOW = "qhme_photo_canvas_show";
    public static final String PHOTO_CANVAS_APPLY = "qhme_photo_canvas_apply";
    public static final String PHOTO_TEXT_ADD = "qhme_photo_text_add";
    public static final String PHOTO_TEXT_CHANGE = "qhme_photo_text_change";
    public static final String PHOTO_TEXT_FONT = "qhme_photo_text_font";

    /**
     * A mixed group: the values span the areas video, setting, my, draft and all, so the second
     * segment, not the position in this file, is what groups them.
     */
    public static final String VIDEO_CLIPS_DRAG = "qhme_video_clips_drag";
    public static final String VIDEO_CLIPS_CROP = "qhme_video_clips_crop";
    public static final String VIDEO_ADJUST_SHOW = "qhme_video_adjust_show";
    public static final String VIDEO_ADJUST_APPLY = "qhme_video_adjust_apply";
    public static final String VIDEO_EDITOR_SHOW = "qhme_video_editor_show";
    public static final String VIDEO_FREEZE_APPLY = "qhme_video_freeze_apply";
    public static final String VIDEO_ZOOM_SHOW = "qhme_video_zoom_show";
    public static final String VIDEO_ZOOM_APPLY = "qhme_video_zoom_apply";
    public static final String SETTING_ALL_SHOW = "qhme_setting_all_show";
    public static final String SETTING_LANGUAGE_SHOW = "qhme_setting_language_show";
    public static final String SETTING_LANGUAGE_APPLY = "qhme_setting_language_apply";
    public static final String SETTING_FEEDBACK_CLICK = "qhme_setting_feedback_click";
    public static final String MY_ALL_SHOW = "qhme_my_all_show";
    public static final String DRAFT_OPEN_CLICK = "qhme_draft_open_click";
    public static final String DRAFT_DEL_SHOW = "qhme_draft_del_show";
    public static final String DRAFT_DEL_DEL = "qhme_draft_del_del";
    public static final String DRAFT_EDIT_CLICK = "qhme_draft_edit_click";
    public static final String DRAFT_RENAME_CLICK = "qhme_draft_rename_click";
    public static final String DRAFT_RENAME_APPLY = "qhme_draft_rename_apply";
    public static final String DRAFT_EDIT_COPY = "qhme_draft_edit_copy";
    public static final String ALL_UPDATE_SHOW = "qhme_all_update_show";
    public static final String ALL_UPDATE_CLICK = "qhme_all_update_click";
    public static final String ALL_UPDATE_CANCEL = "qhme_all_update_cancel";

    /**
     * The first three values use the photo area and the rest use collage, with layout or menu as
     * the object segment.
     */
    public static final String PHOTO_NEW_CLICK = "qhme_photo_new_click";
    public static final String PHOTO_CLIPS_SHOW = "qhme_photo_clips_show";
    public static final String PHOTO_CLIPS_IMPORT = "qhme_photo_clips_import";
    public static final String COLLAGE_LAYOUT_SHOW = "qhme_collage_layout_show";
    public static final String COLLAGE_MENU_REPLACE = "qhme_collage_menu_replace";
    public static final String COLLAGE_MENU_DELETE = "qhme_collage_menu_delete";
    public static final String COLLAGE_MENU_ROTATE = "qhme_collage_menu_rotate";
    public static final String COLLAGE_MENU_FLIP = "qhme_collage_menu_flip";
    public static final String COLLAGE_MENU_MIRROR = "qhme_collage_menu_mirror";
    public static final String COLLAGE_MENU_SWAP = "qhme_collage_menu_swap";
    public static final String COLLAGE_LAYOUT_ZOOM = "qhme_collage_layout_zoom";
    public static final String COLLAGE_LAYOUT_DRAG = "qhme_collage_layout_drag";
    public static final String COLLAGE_LAYOUT_RESIZE = "qhme_collage_layout_resize";
    public static final String COLLAGE_LAYOUT_APPLY = "qhme_collage_layout_apply";
    public static final String COLLAGE_LAYOUT_RANDOM = "qhme_collage_layout_random";

    /**
     * All three values start with qhme_collage_; layout swap here differs from menu swap above
     * only in its object segment.
     */
    public static final String COLLAGE_LAYOUT_SWAP = "qhme_collage_layout_swap";
    public static final String COLLAGE_DROPPER_SHOW = "qhme_collage_dropper_show";
    public static final String COLLAGE_DROPPER_APPLY = "qhme_collage_dropper_apply";

    /**
     * Every value starts with qhme_shortcut_ and ends with _click; addText and screenRecording
     * keep their camelCase inside the value.
     */
    public static final String SHORTCUT_ADD_TEXT_CLICK = "qhme_shortcut_addText_click";
    public static final String SHORTCUT_EXTRACT_CLICK = "qhme_shortcut_extract_click";
    public static final String SHORTCUT_MOTION_CLICK = "qhme_shortcut_motion_click";
    public static final String SHORTCUT_CAMERA_CLICK = "qhme_shortcut_camera_click";
    public static final String SHORTCUT_SCREEN_RECORDING_CLICK = "qhme_shortcut_screenRecording_click";

    /**
     * Every value starts with qhme_shortcut_ and ends with _click; videoMerge is camelCase in the
     * value and split as VIDEO_MERGE in the name.
     */
    public static final String SHORTCUT_SPEED_CLICK = "qhme_shortcut_speed_click";
    public static final String SHORTCUT_MUSIC_CLICK = "qhme_shortcut_music_click";
    public static final String SHORTCUT_SLIDESHOW_CLICK = "qhme_shortcut_slideshow_click";
    public static final String SHORTCUT_VIDEO_MERGE_CLICK = "qhme_shortcut_videoMerge_click";
    public static final String SHORTCUT_MOSAIC_CLICK = "qhme_shortcut_mosaic_click";
    public static final String SHORTCUT_EFFECT_CLICK = "qhme_shortcut_effect_click";

    /**
     * These four photo text names use the same object and action segments as the format, stroke,
     * background and shadow names in the video area.
     */
    public static final String PHOTO_TEXT_FORMAT = "qhme_photo_text_format";
    public static final String PHOTO_TEXT_STROKE = "qhme_photo_text_stroke";
    public static final String PHOTO_TEXT_BACKGROUND = "qhme_photo_text_background";
    public static final String PHOTO_TEXT_SHADOW = "qhme_photo_text_shadow";

    /**
     * Both values start with qhme_photo_adjust_ and differ only in the action, show or apply.
     */
    public static final String PHOTO_ADJUST_SHOW = "qhme_photo_adjust_show";
    public static final String PHOTO_ADJUST_APPLY = "qhme_photo_adjust_apply";

    /**
     * The area segment beautyCam is camelCase in the value and appears as BEAUTY_CAM in the
     * constant names.
     */
    public static final String PHOTO_EDITOR_SHOW = "qhme_photo_editor_show";
    public static final String BEAUTY_CAM_ALL_SHOW = "qhme_beautyCam_all_show";
    public static final String BEAUTY_CAM_RATIO_CLICK = "qhme_beautyCam_ratio_click";


    /**
     * The beautyCam values cover the cam, filter, beauty, review, shoot, record and flash objects;
     * the block then continues with collage and one template name.
     */
    public static final String BEAUTY_CAM_CAM_CLICK = "qhme_beautyCam_cam_click";
    public static final String BEAUTY_CAM_FILTER_SHOW = "qhme_beautyCam_filter_show";
    public static final String BEAUTY_CAM_BEAUTY_SHOW = "qhme_beautyCam_beauty_show";
    public static final String BEAUTY_CAM_REVIEW_EDIT = "qhme_beautyCam_review_edit";
    public static final String BEAUTY_CAM_REVIEW_SAVE = "qhme_beautyCam_review_save";
    public static final String BEAUTY_CAM_REVIEW_RETAKE = "qhme_beautyCam_review_retake";
    public static final String BEAUTY_CAM_REVIEW_SHOW = "qhme_beautyCam_review_show";
    public static final String BEAUTY_CAM_SHOOT_SHOOT = "qhme_beautyCam_shoot_shoot";
    public static final String BEAUTY_CAM_RECORD_STOP = "qhme_beautyCam_record_stop";
    public static final String BEAUTY_CAM_RECORD_START = "qhme_beautyCam_record_start";
    public static final String BEAUTY_CAM_BEAUTY_APPLY = "qhme_beautyCam_beauty_apply";
    public static final String BEAUTY_CAM_FILTER_APPLY = "qhme_beautyCam_filter_apply";
    public static final String BEAUTY_CAM_FLASH_CLICK = "qhme_beautyCam_flash_click";
    public static final String COLLAGE_NEW_CLICK = "qhme_collage_new_click";
    public static final String COLLAGE_CLIPS_SHOW = "qhme_collage_clips_show";
    public static final String COLLAGE_CLIPS_EXIT = "qhme_collage_clips_exit";
    public static final String COLLAGE_CLIPS_IMPORT = "qhme_collage_clips_import";
    public static final String TEMPLATE_EXPORT_SHARE = "qhme_template_export_share";

    /**
     * A mixed group of template, video giphy, shortcut and stickerShop names; clipSwitch and
     * stickerShop are camelCase inside the values.
     */
    public static final String TEMPLATE_EXPORT_HOME = "qhme_template_export_home";
    public static final String TEMPLATE_EDIT_SHOW = "qhme_template_edit_show";
    public static final String TEMPLATE_CLIP_SWITCH_SHOW = "qhme_template_clipSwitch_show";
    public static final String TEMPLATE_EXPORT_START = "qhme_template_export_start";
    public static final String TEMPLATE_EXPORT_CANCEL = "qhme_template_export_cancel";
    public static final String TEMPLATE_EXPORT_FINISH = "qhme_template_export_finish";
    public static final String TEMPLATE_CLIP_SWITCH_SWITCH = "qhme_template_clipSwitch_switch";
    public static final String TEMPLATE_TITLE_EDIT = "qhme_template_title_edit";
    public static final String TEMPLATE_WATERMARK_DEL = "qhme_template_watermark_del";
    public static final String TEMPLATE_EXPORT_PROCESS = "qhme_template_export_process";
    public static final String TEMPLATE_ENTRANCE_CLICK = "qhme_template_entrance_click";
    public static final String TEMPLATE_ALL_SHOW = "qhme_template_all_show";
    public static final String TEMPLATE_DETAIL_SHOW = "qhme_template_detail_show";
    public static final String TEMPLATE_DETAIL_DOWNLOAD = "qhme_template_detail_download";
    public static final String TEMPLATE_DETAIL_SWIPE = "qhme_template_detail_swipe";
    public static final String TEMPLATE_USE_CLICK = "qhme_template_use_click";
    public static final String TEMPLATE_USE_DOWNLOAD = "qhme_template_use_download";
    public static final String TEMPLATE_CLIPS_SHOW = "qhme_template_clips_show";
    public static final String TEMPLATE_CLIPS_IMPORT = "qhme_template_clips_import";
    public static final String VIDEO_GIPHY_SHOW = "qhme_video_giphy_show";
    public static final String VIDEO_GIPHY_GIF = "qhme_video_giphy_gif";
    public static final String VIDEO_GIPHY_STICKER = "qhme_video_giphy_sticker";
    public static final String VIDEO_GIPHY_TEXT = "qhme_video_giphy_text";
    public static final String VIDEO_GIPHY_EMOJI = "qhme_video_giphy_emoji";
    public static final String VIDEO_GIPHY_SEARCH = "qhme_video_giphy_search";
    public static final String SHORTCUT_FILTER_CLICK = "qhme_shortcut_filter_click";
    public static final String SHORTCUT_GIF_CLICK = "qhme_shortcut_gif_click";
    /**
     * Holds exactly the same string as SHORTCUT_SPEED_CLICK, so the tracker receives an identical
     * name whichever of the two constants is passed, and the two cannot be told apart once sent.
     */
    public static final String SHORTCUT_SPEED_CLICK_2 = "qhme_shortcut_speed_click";
    public static final String SHORTCUT_GIF_MAKER_CLICK = "qhme_shortcut_gifMaker_click";
    public static final String STICKER_SHOP_PACKAGE_UNLOCK = "qhme_stickerShop_package_unlock";
    public static final String STICKER_SHOP_TOMORROW_CLICK = "qhme_stickerShop_tomorrow_click";

    /**
     * Every value except the tutorial ones starts with qhme_stickerShop_; rewardedAd and
     * goToEditor are camelCase object segments.
     */
    public static final String STICKER_SHOP_REWARDED_AD_FINISH = "qhme_stickerShop_rewardedAd_finish";
    public static final String STICKER_SHOP_REWARDED_AD_SHOW = "qhme_stickerShop_rewardedAd_show";
    public static final String STICKER_SHOP_REWARDED_AD_CLICK = "qhme_stickerShop_rewardedAd_click";
    public static final String STICKER_SHOP_DETAIL_SHOW = "qhme_stickerShop_detail_show";
    public static final String STICKER_SHOP_PACKAGE_CLICK = "qhme_stickerShop_package_click";
    public static final String STICKER_SHOP_BANNER_CLICK = "qhme_stickerShop_banner_click";
    public static final String STICKER_SHOP_ALL_SHOW = "qhme_stickerShop_all_show";
    public static final String STICKER_SHOP_PACKAGE_USE = "qhme_stickerShop_package_use";
    public static final String TUTORIAL_ALL_SHOW = "qhme_tutorial_all_show";
    public static final String TUTORIAL_VIDEO_CLICK = "qhme_tutorial_video_click";
    public static final String TUTORIAL_VIDEO_SHOW = "qhme_tutorial_video_show";
    public static final String TUTORIAL_VIDEO_FAIL = "qhme_tutorial_video_fail";
    public static final String TUTORIAL_VIDEO_FINISH = "qhme_tutorial_video_finish";
    public static final String TUTORIAL_GO_TO_EDITOR_CLICK = "qhme_tutorial_goToEditor_click";
    public static final String TUTORIAL_SHARE_CLICK = "qhme_tutorial_share_click";
    public static final String TUTORIAL_SHARE_SUCC = "qhme_tutorial_share_succ";

    /**
     * Every value starts with qhme_template_, with edit, export and clip as the object segments.
     */
    public static final String TEMPLATE_EDIT_CLICK = "qhme_template_edit_click";
    public static final String TEMPLATE_EDIT_CROP = "qhme_template_edit_crop";
    public static final String TEMPLATE_EXPORT_PLAY = "qhme_template_export_play";
    public static final String TEMPLATE_EXPORT_EDIT = "qhme_template_export_edit";
    public static final String TEMPLATE_CLIP_DEL = "qhme_template_clip_del";

    /**
     * qhme_all_AllTools_click is the only value here whose object segment begins with a capital
     * letter, which must be kept exactly when comparing it.
     */
    public static final String TEMPLATE_EFFECT_DOWNLOAD = "qhme_template_effect_download";
    public static final String ALL_ALL_TOOLS_CLICK = "qhme_all_AllTools_click";
    public static final String ALL_FEED_ENTER = "qhme_all_feed_enter";
    public static final String ALL_FEED_LEAVE = "qhme_all_feed_leave";


    /**
     * Both values start with qhme_template_filter_, matching the shape of the video and photo
     * filter names.
     */
    public static final String TEMPLATE_FILTER_SHOW = "qhme_template_filter_show";
    public static final String TEMPLATE_FILTER_APPLY = "qhme_template_filter_apply";

    /**
     * Every value starts with qhme_video_exportGif_; the object segment is exportGif, so these
     * names differ from the plain export names.
     */
    public static final String VIDEO_EXPORT_GIF_SHOW = "qhme_video_exportGif_show";
    public static final String VIDEO_EXPORT_GIF_CROP = "qhme_video_exportGif_crop";
    public static final String VIDEO_EXPORT_GIF_RES = "qhme_video_exportGif_res";
    public static final String VIDEO_EXPORT_GIF_EXPORT = "qhme_video_exportGif_export";
    public static final String VIDEO_EXPORT_GIF_FINISH = "qhme_video_exportGif_finish";

    /**
     * Both values start with qhme_all_share_; the last segment is share in one and click in the
     * other.
     */
    public static final String ALL_SHARE_CLICK = "qhme_all_share_click";
    public static final String ALL_SHARE_SHARE = "qhme_all_share_share";

    /**
     * Every value starts with qhme_shortcut_trim_, with click, trim and save as the actions.
     */
    public static final String SHORTCUT_TRIM_CLICK = "qhme_shortcut_trim_click";
    public static final String SHORTCUT_TRIM_TRIM = "qhme_shortcut_trim_trim";
    public static final String SHORTCUT_TRIM_SAVE = "qhme_shortcut_trim_save";

    /**
     * The first two values use the all area with message as the object, and the rest use video
     * with stock.
     */
    public static final String ALL_MESSAGE_SHOW = "qhme_all_message_show";
    public static final String ALL_MESSAGE_CLICK = "qhme_all_message_click";
    public static final String VIDEO_STOCK_SHOW = "qhme_video_stock_show";
    public static final String VIDEO_STOCK_DOWNLOAD = "qhme_video_stock_download";
    public static final String VIDEO_STOCK_SUCCESS = "qhme_video_stock_success";

    /**
     * Every value starts with qhme_video_; progress and progressText are separate object segments,
     * so their names do not overlap.
     */
    public static final String VIDEO_STOCK_STOP = "qhme_video_stock_stop";
    public static final String VIDEO_PROGRESS_CLICK = "qhme_video_progress_click";
    public static final String VIDEO_PROGRESS_ADD = "qhme_video_progress_add";
    public static final String VIDEO_PROGRESS_TEXT_SHOW = "qhme_video_progressText_show";
    public static final String VIDEO_GIPHY_APPLY = "qhme_video_giphy_apply";

    /**
     * Every value starts with qhme_video_; imageSticker is camelCase and becomes IMAGE_STICKER in
     * the names.
     */
    public static final String VIDEO_HELP_CLICK = "qhme_video_help_click";
    public static final String VIDEO_HELP_MORE = "qhme_video_help_more";
    public static final String VIDEO_IMAGE_STICKER_SHOW = "qhme_video_imageSticker_show";
    public static final String VIDEO_IMAGE_STICKER_CLICK = "qhme_video_imageSticker_click";
    public static final String VIDEO_IMAGE_STICKER_ADD = "qhme_video_imageSticker_add";

    /**
     * The first two values finish the imageSticker set, and the rest begin the pro area with
     * detail as the object.
     */
    public static final String VIDEO_IMAGE_STICKER_MANAGE = "qhme_video_imageSticker_manage";
    public static final String VIDEO_IMAGE_STICKER_DEL = "qhme_video_imageSticker_del";
    public static final String PRO_DETAIL_CLICK = "qhme_pro_detail_click";
    public static final String PRO_DETAIL_SHOW = "qhme_pro_detail_show";
    public static final String PRO_DETAIL_SUBSCRIBE = "qhme_pro_detail_subscribe";

    /**
     * The first value completes the pro detail set; the other two use the setting area with
     * watermark as the object.
     */
    public static final String PRO_DETAIL_CLOSE = "qhme_pro_detail_close";
    public static final String SETTING_WATERMARK_CLICK = "qhme_setting_watermark_click";
    public static final String SETTING_WATERMARK_SWITCH = "qhme_setting_watermark_switch";

    /**
     * Every value starts with qhme_template_, with frame and text as the object segments.
     */
    public static final String TEMPLATE_FRAME_SHOW = "qhme_template_frame_show";
    public static final String TEMPLATE_FRAME_APPLY = "qhme_template_frame_apply";
    public static final String TEMPLATE_TEXT_ADD = "qhme_template_text_add";
    public static final String TEMPLATE_TEXT_CHANGE = "qhme_template_text_change";
    public static final String TEMPLATE_TEXT_FONT = "qhme_template_text_font";

    /**
     * These template text names use the same format, stroke, background and shadow actions as the
     * video and photo text names.
     */
    public static final String TEMPLATE_TEXT_FORMAT = "qhme_template_text_format";
    public static final String TEMPLATE_TEXT_STROKE = "qhme_template_text_stroke";
    public static final String TEMPLATE_TEXT_BACKGROUND = "qhme_template_text_background";
    public static final String TEMPLATE_TEXT_SHADOW = "qhme_template_text_shadow";
    public static final String TEMPLATE_EFFECT_SHOW = "qhme_template_effect_show";
    public static final String TEMPLATE_EFFECT_APPLY = "qhme_template_effect_apply";

    /**
     * A single template name whose object segment is clip and whose action is change.
     */
    public static final String TEMPLATE_CLIP_CHANGE = "qhme_template_clip_change";

    /**
     * Every value starts with qhme_video_; pipEdit, pipBlending and pipMask are separate object
     * segments from pip.
     */
    public static final String VIDEO_PIP_CROP = "qhme_video_pip_crop";
    public static final String VIDEO_PIP_EDIT_APPLY = "qhme_video_pipEdit_apply";
    public static final String VIDEO_PIP_SPLIT = "qhme_video_pip_split";
    public static final String VIDEO_PIP_BLENDING_APPLY = "qhme_video_pipBlending_apply";
    public static final String VIDEO_PIP_MASK_APPLY = "qhme_video_pipMask_apply";

    /**
     * The pip, pipChroma, pipMotion and keyframe names use the video area, while the last value
     * switches to the template area.
     */
    public static final String VIDEO_PIP_DEL = "qhme_video_pip_del";
    public static final String VIDEO_PIP_VOLUME = "qhme_video_pip_volume";
    public static final String VIDEO_PIP_COPY = "qhme_video_pip_copy";
    public static final String VIDEO_PIP_CHROMA_APPLY = "qhme_video_pipChroma_apply";
    public static final String VIDEO_PIP_MOTION_APPLY = "qhme_video_pipMotion_apply";
    public static final String VIDEO_KEYFRAME_ADD = "qhme_video_keyframe_add";
    public static final String VIDEO_KEYFRAME_DEL = "qhme_video_keyframe_del";
    public static final String TEMPLATE_FAVORITE_ADD = "qhme_template_favorite_add";

    /**
     * Pairs with TEMPLATE_FAVORITE_ADD and differs from it only in its final action segment.
     */
    public static final String TEMPLATE_FAVORITE_DEL = "qhme_template_favorite_del";

    /**
     * Every value starts with qhme_setting_redeem_, with click, success and fail as the actions.
     */
    public static final String SETTING_REDEEM_CLICK = "qhme_setting_redeem_click";
    public static final String SETTING_REDEEM_SUCCESS = "qhme_setting_redeem_success";
    public static final String SETTING_REDEEM_FAIL = "qhme_setting_redeem_fail";

    public static final String TEMPLATE_ALL_SWIPE = "qhme_template_all_swipe";
    /**
     * This value and the next five carry no qhme_ prefix and are plain lower-case words joined by
     * underscores, so they do not follow the area, object and action shape of the other constants.
     */
    public static final String NO_NETWORK = "no_network";
    public static final String PAUSED = "paused";
    public static final String DIALOG_CANCEL = "dialog_cancel";
    public static final String REMOTE_DATA_ERROR = "remote_data_error";
    public static final String REMOTE_FAIL = "remote_fail";
    public static final String NO_DATA = "no_data";
    /**
     * From here every value starts with qhme_video_; subtitleIdentify, subtitleEdit,
     * subtitleStyle, subtitleTranslate and textRead are camelCase object segments.
     */
    public static final String VIDEO_PROGRESS_TEXT_APPLY = "qhme_video_progressText_apply";
    public static final String VIDEO_PROGRESS_STYLE_SHOW = "qhme_video_progressStyle_show";
    public static final String VIDEO_PROGRESS_STYLE_APPLY = "qhme_video_progressStyle_apply";
    public static final String VIDEO_PROGRESS_DEL = "qhme_video_progress_del";
    public static final String VIDEO_SUBTITLE_IDENTIFY_CLICK = "qhme_video_subtitleIdentify_click";
    public static final String VIDEO_SUBTITLE_IDENTIFY_SUCCESS = "qhme_video_subtitleIdentify_success";
    public static final String VIDEO_SUBTITLE_IDENTIFY_FAIL = "qhme_video_subtitleIdentify_fail";
    public static final String VIDEO_SUBTITLE_ADD = "qhme_video_subtitle_add";
    public static final String VIDEO_SUBTITLE_EDIT_CLICK = "qhme_video_subtitleEdit_click";
    public static final String VIDEO_SUBTITLE_EDIT_APPLY = "qhme_video_subtitleEdit_apply";
    public static final String VIDEO_SUBTITLE_STYLE_CLICK = "qhme_video_subtitleStyle_click";
    public static final String VIDEO_SUBTITLE_STYLE_APPLY = "qhme_video_subtitleStyle_apply";
    public static final String VIDEO_SUBTITLE_TRANSLATE_CLICK = "qhme_video_subtitleTranslate_click";
    public static final String VIDEO_SUBTITLE_TRANSLATE_APPLY = "qhme_video_subtitleTranslate_apply";
    public static final String VIDEO_TEXT_READ_CLICK = "qhme_video_textRead_click";
    public static final String VIDEO_TEXT_READ_SUCCESS = "qhme_video_textRead_success";
    public static final String VIDEO_TEXT_READ_FAIL = "qhme_video_textRead_fail";

    /**
     * These four hold the same strings as VIDEO_TITLE_ADD, VIDEO_TEXT_READ_CLICK,
     * VIDEO_TEXT_READ_SUCCESS and VIDEO_TEXT_READ_FAIL, so each pair sends an identical name and
     * compares equal with equals and with ==, since equal string literals are interned.
     */
    public static final String VIDEO_TITLE_ADD_2 = "qhme_video_title_add";
    public static final String VIDEO_TEXT_READ_CLICK_2 = "qhme_video_textRead_click";
    public static final String VIDEO_TEXT_READ_SUCCESS_2 = "qhme_video_textRead_success";
    public static final String VIDEO_TEXT_READ_FAIL_2 = "qhme_video_textRead_fail";

    /**
     * Every value starts with qhme_video_, with audio and pip as the object segments.
     */
    public static final String VIDEO_AUDIO_CLICK = "qhme_video_audio_click";
    public static final String VIDEO_PIP_CLICK = "qhme_video_pip_click";
    public static final String VIDEO_PIP_IMPORT = "qhme_video_pip_import";
    public static final String VIDEO_PIP_ADD = "qhme_video_pip_add";

    /**
     * Completes the pip names with the drag action.
     */
    public static final String VIDEO_PIP_DRAG = "qhme_video_pip_drag";

    /**
     * Stores the label under the fixed key ext3 by delegating to putEventTypeWithKey; for example,
     * putEventType(params, 8) leaves params mapping ext3 to music. A second call on the same map
     * replaces the earlier label, because HashMap.put overwrites an existing key.
     */
    public static void putEventType(HashMap<String, String> params, int eventType) {
        putEventTypeWithKey(params, eventType, "ext3");
    }

    /**
     * Turns an integer type into one label and stores it under a key the caller chooses, so two
     * labels can sit in one map under different keys. Exactly one put happens per call, whatever
     * eventType is, and a null params throws NullPointerException at that put.
     */
    public static void putEventTypeWithKey(HashMap<String, String> params, int eventType, String key) {
        // Only values 1 through 15 have their own label; for example, 4 gives filter and 15 gives
        // split_screen, each stored under the given key.
        switch (eventType) {
            case 1:
                params.put(key, "speed");
                break;
            case 2:
                params.put(key, "scale");
                break;
            case 3:
                params.put(key, "mosaic");
                break;
            case 4:
                params.put(key, "filter");
                break;
            case 5:
                params.put(key, "subtitle");
                break;
            case 6:
                params.put(key, "anim");
                break;
            case 7:
                params.put(key, "sticker");
                break;
            case 8:
                params.put(key, "music");
                break;
            case 9:
                params.put(key, "sound_audio");
                break;
            case 10:
                params.put(key, "effect");
                break;
            case 11:
                params.put(key, "main");
                break;
            case 12:
                params.put(key, "extra_music");
                break;
            case 13:
                params.put(key, "videoMerge");
                break;
            case 14:
                params.put(key, "draft");
                break;
            case 15:
                params.put(key, "split_screen");
                break;
            // Every other value, including 0, 16 and any negative number, stores none, so the key
            // is always present after the call.
            default:
                params.put(key, "none");
                break;
        }
    }

    // Events are always reported with the application context.
    public static void logEvent(Context context, String key, HashMap<String, String> map) {
        if(context == null){
            context = MediaApplication.getContext();
        }

        // This is the point where logEventWithContext and logEventByName reach the tracker; the
        // key and map are passed to EventTracker.onEvent with the application context, whatever
        // context was given.
        EventTracker.onEvent(MediaApplication.getContext(), key, map);
    }

    /**
     * Sends the name and the caller's map straight to EventTracker.onEvent with the application
     * context, so for the same key and map it ends in the same call as logEvent, whichever context
     * logEvent is given. The map can be filled beforehand with putEventType or
     * putEventTypeWithKey.
     */
    public static void logEventWithMap(String key, HashMap<String, String> map) {
        EventTracker.onEvent(MediaApplication.getContext(), key, map);
    }

    /**
     * Builds a new empty HashMap on each call, so EventTracker.onEvent receives a non-null map
     * with no entries, and no map is shared between events. A null context is accepted because
     * logEvent always hands the application context onward.
     */
    public static void logEventWithContext(Context context, String key) {
        EventLogger.logEvent(context, key, new HashMap<String, String>());
    }

    /**
     * For events that have only a name: this passes the application context and a new empty map to
     * logEvent, which then makes the same EventTracker.onEvent call as logEventWithContext for
     * that key.
     */
    public static void logEventByName(String key) {
        EventLogger.logEvent(MediaApplication.getContext(), key, new HashMap<String, String>());
    }
}
