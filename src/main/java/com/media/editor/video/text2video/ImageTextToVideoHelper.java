/*
 * Assembles an image-text video project in the shared editor state. Each audio path becomes an
 * audio bean placed at a running start offset, and a subtitle sticker with the text at the same
 * index covers exactly that audio's span. start also appends one image clip per entry, fixes a
 * 1280x720 resolution and opens the edit screen, while resetAll retimes clips already in the clip
 * list. Both rebuild the timeline before registering the audio, then reset video settings, notify
 * clip changes and apply black only when no background is set. The text and image lists need at
 * least as many entries as the audio list, and context must be an Activity.
 */
package com.media.editor.video.text2video;

import android.app.Activity;
import android.content.Context;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EditorHelper;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.ImageTextAudioBean;
import com.media.editor.material.audio.AudioFileManager;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageTextToVideoHelper {
    public static final int LineFeedWidth_ImageText = -131415926;
    /**
     * Subtitle text size that start hands to the editor after the clips and stickers are built.
     */
    public static final int TextSize_ImageText=11;

    public ImageTextToVideoHelper(Context context){
    }


    /**
     * Reads the file's duration with QhMediaInfo and stores it as text on a fresh AudioBean with
     * an empty title. MusicManager then wraps it as an image-text audio bean positioned at pos,
     * and callers pass the running sum of earlier durations as pos.
     */
    public static ImageTextAudioBean getImageTextAudioBean(Context context,String audioPath,long pos){
        BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
        audioBean.qme_path = audioPath;
        audioBean.title = "";
        QhMediaInfo mediaInfo = new QhMediaInfo(audioBean.qme_path);
        audioBean.duration = "" + mediaInfo.getDuration();
        ImageTextAudioBean musicRes = MusicManager.getInstance().createImageTextBean(context, audioBean,pos);
        return musicRes;
    }

    /**
     * Builds a subtitle sticker shown from startTime to endTime. The same text goes into all six
     * text slots, and the style comes from the JSON at jsonPath with a white font, scale 1 and an
     * empty typeface path. The view is created before the translation is set to the origin.
     */
    public static ImageTextSubtitleSticker getImageTextSubtitleSticker(String text,String jsonPath,long startTime,long endTime){
        ImageTextSubtitleSticker sticker = new ImageTextSubtitleSticker();
        sticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
        sticker.setText(text);
        sticker.setText(text);
        sticker.setText2(text);
        sticker.setText3(text);
        sticker.setText4(text);
        sticker.setText5(text);
        sticker.setText6(text);
        sticker.mediaStyle = MediaStyle.normal;
        sticker.tail_pos = 2;
        sticker.setFontColor("#ffffff");
        sticker.setScaleFactor(1.0f);
        sticker.setTextJsonPropertyPath(jsonPath);
        sticker.setFontTypefacePath("");
        sticker.setRange(startTime,endTime);

        sticker.createView(false);
        sticker.setTranslateX(0);
        sticker.setTranslateY(0);
        sticker.setTranslateY(0);
        return sticker;
    }

    /**
     * Wraps an image file as a clip. Size and modification time come from the File, width and
     * height from QhMediaInfo, and the path doubles as the thumbnail. The imageTextToVideo flag is
     * set before Fragment_Sort.fillMediaData fills in the rest with the given duration. Only the
     * MediaData is returned; the MediaBean is dropped.
     */
    public static MediaData getMediaData(String path,long duration){
        File fi = new File(path);
        QhMediaInfo mediaInfo = new QhMediaInfo(path);
        MediaBean mediaBean = new MediaBean();
        mediaBean.type = 1;
        mediaBean.path = path;
        mediaBean.thumbPath = path;
        mediaBean.size = fi.length();
        mediaBean.lastModified = fi.lastModified();
        mediaBean.width = mediaInfo.getWidth();
        mediaBean.height = mediaInfo.getHeight();
        mediaBean.mediaData = new MediaData();
        mediaBean.mediaData.imageTextToVideo=true;
        Fragment_Sort.fillMediaData(mediaBean.mediaData, mediaBean,duration);
        return mediaBean.mediaData;
    }

    /**
     * Unlike start, this adds no clips. Clip i in the editor's list takes the begin and end time
     * of sticker i, so the clip list must already hold one clip per audio entry.
     */
    public static void resetAll(Context context,List<String> textList,List<String> audioList){
        final String name = "zhiqingchun_it.json";
        // Both entry points style every sticker from this one cached JSON file.
        String jsonPath = SubtitleHelper.getCachedPath(name,false);

        List<BaseAudioBean> audioBeans=new ArrayList<>();
        if(audioList!=null) {
            long startTime=0;
            for (int i = 0; i < audioList.size(); i++) {
                //音频
                ImageTextAudioBean musicRes = getImageTextAudioBean(context,audioList.get(i),startTime);
                audioBeans.add(musicRes);
                // The sticker spans its audio exactly. With durations 3000 and 2000, the ranges
                // are 0 to 3000 and 3000 to 5000.
                ImageTextSubtitleSticker sticker = getImageTextSubtitleSticker(textList.get(i),jsonPath,startTime,startTime + musicRes.getDuration());
                //字幕
                editor_context.getInstance().addSticker(sticker);
                editor_context.getInstance().getClipList().get(i).beginTime = sticker.getStartTime();
                editor_context.getInstance().getClipList().get(i).endTime = sticker.getEndTime();
                // Advancing only after the sticker is built makes each entry start where the
                // previous audio ended.
                startTime+= musicRes.getDuration();
            }
        }

        // Audio beans are collected in the loop and added only after this timeline rebuild.
        editor_context.getInstance().rebuildTimeline(true, null, true);
        if(audioList!=null) {
            for (int i = 0; i < audioBeans.size(); i++) {
                AudioFileManager.addAudio(context, audioBeans.get(i));
            }
        }

        // The cast requires context to be an Activity.
        EditorHelper.getInstance().bindActivity((Activity) context);
        VideoSettingController.getInstance().listToFile();
        TitleMediaController.getInstance().setIndexName("");
        VideoSettingController.getInstance().reset();
        editor_context.getInstance().notifyClipChanged();
        // Black is applied only when no background colour is set, so an existing colour is kept.
        if (!ViewUtil.hasBackgroundColor()) {
            editor_context.getInstance().setBackgroundColor("#ff000000", "ImageTextToVideoHelper");
            editor_context.getInstance().applyBackgroundColor("#ff000000", new boolean[]{true});
        }
    }

    /**
     * Sample entry point with five entries that share one audio file and one image. Even indexes
     * get the longer text and odd ones the shorter text, and the lists are then passed to the full
     * start.
     */
    public static void start(Context context) {
        List<String> textList=new ArrayList<>();
        List<String> audioList=new ArrayList<>();
        List<String> imageList=new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            //音频
            audioList.add("/storage/emulated/0/11/白龙马.mp3");
            imageList.add("/storage/emulated/0/11/990526b079855d701810563258e1031.png");
            if(i%2==0){
                textList.add("@样例 "+i+i+"@样例 @样例 @样例 @样例 @样例 @样例 @样例 @样例 @样例 @样例 @样例 @final ");
            }else{
                textList.add("@样例 "+i+i+"@样例 @样例 @样例 @final ");
            }
        }
        start(context,textList,audioList,imageList);
    }

    /**
     * The lists are read by index against audioList. When audioList is null, no clips, audio or
     * stickers are added, but the settings are still reset and the editor is still opened.
     */
    public static void start(Context context,List<String> textList,List<String> audioList,List<String> imageList) {
        int[] size = ViewUtil.getScreenSize(MediaApplication.getContext());
        if (size[0] > size[1]) {
            int screenWidth = size[1];
        }

        final String name = "zhiqingchun_it.json";
        String jsonPath = SubtitleHelper.getCachedPath(name,false);

        List<BaseAudioBean> audioBeans=new ArrayList<>();
        if(audioList!=null) {
            long startTime=0;
            for (int i = 0; i < audioList.size(); i++) {
                //音频
                ImageTextAudioBean musicRes = getImageTextAudioBean(context,audioList.get(i),startTime);
                audioBeans.add(musicRes);

                //图片
                MediaData mediaData = getMediaData(imageList.get(i),musicRes.getDuration());
                editor_context.getInstance().getClipList().add(mediaData);
                //字幕
                ImageTextSubtitleSticker sticker = getImageTextSubtitleSticker(textList.get(i),jsonPath,startTime,startTime + musicRes.getDuration());
                editor_context.getInstance().addSticker(sticker);
                startTime+= musicRes.getDuration();
            }
        }

        // The preview dimensions below are copied from the controller right after this fixed
        // resolution is set.
        VideoSettingController.getInstance().setResolution(1280,720);

        Fragment_SimpleEdit.previewWidth=VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight=VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect=Fragment_SimpleEdit.previewWidth/Fragment_SimpleEdit.previewHeight;
        editor_context.getInstance().rebuildTimeline(false, null, true);
        if(audioList!=null) {
            for (int i = 0; i < audioBeans.size(); i++) {
                AudioFileManager.addAudio(context, audioBeans.get(i));
            }
        }

        EditorHelper.getInstance().bindActivity((Activity) context);
        // Starts a new flow log file for this project.
        FlowLogToFile.getInstance().createNewFileLog();

        editor_context.getInstance().setSubtitleTextSize(TextSize_ImageText);
        VideoSettingController.getInstance().listToFile();
        TitleMediaController.getInstance().setIndexName("");
        VideoSettingController.getInstance().reset();
        editor_context.getInstance().notifyClipChanged();
        if (!ViewUtil.hasBackgroundColor()) {
            editor_context.getInstance().setBackgroundColor("#ff000000", "ImageTextToVideoHelper");
            editor_context.getInstance().applyBackgroundColor("#ff000000", new boolean[]{true});
        }


        // The edit screen is opened flagged as image-text, after all of the editor state above has
        // been set up.
        Fragment_Edit edit = new Fragment_Edit();
        edit.setContext(context);
        edit.setImageTextToVideo(true);
        FragmentNavigator.openFragment(edit, 0, 0, 0, 0);
    }


}
