package com.media.editor.uiInterface;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.homepage.Fragment_MyProject;
import com.media.editor.util.FileUtil2;
import com.media.editor.util.FileUtil;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template_Export;
import com.media.editor.homepage.bean.ShareBean;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialCallback;
import com.media.editor.video.IEditorControl;
import com.media.editor.video.IFrameControl;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.ISettingControl;
import com.media.editor.video.IStickersControl;
import com.media.editor.video.OnComposeListener;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.OnVideoMakerListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PreSurfaceView;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.BothAudioSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.TemplateData;
import com.media.editor.video.template.TemplateFileConverter;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.video.template.draft.DraftTemplateExportData;
import com.media.editor.video.template.draft.VideoCutData;
import com.media.editor.view.CoverSelectView;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.ChangePreviewCallback;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.Clip;
import com.qihoo.ffmpegcmd.ClipsTimeData;
import com.qihoo.ffmpegcmd.FFConvertEnum;
import com.qihoo.ffmpegcmd.FFmpegListener;
import com.qihoo.ffmpegcmd.QhFFmpeg;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qme_glue.QhVideoSettings;
import com.qihoo.qme_glue.QhException;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.ThumbData;
import com.qihoo.qme_glue.UIUpdateCallback;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.internal.utils.ConvertDataUtils;
import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.QhVideoMaker;
import com.qihoo.vue.QhVideoMakerCallback;
import com.qihoo.vue.configs.QhAss;
import com.qihoo.vue.configs.QhBeauty;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhEnhancement;
import com.qihoo.vue.configs.QhFilter;
import com.qihoo.vue.configs.QhKenburns;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.configs.QhTransitionClip;
import com.qihoo.vue.configs.QhVideoAnimFilter;
import com.qihoo.vue.internal.controller.ClipTimeData;
import com.qihoo.vue.internal.data.ConfigsCallback;
import com.qihoo.vue.internal.data.Group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The editor's facade over the engine glue: it holds the project (clips, stickers, audio,
 * effects, transitions, settings and share/course/template state), keeps the engine's play list
 * in step with it through the clip editors, and plays the preview through {@link #getPlayControl()}.
 * One instance serves the main editor and the simple editors ({@link #getSubInstance()}), as
 * EditorController and PlayerLayoutControler share one instance between them.
 */
public class editor_context implements IEditorControl, IFrameControl, ISettingControl, IStickersControl,
        MaterialCallback {
    private static final String TAG = "editor_context";

    /** Which edit moved the clips, so bound stickers can follow their clip. */
    public enum UpdateBindingPositionType {
        Normal, MdCopy, MdSplit, MdDelete, MdExchange, MdClip, SpeedChange, CutTo
    }

    /**
     * Created on the first getInstance call and only assigned there, so every accessor below hands
     * out this one object for the life of the process.
     */
    private static editor_context sInstance;

    // ---- engine and listeners ----
    public QhVideoEditor videoEditor;
    /**
     * Created lazily by getVideoSettings with the frame rate and resolution held at that moment;
     * later setters update this same object, which attachEngine hands to each new engine.
     */
    QhVideoSettings videoSettings;
    /** The maker of the last video generated from a bitmap. */
    QhVideoMaker videoMaker;
    /** Last position the preview reported or was sought to. */
    long playPosition;
    /**
     * Set through EditorPlayer and kept package-private, so the callback objects that attachEngine
     * builds around this context can reach them.
     */
    OnPreviewListener mPreviewListener;
    ChangePreviewCallback mChangePreviewCallback;
    OnComposeListener composeListener;
    UIUpdateCallback uiUpdateCallback;
    /**
     * Two single-slot callbacks beside the list below; allConfigsCallbacks merges all three and
     * skips any that is already in the list.
     */
    private ConfigsCallback configsCallback;
    private ConfigsCallback configsCallback2;
    private final List<ConfigsCallback> configsCallbacks = new ArrayList<>();
    /**
     * Main-thread handler: the Runnable frame grab posts its onDone here, so it runs on the UI
     * thread whatever thread the engine reported on.
     */
    final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler on the context's own HandlerThread, started in the constructor: listToFile and
     * compose post their tasks here, so saves and exports run off the main thread, one at a time,
     * in the order they were posted.
     */
    final Handler handler2;
    /**
     * Only written here by clearPendingRunnable, which stores the runnable it is given.
     */
    Runnable pendingRunnable;
    boolean isAutoPlay;
    /**
     * When true, saveState also writes each undo snapshot through FlowLogToFile; setAutoSave sets
     * it together with autoSave.
     */
    boolean isAutoSave = true;
    /** Undo points are recorded (the editor page on, off while a panel or a grouped edit runs). */
    boolean isUndoing;
    /** An undo or redo is loading its point, which records nothing. */
    private boolean restoring;
    /** The clips' transitions are being put again; the caller reloads once afterwards. */
    private boolean puttingTransitions;
    /**
     * The one IPlayerControl handed out by both getPlayControl and getSimplePlayControl.
     */
    private final EditorPlayer player = new EditorPlayer();
    /**
     * clipEditor and editorListener are null until attachEngine; methods that use them test for
     * null first, so edits made before a surface exists change only mediaDataList.
     */
    private ClipEditor clipEditor;
    private EditorListener editorListener;
    /**
     * Built in attachEngine; clearWatermark uses it only under its videoEditor check.
     */
    private DynamicWatermarkEditor2 dynamicWatermarkEditor;
    /** Puts the PIP layers on the engine, each on its own playlist. */
    private PIPEditor pipEditor;
    /**
     * Replaced by a new object in clearAll; getProjectInfo copies the undo manager's cover path
     * into it on each call.
     */
    private ProjectInfo projectInfo = new ProjectInfo();
    /**
     * Holds the undo and redo snapshots together with the task names and the cover; clearAll and
     * resetEditState empty it.
     */
    private final CoverInfoProvider undoManager = new CoverInfoProvider();

    // ---- project ----
    final List<MediaData> mediaDataList = new ArrayList<>();
    /**
     * PIP stickers added through addSticker are listed here and in stickerMap; the list order is
     * the stacking order, which findPipStickerAt scans from the end and addPipStickerAt
     * rearranges.
     */
    final List<PIPVideoSticker> pipStickers = new ArrayList<>();
    /**
     * Keyed by sticker.getIndex(); the LinkedHashMap keeps insertion order, which is the order
     * putClipsAndStickers writes the stickerlist in, and putting an existing index replaces the
     * sticker while keeping its place.
     */
    private final Map<Integer, BaseSticker> stickerMap = new LinkedHashMap<>();
    /**
     * Read through getTailStickerMap; removeTailClips, removeSticker and clearAll take entries out
     * of it.
     */
    private final Map<Integer, BaseSticker> tailStickerMap = new LinkedHashMap<>();
    /**
     * Queued by addRecoverBindingSticker and added to the project by recoverBindingStickers, which
     * then empties it.
     */
    private final List<BaseSticker> recoverBindingStickers = new ArrayList<>();
    /**
     * Added audio of the project; addAudio and updateAudioBean skip an entry already in it (by
     * equals), and syncAudio builds one engine track from each usable entry.
     */
    private final List<BaseAudioBean> audioList = new ArrayList<>();
    /** The engine's tracks of audioList (syncAudio). */
    private final List<PlayList> audioTracks = new ArrayList<>();
    /**
     * Project-wide effects, apart from each clip's own mlstEffect list; addEffectFilter and
     * removeEffectFilter keep it and set effectChanged.
     */
    private final List<QhEffectFilter> effectFilters = new ArrayList<>();
    /**
     * One entry per joint that holds a transition, found by videoSecond, the index of the clip it
     * leads into; its id is the engine transition's id once one was created, and
     * removeEngineTransition skips an entry whose id is negative.
     */
    private final List<QhTransitionClip> transitions = new ArrayList<>();
    private final List recordList = new ArrayList<>();
    /**
     * Set by setAssSubtitles but handed to the engine only by refreshAssSubtitles.
     */
    private Group<QhAss> assSubtitles;
    /** The progress-bar sticker of the project; null when the project has none. */
    public ProgressSticker progressSticker;
    /**
     * Used by updateLut for a clip whose own lut has an empty path; clearAll puts a fresh one
     * back.
     */
    private QhLut lutGlobal = new QhLut();
    /**
     * Used by updateLayerAdjust when no wrapper is given for the clip.
     */
    private QhLayerAdjustWrapper layerAdjustGlobal = new QhLayerAdjustWrapper();
    private QhFilter filter;
    /**
     * Last value given per enhancement; getEnhancement reports 0 for one never set.
     */
    private final Map<QhEnhancement, Float> enhancements = new HashMap<>();
    private String outputFilePath;
    /**
     * Default output size, 720 wide and 1280 high, which the resolution fields start from and
     * clearAll returns to.
     */
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;
    private int resolutionWidth = DEFAULT_WIDTH;
    private int resolutionHeight = DEFAULT_HEIGHT;
    /**
     * Copied into videoSettings, with the resolution, when getVideoSettings first creates it.
     */
    private int frameRate = 25;
    private int bitRate;
    private IPlayerControl.DisplayMode displayMode = IPlayerControl.DisplayMode.Fit;
    /**
     * bgColor is the frame colour sent to the engine's background track (setBgColor);
     * backgroundColor is the clips' colour copied into each MediaData and EditorListener
     * (setBackgroundColor). Both are #AARRGGBB strings as Color.parseColor reads them.
     */
    private String bgColor = "#ff000000";
    private String backgroundColor = "#ff000000";
    private String backgroundImage;
    private String watermarkPath;
    private int watermarkPos;
    private String projectThumb;
    private String videoTitle;
    private String musicId;
    /**
     * Highest sticker index addSticker has seen; removing a sticker does not lower it, and
     * clearAll sets it back to 0.
     */
    private int maxIdentity;
    private int subtitleTextSize;

    // ---- state flags ----
    private boolean editMode;
    private boolean coverMode;
    /**
     * Set by the notify and update methods; clearAll and setDirty reset it.
     */
    private boolean dirty;
    private boolean colorChanged;
    private boolean effectChanged;
    private boolean updating;
    private boolean clipsLoaded;
    private boolean stickersRecovered;
    private boolean previewSupport720p;
    private boolean exportOptimize;
    private boolean exportDecode;
    private boolean simpleEdit;
    private boolean jointEdit;
    private boolean splitScreen;
    private boolean pixelationMode;
    private boolean autoSave = true;
    private boolean draftMode;
    private String draftPath;
    private Object editingTarget;
    private Object inflexionTarget;
    /**
     * Nesting depth of beginUndoGroup and endUndoGroup; only the end that brings it back to 0
     * records an undo point.
     */
    private int undoGroupDepth;
    private String actionStart;
    private boolean cachedFlag;
    private int cachedVersion;

    // ---- template ----
    private TemplateData templateData;
    private String templateJson;
    private String templateId;
    private String templatePath;
    private boolean fromTemplate;
    private boolean inTemplate;
    private boolean inChangeFace;
    private boolean templateMode;
    private boolean playingTemplate;
    private boolean editingTemplate;
    private boolean hasWatermark;

    // ---- course, share and source ----
    private boolean fromCourse;
    private boolean fromCourseGuide;
    private boolean uploadCourse;
    private String courseId;
    private String courseSubject;
    private String courseTag;
    private String courseVideoId;
    private boolean fromWebPage;
    private boolean fromWebShare;
    private String webShareUrl;
    /**
     * Public share fields that callers read and write directly; resetShareInfo puts each back to
     * the value given here.
     */
    public int shareType;
    public boolean shareEnabled;
    public String shareSourceId;
    public String douyinTitle = "";
    public String douyinDesc = "";
    public String douyinUrl = "";
    private boolean miniAppShare;
    private String miniAppTitle;
    private boolean watermarkCreditConsumed;
    private boolean watermarkOpen;
    private int threepageVipPip;
    private int logLevel;
    private int timings;
    private int sourceType;
    /**
     * Never null: it starts as "" and setCourseTag stores "" for a null tag.
     */
    private String pendingTag = "";

    // ---- speed/cut report values ----
    private boolean cutApply;
    private boolean speedApply;
    /**
     * Report values of the speed and cut panels; resetSettings clears them with the two apply
     * flags.
     */
    private String speedRate;
    private String cutCount;

    /**
     * The context starts its own background looper here; since only getInstance calls this
     * constructor, and only once, the process has one such thread.
     */
    private editor_context() {
        HandlerThread thread = new HandlerThread("editor_context");
        thread.start();
        handler2 = new Handler(thread.getLooper());
    }

    /**
     * synchronized, so two threads making the first call at the same time still get one instance
     * and one background thread.
     */
    public static synchronized editor_context getInstance() {
        if (sInstance == null) {
            sInstance = new editor_context();
        }
        return sInstance;
    }

    /** Same instance as {@link #getInstance()}. */
    public static editor_context instance() {
        return getInstance();
    }

    /**
     * The context of the simple editors (split screen, splice): the same instance as
     * {@link #getInstance()}, whose project EditorController.getSimpleInstance() edits and exports.
     */
    public static editor_context getSubInstance() {
        // Returns the main instance, so the simple editors share its lists, engine and undo
        // history with the main editor.
        return getInstance();
    }

    /** The main context, whose clip and effect helpers MediaData calls back into. */
    public static editor_context getController() {
        return getInstance();
    }

    public static IPlayerControl getPlayControl() {
        // The player of the shared instance; getSimplePlayControl returns the same object.
        return getInstance().player;
    }

    public static IPlayerControl getSimplePlayControl() {
        return getSubInstance().player;
    }

    // =====================================================================================
    // engine
    // =====================================================================================

    public QhVideoEditor getVideoEditor() {
        // Null until attachEngine; getPlayer returns the same engine.
        return videoEditor;
    }

    public QhVideoEditor getPlayer() {
        return videoEditor;
    }

    public EditorPlayer getPlayerController() {
        return player;
    }

    public QhVideoSettings getVideoSettings() {
        // Built on first use, so settings given before any surface exists (resolution, frame rate,
        // output path, bit rate) land in the object the engine is later created with.
        if (videoSettings == null) {
            videoSettings = new QhVideoSettings(MediaApplication.getContext());
            videoSettings.setFrameRate(frameRate);
            videoSettings.setResolution(resolutionWidth, resolutionHeight);
        }
        return videoSettings;
    }

    /** Binds a new engine to the preview surface and hands it the current project. */
    void attachEngine(PreSurfaceView view) {
        // A rebound surface gets a new engine: the previous one, if any, receives sayBye(true)
        // before its reference is replaced.
        if (videoEditor != null) {
            videoEditor.sayBye(true);
        }
        videoEditor = new QhVideoEditor(view, getVideoSettings(), false);
        // Preview, preview-change and compose callbacks each wrap this context, so the engine's
        // reports reach the listeners stored in its fields.
        videoEditor.setCallback(new EditorPreviewCallback(this), new ChangePreviewForwarder(this));
        videoEditor.setCallback(new ComposerCallback(this));
        // The log level stored by setLogLevel carries over to each new engine.
        videoEditor.setLogLevel(logLevel);
        // Order matters: EditorListener takes the ClipEditor, and the watermark and PIP editors
        // take the EditorListener, so each must exist before the next is built.
        clipEditor = new ClipEditor(videoEditor, mediaDataList);
        editorListener = new EditorListener(videoEditor, clipEditor, mediaDataList);
        dynamicWatermarkEditor = new DynamicWatermarkEditor2(videoEditor, editorListener);
        pipEditor = new PIPEditor(videoEditor, null, editorListener);
        // The clips' background colour is set before the project loads.
        editorListener.setBgColor(backgroundColor);
        // The whole current project goes into the new engine and the preview is refreshed.
        fillMltData(false, true);
    }

    /** Loads every clip that is not in the engine yet and applies its settings. */
    void fillMltData(boolean withWatermark, boolean refreshPreview) {
        // Without an engine there is nothing to load into; the lists stay as they are until
        // attachEngine calls this again.
        if (editorListener == null) {
            return;
        }
        editorListener.syncPlaylist(null);
        // Audio tracks are rebuilt from audioList after the clips.
        syncAudio();
        // The watermark goes on only when asked for and a path was set by setWatermark.
        if (withWatermark && !TextUtils.isEmpty(watermarkPath) && videoEditor != null) {
            videoEditor.setWatermark(watermarkPath, QhVideoEditor.WatermarkZOrder);
        }
        if (refreshPreview) {
            refresh();
        }
    }

    /** Drops the engine ids of the clips' effects so they are added again on the next load. */
    void cleanEffectId() {
        for (MediaData data : mediaDataList) {
            data.cleanEffectId();
        }
    }

    void recoverBindingStickers() {
        // Each queued sticker is added without a project update, so no refresh runs per sticker;
        // the queue is emptied afterwards, so a second call adds nothing.
        for (BaseSticker sticker : recoverBindingStickers) {
            addSticker(sticker, false, false);
        }
        recoverBindingStickers.clear();
    }

    public void addRecoverBindingSticker(BaseSticker sticker) {
        // Null and a sticker already queued (by equals) are ignored.
        if (sticker != null && !recoverBindingStickers.contains(sticker)) {
            recoverBindingStickers.add(sticker);
        }
    }

    void clearPendingRunnable(Runnable runnable) {
        // Stores the given runnable in pendingRunnable; passing null empties it.
        pendingRunnable = runnable;
    }

    public void setUIUpdateCallback(UIUpdateCallback callback) {
        // Kept here and also given to the current engine, if one exists.
        uiUpdateCallback = callback;
        if (videoEditor != null) {
            videoEditor.setUIUpdateCallback(callback);
        }
    }

    public void check_point(String module, String message) {
        if (videoEditor != null) {
            videoEditor.check_point(module, message);
        } else {
            // Before an engine exists the message goes to logcat with module as its tag.
            Log.d(module, message);
        }
    }

    public void setLogLevel(int level) {
        logLevel = level;
        // Stored so attachEngine can give the level to a later engine too.
        if (videoEditor != null) {
            videoEditor.setLogLevel(level);
        }
    }

    public void setTimings(int num) {
        timings = num;
        if (videoEditor != null) {
            videoEditor.setTimings(num);
        }
    }

    public void set_rect(int width, int height) {
        if (videoEditor != null) {
            videoEditor.set_rect(width, height);
        }
    }

    public void setExportOptimize(boolean optimize) {
        exportOptimize = optimize;
        if (videoEditor != null) {
            // The engine takes the flag as 1 or 0.
            videoEditor.setExportNoFps(optimize ? 1 : 0);
        }
    }

    public void setExportDecode(boolean hwDecode) {
        exportDecode = hwDecode;
        if (videoEditor != null) {
            videoEditor.setExportDecode(hwDecode);
        }
    }

    public void refresh() {
        // Without an engine this does nothing; most edits end in this call.
        if (videoEditor != null) {
            videoEditor.refresh();
        }
    }

    public void refresh(boolean seekToStart) {
        // The seek to 0 happens before the refresh, and only with an engine.
        if (seekToStart && videoEditor != null) {
            videoEditor.seekTo(0);
        }
        refresh();
    }

    public void refreshPreview() {
        refresh();
    }

    public void refreshPreview(boolean reload, UIUpdateCallback callback, boolean withWatermark) {
        // A null callback keeps the one already set, unlike rebuildTimeline, which sets whatever
        // it is given.
        if (callback != null) {
            setUIUpdateCallback(callback);
        }
        if (reload && editorListener != null) {
            // reload as rebuildTimeline does: the engine's clips off first, so none is added twice
            editorListener.removeAllClips();
            // Clips go back in with reloadClips(true) only when reload was asked for and an engine
            // exists.
            editorListener.reloadClips(true);
        }
        // Then audio is rebuilt and the preview refreshed, with the watermark when asked.
        fillMltData(withWatermark, true);
    }

    public void refreshPlayer() {
        refresh();
    }

    public void refreshLayout() {
        // The surface is reset for the new size before the refresh.
        notifyResolution();
        refresh();
    }

    public void refreshDeviceLevel() {
        previewSupport720p = isPreview720pSupported();
    }

    public void refreshTimeline() {
        notifyClipChanged();
    }

    public void refreshTimeline(boolean clips, boolean stickers) {
        // clips reloads the engine and records an undo point; stickers rebuilds audio and
        // refreshes.
        if (clips) {
            notifyClipChanged();
        }
        if (stickers) {
            notifyEditChanged();
        }
    }

    /** Removes everything from the engine and loads the project again. */
    public void rebuildTimeline(boolean withWatermark, UIUpdateCallback callback, boolean refreshPreview) {
        if (editorListener != null) {
            // All engine clips are taken off first, so the reload below cannot add any twice.
            editorListener.removeAllClips();
        }
        cleanEffectId();
        // Replaces the UI callback even with null.
        setUIUpdateCallback(callback);
        fillMltData(withWatermark, refreshPreview);
    }

    public void applyChanges() {
        // Preview first, then the project file is saved on the background thread.
        refresh();
        listToFile();
    }

    public void syncData(boolean save) {
        // Loads and refreshes first; the file is written only when save is true.
        fillMltData(false, true);
        if (save) {
            listToFile();
        }
    }

    public void notifyClipChanged() {
        // The central clip-change path: it removes all engine clips and loads them again, so its
        // cost grows with the number of clips, then refreshes and, through markEdit, records one
        // undo point. Most clip-list edits end here.
        dirty = true;
        if (editorListener != null) {
            editorListener.removeAllClips();
            editorListener.reloadClips(false);
        }
        refresh();
        markEdit();
    }

    /** Each applied edit is one undo point, recorded while the editor records them. */
    void markEdit() {
        // The restoring check keeps an undo or redo from pushing a new point: a point pushed
        // during the load would, unless equal to the top snapshot, clear the redo steps, so a redo
        // after an undo would lose its target.
        if (isUndoing && !restoring) {
            saveState();
        }
    }

    public void notifyEditChanged() {
        // Sticker and audio path: marks the project changed, rebuilds the audio tracks and
        // refreshes, without reloading clips and without an undo point.
        dirty = true;
        syncAudio();
        refresh();
    }

    /**
     * Puts the project's added audio (music, sound effects, voice-over) on the engine, each on its
     * own audio track: the file from its in-point, at its time on the timeline, at its speed and volume.
     */
    void syncAudio() {
        if (videoEditor == null) {
            return;
        }
        // All tracks from the previous sync are removed first, so repeated syncs do not stack
        // copies of the same audio.
        for (PlayList track : audioTracks) {
            videoEditor.removePlaylist(track);
        }
        audioTracks.clear();
        for (BaseAudioBean audio : audioList) {
            // An entry without a file, or with an end not after its start, gets no track.
            if (TextUtils.isEmpty(audio.getFilePath()) || audio.getEndTime() <= audio.getStartTime()) {
                continue;
            }
            Clip clip = videoEditor.addStickerToPlayList(audio.getFilePath(), true, true);
            // The engine may refuse the file; that entry is then left without a track.
            if (clip == null) {
                continue;
            }
            // its speed (the speed panel's); in-point and length are timeline time, as the clip's in and out
            clip.setSpeed(audio.dbSpeed, false);
            // In the file the audio plays from its play offset for its timeline length: offset
            // 2000, start 5000 and end 8000 give in 2000 and out 5000, placed at 5000 on the
            // timeline, each converted to a frame index.
            long in = audio.getPlayOffsetTime();
            clip.setInAndOut(ConvertDataUtils.convertFrameIndex(in),
                    ConvertDataUtils.convertFrameIndex(in + audio.getEndTime() - audio.getStartTime()), false);
            clip.setPlaylistPosition(ConvertDataUtils.convertFrameIndex(audio.getStartTime()), true);
            // the volume as the clips' volume filter takes it: a level in dB, gain 0 when muted
            Filter volume = clip.createFilter("volume");
            // A volume of 0 is handled apart since log10(0) is minus infinity; other volumes are
            // percentages turned into dB, so 50 gives -6.02, 100 gives 0.00 and 200 gives 6.02.
            if (audio.getVolume() == 0) {
                volume.setInt("gain", 0);
            } else {
                volume.set("level", String.format(Locale.US, "%.2f", 20 * Math.log10(audio.getVolume() / 100.0)));
            }
            // its voice (the voice page's pitch) as the clips' soundtouch filter takes it
            if (audio.getPitchshift() != 1) {
                // Reached only for a pitch other than 1; the value goes in as its decimal string,
                // so 1.2 becomes "1.2".
                clip.createFilter("soundtouch").set("pitch", "" + audio.getPitchshift());
            }
            // The track holding this clip is remembered so the next sync can take it off.
            audioTracks.add(videoEditor.getJniStickerPlayList(clip.getId()));
        }
    }

    public void notifyPropertyChanged() {
        dirty = true;
        // Each registered callback is told once, even if it sits in a slot and was also added to
        // the list.
        for (ConfigsCallback callback : allConfigsCallbacks()) {
            callback.onVideoUpdated();
        }
    }

    private List<ConfigsCallback> allConfigsCallbacks() {
        // The loop works on a copy, so a callback that adds or removes callbacks while being
        // notified does not change the list being walked.
        List<ConfigsCallback> list = new ArrayList<>(configsCallbacks);
        if (configsCallback != null && !list.contains(configsCallback)) {
            list.add(configsCallback);
        }
        if (configsCallback2 != null && !list.contains(configsCallback2)) {
            list.add(configsCallback2);
        }
        return list;
    }

    public void setConfigsCallback(ConfigsCallback callback) {
        configsCallback = callback;
    }

    public void setConfigsCallback2(ConfigsCallback callback) {
        configsCallback2 = callback;
    }

    public void addConfigsCallback(ConfigsCallback callback) {
        // Null and duplicates are not added.
        if (callback != null && !configsCallbacks.contains(callback)) {
            configsCallbacks.add(callback);
        }
    }

    public void removeConfigsCallback(ConfigsCallback callback) {
        configsCallbacks.remove(callback);
    }

    public void addCallback(ConfigsCallback callback) {
        addConfigsCallback(callback);
    }

    public void removeCallback(ConfigsCallback callback) {
        removeConfigsCallback(callback);
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    // =====================================================================================
    // clips
    // =====================================================================================

    @Override
    public List<MediaData> getClipList() {
        // The live list, not a copy: changing it directly does not reach the engine until the
        // clips are reloaded.
        return mediaDataList;
    }

    public MediaData getMediaData(int index) {
        // An index out of range gives null rather than throwing; the getters below all go through
        // here.
        return index >= 0 && index < mediaDataList.size() ? mediaDataList.get(index) : null;
    }

    public MediaData getMediaByIndex(int index) {
        return getMediaData(index);
    }

    public MediaData getMainClip(int index) {
        return getMediaData(index);
    }

    public MediaData getClip(int index) {
        return getMediaData(index);
    }

    public MediaData getClipData(int index) {
        return getMediaData(index);
    }

    public MediaData getMediaDataWithIndex(int index) {
        return getMediaData(index);
    }

    public MediaData getMediaData2(int index) {
        return getMediaData(index);
    }

    public int indexOfMediaId(String id) {
        // First match by TextUtils.equals, so a null id matches a clip whose id is null; -1 when
        // no clip matches.
        for (int i = 0; i < mediaDataList.size(); i++) {
            if (TextUtils.equals(mediaDataList.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfClip(String id) {
        return indexOfMediaId(id);
    }

    public int getClipIndex(String id) {
        return indexOfMediaId(id);
    }

    public List<MediaData> getMediaDataListByPath(String path) {
        List<MediaData> list = new ArrayList<>();
        for (MediaData data : mediaDataList) {
            if (TextUtils.equals(data.path, path)) {
                list.add(data);
            }
        }
        return list;
    }

    public boolean isUsableMediaData(MediaData data) {
        // Usable means a path is set and the span is longer than zero.
        return data != null && !TextUtils.isEmpty(data.path) && data.endTime > data.beginTime;
    }

    /** Start of clip index on the timeline: the valid durations of the clips before it. */
    public long getClipStartTime(int index) {
        // Sum of the valid durations before index, with no overlap taken off for transitions:
        // durations 3000, 2000 and 4000 put clip 2 at 5000. An index past the end gives the total
        // duration.
        long time = 0;
        for (int i = 0; i < index && i < mediaDataList.size(); i++) {
            time += mediaDataList.get(i).getVaildDuration();
        }
        return time;
    }

    public long getClipEndTime(int index) {
        MediaData data = getMediaData(index);
        // A missing clip ends where it starts, a zero-length span.
        return data == null ? getClipStartTime(index) : getClipStartTime(index) + data.getVaildDuration();
    }

    public long getTotalDuration() {
        return getClipStartTime(mediaDataList.size());
    }

    /** Index of the clip playing at time; the last clip for times past the end, -1 when empty. */
    public int getClipIndex(long time) {
        // Spans are half-open: with durations 3000 and 2000, time 2999 is clip 0, 3000 is clip 1,
        // and 5000 or more is also clip 1; a negative time gives 0.
        long start = 0;
        for (int i = 0; i < mediaDataList.size(); i++) {
            long end = start + mediaDataList.get(i).getVaildDuration();
            if (time < end) {
                return i;
            }
            start = end;
        }
        return mediaDataList.size() - 1;
    }

    public int getClipIndexAt(long time) {
        return getClipIndex(time);
    }

    public int findClipIndexAtTime(long time) {
        return getClipIndex(time);
    }

    public long getTimeBeforeMedia(String id) {
        int index = indexOfMediaId(id);
        return index < 0 ? 0 : getClipStartTime(index);
    }

    public long getStartTimeInAxis(String id) {
        return getTimeBeforeMedia(id);
    }

    /** Fills range with the clip's start and end on the timeline. */
    public void getClipTimeInfo(int index, MediaData data, long[] range) {
        // The clip object wins over index when it is in the list; otherwise index is used as
        // given.
        int i = data != null && mediaDataList.contains(data) ? mediaDataList.indexOf(data) : index;
        // A null array, or one shorter than 2, is left as it is.
        if (range != null && range.length >= 2) {
            range[0] = getClipStartTime(i);
            range[1] = getClipEndTime(i);
        }
    }

    public void computeMediaTimeRange(int index, MediaData data, long[] range) {
        getClipTimeInfo(index, data, range);
    }

    /** The clip at a timeline time with the time inside its media file. */
    public ClipsTimeData getClipsTimeData(long time) {
        // With clip 1 starting at 3000 on the timeline and its beginTime 1000, time 3500 maps to
        // 1500 in its file. An empty project leaves the result's fields as ClipsTimeData creates
        // them.
        int index = getClipIndex(time);
        ClipsTimeData result = new ClipsTimeData();
        MediaData data = getMediaData(index);
        if (data != null) {
            result.strFilePath = data.path;
            result.lTimeDiff = data.beginTime + (time - getClipStartTime(index));
        }
        return result;
    }

    @Override
    public void addClip(MediaData clip) {
        // Appends the clip and reloads the engine.
        insertClip(clip, mediaDataList.size(), true);
    }

    public boolean insertClip(MediaData data, int index, boolean refresh) {
        if (data == null) {
            return false;
        }
        // The position is clamped to the list: -3 becomes 0, and 99 with four clips becomes 4, the
        // end.
        int at = Math.max(0, Math.min(index, mediaDataList.size()));
        mediaDataList.add(at, data);
        if (editorListener != null) {
            // The engine gets the clip at the same index before its settings are applied.
            editorListener.addClip(data, at, false);
            clipEditor.applyAll(data, false);
        }
        // With refresh false the caller can insert several clips and reload once.
        if (refresh) {
            notifyClipChanged();
        }
        return true;
    }

    public void insertClip(int index, MediaData data) {
        insertClip(data, index, true);
    }

    @Override
    public MediaData removeClip(int position) {
        // An out-of-range position returns null without touching anything.
        if (position < 0 || position >= mediaDataList.size()) {
            return null;
        }
        MediaData data = mediaDataList.get(position);
        if (editorListener != null) {
            // The engine removal uses the clip while it is still in the list.
            editorListener.removeClip(data);
        }
        mediaDataList.remove(position);
        // the transitions go with their clips: each is put again before its clip's new place
        dropTransitions();
        putTransitions();
        // One reload and one undo point for the whole removal.
        notifyClipChanged();
        return data;
    }

    /** Puts each clip's transition on the list and the engine's track before it (the first clip holds none). */
    private void putTransitions() {
        // The first clip cannot hold a start transition: a clip that became first after its
        // predecessor was removed loses the one it carried.
        checkTransition(0);
        // The flag stops each updateTransition from reloading the engine; the finally block clears
        // it even when one throws, so later transition edits reload again.
        puttingTransitions = true;
        try {
            for (int i = 1; i < mediaDataList.size(); i++) {
                MediaData clip = mediaDataList.get(i);
                if (clip.isExistTransition()) {
                    // Each clip's own stored transition and length are put back at its new index.
                    updateTransition(i, clip.mStartTransition, clip.mFrametransition, false, false);
                }
            }
        } finally {
            puttingTransitions = false;
        }
    }

    @Override
    public boolean delClipDealTransition(int position, MediaData data) {
        // The clip after the removed one gets a new neighbour, so its transition is cleared before
        // the removal.
        MediaData next = getMediaData(position + 1);
        if (next != null) {
            next.clearTransition();
        }
        return removeClip(position) != null;
    }

    @Override
    public MediaData copyClip(int position) {
        MediaData data = getMediaData(position);
        if (data == null) {
            return null;
        }
        // The copy goes right after the original, followed by a full reload.
        MediaData copy = cloneClip(data);
        insertClip(copy, position + 1, true);
        return copy;
    }

    /** A new clip parsed from the clip's own project JSON, without its engine id. */
    private MediaData cloneClip(MediaData data) {
        MediaData copy = new MediaData();
        // A round trip through the clip's project JSON copies whatever build_json writes; if that
        // throws, only path, type and span are copied.
        try {
            JSONObject json = new JSONObject();
            data.build_json(json);
            copy.parse(json, copy);
        } catch (Exception e) {
            copy.path = data.path;
            copy.type = data.type;
            copy.beginTime = data.beginTime;
            copy.endTime = data.endTime;
        }
        // The copy keeps no id of the original, so lookups by id do not confuse the two.
        copy.setId("");
        return copy;
    }

    @Override
    public MediaData cropClip(int position, long cropStartTime, long cropEndTime) {
        MediaData data = getMediaData(position);
        if (data == null) {
            return null;
        }
        // The range stays inside the source: a video cannot end past its file's length.
        if (data.type == MediaData.TYPE_VIDEO && data.duratioin > 0) {
            // Only capped when the source length is known, that is above 0.
            cropEndTime = Math.min(cropEndTime, data.duratioin);
        }
        // The start is clamped into [0, end]: start 9000 with end 6000 becomes 6000, a zero-length
        // clip.
        cropStartTime = Math.max(0, Math.min(cropStartTime, cropEndTime));
        // The crop range and the play range are set to the same values.
        data.beginCropTime = cropStartTime;
        data.endCropTime = cropEndTime;
        data.beginTime = cropStartTime;
        data.endTime = cropEndTime;
        if (editorListener != null) {
            editorListener.cropClip(data, true);
        }
        // Reload so the engine plays the new range, and record an undo point.
        notifyClipChanged();
        return data;
    }

    /**
     * Splits clip position at currentPos, the time from the clip's start on the timeline (as the
     * strip's split and freeze frame give it); runs dida once the engine has both parts.
     */
    @Override
    public boolean divideClip(int position, long currentPos, Runnable dida) {
        MediaData data = getMediaData(position);
        if (data == null) {
            return false;
        }
        // currentPos is relative to the clip's start on the timeline: beginTime 1000, endTime 6000
        // and currentPos 2000 split at 3000, giving [1000, 3000) and [3000, 6000).
        long splitAt = data.beginTime + currentPos;
        // A cut at either end or outside the clip would leave an empty part, so it is refused.
        if (splitAt <= data.beginTime || splitAt >= data.endTime) {
            return false;
        }
        MediaData second = cloneClip(data);
        second.beginTime = splitAt;
        // The second part starts at the cut, not at a joint, so it carries no transition; the
        // first part keeps the original's.
        second.clearTransition();
        data.endTime = splitAt;
        // The list holds both parts before the engine split starts, so the callback sees the new
        // layout.
        mediaDataList.add(position + 1, second);
        if (editorListener != null) {
            editorListener.splitClip(position, data, second, dida, new DivideClipCallback(this));
        } else if (dida != null) {
            // Without an engine dida runs at once, on the calling thread.
            dida.run();
        }
        // One undo point; unlike most clip edits the split does not go through notifyClipChanged.
        markEdit();
        return true;
    }

    @Override
    public MediaData moveLeft(int position) {
        // The first clip cannot move left; null for that and for out-of-range positions.
        if (position <= 0 || position >= mediaDataList.size()) {
            return null;
        }
        // Returns the clip now at the left position, the one that moved.
        sortClips(position, position - 1);
        return mediaDataList.get(position - 1);
    }

    @Override
    public MediaData moveRight(int position) {
        // The last clip cannot move right.
        if (position < 0 || position >= mediaDataList.size() - 1) {
            return null;
        }
        sortClips(position, position + 1);
        return mediaDataList.get(position + 1);
    }

    @Override
    public void sortClips(int from, int to) {
        // Any index out of range ignores the call.
        if (from < 0 || from >= mediaDataList.size() || to < 0 || to >= mediaDataList.size()) {
            return;
        }
        // Remove, then insert at to: moving 0 to 2 in [A, B, C, D] gives [B, C, A, D].
        MediaData data = mediaDataList.remove(from);
        mediaDataList.add(to, data);
        if (editorListener != null) {
            editorListener.moveClip(data, to);
        }
        notifyClipChanged();
    }

    /** Puts the clips in the given order of their current indexes. */
    @Override
    public void sortClips(List<Integer> order) {
        // order lists current indexes in their new order: [2, 0, 1] over [A, B, C] gives [C, A,
        // B].
        List<MediaData> sorted = new ArrayList<>();
        for (Integer index : order) {
            MediaData data = getMediaData(index);
            if (data != null) {
                sorted.add(data);
            }
        }
        // An index out of range is dropped, and the order is applied only when as many clips were
        // found as the project has.
        if (sorted.size() != mediaDataList.size()) {
            return;
        }
        mediaDataList.clear();
        mediaDataList.addAll(sorted);
        // Each clip's engine position is set in the new order, then one reload follows.
        for (int i = 0; i < sorted.size(); i++) {
            if (editorListener != null) {
                editorListener.moveClip(sorted.get(i), i);
            }
        }
        notifyClipChanged();
    }

    public void replaceClip(MediaData oldData, MediaData newData, boolean force) {
        // The old clip is found by equals; an unknown old clip or a null new one ignores the call.
        int index = mediaDataList.indexOf(oldData);
        if (index < 0 || newData == null) {
            return;
        }
        mediaDataList.set(index, newData);
        if (editorListener != null) {
            editorListener.replaceClip(oldData, newData, force);
            clipEditor.applyAll(newData, false);
        }
        notifyClipChanged();
    }

    public void replaceMediaData(MediaData oldData, MediaData newData, boolean force) {
        replaceClip(oldData, newData, force);
    }

    public void restoreClip(MediaData data) {
        updateClip(data);
    }

    /** Re-applies all of a clip's settings in the engine. */
    public void updateClip(MediaData data) {
        if (data != null && clipEditor != null) {
            // a clip switched to another file (reversed, frozen) plays that file
            Clip clip = videoEditor == null ? null : videoEditor.getClip(ClipEditor.parseId(data.getId()));
            // The engine clip's URI is changed only when it differs from the clip's path.
            if (clip != null && data.path != null && !data.path.equals(clip.getUri())) {
                clip.setUri(data.path);
            }
            clipEditor.applyAll(data, true);
        }
        // The project counts as changed even when no clip or no editor was there.
        dirty = true;
    }

    public void updateMediaData(MediaData data) {
        updateClip(data);
    }

    public void refreshMediaData(MediaData data) {
        updateClip(data);
    }

    public void saveMediaData(MediaData data) {
        // Engine first, then the project file is saved.
        updateClip(data);
        listToFile();
    }

    public void persistMedia(MediaData data) {
        saveMediaData(data);
    }

    public void refreshClipAt(int index) {
        updateClip(getMediaData(index));
    }

    public void syncClipSettings(MediaData data) {
        updateClip(data);
    }

    public void syncClipEffects(MediaData data) {
        // Effects reach the engine through ClipEditor only once it exists.
        if (data != null && clipEditor != null) {
            clipEditor.applyEffectsAndUpdate(data);
        }
    }

    public void updateClipEffects(MediaData data) {
        syncClipEffects(data);
    }

    public void applyEffects(MediaData data, boolean enable, ArrayList<String> filterNames) {
        setClipFilters(data, enable, filterNames);
    }

    public void setClipFilters(MediaData data, boolean enable, ArrayList<String> filterNames) {
        if (data != null && clipEditor != null) {
            clipEditor.disableFilters(data, enable, filterNames);
        }
    }

    public void updateClipMirror(MediaData data) {
        if (data != null && clipEditor != null) {
            clipEditor.applyMirrorAndUpdate(data);
        }
    }

    public void updateMirror(MediaData data) {
        updateClipMirror(data);
    }

    public void updateClipAngle(MediaData data) {
        if (data != null && clipEditor != null) {
            clipEditor.applyTransformAndUpdate(data);
        }
    }

    public void updateAngle(MediaData data) {
        updateClipAngle(data);
    }

    public void updateClipTransform(MediaData data, boolean[] quiet) {
        if (data == null || clipEditor == null) {
            return;
        }
        // quiet[0] true chooses applyTransformQuiet; null, empty or false chooses
        // applyTransformAndUpdate.
        if (quiet != null && quiet.length > 0 && quiet[0]) {
            clipEditor.applyTransformQuiet(data);
        } else {
            clipEditor.applyTransformAndUpdate(data);
        }
    }

    /** Hands the clip's transform, fitted to the frame by its own scale type (fit or fill), to the engine. */
    public void updateFitTransform(MediaData data, boolean[] quiet) {
        updateClipTransform(data, quiet);
    }

    public void fitMediaToFrame(MediaData data, boolean[] quiet) {
        if (data != null) {
            // Scale 1 and the centre at half the frame each way, then the transform goes to the
            // engine.
            data.scale_w = 1.0f;
            data.scale_h = 1.0f;
            data.centreX_Per = 0.5f;
            data.centreY_Per = 0.5f;
        }
        updateFitTransform(data, quiet);
    }

    /** A preset: the clip centred in the frame (the scale page dims a preset's button only when centred). */
    public void setClipMode(MediaData data) {
        if (data != null) {
            // Clip mode makes dealRotateScaleByClip compute a cover scale; fit mode below gives
            // scale 1.
            data.scale_type = QhDisplayMode.Clip;
            data.centreX_Per = data.centreY_Per = 0.5f;
            dealRotateScaleByClip(data);
        }
    }

    public void applyClipMode(MediaData data) {
        setClipMode(data);
        updateClipAngle(data);
    }

    public void setFitMode(MediaData data) {
        if (data != null) {
            data.scale_type = QhDisplayMode.Fit;
            data.centreX_Per = data.centreY_Per = 0.5f;
            dealRotateScaleByClip(data);
        }
    }

    public void applyFitMode(MediaData data) {
        setFitMode(data);
        updateClipAngle(data);
    }

    /** Applies the clip's scale type to its transform in the engine without a refresh. */
    /**
     * Sizes the clip's transform rect for its scale type and rotation: fit shows the whole clip in
     * the frame (100%), fill grows it until the clip covers the frame; then hands it to the engine.
     */
    public void dealRotateScaleByClip(MediaData data) {
        if (data == null) {
            return;
        }
        float scale = 1f;
        // Scale stays 1 for fit mode and whenever a size is unknown.
        if (data.scale_type == QhDisplayMode.Clip && data.video_width > 0 && data.video_height > 0
                && resolutionWidth > 0 && resolutionHeight > 0) {
            // The angle is rounded to quarter turns, and an odd count swaps the clip's sides: 90
            // and 270 do, 0 and 180 do not.
            boolean turned = Math.round(data.mAngle / 90f) % 2 != 0;
            float clip = turned ? data.video_height / (float) data.video_width : data.video_width / (float) data.video_height;
            float frame = resolutionWidth / (float) resolutionHeight;
            // The larger of the two ratios makes the clip cover the frame: a 1920x1080 clip
            // (1.778) in the 720x1280 frame (0.5625) gets max(3.16, 0.32) = 3.16; equal ratios
            // give 1.
            scale = Math.max(clip / frame, frame / clip);
        }
        data.scale_w = scale;
        data.scale_h = scale;
        if (clipEditor != null) {
            // Applied without a refresh; callers refresh afterwards.
            clipEditor.applyTransformQuiet(data);
        }
    }

    /** Gives every clip of the same frame size the transform of data. */
    public void applyToAllSameSize(MediaData data) {
        if (data == null) {
            return;
        }
        for (MediaData other : mediaDataList) {
            // Only clips of exactly the same pixel size, and not data itself.
            if (other != data && other.video_width == data.video_width && other.video_height == data.video_height) {
                other.scale_type = data.scale_type;
                other.scale_w = data.scale_w;
                other.scale_h = data.scale_h;
                other.centreX_Per = data.centreX_Per;
                other.centreY_Per = data.centreY_Per;
                other.mAngle = data.mAngle;
                if (clipEditor != null) {
                    clipEditor.applyTransformQuiet(other);
                }
            }
        }
        // One refresh after all clips were changed.
        refresh();
    }

    public void updateMediaSize(MediaData data, float scaleW, float scaleH) {
        if (data != null) {
            data.scale_w = scaleW;
            data.scale_h = scaleH;
            if (clipEditor != null) {
                clipEditor.applyTransformQuiet(data);
            }
        }
    }

    public void applyTemplateEffects(MediaData data) {
        if (data != null) {
            // The template's effects are appended to the clip's own and sent to the engine.
            data.mlstEffect.addAll(data.templateEffects);
            syncClipEffects(data);
        }
    }

    public String getDefaultBgColor() {
        return backgroundColor;
    }

    /** Whether the clip's file has a sound track (a muted clip still has one). */
    public boolean hasAudio(MediaData data) {
        // Opens the file's media info on each call; pictures and null give false.
        return data != null && data.type == MediaData.TYPE_VIDEO && new QhMediaInfo(data.path).hasAudioTrack();
    }

    @Override
    public void updateClipVolume(int position) {
        MediaData data = getMediaData(position);
        if (data != null && clipEditor != null) {
            // Volume goes to the engine with the clip's full settings.
            clipEditor.applyAll(data, true);
        }
    }

    @Override
    public void updateClipVolumeInfo(MediaData data) {
        // A clip not in the list gives index -1, which getMediaData turns into null, so nothing
        // happens.
        updateClipVolume(mediaDataList.indexOf(data));
    }

    @Override
    public void updateClipInflexion(int position, float inflexion, int beauty) {
        MediaData data = getMediaData(position);
        if (data != null) {
            // The pitch is stored on the clip and applied to its engine clip when an editor
            // exists.
            data.pitchshift = inflexion;
            if (clipEditor != null) {
                clipEditor.applyPitch(data, true);
            }
        }
    }

    public void setInflexionTarget(Object target) {
        inflexionTarget = target;
    }

    public void applyAudioInflexion(BaseAudioBean audio) {
        updateAudioBean(audio, true);
    }

    public void updateAudioInflexion(BaseAudioBean audio) {
        updateAudioBean(audio, true);
    }

    @Override
    public boolean updateSpeed(int position, double speed) {
        MediaData data = getMediaData(position);
        // A speed of 0 or less is refused.
        if (data == null || speed <= 0) {
            return false;
        }
        // begin and end are playback times: the same source range lasts old/new as long
        double ratio = (data.dbSpeed > 0 ? data.dbSpeed : 1.0) / speed;
        data.beginTime = Math.round(data.beginTime * ratio);
        data.endTime = Math.round(data.endTime * ratio);
        data.dbSpeed = speed;
        if (clipEditor != null) {
            clipEditor.applySpeed(data, true);
        }
        // Reload so the new length shifts the later clips, and record an undo point.
        notifyClipChanged();
        return true;
    }

    @Override
    public double getSpeed(int position) {
        MediaData data = getMediaData(position);
        // A missing clip reports speed 1.
        return data == null ? 1.0 : data.dbSpeed;
    }

    public void setSpeedInfo(int position, double speed) {
        updateSpeed(position, speed);
    }

    public void setTrimInfo(int position, long in, long out) {
        MediaData data = getMediaData(position);
        // Ignored unless out is after in; the crop fields are left as they are.
        if (data != null && out > in) {
            data.beginTime = in;
            data.endTime = out;
            if (editorListener != null) {
                editorListener.cropClip(data, true);
            }
            notifyClipChanged();
        }
    }

    public void showClip(Object clip) {
        // Only a MediaData of this project is shown; anything else is ignored.
        int index = clip instanceof MediaData ? mediaDataList.indexOf(clip) : -1;
        if (index >= 0) {
            // Showing a clip seeks the preview to its start on the timeline.
            player.seekTo(getClipStartTime(index));
        }
    }

    public void selectClip(int index) {
        if (index >= 0 && index < mediaDataList.size()) {
            player.seekTo(getClipStartTime(index));
        }
    }

    public void clearSelection(Object selection) {
        // Stores the argument as editingTarget; null clears it.
        editingTarget = selection;
    }

    public MediaData changeFocus(int focusType, int position, int intensity) {
        MediaData data = getMediaData(position);
        if (data != null) {
            data.focusType = focusType;
            // Focus type and intensity are stored, then applied when an editor exists; the clip is
            // returned even without one.
            data.focusIntensity = intensity;
            if (clipEditor != null) {
                clipEditor.applyFocusAndUpdate(data);
            }
        }
        return data;
    }

    /** Removes the tail clips that the app adds at the end of the project. */
    public void removeTailClips() {
        // Backwards, so removing index i does not shift a clip not yet visited; each removal
        // reloads the engine and records an undo point.
        for (int i = mediaDataList.size() - 1; i >= 0; i--) {
            if (mediaDataList.get(i).mediaStyle == MediaStyle.tail) {
                removeClip(i);
            }
        }
        tailStickerMap.clear();
    }

    public boolean isTailEnabled() {
        for (MediaData data : mediaDataList) {
            if (data.mediaStyle == MediaStyle.tail) {
                return true;
            }
        }
        return false;
    }

    public Map<Integer, BaseSticker> getTailStickerMap() {
        return tailStickerMap;
    }

    /** Keeps the tail clip at the end after the project changed. */
    public void updateEditTail() {
        // Stops before the last index, since a tail already last needs no move; only the first
        // tail found is moved.
        for (int i = 0; i < mediaDataList.size() - 1; i++) {
            if (mediaDataList.get(i).mediaStyle == MediaStyle.tail) {
                sortClips(i, mediaDataList.size() - 1);
                return;
            }
        }
    }

    public void propagateVideoAnim(MediaData from, MediaData to) {
        if (from != null && to != null) {
            // The target shares the same filter object rather than a copy.
            to.qhVideoAnimFilter = from.qhVideoAnimFilter;
            updateVideoAnim(to, to.qhVideoAnimFilter);
        }
    }

    public void resetXunfeiSubtitles(MediaData from, MediaData to) {
        if (to != null) {
            // The target's recognition flags are reset and it takes the source's AI subtitle bean,
            // or null without a source.
            to.xfSubtitleRecognize = false;
            to.xfSubtitleBatchCreateOver = false;
            to.mAiSubtitleBean = from == null ? null : from.mAiSubtitleBean;
        }
    }

    public void bindStickersToGroup(MediaData data) {
        if (data == null) {
            return;
        }
        // A sticker is bound when its start falls in the clip's half-open span; its end is not
        // checked.
        long start = getTimeBeforeMedia(data.getId());
        long end = start + data.getVaildDuration();
        for (BaseSticker sticker : stickerMap.values()) {
            if (sticker.getStartTime() >= start && sticker.getStartTime() < end) {
                data.add_binding(sticker);
            }
        }
    }

    /** Moves the stickers bound to clips after the clips moved. */
    public void updateBinding(UpdateBindingPositionType type, Object... views) {
        // For each clip, a bound sticker that starts before the clip's start is moved to it with
        // its length kept: clip at 5000, sticker 3000-4500 becomes 5000-6500. Stickers starting
        // later stay where they are.
        for (MediaData data : mediaDataList) {
            long start = getTimeBeforeMedia(data.getId());
            for (Object object : data.get_bindingList()) {
                if (object instanceof BaseSticker) {
                    BaseSticker sticker = (BaseSticker) object;
                    long length = sticker.getEndTime() - sticker.getStartTime();
                    if (sticker.getStartTime() < start) {
                        sticker.setStartTime(start);
                        sticker.setEndTime(start + length);
                    }
                }
            }
        }
        // Only SubtitleView arguments are refreshed; the others are ignored.
        for (Object view : views) {
            if (view instanceof SubtitleView) {
                ((SubtitleView) view).refreshCurrentView();
            }
        }
        // Marks the project changed but does not refresh the engine.
        dirty = true;
    }

    public void updateBindingPosition(UpdateBindingPositionType type, Object slide, Object listener, SubtitleView view) {
        updateBinding(type, slide, listener, view);
    }

    public void dumpTimelineState(Fragment_FrameSlide slide) {
        // Logs each clip as index:start-end, for example "0:0-3000 1:3000-5000 ".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mediaDataList.size(); i++) {
            builder.append(i).append(':').append(getClipStartTime(i)).append('-').append(getClipEndTime(i)).append(' ');
        }
        Log.d(TAG, "timeline " + builder);
    }

    // =====================================================================================
    // transitions
    // =====================================================================================

    @Override
    public List<QhTransitionClip> getTransition() {
        // The live list of transition entries.
        return transitions;
    }

    public boolean hasTransition() {
        for (MediaData data : mediaDataList) {
            if (data.isExistTransition()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkTransition(int index) {
        MediaData data = getMediaData(index);
        // Only index 0 is touched, since the first clip cannot hold a transition; any other index
        // does nothing.
        if (data != null && index == 0) {
            data.clearTransition();
        }
    }

    @Override
    public QhTransitionClip updateTransition(int index, QhTransition trans, int nPos, boolean bDynamic, boolean bPre) {
        MediaData data = getMediaData(index);
        if (data == null) {
            return null;
        }
        // The clip keeps its transition and length so putTransitions can rebuild the entry later.
        data.mStartTransition = trans;
        data.mFrametransition = nPos;
        QhTransitionClip clip = new QhTransitionClip();
        clip.transitionType = trans;
        clip.frame = nPos;
        // The entry joins the clip before index and the clip at index.
        clip.videoFirst = index - 1;
        clip.videoSecond = index;
        // one entry a transition, found by the clip it leads into (the timeline reads each entry)
        QhTransitionClip old = transitionInto(index);
        // A null entry is skipped both on the engine and in the list.
        removeEngineTransition(old);
        transitions.remove(old);
        // Without an engine the entry is still listed below but has no engine transition.
        PlayList track = videoEditor == null ? null : videoEditor.getJniPlayList();
        // The clip's start transition goes on the engine's track before it; none (end) or no
        // length leaves the clips joined as they are.
        if (track != null && index > 0 && trans != QhTransition.qh_transtion_end && nPos > 0) {
            // The transition type goes to the engine as the enum's ordinal, and its length in
            // frames.
            Clip engineTransition = track.createTransition(index);
            if (engineTransition != null) {
                engineTransition.setTransitionType(trans.ordinal());
                engineTransition.setTransitionFrames(nPos);
                track.addTransition(0, engineTransition);
                // The engine's id is kept so removeEngineTransition knows the entry was put on the
                // engine.
                clip.id = Integer.parseInt(engineTransition.getId());
            }
        }
        // Listed even when nothing went on the engine (end type, zero length or no engine).
        transitions.add(clip);
        // While putTransitions runs, its caller reloads once instead.
        if (!puttingTransitions) {
            notifyClipChanged();
        }
        return clip;
    }

    /** The transition into the clip at index, or null. */
    private QhTransitionClip transitionInto(int index) {
        // The first entry whose videoSecond is index, or null.
        for (QhTransitionClip transition : transitions) {
            if (transition.videoSecond == index) {
                return transition;
            }
        }
        return null;
    }

    /** Takes every transition off the list and the engine's track. */
    private void dropTransitions() {
        for (QhTransitionClip transition : transitions) {
            // Each is taken off the engine, then the list is emptied.
            removeEngineTransition(transition);
        }
        transitions.clear();
    }

    /**
     * Takes a transition off the engine's track: each reload of the track (notifyClipChanged) drops
     * the glue's handles, so one made again at its joint takes its place and is taken off.
     */
    private void removeEngineTransition(QhTransitionClip transition) {
        PlayList track = videoEditor == null ? null : videoEditor.getJniPlayList();
        // An entry with a negative id, or with no engine track, is skipped.
        Clip again = track != null && transition != null && transition.id >= 0 ? track.createTransition(transition.videoSecond) : null;
        if (again != null) {
            track.addTransition(0, again);
            track.removeTransition(0, Integer.parseInt(again.getId()));
        }
    }

    public void applyTransition(int index, QhTransition trans, int nPos, boolean bDynamic, boolean bPre, boolean refresh) {
        updateTransition(index, trans, nPos, bDynamic, bPre);
    }

    @Override
    public void updateTransitionNotifyAll() {
        // Full reload and undo point.
        notifyClipChanged();
    }

    @Override
    public boolean delTransition(int position) {
        MediaData data = getMediaData(position);
        // A clip that is missing or has no transition gives false.
        if (data == null || !data.isExistTransition()) {
            return false;
        }
        // Cleared on the clip, taken off the engine and the list, then one reload.
        data.clearTransition();
        QhTransitionClip old = transitionInto(position);
        removeEngineTransition(old);
        transitions.remove(old);
        notifyClipChanged();
        return true;
    }

    public void removeTransitionAt(int position, boolean refresh) {
        delTransition(position);
    }

    public void removeTransition(MediaData data) {
        // A clip not in the list gives index -1 and returns false.
        delTransition(mediaDataList.indexOf(data));
    }

    public void createSpecialTransition(MediaData data) {
        checkTransition(mediaDataList.indexOf(data));
    }

    public void reloadTransitions() {
        // Only clip 0 is affected; then one reload.
        for (int i = 0; i < mediaDataList.size(); i++) {
            checkTransition(i);
        }
        notifyClipChanged();
    }

    @Override
    public boolean updateTransitionBySort(int from, int to) {
        // After a sort only the first clip loses its transition; the result tells whether any clip
        // still has one.
        checkTransition(0);
        return hasTransition();
    }

    /**
     * relPos is the timeline's shift in ms, which the engine's track already follows from the
     * transition's frames (updateTransition): those frames are kept, not overwritten with it.
     */
    @Override
    public void updatePosAfterTransition(int position, int relPos) {
    }

    @Override
    public void updateTransitionID(int position, boolean forward) {
        checkTransition(position);
    }

    // =====================================================================================
    // effects, luts, layer adjust
    // =====================================================================================

    @Override
    public QhLayerAdjustWrapper getAdjustWrapper(int index) {
        MediaData data = getMediaData(index);
        // A missing clip gives null.
        return data == null ? null : data.mLayerAdjust;
    }

    @Override
    public void clearEffect(int index) {
        MediaData data = getMediaData(index);
        if (data != null) {
            // All of the clip's effects are dropped, then the engine is synced.
            data.mlstEffect.clear();
            syncClipEffects(data);
        }
    }

    @Override
    public void addEffect(int index, QhEffectFilter effect) {
        MediaData data = getMediaData(index);
        if (data != null && effect != null) {
            data.mlstEffect.add(effect);
            syncClipEffects(data);
        }
    }

    @Override
    public void removeEffect(int index, QhEffectFilter effect) {
        MediaData data = getMediaData(index);
        if (data != null) {
            // Taken off the clip's list and its engine filter, then the rest is synced.
            data.mlstEffect.remove(effect);
            if (clipEditor != null) {
                clipEditor.removeEffectFilter(effect);
            }
            syncClipEffects(data);
        }
    }

    @Override
    public List<QhEffectFilter> getEffect(int index) {
        MediaData data = getMediaData(index);
        // A missing clip gives a new empty list, so adding to it changes nothing in the project.
        return data == null ? new ArrayList<QhEffectFilter>() : data.mlstEffect;
    }

    @Override
    public void updateEffect(int position, int pos, QhEffectFilter effect) {
        MediaData data = getMediaData(position);
        // Only an existing slot is replaced.
        if (data != null && pos >= 0 && pos < data.mlstEffect.size()) {
            data.mlstEffect.set(pos, effect);
            syncClipEffects(data);
        }
    }

    @Override
    public void updateEffectCustom(int position) {
        syncClipEffects(getMediaData(position));
    }

    /** After a split, the second part takes the effects that start in it. */
    @Override
    public void updateEffectBySplit(int position, int formatWidth) {
        MediaData first = getMediaData(position);
        MediaData second = getMediaData(position + 1);
        if (first == null || second == null) {
            return;
        }
        Iterator<QhEffectFilter> it = first.mlstEffect.iterator();
        while (it.hasNext()) {
            QhEffectFilter effect = it.next();
            // Effects starting at or after the second part's beginTime move to it: with the cut at
            // 3000, an effect at 3500 moves and one at 2500 stays.
            if (effect.beginTime >= second.beginTime) {
                it.remove();
                second.mlstEffect.add(effect);
            }
        }
        syncClipEffects(first);
        syncClipEffects(second);
    }

    public void addEffectFilter(QhEffectFilter effect) {
        // Null and an effect already listed are ignored.
        if (effect != null && !effectFilters.contains(effect)) {
            effectFilters.add(effect);
            effectChanged = true;
            refresh();
        }
    }

    public void addSpecialEffectFilter(QhEffectFilter effect) {
        addEffectFilter(effect);
    }

    public void removeEffectFilter(QhEffectFilter effect) {
        effectFilters.remove(effect);
        if (clipEditor != null && effect != null) {
            clipEditor.removeEffectFilter(effect);
        }
        // Set even when the effect was not listed.
        effectChanged = true;
        refresh();
    }

    public void updateEffectFilter(QhEffectFilter effect, EffectSticker sticker) {
        bindEffectSticker(effect, sticker);
        refresh();
    }

    public void bindEffectSticker(QhEffectFilter effect, EffectSticker sticker) {
        if (clipEditor != null && effect != null && sticker != null) {
            clipEditor.attachStickerToFilter(effect, sticker);
        }
    }

    public void addEffectSticker(EffectSticker sticker, String mediaId, Object unused, boolean[] update) {
        if (clipEditor == null || sticker == null) {
            return;
        }
        // update[0] true chooses addSticker; null, empty or false chooses
        // addStickerWithFlag(sticker, false).
        if (update != null && update.length > 0 && update[0]) {
            clipEditor.addSticker(sticker);
        } else {
            clipEditor.addStickerWithFlag(sticker, false);
        }
    }

    public void onEffectStickerAdded(EffectSticker sticker) {
        effectChanged = true;
        notifyEditChanged();
    }

    public void updateEffectSticker(Object slide, EffectSticker sticker) {
        if (sticker != null) {
            bindEffectSticker(sticker.getQhEffectFilter(), sticker);
        }
        refresh();
    }

    public void setEffectChanged(boolean changed) {
        effectChanged = changed;
    }

    @Override
    public boolean isExistLutGlobal() {
        return lutGlobal.isExistGlobal();
    }

    @Override
    public QhLut getLutGlobal() {
        return lutGlobal;
    }

    @Override
    public void setLutGlobal(QhLut lut) {
        lutGlobal = lut;
    }

    @Override
    public boolean isExistLayerAdjustGlobal() {
        return layerAdjustGlobal.isExistLayerAdjustGlobal();
    }

    @Override
    public QhLayerAdjustWrapper getLayerAdjustGlobal() {
        return layerAdjustGlobal;
    }

    @Override
    public void setLayerAdjustGlobal(QhLayerAdjustWrapper adjustWrapper) {
        layerAdjustGlobal = adjustWrapper;
    }

    public boolean isGlobalLayerAdjust() {
        return layerAdjustGlobal.isExistLayerAdjustGlobal();
    }

    @Override
    public void updateLut(int position, QhLut lut, boolean fromUser) {
        MediaData data = getMediaData(position);
        if (data != null && clipEditor != null) {
            // The lut is stored on the clip even when its path is empty.
            data.qhlut = lut;
            // no lut of its own: the clip takes the global one
            clipEditor.setLutAndUpdate(data, TextUtils.isEmpty(lut.sLutPath) ? lutGlobal : lut, true);
        }
    }

    @Override
    public void updateLayerAdjust(int position, QhLayerAdjustWrapper wrapper, boolean fromUser) {
        MediaData data = getMediaData(position);
        if (data != null && clipEditor != null) {
            // no adjust of its own: the clip takes the global one
            clipEditor.setLayerAdjust(data, wrapper != null ? wrapper : layerAdjustGlobal, true);
        }
    }

    @Override
    public void updateBeauty(int position, QhBeauty beauty) {
        MediaData data = getMediaData(position);
        if (data != null) {
            // Beauty is reapplied through the clip's full settings.
            data.beauty = beauty;
            updateClip(data);
        }
    }

    public void updateVideoAnim(MediaData data, QhVideoAnimFilter filter) {
        if (data != null && clipEditor != null) {
            // The filter is stored only when an editor exists; without one the call changes
            // nothing.
            data.qhVideoAnimFilter = filter;
            clipEditor.setAnimFilter(data, filter);
        }
    }

    public void applyVideoAnimFilter(MediaData data, QhVideoAnimFilter filter) {
        updateVideoAnim(data, filter);
    }

    public void applyAnimFilter(MediaData data, QhVideoAnimFilter filter) {
        updateVideoAnim(data, filter);
    }

    // =====================================================================================
    // stickers, pip, audio
    // =====================================================================================

    @Override
    public void addSticker(BaseSticker sticker, boolean shouldUpdateProject, boolean isTrophyEvent) {
        if (sticker == null) {
            return;
        }
        // A sticker with an index already in the map replaces the earlier one.
        stickerMap.put(sticker.getIndex(), sticker);
        // Tracked so the highest index in use is known.
        maxIdentity = Math.max(maxIdentity, sticker.getIndex());
        // A PIP sticker is listed once; a pixelation one is listed but not put on the engine here.
        if (sticker instanceof PIPVideoSticker && !pipStickers.contains(sticker)) {
            pipStickers.add((PIPVideoSticker) sticker);
            if (pipEditor != null && !((PIPVideoSticker) sticker).isPixelation()) {
                pipEditor.addAndUpdatePip((PIPVideoSticker) sticker);
            }
        }
        // The last progress sticker added becomes the project's.
        if (sticker instanceof ProgressSticker) {
            progressSticker = (ProgressSticker) sticker;
        }
        // false lets callers add several stickers and refresh once.
        if (shouldUpdateProject) {
            notifyEditChanged();
        }
    }

    public void addSticker(BaseSticker sticker) {
        addSticker(sticker, true, false);
    }

    @Override
    public BaseSticker getSticker(int layerId) {
        return stickerMap.get(layerId);
    }

    public BaseSticker getSticker(Integer layerId) {
        return layerId == null ? null : stickerMap.get(layerId);
    }

    @Override
    public Map<Integer, BaseSticker> getStickerMap() {
        return stickerMap;
    }

    @Override
    public void removeSticker(int layerId, boolean isTrophyEvent) {
        // An unknown layer id removes nothing from the main map but still clears the tail entry
        // and refreshes.
        BaseSticker sticker = stickerMap.remove(layerId);
        if (sticker instanceof PIPVideoSticker) {
            pipStickers.remove(sticker);
            if (pipEditor != null) {
                pipEditor.removePipPlaylist((PIPVideoSticker) sticker);
            }
        }
        // The progress sticker reference is dropped with it.
        if (sticker != null && sticker == progressSticker) {
            progressSticker = null;
        }
        tailStickerMap.remove(layerId);
        notifyEditChanged();
    }

    @Override
    public void updateSticker(BaseSticker sticker, boolean shouldUpdateProject, boolean isTrophyEvent) {
        if (sticker != null) {
            // A sticker not in the map yet is added by this put, though not to pipStickers.
            stickerMap.put(sticker.getIndex(), sticker);
            if (sticker instanceof PIPVideoSticker && pipEditor != null) {
                // a PIP layer's edits (range, mirror, shape and keyframes, volume and pitch, opacity, blend, mask) reach its engine clip
                pipEditor.updatePipVideo((PIPVideoSticker) sticker, true);
                // Mask changes follow the video update.
                pipEditor.applyPipMask((PIPVideoSticker) sticker, true);
            }
            if (shouldUpdateProject) {
                notifyEditChanged();
            }
        }
    }

    public void updateSticker(PIPVideoSticker sticker) {
        updateSticker(sticker, true, false);
    }

    public int getMaxIdentity() {
        return maxIdentity;
    }

    public List getListByClass(Class<?> type) {
        // Matches by runtime type, subclasses included.
        List<BaseSticker> list = new ArrayList<>();
        for (BaseSticker sticker : stickerMap.values()) {
            if (type.isInstance(sticker)) {
                list.add(sticker);
            }
        }
        return list;
    }

    public PIPEditor getPipEditor() {
        return pipEditor;
    }

    public List<PIPVideoSticker> getPipStickers() {
        return pipStickers;
    }

    public PIPVideoSticker findPIPStickerById(String id) {
        for (PIPVideoSticker sticker : pipStickers) {
            if (TextUtils.equals(sticker.getId(), id)) {
                return sticker;
            }
        }
        return null;
    }

    public void addPipStickers(List<PIPVideoSticker> stickers) {
        // Each sticker is added without a refresh; one refresh follows.
        for (PIPVideoSticker sticker : stickers) {
            addSticker(sticker, false, false);
        }
        notifyEditChanged();
    }

    /** Hands over the pip stickers and clears them from the project. */
    public List<PIPVideoSticker> takePipStickers() {
        // Returns a copy; the stickers leave both the map and the list.
        List<PIPVideoSticker> list = new ArrayList<>(pipStickers);
        for (PIPVideoSticker sticker : list) {
            stickerMap.remove(sticker.getIndex());
        }
        pipStickers.clear();
        return list;
    }

    public boolean hasVoice(PIPVideoSticker sticker) {
        // A PIP sticker has voice when its volume is above 0.
        return sticker != null && sticker.getVolume() > 0;
    }

    public void updatePipSticker(PIPVideoSticker sticker) {
        updateSticker(sticker, true, false);
    }

    public void updatePipSticker(PIPVideoSticker sticker, boolean refresh) {
        updateSticker(sticker, refresh, false);
    }

    @Override
    public void updatePipSticker(int index, PIPVideoSticker sticker, boolean refresh, boolean save) {
        updateSticker(sticker, refresh, false);
        // save also writes the project file.
        if (save) {
            listToFile();
        }
    }

    public void updatePipSticker(PIPVideoSticker sticker, Object callback) {
        updateSticker(sticker, true, false);
    }

    public void updatePipSticker2(PIPVideoSticker sticker) {
        updateSticker(sticker, true, false);
    }

    public void updatePIPSticker(PIPVideoSticker sticker, boolean refresh, boolean save) {
        updatePipSticker(-1, sticker, refresh, save);
    }

    public void updatePipStickerState(PIPVideoSticker sticker, boolean refresh, boolean save) {
        updatePipSticker(-1, sticker, refresh, save);
    }

    public void refreshPipSticker(PIPVideoSticker sticker) {
        updateSticker(sticker, true, false);
    }

    public void refreshPipSticker2(PIPVideoSticker sticker, boolean refresh) {
        updateSticker(sticker, refresh, false);
    }

    public void refreshSticker(PIPVideoSticker sticker, boolean refresh) {
        updateSticker(sticker, refresh, false);
    }

    public void refreshPip() {
        notifyEditChanged();
    }

    public void refreshPipTrack() {
        notifyEditChanged();
    }

    public void updateAllStickers(List<PIPVideoSticker> stickers, BaseAudioBean music) {
        for (PIPVideoSticker sticker : stickers) {
            // Only the map is updated; pipStickers is left as it is.
            stickerMap.put(sticker.getIndex(), sticker);
        }
        if (music != null) {
            updateMusic(music);
        }
        notifyEditChanged();
    }

    public void setPipInOutLoopMode(PIPVideoSticker... stickers) {
        for (PIPVideoSticker sticker : stickers) {
            stickerMap.put(sticker.getIndex(), sticker);
        }
        refresh();
    }

    public void removePipMask(PIPVideoSticker sticker) {
        if (pipEditor != null) {
            pipEditor.removePipMask(sticker);
        }
    }

    public void removeFromTimeline(PIPVideoSticker sticker) {
        if (sticker != null) {
            removeSticker(sticker.getIndex(), false);
        }
    }

    public void removeAllTimelineItems(Object owner) {
        // Stickers, PIP and audio are emptied but clips stay; the refresh below also drops the
        // engine's audio tracks.
        stickerMap.clear();
        pipStickers.clear();
        audioList.clear();
        progressSticker = null;
        notifyEditChanged();
    }

    public void updateAudioSticker(BothAudioSticker sticker) {
        // A BothAudioSticker that is also a BaseSticker goes through updateSticker; otherwise only
        // a refresh runs.
        if (sticker instanceof BaseSticker) {
            updateSticker((BaseSticker) sticker, true, false);
        } else {
            refresh();
        }
    }

    public void addAudio(BaseAudioBean audio) {
        // Null and an entry already listed are ignored.
        if (audio != null && !audioList.contains(audio)) {
            audioList.add(audio);
            notifyEditChanged();
        }
    }

    public void removeAudio(BaseAudioBean audio) {
        audioList.remove(audio);
        notifyEditChanged();
    }

    public void updateAudioBean(BaseAudioBean audio, boolean refresh) {
        // The bean is added when new; with refresh false it is only listed and the engine is not
        // touched.
        if (audio != null && !audioList.contains(audio)) {
            audioList.add(audio);
        }
        if (refresh) {
            notifyEditChanged();
        }
    }

    public void updateMusic(BaseAudioBean audio) {
        updateAudioBean(audio, true);
    }

    public void resetAudioBeans(List<BaseAudioBean> audios) {
        // A null list leaves the audio empty.
        audioList.clear();
        if (audios != null) {
            audioList.addAll(audios);
        }
        notifyEditChanged();
    }

    /** Hands over the audio list and clears it from the project. */
    public List<BaseAudioBean> takeAudioList() {
        // Returns a copy and empties the project's audio list.
        List<BaseAudioBean> list = new ArrayList<>(audioList);
        audioList.clear();
        return list;
    }

    /** The voice recordings of the project (RecordBean items). */
    public List getRecordList() {
        return recordList;
    }

    public void setAssSubtitles(Group<QhAss> subtitles) {
        assSubtitles = subtitles;
    }

    public void refreshAssSubtitles() {
        if (videoEditor != null && assSubtitles != null) {
            videoEditor.setAssSubtitle(assSubtitles);
        }
        refresh();
    }

    public void initSubtitle() {
        assSubtitles = null;
    }

    public void setSubtitleTextSize(int size) {
        subtitleTextSize = size;
    }

    public void setStickerRecoverComplete(boolean complete) {
        stickersRecovered = complete;
    }

    public void setStickersRecovered(boolean recovered) {
        stickersRecovered = recovered;
    }

    // =====================================================================================
    // editing sessions and undo
    // =====================================================================================

    public void beginEdit() {
        // Records the project before the panel changes it.
        saveState();
    }

    public void beginEdit(Object target) {
        editingTarget = target;
        saveState();
    }

    public void startEdit(Object target) {
        beginEdit(target);
    }

    public void startAudioEdit(Object audio) {
        beginEdit(audio);
    }

    public void finishAudioEdit(Object audio) {
        endEdit(audio);
    }

    public void endEdit() {
        endEdit(editingTarget);
    }

    public void endEdit(Object target) {
        // Drops the target and saves the project, without an undo point.
        editingTarget = null;
        listToFile();
    }

    public void commitEdit() {
        // Saves, then records an undo point.
        endEdit();
        commitHistory();
    }

    public void confirmEdit() {
        commitEdit();
    }

    public void clearEditing() {
        editingTarget = null;
    }

    public void prepareEdit(boolean reload, UIUpdateCallback callback, boolean withWatermark, Runnable onDone) {
        // onDone runs right after, on the calling thread.
        refreshPreview(reload, callback, withWatermark);
        if (onDone != null) {
            onDone.run();
        }
    }

    public void commitScale() {
        notifyEditChanged();
    }

    public void confirmScale() {
        commitScale();
        listToFile();
    }

    public void beginPixelationMode() {
        pixelationMode = true;
    }

    public void endPixelationMode() {
        pixelationMode = false;
        refresh();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCoverMode(boolean coverMode) {
        this.coverMode = coverMode;
    }

    public CoverInfoProvider getUndoManager() {
        return undoManager;
    }

    /** Records the current project as the next undo step. */
    /** Records the project as an undo point and, with auto save on, writes it to the project file. */
    public void saveState() {
        // An empty string means building failed, which records nothing.
        String json = buildProjectJson(new boolean[]{false});
        if (!TextUtils.isEmpty(json)) {
            undoManager.push(json);
            if (isAutoSave) {
                FlowLogToFile.getInstance().writeLog(json, false);
            }
        }
    }

    public void commitHistory() {
        saveState();
    }

    public void saveEditState() {
        saveState();
    }

    void markUndoRedo(String json) {
        // Pushes a given snapshot without building one.
        undoManager.push(json);
    }

    public void addUndoRecord(String name) {
        // The name is recorded first, then the current project.
        undoManager.addTask(name);
        saveState();
    }

    public void beginUndoGroup() {
        // begin, begin, end, end records one point, at the last end; an end without a begin does
        // nothing.
        undoGroupDepth++;
    }

    public void endUndoGroup() {
        if (undoGroupDepth > 0 && --undoGroupDepth == 0) {
            saveState();
        }
    }

    public void deleteNoNeedRedo(String name, long time) {
        undoManager.dropRedo();
    }

    public int getRedoSize() {
        return undoManager.redoSize();
    }

    @Override
    public void undo() {
        // With fewer than two points undo gives null and restore does nothing.
        restore(undoManager.undo());
    }

    @Override
    public void redo() {
        restore(undoManager.redo());
    }

    private void restore(String json) {
        if (json != null) {
            // While loading, markEdit records no point; finally resets the flag even if loading
            // throws.
            restoring = true;
            try {
                loadProjectJson(json);
            } finally {
                restoring = false;
            }
        }
    }

    @Override
    public boolean isCanUndo() {
        return undoManager.canUndo();
    }

    @Override
    public boolean isCanRedo() {
        return undoManager.canRedo();
    }

    /**
     * Turns the recording of undo points on (the editor page, a panel's confirm: the project as it
     * is now becomes a point) or off (while a panel or a grouped edit changes it).
     */
    @Override
    public void monitorUndoRedo(boolean canUndo, boolean canRedo) {
        // The flags are stored in CoverInfoProvider; turning recording on also records the project
        // as it is now.
        undoManager.setState(canUndo, canRedo);
        isUndoing = canUndo;
        if (canUndo) {
            saveState();
        }
    }

    public void clearActionStart() {
        actionStart = null;
    }

    public void clearCachedFlag() {
        cachedFlag = false;
    }

    public int getCachedVersion() {
        return cachedVersion;
    }

    public void resetEditState() {
        // Leaves edit, cover and pixelation modes and empties the undo history.
        editingTarget = null;
        editMode = false;
        coverMode = false;
        pixelationMode = false;
        undoManager.clear();
    }

    // =====================================================================================
    // project file
    // =====================================================================================

    /** The clips of the project as JSON; stripped[0] tells whether any clip failed to build. */
    String buildProjectJson(boolean[] stripped) {
        try {
            JSONObject root = new JSONObject();
            // Clips and stickers first; without draft template data only the project form is
            // written.
            putClipsAndStickers(root, stripped, null);
            root.put("backgroundColor", backgroundColor);
            root.put("bgColor", bgColor);
            root.put("width", resolutionWidth);
            root.put("height", resolutionHeight);
            if (!TextUtils.isEmpty(videoTitle)) {
                root.put("title", videoTitle);
            }
            return root.toString();
        } catch (Exception e) {
            Log.e(TAG, "buildProjectJson", e);
            // An empty string, never null, on failure.
            return "";
        }
    }

    /**
     * Puts the clips (playlist) and the stickers (stickerlist) into root; with dt, in their draft
     * template form too. stripped[0] is set when a clip left something out.
     */
    private void putClipsAndStickers(JSONObject root, boolean[] stripped, DraftTemplateExportData dt) throws Exception {
        JSONArray clips = new JSONArray();
        for (MediaData data : mediaDataList) {
            JSONObject clip = new JSONObject();
            // A non-zero result from build_json sets the flag when an array was given; the clip is
            // still written.
            if (data.build_json(clip) != 0 && stripped != null && stripped.length > 0) {
                stripped[0] = true;
            }
            if (dt != null) {
                // The template form is added to the same object.
                data.build_Templatejson(clip, dt);
            }
            clips.put(clip);
        }
        root.put("playlist", clips);
        JSONArray stickers = new JSONArray();
        for (BaseSticker sticker : stickerMap.values()) {
            JSONObject js = new JSONObject();
            sticker.buildJSON(js);
            if (dt != null && sticker instanceof PIPVideoSticker) {
                // Only PIP stickers get a draft template form.
                sticker.buildDraftTemplate_pip(js, dt);
            }
            stickers.put(js);
        }
        root.put("stickerlist", stickers);
    }

    /** Replaces the clips with the ones in json and reloads the engine, their transitions at their joints. */
    private void loadProjectJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray clips = root.optJSONArray("playlist");
            // Transitions come off first, since they refer to clip indexes that are about to
            // change.
            dropTransitions();
            if (editorListener != null) {
                editorListener.removeAllClips();
            }
            // Old clips leave the engine before the list is replaced.
            mediaDataList.clear();
            for (int i = 0; clips != null && i < clips.length(); i++) {
                MediaData data = new MediaData();
                // parse fills the clip it is given.
                data.parse(clips.getJSONObject(i), data);
                // Ids are emptied so no loaded clip carries an engine id from before.
                data.setId("");
                mediaDataList.add(data);
            }
            // A missing key keeps the current background; bgColor falls back to the engine's
            // default.
            backgroundColor = root.optString("backgroundColor", backgroundColor);
            setBgColor(root.optString("bgColor", QhVideoSettings.DefaultBgColor));
            // Clips and audio are loaded and the preview refreshed before transitions are put
            // back.
            fillMltData(false, true);
            putTransitions();
            // A second full reload runs only when some transition was put back.
            if (!transitions.isEmpty()) {
                notifyClipChanged();
            }
        } catch (Exception e) {
            Log.e(TAG, "loadProjectJson", e);
        }
    }

    public String toJsonString() {
        return buildProjectJson(new boolean[]{false});
    }

    /** Saves the project to the current project file when auto save is on. */
    @Override
    public void listToFile() {
        // With auto save off nothing is written.
        if (!autoSave) {
            return;
        }
        // The save runs on the background thread, after anything posted before it.
        handler2.post(new RedoUndoSaveTask(this, 0));
    }

    @Override
    public void fileToList(String file, String pathDst) {
        String json = FlowLogToFile.getInstance().readLogQuietly(file);
        // An empty or unreadable project leaves the editor closed and clears showAdFlag.
        if (TextUtils.isEmpty(json)) {
            Fragment_MyProject.showAdFlag = false;
            return;
        }
        loadProjectJson(json);
        // The editor opens on the loaded project.
        FragmentNavigator.openFragment(new Fragment_Edit(), 0, 0, 0, 0);
    }

    /** Opens the editor on the clips of the given project files (the camera's clips), in order. */
    @Override
    public void filesToList(List<String> files, String pathDst) {
        JSONArray clips = new JSONArray();
        // The playlists of all files are joined in order; a file that is empty or not valid JSON
        // adds nothing.
        for (String file : files) {
            String json = FlowLogToFile.getInstance().readLogQuietly(file);
            try {
                JSONArray list = TextUtils.isEmpty(json) ? null : new JSONObject(json).optJSONArray("playlist");
                for (int i = 0; list != null && i < list.length(); i++) {
                    clips.put(list.get(i));
                }
            } catch (JSONException e) {
                Log.e(TAG, "filesToList", e);
            }
        }
        // The joined clips are wrapped in a bare root: with no colour keys, loadProjectJson keeps
        // the current background and sets bgColor to the engine default.
        loadProjectJson("{\"playlist\":" + clips + "}");
        FragmentNavigator.openFragment(new Fragment_Edit(), 0, 0, 0, 0);
    }

    public void setAutoSave(boolean autoSave) {
        // Both flags move together: autoSave gates listToFile, isAutoSave the file write in
        // saveState.
        this.autoSave = autoSave;
        this.isAutoSave = autoSave;
    }

    public void setDraftMode(boolean draftMode) {
        this.draftMode = draftMode;
    }

    public void setDraftPath(String draftPath) {
        this.draftPath = draftPath;
        // The path is also handed to FlowLogToFile.
        FlowLogToFile.getInstance().setProjectPath(draftPath);
    }

    public ProjectInfo getProjectInfo() {
        // The cover path is copied from the undo manager on each call.
        projectInfo.setCoverPath(undoManager.getCoverPath());
        return projectInfo;
    }

    @Override
    public void setProjectThumb(String thumbPath) {
        projectThumb = thumbPath;
        // Kept both here and in projectInfo.
        projectInfo.setThumbPath(thumbPath);
    }

    public String getProjectThumb() {
        return projectThumb;
    }

    /** Clears the whole project. */
    @Override
    public void clearAll() {
        // Transitions leave the engine while the clips they join are still there.
        dropTransitions();
        if (editorListener != null) {
            editorListener.removeAllClips();
        }
        mediaDataList.clear();
        pipStickers.clear();
        stickerMap.clear();
        tailStickerMap.clear();
        audioList.clear();
        effectFilters.clear();
        recordList.clear();
        progressSticker = null;
        lutGlobal = new QhLut();
        layerAdjustGlobal = new QhLayerAdjustWrapper();
        assSubtitles = null;
        // Sticker indexes count from 0 again.
        maxIdentity = 0;
        // The undo history goes with the project.
        undoManager.clear();
        projectInfo = new ProjectInfo();
        dirty = false;
        // With audioList empty this takes the engine's audio tracks off.
        syncAudio();
        // a new project starts from the default size, not the last project's ratio
        setResolution(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public void clearEditData() {
        clearAll();
    }

    public void reset() {
        // Project, report values, share state and template state are reset, in that order.
        clearAll();
        resetSettings();
        resetShareInfo();
        clearTemplateInfo();
    }

    public void resetSettings() {
        cutApply = false;
        speedApply = false;
        speedRate = null;
        cutCount = null;
    }

    // =====================================================================================
    // export
    // =====================================================================================

    @Override
    public void setOnComposeListener(OnComposeListener listener) {
        composeListener = listener;
    }

    @Override
    public void compose() {
        if (videoEditor != null) {
            // Posted behind any pending saves; without an engine nothing is posted.
            handler2.post(new ComposeTask(this));
        }
    }

    @Override
    public boolean cancelCompose2() {
        // false without an engine.
        return videoEditor != null && videoEditor.cancel2();
    }

    @Override
    public void composeRelease() {
        if (videoEditor != null) {
            videoEditor.composeRelease();
        }
    }

    /** Makes a width x height video of the given duration at path from a bitmap, through the engine's video maker. */
    public void generateVideoFromBitmap(Bitmap bitmap, String path, int width, int height, long duration,
                                        QhKenburns kenburns, final OnVideoMakerListener listener) {
        // The vue package's QhVideoSettings, not the qme_glue one the editor uses, set up only for
        // this bitmap video.
        com.qihoo.vue.configs.QhVideoSettings settings = new com.qihoo.vue.configs.QhVideoSettings(MediaApplication.getContext());
        settings.setOutputFilePath(path);
        settings.setResolution(width, height);
        // Each callback is forwarded unchanged to listener, on whatever thread the maker reports
        // from.
        videoMaker = new QhVideoMaker(new QhVideoMakerCallback() {
            @Override
            public void onMakeProgress(int progress) {
                listener.onMakeProgress(progress);
            }

            @Override
            public void onMakeError(QhException e) {
                listener.onMakeError(e);
            }

            @Override
            public void onMakeCompleted(String filePath) {
                listener.onMakeCompleted(filePath);
            }
        });
        // The maker is kept in videoMaker so cancelGenVideo can stop it.
        videoMaker.make(settings, bitmap, duration, kenburns);
    }

    public void cancelGenVideo() {
        // Cancels only the last maker started.
        if (videoMaker != null) {
            videoMaker.cancel();
        }
    }

    void cutVideos(List list, Object callback) {
        // Only saves the project.
        listToFile();
    }

    public boolean isPreview720pSupported() {
        return previewSupport720p;
    }

    public boolean getPreviewSupport_720p() {
        return previewSupport720p;
    }

    public void setPreviewSupport_720p(boolean support) {
        previewSupport720p = support;
    }

    /** Whether the project ends in a tail, whose last 3 s show only the tail's own stickers. */
    public boolean isSupportedFeature() {
        // True when any clip has the tail style.
        return isTailEnabled();
    }

    // =====================================================================================
    // frames
    // =====================================================================================

    @Override
    public void getFrameAsync(List<Long> result, int nWidth, int nHeight, QhVideoFrameCallback ret) {
        if (videoEditor != null) {
            videoEditor.getVideoFrame(result, nWidth, nHeight, ret);
        }
    }

    @Override
    public void getFrameAsyncEx(List<ClipTimeData> result, int nWidth, int nHeight, QhVideoFrameCallback ret, boolean isFirst) {
        if (videoEditor != null) {
            videoEditor.getVideoFrameEx(result, nWidth, nHeight, ret);
        }
    }

    @Override
    public void getWaveAsyncEx(String path) {
        if (videoEditor != null) {
            videoEditor.getWaveFrameEx(path);
        }
    }

    public void getBmpFromVideo(String path, long time, int w, int h, int destW, int destH, ScreenCallback callback) {
        if (videoEditor != null) {
            videoEditor.getBmpFromVideo(path, time, w, h, destW, destH, callback);
        }
    }

    public void getCaptureImage(int clipId, long time, ScreenCallback callback) {
        if (videoEditor != null) {
            videoEditor.getCaptureImage(clipId, time, callback);
        }
    }

    public Bitmap getThumbnailAt(long time) {
        // An empty project gives index -1 and so null.
        MediaData data = getMediaData(getClipIndex(time));
        return data == null ? null : data.thumbImage;
    }

    /** Seeks the preview to time and reports the clip's thumbnail to the cover callback. */
    public boolean playClipAtTime(long time, CoverSelectView.CoverCallback callback) {
        // An empty project returns false without seeking.
        if (mediaDataList.isEmpty()) {
            return false;
        }
        // The preview seeks first, then the frame at that point is grabbed from the source file.
        player.seekTo(time);
        final ClipsTimeData at = getClipsTimeData(time);
        // The zero sizes are passed as they are; the Runnable overload fills thumbResult and calls
        // back on the main thread.
        getBmpFromVideo(at.strFilePath, at.lTimeDiff, 0, 0, 0, 0, () -> {
            if (callback == null) {
                return;
            }
            // A failed grab leaves the bitmap null, which reports an error.
            if (thumbResult.bitmap != null) {
                callback.onCoverReady(thumbResult.bitmap);
            } else {
                callback.onError();
            }
        });
        return true;
    }

    /** The frame grabbed by the last getBmpFromVideo that took a Runnable. */
    public ThumbResult getThumbTask() {
        return thumbResult;
    }

    /**
     * One holder shared by all grabs that take a Runnable; each grab first sets it to null, so a
     * failed one reports null.
     */
    private final ThumbResult thumbResult = new ThumbResult();

    /** Grabs a frame into {@link #getThumbTask()} and then runs onDone on the main thread. */
    public void getBmpFromVideo(String path, long time, int w, int h, int destW, int destH, final Runnable onDone) {
        thumbResult.bitmap = null;
        if (videoEditor == null) {
            // Posted rather than run inline, so onDone runs on the main thread in both cases.
            delayHandler.post(onDone);
            return;
        }
        videoEditor.getBmpFromVideo(path, time, w, h, destW, destH, new ScreenCallback() {
            @Override
            public void onScreenCallBack(long dataPointer, int key) {
                ThumbData data = new ThumbData(dataPointer);
                // A zero size keeps the bitmap null, but onDone still runs.
                if (data.getWidth() > 0 && data.getHeight() > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(data.getWidth(), data.getHeight(), Bitmap.Config.ARGB_8888);
                    // ARGB_8888 uses 4 bytes per pixel, so copyPixelsFromBuffer reads width x
                    // height x 4 bytes, for example 230400 for 320 x 180.
                    bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(data.getImage()));
                    thumbResult.bitmap = bitmap;
                }
                delayHandler.post(onDone);
            }
        });
    }

    /** Holder of a grabbed frame. */
    public static class ThumbResult {
        Bitmap bitmap;

        public Object getResult() {
            return bitmap;
        }
    }

    // =====================================================================================
    // settings
    // =====================================================================================

    @Override
    public void setOutputFilePath(String path) {
        outputFilePath = path;
        // Also given to the shared settings.
        getVideoSettings().setOutputFilePath(path);
    }

    @Override
    public String getOutputFilePath() {
        return outputFilePath;
    }

    @Override
    public void setResolution(int width, int height) {
        resolutionWidth = width;
        resolutionHeight = height;
        // The engine's surface is not reset here; notifyResolution does that.
        getVideoSettings().setResolution(width, height);
    }

    @Override
    public int getResolutionWidth() {
        return resolutionWidth;
    }

    @Override
    public int getResolutionHeight() {
        return resolutionHeight;
    }

    @Override
    public String getBgColor() {
        return bgColor;
    }

    @Override
    /** The frame's background colour, which the engine paints behind the clips. */
    public void setBgColor(String bgColor) {
        // Stored even when empty; only a non-empty colour reaches the engine.
        this.bgColor = bgColor;
        if (videoEditor != null && !TextUtils.isEmpty(bgColor)) {
            videoEditor.setBgTrackColor(android.graphics.Color.parseColor(bgColor));
        }
    }

    public void setColorChanged(boolean changed) {
        colorChanged = changed;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /** Sets the background colour of all clips; false when it is unchanged. */
    public boolean setBackgroundColor(String color) {
        // An empty or unchanged colour returns false and changes nothing.
        if (TextUtils.isEmpty(color) || color.equals(backgroundColor)) {
            return false;
        }
        backgroundColor = color;
        // Every clip takes the new colour, then EditorListener gets it and the preview refreshes.
        for (MediaData data : mediaDataList) {
            data.bgColor = color;
        }
        if (editorListener != null) {
            editorListener.setBgColor(color);
        }
        refresh();
        return true;
    }

    public void setBackgroundColor(String color, String image) {
        // The image is stored even when the colour does not change.
        backgroundImage = image;
        setBackgroundColor(color);
    }

    public void applyBackgroundColor(String color, boolean[] all) {
        setBackgroundColor(color);
    }

    @Override
    public void setFrameRate(int framerate) {
        frameRate = framerate;
        getVideoSettings().setFrameRate(framerate);
    }

    @Override
    public void setBitRate(int bitrate) {
        bitRate = bitrate;
        getVideoSettings().setBitRate(bitrate);
    }

    @Override
    public void setDisplayMode(IPlayerControl.DisplayMode mode) {
        displayMode = mode;
    }

    @Override
    public IPlayerControl.DisplayMode getDisplayMode() {
        return displayMode;
    }

    @Override
    public void setWatermark(String path, int pos) {
        // The path is kept for fillMltData's withWatermark load.
        watermarkPath = path;
        watermarkPos = pos;
        if (videoEditor != null) {
            videoEditor.setWatermark(path, pos);
        }
    }

    @Override
    public void clearWatermark() {
        // Clears the path; the position stays.
        watermarkPath = null;
        if (videoEditor != null) {
            videoEditor.clearDynamicWaterMark();
            // the stickers are gone from the engine: the next placement adds them again
            dynamicWatermarkEditor.clearWatermarkSticker();
        }
    }

    public boolean hasWaterMark() {
        return hasWatermark;
    }

    public boolean hasWatermark() {
        return hasWatermark;
    }

    public DynamicWatermarkEditor2 getDynamicWatermarkEditor() {
        return dynamicWatermarkEditor;
    }

    @Override
    public void updateProjectCredits() {
        // Only with an engine and a non-empty title.
        if (videoEditor != null && !TextUtils.isEmpty(videoTitle)) {
            videoEditor.updateProjectCredits(new String[]{"title"}, new String[]{videoTitle}, new CreditsResultCallback(this));
        }
    }

    @Override
    public void clearProjectCredits() {
        if (videoEditor != null) {
            videoEditor.clearProjectCredits(new String[]{"title"}, new ClearCreditsCallback(this));
        }
    }

    @Override
    public boolean templateToList(TemplateFileConverter converter, SubtitleSticker subtitle, List<String> listCaptureData, Runnable runnable) {
        // false without a converter.
        if (converter == null) {
            return false;
        }
        templateData = converter.getTemplateData();
        templateJson = converter.getJson();
        if (videoEditor == null) {
            // the template plays in the player layout, whose surface binds the engine
            PlayerLayoutControler.getInstance();
        }
        // the clips' load sets its own update callback: the template's waits for the refresh after it
        fillMltData(false, false);
        setUIUpdateCallback(new MainRunnerUpdateCallback(this, runnable, converter));
        refresh();
        return true;
    }

    @Override
    public void setFilter(QhFilter filter) {
        this.filter = filter;
        if (videoEditor != null) {
            videoEditor.setFilter(filter);
        }
    }

    @Override
    public QhFilter getFilter() {
        return filter;
    }

    @Override
    public void setEnhancement(QhEnhancement enhancement, float para) {
        // Stored first, so getEnhancement reports it even before an engine exists.
        enhancements.put(enhancement, para);
        if (videoEditor != null) {
            videoEditor.setEnhancement(enhancement, para);
        }
    }

    @Override
    public float getEnhancement(QhEnhancement enhancement) {
        Float value = enhancements.get(enhancement);
        return value == null ? 0f : value;
    }

    @Override
    public void notifyBgColor() {
        // The same callbacks as notifyPropertyChanged, but dirty is not set.
        for (ConfigsCallback callback : allConfigsCallbacks()) {
            callback.onVideoUpdated();
        }
    }

    @Override
    public void notifyResolution() {
        if (videoEditor != null) {
            // Resets the engine's surface, as after setResolution.
            videoEditor.resetSurfaceView(true);
        }
    }

    public void setVideoTitle(String title) {
        videoTitle = title;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setSimpleEdit(boolean simpleEdit) {
        this.simpleEdit = simpleEdit;
    }

    public void setJointEdit(boolean jointEdit) {
        this.jointEdit = jointEdit;
    }

    public void setSplitScreen(boolean splitScreen) {
        this.splitScreen = splitScreen;
    }

    public void setClipsLoaded(boolean loaded) {
        clipsLoaded = loaded;
    }

    public void setIsCutApply(boolean apply) {
        cutApply = apply;
    }

    public void setIsSpeedApply(boolean apply) {
        speedApply = apply;
    }

    public void setSpeedRate(String rate) {
        speedRate = rate;
    }

    public void setCutCount(String count) {
        cutCount = count;
    }

    // =====================================================================================
    // templates, course, share
    // =====================================================================================

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getTemplateJson() {
        return templateJson;
    }

    public boolean isSpecialMode() {
        // True inside a template or in template mode.
        return inTemplate || templateMode;
    }

    public void setTemplateId(String id) {
        templateId = id;
    }

    public void setTemplatePath(String path) {
        templatePath = path;
    }

    public void setFromTemplate(boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public void setInTemplate(boolean inTemplate) {
        this.inTemplate = inTemplate;
    }

    public void setInChangeFace(boolean inChangeFace) {
        this.inChangeFace = inChangeFace;
    }

    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
    }

    public void setPlayingTemplate(boolean playing) {
        playingTemplate = playing;
    }

    public void setEditingTemplate(boolean editing) {
        editingTemplate = editing;
    }

    /**
     * Enters a template: its id, its project file and its data. With draft template data the
     * project in the data's folder is loaded, its replaceable clips replaced by the picked media,
     * and the template export page opens on it.
     */
    public void enterTemplate(String id, String path, DraftTemplateData data) {
        templateId = id;
        templatePath = path;
        // The template's project text is read quietly from path.
        templateJson = FlowLogToFile.getInstance().readLogQuietly(path);
        inTemplate = true;
        // inTemplate stays true even when the draft fails to load; the export page opens only on
        // success.
        if (data != null && loadDraftTemplate(data)) {
            Fragment_Packaging_Template_Export export = new Fragment_Packaging_Template_Export();
            // The export page gets the main activity's static instance.
            export.setContext(com.media.editor.MainActivity.instance);
            FragmentNavigator.show(export, 0, 0, 0, 0);
        }
    }

    /** The clips of the draft template's project, each replaceable one taking the next picked medium. */
    private boolean loadDraftTemplate(DraftTemplateData data) {
        try {
            // Reads the project file from the draft's folder.
            JSONObject root = new JSONObject(FileUtil2.readFile(data.folderPath + File.separator + TemplateFromDraftHelper.project_name));
            JSONArray clips = root.getJSONArray("playlist");
            // Keys as saveDraftTemplate writes them.
            data.videoWidth = root.optInt("videoWidth");
            data.videoHight = root.optInt("videoHight");
            data.width_originalFrame = root.optInt("width_originalFrame");
            data.height_originalFrame = root.optInt("height_originalFrame");
            List<MediaData> list = new ArrayList<>();
            for (int i = 0; i < clips.length(); i++) {
                MediaData clip = new MediaData();
                clip.parse(clips.getJSONObject(i), clip);
                clip.setId("");
                // Marked clips are replaceable; the default is false.
                clip.DraftTemplateReplace = clips.getJSONObject(i).optBoolean("DraftTemplateReplace", false);
                MediaData.parse_Templatejson(clip, data);
                list.add(clip);
            }
            // The current clips are replaced only after every clip parsed, so a failure returns
            // false with the project unchanged.
            if (editorListener != null) {
                editorListener.removeAllClips();
            }
            mediaDataList.clear();
            mediaDataList.addAll(list);
            FlowLogToFile.getInstance().createNewFileLog();
            // Load and refresh the new clips.
            fillMltData(false, true);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "loadDraftTemplate", e);
            return false;
        }
    }

    /**
     * Saves the project as a draft template in folder, in the form loadDraftTemplate and
     * TemplateFromDraftHelper read: project.json with the clips (those marked for replacement keep
     * no media, the others' media copied beside it or cut to their spans by ffmpeg, one cut after
     * another) and the stickers, the title and tags. The file is written once the cuts are done.
     */
    public void saveDraftTemplate(String folder, String title, List<String> tags) {
        try {
            DraftTemplateExportData dt = new DraftTemplateExportData();
            dt.targetFolder = folder;
            // The project's total length is recorded for the template.
            dt.totalDuration = getTotalDuration();
            new File(folder).mkdirs();
            JSONObject root = new JSONObject();
            // The draft data goes to each clip's and PIP sticker's template builder; cutThenWrite
            // then runs the cut list it holds.
            putClipsAndStickers(root, null, dt);
            root.put("DraftToTemplateMark", true);
            root.put("videoWidth", resolutionWidth);
            root.put("videoHight", resolutionHeight);
            root.put("width_originalFrame", TemplateFromDraftHelper.width_surfaceView);
            root.put("height_originalFrame", TemplateFromDraftHelper.height_surfaceView);
            root.put("title", title == null ? "" : title);
            // A null tag list becomes an empty array.
            root.put("tags", new JSONArray(tags == null ? new ArrayList<String>() : tags));
            cutThenWrite(dt, 0, new File(folder, TemplateFromDraftHelper.project_name), root.toString());
        } catch (Exception e) {
            Log.e(TAG, "saveDraftTemplate", e);
        }
    }

    /** Runs the template's cut jobs from index i on, then writes its project file. */
    private void cutThenWrite(final DraftTemplateExportData dt, final int i, final File project, final String json) {
        // All cuts done, or none at all: the project file is written once.
        if (i >= dt.nVideoCutDataList.size()) {
            FileUtil.writeFile(project, json);
            return;
        }
        VideoCutData cut = dt.nVideoCutDataList.get(i);
        // Times go from ms to seconds: begin 1500 and end 4000 cut from 1.5 s for 2.5 s.
        QhFFmpeg.getInstance().doHandleMedia(FFConvertEnum.CUT_VIDEO, cut.path_src, cut.path_dest, 0, 0,
                cut.beginTime / 1000f, (cut.endTime - cut.beginTime) / 1000f, new FFmpegListener() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onSuccess() {
                        // The next cut starts only when this one reports, so cuts run one after
                        // another.
                        cutThenWrite(dt, i + 1, project, json);
                    }

                    @Override
                    public void onFailure() {
                        Log.e(TAG, "template cut failed: " + cut.path_src);
                        // A failed cut is logged and skipped, so the project file is still
                        // written.
                        cutThenWrite(dt, i + 1, project, json);
                    }
                });
    }

    public void toTemplate(String id, String path, DraftTemplateData data) {
        enterTemplate(id, path, data);
        // Template mode is set after entering.
        templateMode = true;
    }

    public void resetTemplate() {
        inTemplate = false;
        inChangeFace = false;
        templateJson = null;
    }

    public void clearTemplateState() {
        resetTemplate();
        playingTemplate = false;
        editingTemplate = false;
    }

    public void clearTemplateInfo() {
        // Clears the running state, then the template's data, id, path and source flags.
        clearTemplateState();
        templateData = null;
        templateId = null;
        templatePath = null;
        fromTemplate = false;
        templateMode = false;
    }

    public void setFromCourse(boolean fromCourse) {
        this.fromCourse = fromCourse;
    }

    public void setFromCourseGuide(boolean fromCourseGuide) {
        this.fromCourseGuide = fromCourseGuide;
    }

    public void setUploadCourse(boolean uploadCourse) {
        this.uploadCourse = uploadCourse;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseSubject(String courseSubject) {
        this.courseSubject = courseSubject;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
        // pendingTag follows the tag, with "" for null.
        pendingTag = courseTag == null ? "" : courseTag;
    }

    public void setCourseVideoId(String courseVideoId) {
        this.courseVideoId = courseVideoId;
    }

    public String getPendingTag() {
        return pendingTag;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setFromWebPage(boolean fromWebPage) {
        this.fromWebPage = fromWebPage;
    }

    public void setFromWebShare(boolean fromWebShare) {
        this.fromWebShare = fromWebShare;
    }

    public void setWebShareUrl(String url) {
        webShareUrl = url;
    }

    public void setShareInfo(ShareBean bean) {
        // Only whether a bean was given is kept.
        shareEnabled = bean != null;
    }

    public void setDouyinInfo(Object douyin) {
        shareEnabled = douyin != null;
    }

    public void resetShareInfo() {
        shareType = 0;
        shareEnabled = false;
        shareSourceId = null;
        douyinTitle = "";
        douyinDesc = "";
        douyinUrl = "";
    }

    public void setMiniAppShareInfo(boolean share, String title) {
        miniAppShare = share;
        miniAppTitle = title;
    }

    public void clearMiniAppShareInfo() {
        miniAppShare = false;
        miniAppTitle = null;
    }

    public void setWatermarkCreditConsumed(boolean consumed) {
        watermarkCreditConsumed = consumed;
    }

    public void setWatermarkOpen(boolean open) {
        watermarkOpen = open;
    }

    public void setThreepageVipPip(int value) {
        threepageVipPip = value;
    }

    // =====================================================================================
    // material callback (audio and pip tracks)
    // =====================================================================================

    /** Adds a text, doodle or sound sticker; returns its layer id, or -1 for other objects. */
    @Override
    public long addSticker(StickerObject sticker, String direction) {
        // Objects that are not BaseSticker give -1 and add nothing.
        if (sticker instanceof BaseSticker) {
            addSticker((BaseSticker) sticker, true, false);
            return sticker.getIndex();
        }
        return -1;
    }

    @Override
    public void updateAudioStart(BaseAudioBean audio) {
        updateAudioBean(audio, true);
    }

    @Override
    public void moveAudio(BaseAudioBean audio) {
        updateAudioBean(audio, true);
    }

    @Override
    public void updateAudioEffect(BaseAudioBean audio) {
        updateAudioBean(audio, true);
    }

    /** Splits audio at time; the second part is added after it. Null when time is not inside it. */
    @Override
    public BaseAudioBean splitAudio(BaseAudioBean audio, long time) {
        // time must be strictly inside: with start 2000, end 8000 and offset 0, a split at 5000
        // makes the first part 2000-5000 and the second start at 5001, playing its file from
        // offset 3000.
        if (audio == null || time <= audio.getStartTime() || time >= audio.getEndTime()) {
            return null;
        }
        BaseAudioBean second = audio.deepCopy();
        audio.setEndTime(time);
        second.setPlayOffsetTime(audio.getPlayOffsetTime() + time - audio.getStartTime());
        // The second part starts 1 ms after the cut.
        second.setStartTime(time + 1);
        // addAudio also rebuilds the engine's audio tracks.
        addAudio(second);
        return second;
    }

    @Override
    public void setAudioList(List<BaseAudioBean> resultList) {
        resetAudioBeans(resultList);
    }

    @Override
    public List<BaseAudioBean> getAudioList() {
        return audioList;
    }

    @Override
    public void addPipSticker(PIPVideoSticker pipSticker, boolean immediateCompose) {
        addSticker(pipSticker, immediateCompose, false);
    }

    @Override
    public void addPipStickerAt(int atIndex, PIPVideoSticker pipSticker, boolean immediateCompose, boolean needMagnetic) {
        if (pipSticker == null) {
            return;
        }
        // addSticker appends a new PIP sticker; it is then moved to atIndex, clamped to the list,
        // so with three others listed 10 puts it last.
        addSticker(pipSticker, false, false);
        pipStickers.remove(pipSticker);
        pipStickers.add(Math.max(0, Math.min(atIndex, pipStickers.size())), pipSticker);
        if (immediateCompose) {
            notifyEditChanged();
        }
    }

    @Override
    public void appendPipSticker(PIPVideoSticker videoSticker) {
        addSticker(videoSticker, true, false);
    }

    @Override
    public void removePipSticker(PIPVideoSticker pipSticker) {
        removeFromTimeline(pipSticker);
    }

    /** The top-most pip sticker shown at a timeline time, or null. */
    @Override
    public PIPVideoSticker findPipStickerAt(long timelineMs) {
        // Scans from the end, since later entries are drawn on top; spans are half-open.
        for (int i = pipStickers.size() - 1; i >= 0; i--) {
            PIPVideoSticker sticker = pipStickers.get(i);
            if (timelineMs >= sticker.getStartTime() && timelineMs < sticker.getEndTime()) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public List<PIPVideoSticker> getPipStickerList() {
        return pipStickers;
    }

    // =====================================================================================
    // progress bar sticker
    // =====================================================================================

    private final ProgressController progressController = new ProgressController();

    public ProgressController getProgressController() {
        return progressController;
    }

    /** Same controller as {@link #getProgressController()}. */
    public ProgressController getEffectEditor() {
        return progressController;
    }

    /**
     * Puts the progress-bar sticker's images (background, progress, chapter text) into the
     * preview and keeps the image the preview is preparing, which getPreviewPath reports.
     */
    public class ProgressController {
        /**
         * Last image path handed over, whichever of the three it was.
         */
        private String previewPath;
        private RectF rect;
        private int duration;

        public void addProgressSticker(ProgressSticker sticker, String bgPath, String progressPath, String textPath,
                                       RectF rect, int duration, Object unused) {
            if (sticker == null) {
                return;
            }
            sticker.bgPath = bgPath;
            sticker.progressPath = progressPath;
            sticker.textPath = textPath;
            this.rect = rect;
            this.duration = duration;
            // The sticker becomes the project's progress sticker before it is added.
            progressSticker = sticker;
            previewPath = progressPath;
            // Added without a project update; the refresh after it updates the preview.
            addSticker(sticker, false, false);
            refresh();
        }

        public void applyProgressSticker(ProgressSticker sticker, String bgPath, String progressPath, String textPath,
                                         RectF rect, int duration, Object unused) {
            addProgressSticker(sticker, bgPath, progressPath, textPath, rect, duration, unused);
        }

        public void updateProgressImage(String path, boolean updateDivideText, boolean updateBackground, boolean updateProgress) {
            if (progressSticker != null) {
                // Each update sets one of the sticker's paths, makes it the preview path and
                // refreshes.
                progressSticker.progressPath = path;
            }
            previewPath = path;
            refresh();
        }

        public void updateDivideImage(String path) {
            if (progressSticker != null) {
                progressSticker.textPath = path;
            }
            previewPath = path;
            refresh();
        }

        public void updateBackgroundImage(String path) {
            if (progressSticker != null) {
                progressSticker.bgPath = path;
            }
            previewPath = path;
            refresh();
        }

        public void refreshProgress(boolean updateProgress, boolean updateDivide) {
            refresh();
        }

        public void refreshProgressLayout(boolean updateProgress, boolean updateDivide) {
            // Layout changes rebuild audio and refresh, like other sticker edits.
            notifyEditChanged();
        }

        public String getPreviewPath() {
            return previewPath;
        }
    }

    // =====================================================================================
    // player
    // =====================================================================================

    /** Plays the project's preview through the engine bound to the preview surface. */
    public class EditorPlayer implements IPlayerControl {
        /** The project's progress bar, whose end follows the played duration. */
        public ProgressSticker playerControlBar;

        @Override
        public void initSurfaceView(PreSurfaceView view) {
            attachEngine(view);
            // The bar is read once here: a progress sticker set later does not change
            // playerControlBar.
            playerControlBar = progressSticker;
        }

        @Override
        public void refresh() {
            editor_context.this.refresh();
        }

        @Override
        public void reset(boolean z) {
            // Stops and rewinds to 0, only with an engine.
            if (videoEditor != null) {
                videoEditor.stop();
                videoEditor.seekTo(0);
            }
        }

        @Override
        public void removeSufaceView() {
            if (videoEditor != null) {
                videoEditor.removeSurfaceView();
            }
        }

        @Override
        public void seekTo(long progress) {
            // The position is kept even without an engine, so position() reports the last seek.
            playPosition = progress;
            if (videoEditor != null) {
                videoEditor.seekTo(progress);
            }
        }

        @Override
        public void setOnPreviewListener(OnPreviewListener l) {
            mPreviewListener = l;
        }

        @Override
        public void setChangePreviewListener(ChangePreviewCallback callback) {
            mChangePreviewCallback = callback;
        }

        @Override
        public long getTotalDuration() {
            return editor_context.this.getTotalDuration();
        }

        @Override
        public long position() {
            return playPosition;
        }

        @Override
        public void pause() {
            if (videoEditor != null) {
                videoEditor.pause();
            }
        }

        @Override
        public void resume() {
            // Resume simply starts playback.
            start();
        }

        @Override
        public void play(int index) {
            if (videoEditor != null && index >= 0 && index < mediaDataList.size()) {
                // Plays exactly the clip's span on the timeline.
                videoEditor.playFromTo(getClipStartTime(index), getClipEndTime(index));
            }
        }

        @Override
        public void playAll() {
            if (videoEditor != null) {
                videoEditor.playFromTo(0, editor_context.this.getTotalDuration());
            }
        }

        @Override
        public void playFromTo(long start, long end) {
            if (videoEditor != null) {
                videoEditor.playFromTo(start, end);
            }
        }

        @Override
        public boolean isPlaying() {
            return videoEditor != null && videoEditor.isPlaying();
        }

        @Override
        public void start() {
            if (videoEditor != null) {
                videoEditor.start();
            }
        }

        @Override
        public void stop() {
            if (videoEditor != null) {
                videoEditor.stop();
            }
        }

        /** Mirrors every clip horizontally. */
        @Override
        public void flip() {
            for (MediaData data : mediaDataList) {
                // Flips each clip's own mirror flag, then one refresh.
                data.setMirrorByHorizontal();
            }
            editor_context.this.refresh();
        }

        /** Turns every clip a quarter turn. */
        @Override
        public void rotate() {
            for (MediaData data : mediaDataList) {
                // The angle stays in [0, 360): 270 becomes 0.
                data.mAngle = (data.mAngle + 90) % 360;
                // The cover scale depends on orientation, so it is recomputed for each clip.
                dealRotateScaleByClip(data);
            }
            editor_context.this.refresh();
        }

        @Override
        public void previewPrepare(int index) {
            if (videoEditor != null) {
                // Asks the engine to prepare; nothing happens without one.
                videoEditor.prepareAsync();
            }
        }

        /** Stops the preview before an export or a screen change. */
        public void stopPreview() {
            // Same as stop.
            stop();
        }
    }
}
