/*
 * Turns a saved draft project into a template by finding media marked for replacement, letting the
 * user pick new media for them, and opening the template editor with that media.
 * startDraftTemplate reads project.json from a folder, analysisReSelectData lists each marked
 * playlist entry and picture-in-picture sticker with its duration, and a selection fragment is
 * shown with this object as its listener. When the user finishes, OnAddResList packs the chosen
 * media into a DraftTemplateData and hands it to the editor context. Static fields carry the flag,
 * replacement lists and surface size shared with other pages.
 */
package com.media.editor.video.template.draft;

import com.media.editor.Course.CourseLogger;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil2;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.PIPVideoSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateFromDraftHelper implements AddResListener {
    public static final boolean NeedChangeSave = false;//测试时，是否修改模板存储，测试过完需为false
    public static final int test_video_reSelect = 1;//测试用，确定要换素材的是type为几的素材(同时要保证需要重新选择的素材中有跟它对应的)
    public static final int test_pip_reSelect = -19;
    /** The draft template folder on the device storage ("/sdcard" on a phone). */
    public static final String fold_path = android.os.Environment.getExternalStorageDirectory().getPath() + "/1_draftToTemplate";
    public static final String project_path = fold_path + "/1_data";
    public static final String project_name = "project.json";
    public static final String project_supplement = "supplement.txt";

    /**
     * Stays true once mark sets it; nothing in this class resets it.
     */
    public static boolean DraftToTemplateMark = false;

    /**
     * Starts with the single value test_video_reSelect from the static block below; the other two
     * lists start empty.
     */
    public static final ArrayList<Integer> mediaDataReplaceList = new ArrayList<>();
    public static final ArrayList<Integer> pipReplaceList = new ArrayList<>();
    public static final ArrayList<Integer> StickerReplaceList = new ArrayList<>();

    /**
     * Last accepted surface size, zero until setWH_surfaceView receives a size above 10 on both
     * sides.
     */
    public static int width_surfaceView;
    public static int height_surfaceView;

    public static void setWH_surfaceView(int width_, int height_) {
        // Both sides must exceed 10, e.g. 1080 by 1920 is stored while 8 by 1920 is ignored and
        // the previous size stays. The log text is empty when CourseLogger.silent is set.
        if (width_ > 10 && height_ > 10) {
            width_surfaceView = width_;
            height_surfaceView = height_;

            CourseLogger.i((CourseLogger.silent ? "" : "-210926p-TemplateFromDraftHelper-" +
                    "width_surfaceView->" + width_surfaceView +
                    "-height_surfaceView->" + height_surfaceView));
        }
    }

    /** Marks the draft-to-template flow, which the editor and the packaging pages read. */
    public static void mark() {
        DraftToTemplateMark = true;
    }

    static {
        mediaDataReplaceList.clear();
        mediaDataReplaceList.add(test_video_reSelect);
    }

    @Override
    public void OnAddResList(List<MediaBean> list, ArrayList<MediaResFragment.ResourceItem> list1) {
        // Called by the selection fragment once media are chosen; the media keep the fragment's
        // order and folderPath is set to the fixed project_path.
        DraftTemplateData mDraftTemplateData = new DraftTemplateData();
        mDraftTemplateData.folderPath = project_path;
        mDraftTemplateData.reslist.clear();
        mDraftTemplateData.reslist.addAll(list);

        editor_context.getInstance().enterTemplate("", "", mDraftTemplateData);
    }

    /**
     * 解析工程文件，判断需要重新选择素材的数量
     */
    public List<DraftTemplateReSelectData> analysisReSelectData(String filePath) {
        try {
            String projectString = FileUtil2.readFile(filePath);
            List<DraftTemplateReSelectData> nList = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(projectString);
            // getJSONArray throws when a key is missing, so a project without "playlist" or
            // "stickerlist" ends in the catch and returns null rather than a partial list.
            JSONArray array_playList = jsonObject.getJSONArray("playlist");

            for (int i = 0; i < array_playList.length(); i++) {
                JSONObject media = array_playList.getJSONObject(i);

                if (media.optBoolean("DraftTemplateReplace", false)) {
                    DraftTemplateReSelectData mData = new DraftTemplateReSelectData();
                    // Duration is end minus begin, e.g. begin_time 1000 and end_time 4000 give
                    // 3000; a missing key counts as 0.
                    mData.during = media.optLong("end_time", 0) - media.optLong("begin_time", 0);
                    mData.type = media.optInt("type", 0);

                    nList.add(mData);
                }
            }

            JSONArray array_stickerlist = jsonObject.getJSONArray("stickerlist");
            for (int i = 0; i < array_stickerlist.length(); i++) {
                JSONObject sticker = array_stickerlist.getJSONObject(i);

                // Only stickers whose type string equals the PIPVideoSticker class name are
                // considered, and these read startTime and endTime instead of the playlist's key
                // names.
                if (PIPVideoSticker.class.getName().equals(sticker.optString("type", ""))) {
                    if (sticker.optBoolean("DraftTemplateReplace", false)) {
                        DraftTemplateReSelectData mData = new DraftTemplateReSelectData();
                        mData.during = sticker.optLong("endTime", 0) - sticker.optLong("startTime", 0);
                        mData.type = sticker.optInt("type", 0);

                        nList.add(mData);
                    }
                }
            }

            // Playlist entries come first, then stickers, each in file order; the list is empty
            // when nothing is marked.
            return nList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void startDraftTemplate(String folder) {
        String path = folder + File.separator + project_name;
        List<DraftTemplateReSelectData> list_need = analysisReSelectData(path);
        // A failed parse and an empty list both end with the same toast.
        if (list_need == null || list_need.size() <= 0) {
            ToastUtil.showToast("模板中没有可以替代的素材");
        } else {
            // Both count arguments receive the number of marked items, and setting this object as
            // listener routes the user's choice back to OnAddResList.
            Fragment_Select mFragment = Fragment_Select.newInstance(true,
                    3,
                    list_need.size(), list_need.size(),
                    false);

            mFragment.setReSelectDataList(list_need);
            mFragment.prepareForDraftTemplate();
            mFragment.setAddResListener(this);
            FragmentNavigator.addFragment(mFragment, 0, 0, 0, 0);
        }
    }
}
