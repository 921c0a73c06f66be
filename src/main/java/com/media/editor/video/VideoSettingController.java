/*
 * A singleton front for the project's output and look settings. Most methods pass straight through
 * to the editor_context instance. setBgColor also sends the colour notification itself. reset
 * clears the watermark and credits in editor_context and the credit clips in TitleMediaController.
 * The three picker maps and the mute flag are kept only in this object and are never passed to the
 * editor.
 */
package com.media.editor.video;

import com.media.editor.Course.CourseLogger;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.TemplateFileConverter;
import com.qihoo.vue.configs.QhEnhancement;
import com.qihoo.vue.configs.QhFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSettingController implements ISettingControl {

    // Singleton
    private static VideoSettingController instance;
    private static VideoSettingController instanceB;

    /**
     * The reference is taken once, when the singleton is created. All forwarding methods use this
     * object.
     */
    private ISettingControl editorInternal = editor_context.getInstance();

    public static VideoSettingController getInstance() {
        // The instance is created lazily without locking, so two threads racing on the first call
        // could each build one.
        if (instance == null) {
            instance = new VideoSettingController();
        }
        return instance;
    }
    /**
     * Returns the same field as getInstance, so both calls share one object, its maps and its mute
     * flag.
     */
    public static VideoSettingController getSimpleInstance() {
        if (instance == null) {
            instance = new VideoSettingController();
        }
        return instance;
    }

    // PRIVATE
    private VideoSettingController() {}

    /** Clips added from the picker: their key to path, key to index and index to key. */
    private final Map<String, String> timeMap = new HashMap<>();
    private final Map<String, String> indexToTime = new HashMap<>();
    private final Map<String, String> timeToIndex = new HashMap<>();

    public void setTimeMap(String key, String path) {
        // put replaces any earlier path stored under the same key.
        timeMap.put(key, path);
    }

    public void setIndexToTime(String key, String index) {
        indexToTime.put(key, index);
    }

    /**
     * The arguments go in the reverse order from setIndexToTime. Neither call updates the other
     * map, so the caller has to keep the two consistent.
     */
    public void setTimeToIndex(String index, String key) {
        timeToIndex.put(index, key);
    }

    /**
     * A new project: clears the watermark and the last project's intro and cover; every other
     * setting is kept.
     */
    public void reset()
    {
        // Both the editor's project credits and TitleMediaController's cover, title and trailer
        // are dropped, so neither keeps the last project's clips.
        editor_context.getInstance().clearWatermark();
        editor_context.getInstance().clearProjectCredits();
        TitleMediaController.getInstance().clearAllMedia();
    }

    // PUBLIC

    @Override
    public void clearProjectCredits() {
        editorInternal.clearProjectCredits();
    }

    @Override
    public void clearWatermark() {
        editorInternal.clearWatermark();
    }

    @Override
    public void fileToList(String srcAudioPath, String outputDirPath) {
        editorInternal.fileToList(srcAudioPath, outputDirPath);
    }

    @Override
    public void filesToList(List<String> clips, String outputDirPath) {
        editorInternal.filesToList(clips, outputDirPath);
    }

    @Override
    public String getBgColor() {
        return editorInternal.getBgColor();
    }

    @Override
    public IPlayerControl.DisplayMode getDisplayMode() {
        return editorInternal.getDisplayMode();
    }

    @Override
    public float getEnhancement(QhEnhancement enhancement) {
        return editorInternal.getEnhancement(enhancement);
    }

    @Override
    public QhFilter getFilter() {
        return editorInternal.getFilter();
    }

    @Override
    public String getOutputFilePath() {
        return editorInternal.getOutputFilePath();
    }

    @Override
    public int getResolutionHeight() {
        return editorInternal.getResolutionHeight();
    }

    @Override
    public int getResolutionWidth() {
        return editorInternal.getResolutionWidth();
    }

    @Override
    public void listToFile() {
        editorInternal.listToFile();
    }

    @Override
    public void notifyBgColor() {
        editorInternal.notifyBgColor();
    }

    @Override
    public void notifyResolution() {
        editorInternal.notifyResolution();
    }

    @Override
    public void setBgColor(String bgColor) {
        editorInternal.setBgColor(bgColor);
        // The notification is sent here as part of the set, unlike setResolution, which leaves
        // notifyResolution to the caller.
        editorInternal.notifyBgColor();
    }

    @Override
    public void setBitRate(int bitRate) {
        editorInternal.setBitRate(bitRate);
    }

    @Override
    public void setDisplayMode(IPlayerControl.DisplayMode displayMode) {
        editorInternal.setDisplayMode(displayMode);
    }

    @Override
    public void setEnhancement(QhEnhancement enhancement, float value) {
        editorInternal.setEnhancement(enhancement, value);
    }

    @Override
    public void setFilter(QhFilter filter) {
        editorInternal.setFilter(filter);
    }

    @Override
    public void setFrameRate(int frameRate) {
        editorInternal.setFrameRate(frameRate);
    }

    @Override
    public void setOutputFilePath(String outputFilePath) {
        CourseLogger.i("dbg02","190723p-VideoSettingController-setOutputFilePath-filePath->"+outputFilePath);
        editorInternal.setOutputFilePath(outputFilePath);
    }

    @Override
    public void setProjectThumb(String thumbPath) {
        editorInternal.setProjectThumb(thumbPath);
    }

    @Override
    public void setResolution(int width, int height) {
        // Only the editor's resolution changes here. PreSurfaceView and calculateRatio read it
        // back through getResolutionWidth and getResolutionHeight.
        editorInternal.setResolution(width, height);

        CourseLogger.i("dbg02","200426r-VideoSettingController-setResolution-width->"+width+"-height->"+height);

    }

    @Override
    public void setWatermark(String watermarkLocalPath, int watermarkPositionId) {
        editorInternal.setWatermark(watermarkLocalPath, watermarkPositionId);
    }

    @Override
    public boolean templateToList(TemplateFileConverter templateFileConverter, SubtitleSticker subtitleSticker1, List<String> imageMasks, Runnable onEncryptTheme) {
        // The boolean result and the onEncryptTheme callback are handled entirely by
        // editor_context, and the result is returned unchanged.
        return editorInternal.templateToList(templateFileConverter, subtitleSticker1, imageMasks, onEncryptTheme);
    }

    @Override
    public void updateProjectCredits() {
        CourseLogger.i("dbg100","VideoSettingController updateProjectCredits");
        // Rebuilds the editor's project credits. reset clears them, so a new project needs this
        // call again once its credits are set.
        editorInternal.updateProjectCredits();
    }

    /** Whether the project's sound is switched off. */
    private boolean mMuteOpen;

    /** Lets the project's sound play (true) or switches it off (false). */
    public void mute(boolean soundOn) {
        // The argument is the inverse of the stored flag: mute(true) stores false, meaning sound
        // on, and mute(false) stores true.
        mMuteOpen = !soundOn;
    }

    /** Switches the project's sound off, or on again when it was off. */
    public void mute() {
        // Flips the flag whatever set it last, so two calls in a row bring back the earlier state.
        mMuteOpen = !mMuteOpen;
    }

    public boolean ismMuteOpen() {
        return mMuteOpen;
    }
}
