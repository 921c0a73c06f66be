/*
 * Loads a video template's project.json, parses it into clip, preset, frame, subtitle and
 * face-change settings, then turns the user's picked media into the editor's clip list and opens
 * the packaging fragment. If the file text does not parse as JSON, it is decrypted and parsed
 * again. readFile, readByCache or readLocalTest must run first, because the set* and update*
 * methods read mStrJson, mTemplateData and the lists that parseTemplateResData fills. The setters
 * clear EditorController's clip list, build mlstSelRes, insert preset clips at their template
 * indices and renumber every clip before copying it across. When ASS subtitle configs exist, fonts
 * are copied and fonts.conf is written on an AsyncTask before the UI step.
 */
package com.media.editor.video.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.bodyseg.BodySegment;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.material.MaterialPaths;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeRecord;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.DownloadUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.template.draft.DraftTemplateReSelectData;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template_Frame;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.UIUpdateCallback;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.configs.QhAss;
import com.qihoo.vue.configs.QhLayerCombine;
import com.qihoo.vue.internal.data.Group;
import com.solradex.framework.util.tools.EncryptUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parse state for one template. The same instance is handed to the packaging fragment
 * through setTemplateFileConvert, so the fragment reads the paths, counts and subtitles stored
 * here.
 */
public class TemplateFileConverter {
    /**
     * Preview geometry of a face-change entry, filled by parseChangeFaceInfo from translateX_pre,
     * translateY_pre, width_pre and height_pre. Each is 0 when its key is absent.
     */
    public int width_pre;
    public int height_pre;
    public int translateX_pre;
    public int translateY_pre;
    /**
     * Project directory. It is set to the template folder for draft templates, to the draft
     * project path in the debug branch of readFile, or lazily by the setters from filemd5 ("test"
     * when filemd5 is empty).
     */
    private String mDir;
    Activity mActivity;
    /**
     * Only ever set to true, when MinVersion is at most 1346 in either parser, so once set it
     * stays true for this instance.
     */
    private boolean mSupport;

    /**
     * Builds the list of replaceable items from the draft project file through
     * TemplateFromDraftHelper. When there is none it shows a toast and returns false, which
     * readFile returns as its own result. It does not call parseTemplateResData, so preset, frame
     * and subtitle lists are not filled on this path.
     */
    private boolean dealDraftToTemplate(File f, JSONObject jsonObject) {
        mTemplateFromDraft = new TemplateFromDraftHelper();
        String strPath = f.getAbsolutePath();
        mDraftTemplateReSelectDataList = mTemplateFromDraft.analysisReSelectData(strPath);
        if (mDraftTemplateReSelectDataList == null || mDraftTemplateReSelectDataList.size() <= 0) {
            ToastUtil.showToast("模板中没有可以替代的素材");
            return false;
        }
        // optInt yields 0 when MinVersion is missing, so a template without it passes the check
        // below and counts as supported.
        int version = jsonObject.optInt("MinVersion");
        try {
            coverTime = jsonObject.optInt("coverTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (version <= 1346) mSupport = true;
        // Minimum and maximum counts are both the number of replaceable items. For example, 3
        // items means the user must pick exactly 3.
        mResCount = mMinResCount = mDraftTemplateReSelectDataList.size();
        return true;
    }

    private TemplateFromDraftHelper mTemplateFromDraft;
    private int coverTime;
    private List<DraftTemplateReSelectData> mDraftTemplateReSelectDataList;
    private String mStrJson;

    private String mstrFontsConf;
    //fonts.conf 配置模板内容
    String mstrFontsConfContent;

    /**
     * Returns false when project.json is missing or the draft conversion finds nothing to replace;
     * otherwise true. mFolderPath is set only when empty, so a second call keeps the first folder.
     */
    public boolean readFile(Activity activity, TemplateData templateData) {
        mActivity = activity;
        mTemplateData = templateData;
        boolean ret = true;
        if (TextUtils.isEmpty(mFolderPath)) {
            if (TextUtils.isEmpty(mTemplateData.filemd5)) {
                mFolderPath = MaterialPaths.templateRoot + "test" + File.separator;
            } else {
                mFolderPath = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
            }
        }
        // Built from filemd5 directly, even when it is empty, unlike mFolderPath above, which
        // falls back to the "test" folder.
        String dir = MaterialPaths.templateRoot + templateData.filemd5 + File.separator;
        File f = new File(dir, "project.json");
        if (!f.exists()) {
            return false;
        }
        mStrJson = FileUtil.readFile(f);
        //特殊处理，替换数据，看效果
        if (ViewUtil.isDebugMode() && "Keep Your卡点".equals(templateData.title)) {
            f = new File(TemplateFromDraftHelper.project_path + File.separator + "project.json");
            mStrJson = FileUtil.readFile(f);
            templateData.templatetype = 12;
            mDir = TemplateFromDraftHelper.project_path;
        }
        CourseLogger.i("210826p-TemplateFileConverter-mTemplateData.templatetype->" + mTemplateData.templatetype);
        JSONObject todo = null;
        try {
            todo = new JSONObject(mStrJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failed parse is taken to mean encrypted content. mStrJson is replaced by the decrypted
        // text, so every later reader of mStrJson (parseTemplateResData, setSelResList) sees plain
        // JSON.
        if (todo == null) {
            String strSecretKey = "PLACEHOLDER_KEY";
            String decoder = EncryptUtil.decryptStr(mStrJson, strSecretKey);
            mStrJson = decoder;
        }
        if (todo == null) {
            try {
                todo = new JSONObject(mStrJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean isDraftToTemplate = false;
        if (todo != null) {
            isDraftToTemplate = todo.optBoolean("DraftToTemplateMark", false);
        }
        // Both the DraftToTemplateMark flag and templatetype 12 are required for the draft path.
        // Otherwise the normal parser runs and its boolean result is ignored, so ret stays true.
        if (isDraftToTemplate && templateData.templatetype == 12) {
            mDir = dir;
            ret = dealDraftToTemplate(f, todo);
        } else {
            parseTemplateResData();
        }
        return ret;
    }

    /**
     * Restores the converter from editor_context's cached template data and JSON rather than the
     * file contents. The file is only checked for existence, and null is returned when it is
     * missing.
     */
    public TemplateData readByCache(Activity activity) {
        mActivity = activity;
        mTemplateData = editor_context.getInstance().getTemplateData();
        String dir = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
        File f = new File(dir, "project.json");
        if (!f.exists()) {
            return null;
        }
        if (TextUtils.isEmpty(mFolderPath)) {
            if (TextUtils.isEmpty(mTemplateData.filemd5)) {
                mFolderPath = MaterialPaths.templateRoot + "test" + File.separator;
            } else {
                mFolderPath = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
            }
        }
        mStrJson = editor_context.getInstance().getTemplateJson();
        parseTemplateResData();
        // The Handler is bound to the calling thread's looper. Font copying and the subtitle
        // refresh therefore run after readByCache has returned and the caller has received the
        // TemplateData.
        if (mAssSubtitlesGroup != null && mAssSubtitlesGroup.size() > 0) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleAssFileInfo();
                    editor_context.getInstance().setAssSubtitles(mAssSubtitlesGroup);
                    editor_context.getInstance().refreshAssSubtitles();
                }
            });

        }
        return mTemplateData;
    }

    /**
     * Unzips test.zip from the template root into its "test" folder and parses that project with a
     * fresh TemplateData. Unzip failures are only logged, and a missing project.json leaves
     * everything unparsed.
     */
    public void readLocalTest() {
        String zipPath = MaterialPaths.templateRoot + "test.zip";
        String dir = MaterialPaths.templateRoot + "test";
        try {
            DownloadUtil.unzip(zipPath, dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTemplateData = new TemplateData();
        if (!new File(dir, "project.json").exists()) {
            return;
        }
        File f = new File(dir, "project.json");
        if (f.exists()) {
            mStrJson = FileUtil.readFile(f);
            parseTemplateResData();
        }
    }

    /**
     * Duration of each playlist entry, appended in playlist order by parseTemplateResData. It is 0
     * when an entry has no duration.
     */
    private ArrayList<Long> mlstResFixDuration = new ArrayList<Long>();
    private boolean isBodySeg = false;
    /**
     * Raw "bodySeg" value from the template. Any nonzero value sets isBodySeg.
     */
    private int mbodySegType = 0;
    /**
     * Preset clips from presetList, sorted by ascending index at the end of parseTemplateResData.
     * The setters insert them into mlstSelRes at those indices.
     */
    private ArrayList<PresetResData> mlstPresetRes = new ArrayList<PresetResData>();
    /**
     * Frame resources from framresList. The first entry becomes the single clip in
     * setSelResListByFrame and supplies the initial volumes.
     */
    private ArrayList<FrameResData> mlstFrameRes = new ArrayList<FrameResData>();
    /**
     * Working clip list rebuilt by each setter and then copied, renumbered, into
     * EditorController's clip list.
     */
    private ArrayList<MediaData> mlstSelRes = new ArrayList<MediaData>();
    /**
     * Editable subtitle text. It starts as the first subtitlelist text, is overwritten by the
     * defaultText of each adaptable ASS config (the last one wins), and is updated by
     * setFirstSubtitle and changeAssEditableSubtitle.
     */
    String mFirstSubtitle;
    /**
     * Defaults to 16. It is overwritten by maxTextLen of every subtitlelist entry and then by
     * maxLens of each adaptable ASS config, so the last value parsed wins.
     */
    private int mMaxTitleTextCount = 16;
    /**
     * Relative paths read from the template JSON. The getters below prefix them with mFolderPath.
     */
    private String mFC_bg_face_path;
    private String mFC_bg_subtitle_path;
    private String mFC_thumb_face_path;
    private String mFC_thumb_subtitle_path;
    private String mFC_pip_cover_path;
    private String mFC_preset_notify_path;

    /**
     * Face-change picture-in-picture sticker, built only for template type 2 entries that have a
     * qutui_pipe object.
     */
    private PIPVideoSticker mFcPip;

    public PIPVideoSticker getFcPipSticker() {
        return mFcPip;
    }

    /**
     * Live face-change subtitle whose text setFcSubtitleText edits.
     */
    SubtitleSticker mFcSubtitle;
    /**
     * Second sticker parsed from the same JSON. Edits to mFcSubtitle leave it unchanged until
     * setFcSel copies the text across and passes this copy to templateToList.
     */
    private SubtitleSticker mFcSubtitleSave;

    public String getDir() {
        return mDir;
    }

    public SubtitleSticker getFcSubtitle() {
        return mFcSubtitle;
    }

    public String getFcFaceBgPath() {
        return mFolderPath + mFC_bg_face_path;
    }

    public String getFcFaceThumbPath() {
        return mFolderPath + mFC_thumb_face_path;
    }

    public String getFcSubtitleBgPath() {
        return mFolderPath + mFC_bg_subtitle_path;
    }

    public String getFcSubtitleThumbPath() {
        return mFolderPath + mFC_thumb_subtitle_path;
    }

    public String getPipCoverPath() {
        return mFolderPath + mFC_pip_cover_path;
    }

    public String getFCPresetNotifyPath() {
        return mFolderPath + mFC_preset_notify_path;
    }

    TemplateData mTemplateData;

    public boolean isSupprot() {
        return mSupport;
    }

    public TemplateData getTemplateData() {
        return mTemplateData;
    }

    String mFolderPath;
    private int mMinResCount;
    private int mResCount;

    /**
     * The playlist length, 1 for a body-segmentation type-1 template with no playlist, the count
     * of editable pips for type 4, 1 for type 5, or the draft replaceable-item count, depending on
     * which branch last set it.
     */
    public int getMaxResCount() {
        return mResCount;
    }

    public int getMaxTitleTextCount() {
        return mMaxTitleTextCount;
    }

    /**
     * minPlaylistCount from the template, or the draft replaceable-item count.
     */
    public int getMinCount() {
        return mMinResCount;
    }

    public ArrayList<FrameResData> getFrameRes() {
        return mlstFrameRes;
    }

    public int getCoverTime() {
        return coverTime;
    }

    public String getJson() {
        return mStrJson;
    }


    /**
     * Returns the ".fontconfig" cache folder, appended directly to the fontconfig material folder
     * path, and creates it if absent. handleAssFileInfo writes it into fonts.conf as the cache
     * location.
     */
    private String createFontCacheFolder() {
        String strCacheFolderPath = MaterialPaths.getFolderPath("fontconfig");
        String path = strCacheFolderPath + ".fontconfig";
        if (!FileUtil.isFolderExist(path)) {
            FileUtil.createFolder(path);
        }
        return path;
    }


    /**
     * For each ASS config, copies its font into mFolderPath/font_ass once, points configPath at a
     * fonts.conf written into the template folder, and for adaptable configs writes a "modify_"
     * copy of the script with the current subtitle text. The setters call it from a background
     * AsyncTask, and it reads mFirstSubtitle at that time.
     */
    final void handleAssFileInfo() {
        String path = createFontCacheFolder();
        // Local to the call, so fonts.conf is rewritten on the first iteration of every call and
        // then shared by all configs in that call.
        String font_config = "";
        for (int i = 0; i < mAssSubtitlesGroup.size(); i++) {
            QhAss qhass = mAssSubtitlesGroup.get(i);
            String font_src = mFolderPath + qhass.fontName;
            String strCacheFont_path = mFolderPath + "font_ass";
            if (!FileUtil.isFolderExist(strCacheFont_path)) {
                FileUtil.createFolder(strCacheFont_path);
            }
            String font_dst = strCacheFont_path + File.separator + qhass.fontName;
            boolean bSubFont = FileUtil.isFileExist(font_dst);

            // The copy happens only when the destination resolves inside font_ass. A fontName such
            // as "../x.ttf" canonicalizes outside that folder and is skipped.
            if (!bSubFont && isInsideFolder(strCacheFont_path, font_dst)) {
                FileUtil.copy(font_src, font_dst);
            }

            //fonts.conf文件内容更新，表示字体文件存放位置
            if (TextUtils.isEmpty(mstrFontsConfContent)) {
                mstrFontsConfContent = ResourceUtil.readAssetText("fonts.conf");
            }
            if (TextUtils.isEmpty(font_config)) {
                // The asset's "xxxx" token becomes the font folder and "yyyy" becomes the cache
                // folder.
                String strContent = mstrFontsConfContent.replace("xxxx", strCacheFont_path).replace("yyyy", path);
                //在模板目录保存为fonts.conf
                File font_file = new File(mFolderPath, "fonts.conf");
                // If the asset text is empty, nothing is written and font_config stays empty, so
                // every config gets an empty configPath.
                if (!TextUtils.isEmpty(strContent)) {
                    FileUtil.writeFile(font_file, strContent);
                    font_config = mFolderPath + "fonts.conf";
                }
            }
            qhass.configPath = font_config;

            // A rewrite happens only for adaptable configs with non-empty text that differs from
            // the default, compared ignoring case. For example, default "Hello" and subtitle
            // "hello" gives no rewrite, and assPath keeps the original script.
            if (qhass.IsAdaptable == 1) {
                if (!TextUtils.isEmpty(mFirstSubtitle)) {
                    if (0 != mFirstSubtitle.compareToIgnoreCase(qhass.defaultText)) {
                        AssFileLoader loader = new AssFileLoader();
                        loader.readFile(qhass.assDefaultPath);
                        loader.modifyText(qhass.defaultText, mFirstSubtitle);
                        String filePath = mFolderPath + "modify_" + qhass.assFileName;
                        // assPath is redirected only when the modify_ file stays inside the
                        // template folder; otherwise the default script remains in use.
                        if (isInsideFolder(mFolderPath, filePath)) {
                            qhass.assPath = filePath;
                            loader.saveFile(filePath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. Appending the separator stops
     * "/a/font" from matching "/a/font_ass2". A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //解析换脸模板的画中画和字幕配置
    private void parseChangeFaceInfo(JSONObject todo) {
        // Walks every qutui_list entry, and later entries overwrite the same fields, so the last
        // entry with a pipe or subtitle list wins.
        if (todo != null) {
            JSONArray jarrFace = todo.optJSONArray("qutui_list");
            if (jarrFace != null && jarrFace.length() > 0) {
                for (int i = 0; i < jarrFace.length(); i++) {
                    JSONObject faceJstr = jarrFace.optJSONObject(i);
                    if (faceJstr != null) {
                        JSONObject pipJstr = faceJstr.optJSONObject("qutui_pipe");
                        if (pipJstr != null) {
                            mFC_bg_face_path = faceJstr.optString("preview_image");
                            mFC_thumb_face_path = faceJstr.optString("thum_image");
                            mFC_preset_notify_path = faceJstr.optString("face_preset");
                            translateX_pre = faceJstr.optInt("translateX_pre", 0);
                            translateY_pre = faceJstr.optInt("translateY_pre", 0);
                            width_pre = faceJstr.optInt("width_pre", 0);
                            height_pre = faceJstr.optInt("height_pre", 0);
                            mFcPip = new PIPVideoSticker();
                            // The play window comes from the JSON times. For example, startTime
                            // 2000 and endTime 5000 give offset 2000 with range 0 to 3000. A
                            // non-positive length leaves the sticker created but with no size,
                            // position or face settings.
                            long lDuration = pipJstr.optLong("endTime", 0) - pipJstr.optLong("startTime", 0);
                            if (lDuration > 0) {
                                mFcPip.setPlayOffsetTime(pipJstr.optLong("startTime"));
                                mFcPip.setRange(0L, lDuration);
                                mFcPip.setWidth(pipJstr.optInt("width", 0));
                                mFcPip.setHeight(pipJstr.optInt("height", 0));
                                mFcPip.setTranslateX(pipJstr.optInt("translateX", 0));
                                mFcPip.setTranslateY(pipJstr.optInt("translateY", 0));
                                mFcPip.bFaceMode = true;
                                mFcPip.mStrFaceJsonPath = mFolderPath + pipJstr.optString("android_antimation_json_path");
                                int layerCombine = pipJstr.optInt("layerCombine", 0);
                                // Accepted only strictly between NORMAL and LAYER_COMBINE_MAX. 0
                                // and out-of-range values keep the sticker's default blend.
                                if (layerCombine > QhLayerCombine.NORMAL.ordinal()
                                        && layerCombine < QhLayerCombine.LAYER_COMBINE_MAX.ordinal()) {
                                    mFcPip.setLayerCombine(QhLayerCombine.values()[layerCombine]);
                                }
                                int layerIntensity = pipJstr.optInt("layerIntensity", 0);
                                // Intensity is applied only in the range 1 to 100.
                                if (layerIntensity > 0 && layerIntensity <= 100) {
                                    mFcPip.setLayerIntensity(layerIntensity);
                                }
                            }
                        }
                        JSONArray jarrSubTitle = faceJstr.optJSONArray("subtitlelist");
                        if (jarrSubTitle != null && jarrSubTitle.length() > 0) {
                            mFC_bg_subtitle_path = faceJstr.optString("preview_image");
                            mFC_thumb_subtitle_path = faceJstr.optString("thum_image");
                            // Only the first subtitle object of the entry is used. maxTextLen
                            // defaults to -1 when absent.
                            JSONObject subtitleJstr = jarrSubTitle.optJSONObject(0);
                            mFcSubtitle = new SubtitleSticker();
                            mFcSubtitle.parseJSON(subtitleJstr);
                            mFcSubtitle.faceTitleMaxSize = subtitleJstr.optInt("maxTextLen", -1);
                            String fontPath = mFolderPath + subtitleJstr.optString("fontPath");
                            String jsonPath = mFolderPath + subtitleJstr.optString("json_path");
                            // Font and text-property files are attached only when both exist under
                            // the template folder.
                            if (FileUtil.isFileExist(fontPath) && FileUtil.isFileExist(jsonPath)) {
                                mFcSubtitle.setFontTypefacePath(fontPath);
                                mFcSubtitle.setTextJsonPropertyPath(jsonPath);
                            }
                            mFcSubtitleSave = new SubtitleSticker();
                            mFcSubtitleSave.parseJSON(subtitleJstr);
                            mFcSubtitleSave.faceTitleMaxSize = subtitleJstr.optInt("maxTextLen", -1);
                            String fontPathSave = mFolderPath + subtitleJstr.optString("fontPath");
                            String jsonPathSave = mFolderPath + subtitleJstr.optString("json_path");
                            if (FileUtil.isFileExist(fontPathSave) && FileUtil.isFileExist(jsonPathSave)) {
                                mFcSubtitleSave.setFontTypefacePath(fontPathSave);
                                mFcSubtitleSave.setTextJsonPropertyPath(jsonPathSave);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On a background thread, rewrites the script of the first adaptable config from its default
     * file, replacing defaultText with the new text, saves it to the modify_ path and updates
     * mFirstSubtitle. onPostExecute then pushes the group to editor_context on the main thread.
     * Nothing changes when mFirstSubtitle is empty or equal to the new text ignoring case.
     */
    public void changeAssEditableSubtitle(String subtitle) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < mAssSubtitlesGroup.size(); i++) {
                    QhAss qhass = mAssSubtitlesGroup.get(i);

                    if (qhass.IsAdaptable == 1) {
                        if (!TextUtils.isEmpty(mFirstSubtitle)) {
                            if (0 != mFirstSubtitle.compareToIgnoreCase(subtitle)) {
                                AssFileLoader loader = new AssFileLoader();
                                // Loading assDefaultPath each time keeps defaultText present to
                                // replace, even after earlier edits already saved a modified copy.
                                loader.readFile(qhass.assDefaultPath);
                                loader.modifyText(qhass.defaultText, subtitle);
                                mFirstSubtitle = subtitle;
                                // Empty text is stored as a single space so mFirstSubtitle stays
                                // non-empty. For example, clearing the text and then typing "Hi"
                                // still passes the isEmpty check on the next call.
                                if (TextUtils.isEmpty(mFirstSubtitle)) {
                                    mFirstSubtitle = " ";
                                }
                                if (!TextUtils.isEmpty(qhass.assPath)) {
                                    // Keeps pointing at an existing modify_ copy rather than
                                    // building a second prefix.
                                    if (!qhass.assPath.contains("modify_")) {
                                        String filePath = mFolderPath + "modify_" + qhass.assFileName;
                                        qhass.assPath = filePath;
                                    }
                                }
                                if (isInsideFolder(mFolderPath, qhass.assPath)) {
                                    loader.saveFile(qhass.assPath);
                                }
                                // Only one adaptable config is rewritten per call.
                                break;
                            }
                        }
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                editor_context.getInstance().setAssSubtitles(mAssSubtitlesGroup);
                editor_context.getInstance().refreshAssSubtitles();
            }
        }.execute();
    }

    /**
     * Seek time of the first adaptable config, or -1 when there is none or mFirstSubtitle is
     * empty.
     */
    public long getEditableSubtitleSeekTime() {
        for (int i = 0; i < mAssSubtitlesGroup.size(); i++) {
            QhAss qhass = mAssSubtitlesGroup.get(i);

            if (qhass.IsAdaptable == 1) {
                if (!TextUtils.isEmpty(mFirstSubtitle)) {
                    return qhass.seektime;
                }
            }

        }
        return -1;
    }

    public String getFirstSubtitle() {
        return mFirstSubtitle;
    }

    public String getBg() {
        return mBg;
    }

    public boolean isBodySeg() {
        return isBodySeg;
    }

    public BodySegment getBodySeg() {
        return mBodySeg;
    }

    public int getBodySegType() {
        return mbodySegType;
    }

    /**
     * Passes the picked list on only when the template has a non-empty playlist. A missing
     * playlist makes getJSONArray throw, which is caught, so only preset clips fill the timeline.
     * Also stores the body segmentation object returned by getBodySeg.
     */
    public void setSelResList(List<MediaBean> list, BodySegment bodySeg, Activity activity) {
        mBodySeg = bodySeg;
        boolean bRetrieve = false;
        try {
            JSONObject jsonObject = new JSONObject(mStrJson);
            JSONArray jarrTrack = jsonObject.getJSONArray("playlist");
            if (jarrTrack != null && jarrTrack.length() > 0) {
                bRetrieve = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSelResList(bRetrieve ? list : null, activity);
    }

    @SuppressLint("StaticFieldLeak")
    public void setSelResList(List<MediaBean> list, Activity activity) {
        EditorHelper.getInstance().hideLoading(activity);
        mlstSelRes.clear();
        TimeRecord.lastTime = System.currentTimeMillis();
        EditorController.getInstance().getClipList().clear();
        if (list != null && list.size() > 0) {
            String presentPrefix = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
            try {
                long parsetime = System.currentTimeMillis();
                for (int i = 0; i < list.size(); i++) {
                    MediaBean bean = list.get(i);
                    MediaData data = new MediaData();
                    if (bean.mediaData != null) {
                        data = bean.mediaData;
                    } else if (bean.type == 0) {
                        Fragment_Sort.fillVideoData(data, bean);
                    } else if (bean.type == 1) {
                        Fragment_Sort.fillImageData(data, bean);
                    }
                    if (!TextUtils.isEmpty(data.path)) {
                        mlstSelRes.add(data);
                    }

                }
                Log.d("tpl_perf", "QhMediaInfo parsetime = " + (System.currentTimeMillis() - parsetime));
                parsetime = System.currentTimeMillis();
                JSONObject jsonObject = new JSONObject(mStrJson);
                JSONArray jarrTrack = jsonObject.getJSONArray("playlist");
                // This return leaves the whole method, so presets are not inserted, the clip list
                // stays cleared and no fragment opens.
                if (jarrTrack == null || jarrTrack.length() == 0) {
                    return;
                }
                // Slot settings apply index by index only when the picks fit the playlist. For
                // example, 3 picks and 5 entries fill from entries 0 to 2, while 6 picks get no
                // template info at all. mBg is set only in the fitting case.
                if (mlstSelRes.size() <= jarrTrack.length()) {
                    mBg = jsonObject.optString("backgroundColor", editor_context.getInstance().getBackgroundColor());
                    for (int i = 0; i < mlstSelRes.size(); i++) {
                        JSONObject jstr = jarrTrack.getJSONObject(i);
                        mlstSelRes.get(i).fillTemplateInfo(jstr, presentPrefix);
                    }
                }
                Log.d("tpl_perf", "QhMediaInfo parsetime = " + (System.currentTimeMillis() - parsetime));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Presets are sorted by index, so each insert lands at its final slot. For example, picks
        // [A,B] with presets 0 and 3 give [P0,A,B], then index 3 equals the size and gives
        // [P0,A,B,P3]. With no picks, the first preset is appended whatever its index. An index
        // beyond the current size is skipped.
        for (int i = 0; i < mlstPresetRes.size(); i++) {
            PresetResData resData = mlstPresetRes.get(i);
            if (mlstSelRes.size() == 0 && resData.mediaBean != null && resData.mediaBean.mediaData != null) {
                mlstSelRes.add(resData.mediaBean.mediaData);
            } else {
                if (resData.index >= 0 && resData.index <= mlstSelRes.size() && resData.mediaBean != null && resData.mediaBean.mediaData != null) {
                    mlstSelRes.add(resData.index, resData.mediaBean.mediaData);
                }
            }

        }
        // Marks clips as not loaded before the shared list is refilled.
        editor_context.getInstance().setClipsLoaded(false);
        for (int i = 0; i < mlstSelRes.size(); i++) {
            // Renumbering after the inserts makes each clip's index equal its position.
            mlstSelRes.get(i).index = i;
            EditorController.getInstance().getClipList().add(mlstSelRes.get(i));
        }
        // The flow log file is created only when mDir is first set. Its file name later names the
        // cover image in setCoverBitmap.
        if (TextUtils.isEmpty(mDir)) {
            FlowLogToFile.getInstance().createNewFileLog();
            if (TextUtils.isEmpty(mTemplateData.filemd5)) {
                mDir = MaterialPaths.templateRoot + "test" + File.separator;
            } else {
                mDir = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
            }
        }
        // With ASS subtitles, the UI step waits for handleAssFileInfo on the background thread and
        // runs only if mActivity was set by readFile or readByCache.
        if (mAssSubtitlesGroup != null && mAssSubtitlesGroup.size() > 0) {//mFcSubtitle为动态字幕，mAssSubtitlesGroup为动态脚本字幕
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    handleAssFileInfo();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (mActivity != null) {
                        CourseLogger.d("tpl_debug", "TemplateFileConverter-setSelResList-onPostExecute-01->");
                        //资源已经处理完毕，去处理封面图，然后到页面
                        editor_context.getInstance().templateToList(TemplateFileConverter.this, mFcSubtitle, null, new Runnable() {
                            @Override
                            public void run() {
                                CourseLogger.d("tpl_debug", "TemplateFileConverter-setSelResList-onPostExecute-post-01->");
                                if (!TextUtils.isEmpty(mBg)) {
                                    editor_context.getInstance().setBackgroundColor(mBg);
                                }
                                editor_context.getInstance().setAssSubtitles(mAssSubtitlesGroup);
                                Fragment_Packaging_Template packaging = new Fragment_Packaging_Template();
                                packaging.setContext(mActivity);
                                packaging.setTemplateFileConvert(TemplateFileConverter.this);
                                packaging.setEditableSubtitleText(mFirstSubtitle);
                                FragmentNavigator.showFragment(packaging, 0, 0, 0, 0);
                            }
                        });
                    }
                }
            }.execute();
        } else {
            CourseLogger.d("tpl_debug", "TemplateFileConverter-setSelResList-onPostExecute-a1->");
            //资源已经处理完毕，去处理封面图，然后到页面
            editor_context.getInstance().templateToList(this, mFcSubtitle, null, new Runnable() {
                @Override
                public void run() {
                    CourseLogger.d("tpl_debug", "TemplateFileConverter-setSelResList-onPostExecute-post-a1->");
                    if (!TextUtils.isEmpty(mBg)) {
                        editor_context.getInstance().setBackgroundColor(mBg);
                    }
                    Fragment_Packaging_Template packaging = new Fragment_Packaging_Template();
                    packaging.setContext(mActivity);
                    packaging.setTemplateFileConvert(TemplateFileConverter.this);
                    packaging.setEditableSubtitleText(mFirstSubtitle);
                    FragmentNavigator.showFragment(packaging, 0, 0, 0, 0);
                }
            });
        }

    }

    /**
     * Rebuilds the timeline from cached picks. Unlike setSelResList, every pick gets fresh
     * MediaData. It applies playlist and effect info, inserts presets marked as preset clips, and
     * pushes mFirstSubtitle into the first subtitle sticker. After rebuildTimeline it sets every
     * clip to Clip display mode, saves the settings and opens the packaging fragment. list must
     * not be null.
     */
    public void updateSelResListFromCache(List<MediaBean> list, Activity activity) {
        EditorHelper.getInstance().hideLoading(activity);
        mlstSelRes.clear();
        EditorController.getInstance().getClipList().clear();
        for (int i = 0; i < list.size(); i++) {
            MediaBean bean = list.get(i);
            MediaData data = new MediaData();
            if (bean.type == 0) {
                Fragment_Sort.fillVideoData(data, bean);
            } else if (bean.type == 1) {
                Fragment_Sort.fillImageData(data, bean);
            }
            if (!TextUtils.isEmpty(data.path)) {
                mlstSelRes.add(data);
            }
        }

        String presentPrefix = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(mStrJson);
            JSONArray jarrTrack = jsonObject.getJSONArray("playlist");
            if (jarrTrack == null || jarrTrack.length() == 0) {
                return;
            }
            // Same fitting rule as setSelResList: more picks than playlist entries means no slot
            // info is applied.
            if (mlstSelRes.size() <= jarrTrack.length()) {
                for (int i = 0; i < mlstSelRes.size(); i++) {
                    JSONObject jstr = jarrTrack.getJSONObject(i);
                    mlstSelRes.get(i).fillTemplateInfo(jstr, presentPrefix);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Each clip reads its effects from the whole template JSON when effectlist is present.
            if (jsonObject.has("effectlist")) {
                for (int i = 0; i < mlstSelRes.size(); i++) {
                    mlstSelRes.get(i).fillTemplateEffectInfo(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mlstPresetRes.size(); i++) {
            PresetResData resData = mlstPresetRes.get(i);
            MediaBean bean = resData.mediaBean;
            MediaData data = new MediaData();
            if (bean.mediaData != null) {
                data = bean.mediaData;
            } else if (bean.type == 0) {
                Fragment_Sort.fillVideoData(data, bean);
            } else if (bean.type == 1) {
                // Image presets get the preset's own duration instead of the bean default.
                Fragment_Sort.fillImageData(data, bean, resData.lDuration);
            }
            // Same ascending-index insertion as setSelResList; an index past the current size is
            // skipped.
            if (resData.index >= 0 && resData.index <= mlstSelRes.size()) {
                data.bPresetRes = true;
                mlstSelRes.add(resData.index, data);
            }
        }
        // Only the first SubtitleSticker in the map's iteration order receives the text.
        if (!TextUtils.isEmpty(mFirstSubtitle)) {
            Map<Integer, BaseSticker> map = editor_context.getInstance().getStickerMap();
            for (Map.Entry<Integer, BaseSticker> entry : map.entrySet()) {
                BaseSticker sticker = entry.getValue();
                if (sticker instanceof SubtitleSticker) {
                    SubtitleSticker subtitleSticker = (SubtitleSticker) sticker;
                    subtitleSticker.setText(mFirstSubtitle);
                    break;
                }
            }
        }
        // Clears editor_context's clip list as well as EditorController's before refilling.
        editor_context.getInstance().getClipList().clear();
        for (int i = 0; i < mlstSelRes.size(); i++) {
            mlstSelRes.get(i).index = i;
            EditorController.getInstance().getClipList().add(mlstSelRes.get(i));
        }

        if (mAssSubtitlesGroup != null && mAssSubtitlesGroup.size() > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    handleAssFileInfo();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    CourseLogger.d("tpl_debug", "TemplateFileConverter-updateSelResListFromCache-onPostExecute-01->");
                    editor_context.getInstance().rebuildTimeline(true, new UIUpdateCallback() {
                        @Override
                        public void onMltUpdateCallBack(int updateEventType, int curTime, int totalTime) {
                            // Only the OnMainRunnerUpdate event triggers the final steps; other
                            // callback events are ignored.
                            if (MainRunner.CallBackType.getByType(updateEventType) == MainRunner.CallBackType.OnMainRunnerUpdate) {
                                CourseLogger.d("tpl_debug", "TemplateFileConverter-updateSelResListFromCache-onPostExecute-post-01->");
                                for (int i = 0; i < EditorController.getInstance().getClipList().size(); i++) {
                                    EditorController.getInstance().getClipList().get(i).scale_type = QhDisplayMode.Clip;
                                    editor_context.getInstance().updateClip(EditorController.getInstance().getClipList().get(i));
                                }
                                VideoSettingController.getInstance().listToFile();
                                Fragment_Packaging_Template packaging = new Fragment_Packaging_Template();
                                packaging.setContext(mActivity);
                                packaging.setTemplateFileConvert(TemplateFileConverter.this);
                                packaging.setEditableSubtitleText(mFirstSubtitle);
                                FragmentNavigator.showFragment(packaging, 0, 0, 0, 0);

                                editor_context.getInstance().setAssSubtitles(mAssSubtitlesGroup);
                            }
                        }
                    }, true);
                }
            }.execute();
        } else {
            CourseLogger.d("tpl_debug", "TemplateFileConverter-updateSelResListFromCache-onPostExecute-a1->");
            editor_context.getInstance().rebuildTimeline(true, new UIUpdateCallback() {
                @Override
                public void onMltUpdateCallBack(int updateEventType, int curTime, int totalTime) {
                    if (MainRunner.CallBackType.getByType(updateEventType) == MainRunner.CallBackType.OnMainRunnerUpdate) {
                        CourseLogger.d("tpl_debug", "TemplateFileConverter-updateSelResListFromCache-onPostExecute-post-a1->");
                        for (int i = 0; i < EditorController.getInstance().getClipList().size(); i++) {
                            EditorController.getInstance().getClipList().get(i).scale_type = QhDisplayMode.Clip;
                            editor_context.getInstance().updateClip(EditorController.getInstance().getClipList().get(i));
                        }
                        VideoSettingController.getInstance().listToFile();
                        Fragment_Packaging_Template packaging = new Fragment_Packaging_Template();
                        packaging.setContext(mActivity);
                        packaging.setTemplateFileConvert(TemplateFileConverter.this);
                        packaging.setEditableSubtitleText(mFirstSubtitle);
                        FragmentNavigator.showFragment(packaging, 0, 0, 0, 0);
                    }
                }
            }, true);

        }

    }

    /**
     * Runs only for exactly one pick and at least one frame resource. The pick's duration is
     * applied to every frame resource's MediaData, only the first frame resource becomes a clip,
     * and the pick's path goes to resToPipImpl as the picture-in-picture source.
     */
    public void setSelResListByFrame(List<MediaBean> list, Activity activity) {
        if (list != null && list.size() == 1) {
            if (mlstFrameRes == null || mlstFrameRes.size() < 1) {
                return;
            }
            EditorHelper.getInstance().hideLoading(activity);
            mlstSelRes.clear();
            TimeRecord.lastTime = System.currentTimeMillis();
            EditorController.getInstance().getClipList().clear();
            MediaBean mediaBean = list.get(0);
            long duration = mediaBean.duration;

            for (int i = 0; i < mlstFrameRes.size(); i++) {
                FrameResData res_data = mlstFrameRes.get(i);
                MediaBean bean = res_data.mediaBean;
                // MediaData is recreated on every call, so calling again with another pick
                // rebuilds it with the new duration.
                bean.mediaData = new MediaData();
                if (bean.type == 0) {
                    Fragment_Sort.fillVideoData(bean.mediaData, bean, duration);
                } else if (bean.type == 1) {
                    Fragment_Sort.fillImageData(bean.mediaData, bean, duration);
                }
                bean.mediaData.bPresetRes = true;
                bean.mediaData.strPresetPath = res_data.path;
            }

            mlstSelRes.add(mlstFrameRes.get(0).mediaBean.mediaData);

            editor_context.getInstance().setClipsLoaded(false);
            for (int i = 0; i < mlstSelRes.size(); i++) {
                mlstSelRes.get(i).index = i;
                EditorController.getInstance().getClipList().add(mlstSelRes.get(i));
            }
            if (TextUtils.isEmpty(mDir)) {
                FlowLogToFile.getInstance().createNewFileLog();
                if (TextUtils.isEmpty(mTemplateData.filemd5)) {
                    mDir = MaterialPaths.templateRoot + "test" + File.separator;
                } else {
                    mDir = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
                }
            }
            List<String> lstPath = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                lstPath.add(list.get(i).path);
            }

            if (mAssSubtitlesGroup != null && mAssSubtitlesGroup.size() > 0) {//mFcSubtitle为动态字幕，mAssSubtitlesGroup为动态脚本字幕
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        handleAssFileInfo();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        resToPipImpl(lstPath);
                    }
                }.execute();
            } else {

                resToPipImpl(lstPath);

            }
        }
    }

    @RequiresApi(api = 3)
    public void setSelResListBySplit(List<MediaBean> list, Activity activity) {
        if (list != null && list.size() > 0) {
            EditorHelper.getInstance().hideLoading(activity);
            mlstSelRes.clear();
            TimeRecord.lastTime = System.currentTimeMillis();
            EditorController.getInstance().getClipList().clear();
            for (int i = 0; i < mlstPresetRes.size(); i++) {
                PresetResData resData = mlstPresetRes.get(i);
                if (resData.index >= 0 && resData.index <= mlstSelRes.size() && resData.mediaBean != null && resData.mediaBean.mediaData != null) {
                    mlstSelRes.add(resData.index, resData.mediaBean.mediaData);
                }
            }
            editor_context.getInstance().setClipsLoaded(false);
            for (int i = 0; i < mlstSelRes.size(); i++) {
                mlstSelRes.get(i).index = i;
                EditorController.getInstance().getClipList().add(mlstSelRes.get(i));
            }
            if (TextUtils.isEmpty(mDir)) {
                FlowLogToFile.getInstance().createNewFileLog();
                if (TextUtils.isEmpty(mTemplateData.filemd5)) {
                    mDir = MaterialPaths.templateRoot + "test" + File.separator;
                } else {
                    mDir = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
                }
            }
            List<String> lstPath = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                lstPath.add(list.get(i).path);
            }

            if (mAssSubtitlesGroup != null && mAssSubtitlesGroup.size() > 0) {//mFcSubtitle为动态字幕，mAssSubtitlesGroup为动态脚本字幕
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        handleAssFileInfo();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        resToPipImpl(lstPath);
                    }
                }.execute();
            } else {
                resToPipImpl(lstPath);
            }
        }
    }

    /**
     * Does nothing without an activity. Otherwise it writes the template cover as the project
     * cover, with failures only logged and loading hidden either way, and passes lst to
     * templateToList as the picture-in-picture sources. Template type 5 opens the frame variant of
     * the packaging fragment.
     */
    final void resToPipImpl(List<String> lst) {
        //lst pip使用的资源
        if (mActivity == null) {
            return;
        }
        try {
            EditorHelper.getInstance().showLoading(mActivity);
            // A null bitmap makes compress in setCoverBitmap throw NullPointerException, which the
            // catch below logs.
            Bitmap coverBmp = ViewUtil.decodeBitmap(getPipCoverPath());

            setCoverBitmap(coverBmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditorHelper.getInstance().hideLoading(mActivity);
        if (mAssSubtitlesGroup != null && mAssSubtitlesGroup.size() > 0) {
            editor_context.getInstance().setAssSubtitles(mAssSubtitlesGroup);
        }
        editor_context.getInstance().templateToList(this, mFcSubtitle, lst, new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(mBg)) {
                    editor_context.getInstance().setBackgroundColor(mBg);
                }
                Fragment_Packaging_Template packaging = null;
                if(mTemplateData.templatetype == 5){
                    packaging = new Fragment_Packaging_Template_Frame();
                }else{
                    packaging = new Fragment_Packaging_Template();
                }

                packaging.setContext(mActivity);
                packaging.setTemplateFileConvert(TemplateFileConverter.this);
                packaging.setEditableSubtitleText(mFirstSubtitle);
                FragmentNavigator.showFragment(packaging, 0, 0, 0, 0);
            }
        });
    }

    /**
     * Writes the cover as cover/<flow log name>_cover.png in the cache folder, deleting any
     * earlier file first. It then registers the file as the title cover, media-scans it and sets
     * it as the project thumbnail. PNG is lossless, so the quality value 90 has no effect on the
     * output.
     */
    private void setCoverBitmap(Bitmap coverbitmap) {
        String strCover = FileUtil.getCacheDir("cover") + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png";
        File filenew = new File(strCover);//拼生成本地文件 cover.png
        if (filenew.exists()) {
            filenew.delete();
        }
        FileOutputStream fos = null;//输出流
        try {
            fos = new FileOutputStream(filenew);
            coverbitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);//压缩图片
            fos.flush();
            fos.close();
            TitleMediaController.getInstance().setCover(filenew.toString());
            MediaNotifier.scanFile(filenew.getAbsolutePath());
            VideoSettingController.getInstance().setProjectThumb(filenew.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ASS configs from asssubconfig, cleared on each parse. handleAssFileInfo changes configPath
     * and assPath, and changeAssEditableSubtitle changes assPath.
     */
    Group<QhAss> mAssSubtitlesGroup = new Group<QhAss>();
    private AsyncTask<Void, Void, Void> mAsyncTask = null;

    /**
     * handleAssFileInfo uses the value stored here to decide whether adaptable scripts get a
     * modify_ copy.
     */
    public void setFirstSubtitle(String strFirstSubtitle) {
        mFirstSubtitle = strFirstSubtitle;
    }

    public void setFcSubtitleText(String strSubtitleText) {
        if (mFcSubtitle != null) {
            mFcSubtitle.setText(strSubtitleText);
        }
    }

    String mBg;

    /**
     * Face-change path. It builds the timeline from presets only and copies the live subtitle text
     * into the saved sticker before passing that copy to templateToList. A missing face pip only
     * shows a toast and the method continues.
     */
    public void setFcSel(Activity activity) {
        if (mFcPip == null) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.select_pic));
        }

        EditorHelper.getInstance().hideLoading(activity);
        mlstSelRes.clear();
        TimeRecord.lastTime = System.currentTimeMillis();
        EditorController.getInstance().getClipList().clear();
        for (int i = 0; i < mlstPresetRes.size(); i++) {
            PresetResData resData = mlstPresetRes.get(i);
            MediaBean bean = resData.mediaBean;
            MediaData data = new MediaData();
            if (bean.mediaData != null) {
                data = bean.mediaData;
            } else if (bean.type == 0) {
                Fragment_Sort.fillVideoData(data, bean);
            } else if (bean.type == 1) {
                // Image presets get the preset's own duration.
                Fragment_Sort.fillImageData(data, bean, resData.lDuration);
            }

            if (resData.index >= 0 && resData.index <= mlstSelRes.size()) {
                data.bPresetRes = true;
                mlstSelRes.add(resData.index, data);
            }
        }
        editor_context.getInstance().setClipsLoaded(false);
        for (int i = 0; i < mlstSelRes.size(); i++) {
            mlstSelRes.get(i).index = i;
            EditorController.getInstance().getClipList().add(mlstSelRes.get(i));
        }
        if (TextUtils.isEmpty(mDir)) {
            FlowLogToFile.getInstance().createNewFileLog();
            if (TextUtils.isEmpty(mTemplateData.filemd5)) {
                mDir = MaterialPaths.templateRoot + "test" + File.separator;
            } else {
                mDir = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
            }
        }
        if (mFcSubtitle != null && mFcSubtitleSave != null) {
            mFcSubtitleSave.setText(mFcSubtitle.getText());
        }

        editor_context.getInstance().templateToList(this, mFcSubtitleSave, null, new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(mBg)) {
                    editor_context.getInstance().setBackgroundColor(mBg);
                }
                Fragment_Packaging_Template packaging = new Fragment_Packaging_Template();
                packaging.setContext(mActivity);
                packaging.setTemplateFileConvert(TemplateFileConverter.this);
                packaging.setEditableSubtitleText(mFirstSubtitle);
                FragmentNavigator.showFragment(packaging, 0, 0, 0, 0);
            }
        });

    }

    /**
     * Fills every template-derived field from mStrJson. Returns false when parsing throws, or for
     * a type-1 template with no playlist and no body segmentation; none of the shown callers use
     * the result.
     */
    private boolean parseTemplateResData() {
        try {
            JSONObject todo = new JSONObject(mStrJson);
            int version = todo.optInt("MinVersion");
            try {
                coverTime = todo.optInt("coverTime");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (version <= 1346) mSupport = true;
            // "videoHight" is the key as written in the template JSON. The same width and height
            // go both to the export resolution and to the static preview size.
            VideoSettingController.getInstance().setResolution(todo.optInt("videoWidth"), todo.optInt("videoHight"));
            Fragment_SimpleEdit.previewWidth = todo.optInt("videoWidth");
            Fragment_SimpleEdit.previewHeight = todo.optInt("videoHight");
            Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
            mMinResCount = todo.optInt("minPlaylistCount");
            mMinResCount = todo.optInt("minPlaylistCount");
            mFC_pip_cover_path = todo.optString("cover", "");

            mbodySegType = todo.optInt("bodySeg", 0);
            if (mbodySegType == 0) {
                isBodySeg = false;
            } else {
                isBodySeg = true;
            }

            //记录每段素材的固定时长
            JSONArray jarrTrack = todo.optJSONArray("playlist");
            // mResCount is the playlist length. For example, 4 entries means up to 4 picks.
            // Missing durations are stored as 0.
            if (jarrTrack != null && jarrTrack.length() > 0) {
                mResCount = jarrTrack.length();
                for (int i = 0; i < jarrTrack.length(); i++) {
                    JSONObject jtrack = jarrTrack.optJSONObject(i);
                    if (jtrack != null) {
                        long lDuration = jtrack.optLong("duration", 0);
                        mlstResFixDuration.add(lDuration);

                    }
                }
            } else {
                // With no playlist, a type-1 template accepts one pick only when body segmentation
                // is on and fails otherwise. Other types keep their earlier mResCount.
                if (mTemplateData.templatetype == 1) {
                    if (isBodySeg) {
                        mResCount = 1;
                    } else {
                        return false;
                    }
                }
            }

            JSONArray jarrPreSet = todo.optJSONArray("presetList");
            // The list is cleared only when presetList is present. Defaults are index -1, duration
            // 0, type "video" and editable 0, and any type other than "video" is treated as an
            // image.
            if (jarrPreSet != null && jarrPreSet.length() > 0) {
                mlstPresetRes.clear();
                for (int i = 0; i < jarrPreSet.length(); i++) {
                    JSONObject preSetJstr = jarrPreSet.optJSONObject(i);
                    if (preSetJstr != null) {
                        PresetResData res_data = new PresetResData();
                        res_data.index = preSetJstr.optInt("index", -1);
                        res_data.lDuration = preSetJstr.optLong("duration", 0);
                        res_data.type = preSetJstr.optString("type", "video");
                        res_data.editable = preSetJstr.optInt("editable", 0);
                        String presentPrefix = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
                        JSONArray pathList = null;
                        if (preSetJstr.has("pathList")) {
                            pathList = preSetJstr.optJSONArray("pathList");
                        }
                        // The first pathList element takes priority over "path"; both are relative
                        // to the template folder.
                        if (pathList != null && pathList.length() > 0) {
                            res_data.path = presentPrefix + pathList.get(0);
                        } else {
                            res_data.path = presentPrefix + preSetJstr.optString("path");
                        }

                        // Entries without a valid index or with a non-positive duration are
                        // dropped after the path is built.
                        if (res_data.index < 0 || res_data.lDuration <= 0) {
                            continue;
                        }
                        MediaBean mediaBean = res_data.mediaBean;
                        mediaBean.path = res_data.path;
                        mediaBean.duration = res_data.lDuration;
                        if ("video".equals(res_data.type)) {
                            mediaBean.type = 0;
                        } else {
                            mediaBean.type = 1;
                        }
                        mediaBean.mediaData = new MediaData();
                        if (mediaBean.type == 0) {
                            Fragment_Sort.fillVideoData(mediaBean.mediaData, mediaBean);
                        } else if (mediaBean.type == 1) {
                            Fragment_Sort.fillImageData(mediaBean.mediaData, mediaBean, res_data.lDuration);
                        }

                        // Optional extraInfo gives a preset the same slot settings that playlist
                        // entries give picks.
                        JSONObject extrainfo = preSetJstr.optJSONObject("extraInfo");
                        if (extrainfo != null) {
                            mediaBean.mediaData.fillTemplateInfo(extrainfo, presentPrefix);
                        }
                        mediaBean.mediaData.bPresetRes = true;
                        if (res_data.editable == 1) {
                            mediaBean.mediaData.bPresetEditable = true;
                        } else {
                            mediaBean.mediaData.bPresetEditable = false;
                        }
                        mediaBean.mediaData.strPresetPath = res_data.path;
                        mlstPresetRes.add(res_data);
                    }

                }

            }
            //添加fram资源
            mlstFrameRes.clear();
            JSONArray jarrFrame = todo.optJSONArray("framresList");
            if (jarrFrame != null && jarrFrame.length() > 0) {
                for (int i = 0; i < jarrFrame.length(); i++) {
                    JSONObject frameJstr = jarrFrame.optJSONObject(i);
                    if (frameJstr != null) {
                        FrameResData res_data = new FrameResData();
                        String file = "";
                        // "video" is checked before "pic". An entry with neither gets an empty
                        // file name, so its path is the template folder itself and it becomes
                        // image type 1. MediaData is filled later by setSelResListByFrame.
                        if (frameJstr.has("video")) {
                            file = frameJstr.optString("video");
                            res_data.type = "video";
                        } else if (frameJstr.has("pic")) {
                            file = frameJstr.optString("pic");
                            res_data.type = "pic";
                        }

                        // Both volumes default to 100.
                        res_data.nVideoVolume = frameJstr.optInt("soundVolume", 100);
                        res_data.nBgmVolume = frameJstr.optInt("bgmVolume", 100);
                        String presentPrefix = MaterialPaths.templateRoot + mTemplateData.filemd5 + File.separator;
                        res_data.path = presentPrefix + file;

                        MediaBean mediaBean = res_data.mediaBean;
                        mediaBean.path = res_data.path;
                        if ("video".equals(res_data.type)) {
                            mediaBean.type = 0;
                        } else {
                            mediaBean.type = 1;
                        }

                        mlstFrameRes.add(res_data);
                    }

                }

            }
            JSONArray jarrSubTitle = todo.optJSONArray("subtitlelist");
            if (jarrSubTitle != null && jarrSubTitle.length() > 0) {
                for (int i = 0; i < jarrSubTitle.length(); i++) {
                    JSONObject jstr = jarrSubTitle.optJSONObject(i);
                    // Only the first entry sets the text, but every entry overwrites the maximum
                    // length.
                    if (jstr != null && i == 0) {
                        mFirstSubtitle = jstr.optString("text");
                    }
                    if (jstr != null) {
                        mMaxTitleTextCount = jstr.optInt("maxTextLen", 16);
                    }
                }
            }

            mAssSubtitlesGroup.clear();
            JSONArray jarrAssSubTitle = todo.optJSONArray("asssubconfig");
            if (jarrAssSubTitle != null && jarrAssSubTitle.length() > 0) {
                for (int idx = 0; idx < jarrAssSubTitle.length(); idx++) {
                    // getJSONObject throws for a non-object element, which ends the whole parse
                    // through the outer catch.
                    JSONObject jsonObject = jarrAssSubTitle.getJSONObject(idx);
                    if (jsonObject != null) {
                        QhAss qhAss = new QhAss();
                        // assPath and assDefaultPath start at the same script. assPath may later
                        // be redirected to a modify_ copy, while assDefaultPath always stays the
                        // unmodified source.
                        qhAss.assPath = mFolderPath + jsonObject.optString("filePath");
                        qhAss.assDefaultPath = mFolderPath + jsonObject.optString("filePath");
                        qhAss.assFileName = jsonObject.optString("filePath");
                        qhAss.fontName = jsonObject.optString("fontPath");
                        qhAss.IsAdaptable = jsonObject.optInt("IsAdaptable", 0);
                        if (qhAss.IsAdaptable == 1) {
                            mMaxTitleTextCount = jsonObject.optInt("maxLens", 16);
                            qhAss.defaultText = jsonObject.optString("Text");
                            mFirstSubtitle = qhAss.defaultText;
                        }
                        // seektime defaults to 0.
                        qhAss.seektime = jsonObject.optInt("seektime", 0);
                        mAssSubtitlesGroup.append(qhAss);
                    }
                }
            }

            // Type 2 reads face-change data. Type 4 sets the count to the pips that carry
            // editableInfo; for example, 3 pips with 2 editable gives 2. Type 5 allows one pick.
            if (mTemplateData.templatetype == 2) {
                parseChangeFaceInfo(todo);
            } else if (mTemplateData.templatetype == 4) {
                mResCount = 0;
                JSONArray jarrayPipList = todo.optJSONArray("pipList");
                if (jarrayPipList != null && jarrayPipList.length() > 0) {
                    for (int idx = 0; idx < jarrayPipList.length(); idx++) {
                        JSONObject jsonObject = jarrayPipList.getJSONObject(idx);
                        JSONObject jsonPipEdit = jsonObject.optJSONObject("editableInfo");
                        if (jsonPipEdit != null) {
                            mResCount++;
                        }
                    }
                }
            } else if (mTemplateData.templatetype == 5) {
                mResCount = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Sorting by ascending index lets the setters insert presets one after another at their
        // final positions. Indices are never negative here, because negative ones were skipped.
        if (!mlstPresetRes.isEmpty()) {
            Comparator comparator = new Comparator<PresetResData>() {
                @Override
                public int compare(PresetResData data1, PresetResData data2) {
                    return data1.index - data2.index;
                }
            };
            Collections.sort(mlstPresetRes, comparator);
        }
        return true;
    }

    /**
     * Video volume of the first frame resource, or -1 when there is none.
     */
    public int getInitFrameVideoVolume(){
        if(mlstFrameRes != null && !mlstFrameRes.isEmpty() && mlstFrameRes.get(0) != null){
            return mlstFrameRes.get(0).nVideoVolume;
        }
        return -1;
    }

    /**
     * Background music volume of the first frame resource, or -1 when there is none.
     */
    public int getInitFrameBgmVolume(){
        if(mlstFrameRes != null && !mlstFrameRes.isEmpty() && mlstFrameRes.get(0) != null){
            return mlstFrameRes.get(0).nBgmVolume;
        }
        return -1;
    }

    /**
     * Set only by the three-argument setSelResList, and null until then.
     */
    private BodySegment mBodySeg;

}
