/*
 * Builds the transition picker for the cut between one clip and the clip before it, and lets the
 * user set how long the transition lasts. The shared static transitionItemList is filled by
 * loadTransitionList: recent picks from preferences come first, then the "none" entry, then the
 * built-in effects. TransitionAdapter shows the list in a horizontal RecyclerView, and a seek bar
 * maps progress 0..100 onto a duration between minDuration and maxDuration. recoverCutTo restores
 * the clip's current state when the view opens. setSelectItem writes the type, frames and time
 * into cutToBean.mediaData and asks EditorController to update or delete the transition;
 * cutToInProgress blocks further picks until onPreviewPaused seeks back. dealConfirm or dealCancel
 * ends the session, and a static instance is reused by newInstance until dealDestroy or onDestroy
 * clears it.
 */
package com.media.editor.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.fragment.Fragment_packaging_water_mark;
import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.color.FloatAnimator;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.view.AttractSeekBar;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.vip.VipManager;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;
import com.qihoo.qme_glue.UIUpdateCallback;
import com.qihoo.vue.configs.QhTransition;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.logger.Logger2;

//转场
public class CutToFragment extends BaseEditFragment implements OnPreviewListener, UIUpdateCallback {

    /**
     * Bundle key under which newInstance stores the CutToBean and onViewCreated reads it back.
     */
    private static final String DATA_KEY = "data_";
    public static final String TAG = "CutToFragment";

    /**
     * Adapter for the horizontal list; its select_index is the list position of the chosen
     * transition, and -1 means nothing is chosen.
     */
    public TransitionAdapter adapter;
    CommonBottomDialog commonBottomDialogUtil;
    /**
     * Maps a transition type to its position in transitionItemList. onViewCreated picks which
     * shared map this refers to, and getIndexForType reads it, falling back to 0 when a type is
     * absent.
     */
    public TreeMap<Integer, Integer> currentIndexMap = new TreeMap<>();

    NoScrollViewPager viewPager;
    private SmartTabLayoutExtend tabLayout;

    /**
     * Stays empty until assignGroupIndexes copies transitionGroups into it; recoverCutTo and
     * selectTransition scan it to find the group that holds a position.
     */
    TransitionGroup[] groups = new TransitionGroup[0];
    private CutToBean cutToBean;
    TransitionGroup currentGroup = null;
    private int groupIndex = 0;
    /**
     * Read once when the class loads. Level 1 adds the eight extra items at the head of the list,
     * and level 3 leaves out several built-in items.
     */
    private static int level = DeviceLevelManager.getInstance().getDeviceLevel();
    private EditTitleBarHolder titleBar;
    CutToSeekbarHelper transitionPanel;

    /**
     * Frame count captured on entry by recoverCutTo; dealCancel hands it back to setSelectItem to
     * restore the entry state.
     */
    private int cutToFrameNum;


    /**
     * Transition type captured on entry. It is -1 when the clip had none or its type is in neither
     * index map, and dealCancel treats -1 and -2 as "no transition".
     */
    int cutToType;
    /**
     * Transition length in seconds when the view opened, or 0 if the clip had no transition. It is
     * used by updateTransitionPosition and by setSelectItem when cancelling.
     */
    public float originalCutToTime = 0.0f;
    /**
     * Main-looper handler for UI posts; setSelectItem and dealDestroy call
     * removeCallbacksAndMessages(null) on it, which drops every post still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cleared by dealDestroy and by applyToAllClips before batch work; it stays true while the
     * picker is live.
     */
    boolean enabled = true;
    /**
     * Set when moveToPositionNext has to scroll right because the target lies past the last
     * visible item.
     */
    private boolean scrolledToEnd = false;

    /**
     * Upper duration bound in seconds. recoverCutTo lowers it to half of the shorter clip when
     * that clip is under 10000 ms.
     */
    private float maxDuration = 5.0F;
    /**
     * Lower duration bound, 0.2 s; progress 0 maps to this value.
     */
    private float minDuration = 200 / 1000.0F;
    /**
     * Scales the default frame count for a clip that has no transition yet: frames = frameRate ×
     * durationRatio, so 1.0 gives 25 frames (1 s).
     */
    private float durationRatio = 1.0F;
    private int pageIndex;
    /**
     * Seek bar maximum. Progress is a share of 100 of the span between minDuration and
     * maxDuration.
     */
    private final int progressLimit_ = 100;
    /**
     * The static block points TransitionItem.sharedIndexMap at this map first and then at
     * extraIndexMap; onViewCreated checks both maps when it chooses currentIndexMap.
     */
    public static TreeMap<Integer, Integer> defaultIndexMap = new TreeMap<>();
    public static TreeMap<Integer, Integer> extraIndexMap;
    /**
     * onSeekStop clamps seek bar progress to this value; recoverCutTo sets it to 1000.
     */
    int progressMax = progressLimit_;
    private final float fullScale = 100;
    /**
     * Frames per second used for every seconds-to-frames conversion: 0.8 s × 25 = 20 frames.
     */
    private final float frameRate = 25;
    /**
     * Duration in seconds that the seek bar currently shows; setProgressDuration and recoverCutTo
     * write it.
     */
    double currentDuration;
    /**
     * Frame count for currentDuration, floored by updateCutToDuration. dealConfirm treats 0 as an
     * invalid length.
     */
    private int currentFrameNum;
    /**
     * Maximum frames allowed: 5 s × 25 = 125, recomputed whenever recoverCutTo changes
     * maxDuration.
     */
    private float frameRange = maxDuration * frameRate;
    private float defaultDuration = 5;
    /**
     * Duration already applied to the clip before the view opened. updateCutToDuration shifts the
     * preview start by the difference between it and currentDuration.
     */
    private double previousDuration = 0;
    /**
     * Makes updateBindingPosition notify the parent no more than once per fragment.
     */
    boolean updateDone = false;
    /**
     * Set by setSelectItem once it has written a new selection into mediaData.
     */
    boolean changed = false;
    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * True after a transition update or delete is sent to EditorController. setSelectItem ignores
     * non-cancel picks while it is set, and onPreviewPaused clears it.
     */
    private boolean cutToInProgress = false;
    /**
     * Preview window in milliseconds, computed by updateCutToDuration; onPreviewPaused and
     * recoverCutTo seek to startMillis.
     */
    long startMillis;
    long endMillis;

    /**
     * Single live fragment, reused by newInstance and cleared in dealDestroy and onDestroy.
     */
    private static CutToFragment instance;


    /**
     * Returns the existing fragment when one exists; in that case the passed bean is ignored and
     * first is set to false. Otherwise it creates the fragment, stores the bean in its arguments
     * and marks first true.
     */
    public static CutToFragment newInstance(CutToBean currentCutToTime) {
        if (null == instance) {
            final Bundle args = new Bundle();
            args.putSerializable(DATA_KEY, currentCutToTime);
            instance = new CutToFragment();
            instance.setArguments(args);
            instance.first = true;
        } else {
            instance.first = false;
        }

        return instance;
    }

    /**
     * 最近使用的转场
     */
    static JSONArray recentTransitions;

    private void onHolderBound(TransitionViewHolder holder) {

    }


    int dp84Offset;

    /**
     * 70 dp in pixels. moveToPositionNext treats half of it as the distance from an item's left
     * edge to its visual center.
     */
    private int centerOffset;

    static {
        // Ends with sharedIndexMap pointing at extraIndexMap, so every TransitionItem built later
        // records its type-to-position mapping there.
        TransitionItem.sharedIndexMap = defaultIndexMap;
        extraIndexMap = new TreeMap<>();
        TransitionItem.sharedIndexMap = extraIndexMap;
    }

    /**
     * Static lists are shared by every fragment instance; onDestroy clears them and resets both
     * counters so the next loadTransitionList starts from position 0.
     */
    static List<TransitionGroup> transitionGroupList = new ArrayList<>();
    /**
     * Next position handed out by the TransitionItem constructors. Each item takes one value, so
     * when the list and counter both start empty the value stored for a type equals that item's
     * index in transitionItemList.
     */
    static int indexCounter = 0;
    static int groupCounter = 0;

    /**
     * Array copy of transitionGroupList made at the end of loadTransitionList and handed to groups
     * by assignGroupIndexes.
     */
    static TransitionGroup[] transitionGroups;

    public static TransitionItem transitionItems[] = new TransitionItem[0];
    static List<TransitionItem> transitionItemList = new ArrayList<>();


    /**
     * Posts the group-change work to the main handler instead of running it inline, so it runs
     * after the current call returns; a later removeCallbacksAndMessages drops it if it has not
     * run yet.
     */
    private void setCurrentGroup(TransitionGroup transitionGroup) {
        currentGroup = transitionGroup;
        handler.post(new CutToGroupChangedRunnable(this));
    }

    /**
     * A run of list positions from startIndex to endIndex, both inclusive; index is the group's
     * slot in groups, set by assignGroupIndexes.
     */
    static class TransitionGroup {
        public int index;
        public String groupName = "";
        public int startIndex;
        public int endIndex;

        public TransitionGroup(String groupName, int start, int end) {
            this.groupName = groupName;
            this.startIndex = start;
            this.endIndex = end;
        }

        /**
         * Inclusive at both ends: a group spanning 3..7 contains 3 and 7 but not 8.
         */
        public boolean containsIndex(int index) {
            return index >= startIndex && index <= endIndex;
        }
    }


    /**
     * One picker entry. transitionType is the engine transition id, or that id plus 10000 for
     * entries restored from the recent list, so both can sit in one index map without clashing.
     * picIndex selects the thumbnail asset, and an empty name marks the "none" entry.
     */
    public static class TransitionItem {
        /**
         * Map that new items register into; when it is null the constructors record nothing.
         */
        public static TreeMap<Integer, Integer> sharedIndexMap;
        public String name = "";
        public String color = "";
        public boolean hasAction = false;
        public boolean isVip = false;
        public String localLanguageName;
        public int transitionType;
        public int picIndex;


        /**
         * Records transitionType against the next indexCounter value; a type seen twice keeps the
         * later position. The first supplied Runnable runs immediately during construction, not on
         * click, and hasAction then marks the item, which bindItem uses for its right-hand
         * padding.
         */
        public TransitionItem(String name, String localLanguageName, int transitionType, int picIndex, String color, boolean isVip, Runnable... onClick) {
            this.name = name;
            this.localLanguageName = localLanguageName;
            this.transitionType = transitionType;
            this.picIndex = picIndex;
            this.color = color;
            this.isVip = isVip;
            if (sharedIndexMap != null)
                sharedIndexMap.put(transitionType, indexCounter++);

            if (onClick != null && onClick.length > 0) {
                onClick[0].run();
                hasAction = true;
            }

        }


        /**
         * Same as the other constructor but leaves isVip false.
         */
        public TransitionItem(String name, String localLanguageName, int transitionType, int picIndex, String color, Runnable... onClick) {
            this.name = name;
            this.localLanguageName = localLanguageName;
            this.transitionType = transitionType;
            this.picIndex = picIndex;
            this.color = color;
            if (sharedIndexMap != null)
                sharedIndexMap.put(transitionType, indexCounter++);

            if (onClick != null && onClick.length > 0) {
                onClick[0].run();
                hasAction = true;
            }

        }

        /**
         * Writes the fields that loadRecentList reads back. A JSONException is printed and the
         * partly filled object is still returned.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("name", name);
                json.put("localLanguageName", localLanguageName);
                // Adds the 10000 offset only once: type 12 is stored as 10012, while 10012 stays
                // 10012.
                json.put("index_id", transitionType > 10000 ? transitionType : transitionType + 10000);
                json.put("index_pic", this.picIndex);
                json.put("color", this.color);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }


    /**
     * The order of the adds fixes each item's position and therefore its index-map value. Recent
     * entries come first, newest first, then the "none" item, then the level-1 extras, then the
     * built-ins. The list is appended to, not replaced, so it relies on onDestroy having cleared
     * it.
     */
    private static void loadTransitionList() {

        // Runs first so the recent entries take the lowest positions.
        loadRecentList();

        // The "none" entry: type -1 and picIndex -1, so loadThumbnail shows the static image. Its
        // empty name also disables the seek bar when it is selected.
        transitionItemList.add(new TransitionItem("", "", -1, -1, "#6C9166", new SectionEndItemAction()));

        // These extra items are added only on level-1 devices and only while DraftToTemplateMark
        // is false.
        if (level == 1 && !TemplateFromDraftHelper.DraftToTemplateMark) {

            transitionItemList.add(new TransitionItem("[超级]推近", ResourceUtil.getStringResource(R.string.transition_tuijin), 59, 78, "#6C9166"));
            transitionItemList.add(new TransitionItem("[超级]拉远", ResourceUtil.getStringResource(R.string.transition_layuan), 58, 77, "#6C9166", true));
            transitionItemList.add(new TransitionItem("[超级]左转", ResourceUtil.getStringResource(R.string.transition_zuozhuan), 60, 80, "#6C9166", true));
            transitionItemList.add(new TransitionItem("[超级]右转", ResourceUtil.getStringResource(R.string.transition_youzhuan), 61, 79, "#6C9166", true));
            transitionItemList.add(new TransitionItem("[超级]左滑", ResourceUtil.getStringResource(R.string.transition_zuohua), 62, 81, "#6C9166", true));
            transitionItemList.add(new TransitionItem("[超级]右滑", ResourceUtil.getStringResource(R.string.transition_youhua), 63, 82, "#6C9166", true));
            transitionItemList.add(new TransitionItem("[超级]上滑", ResourceUtil.getStringResource(R.string.transition_shanghua), 65, 83, "#6C9166", true));
            transitionItemList.add(new TransitionItem("[超级]下滑", ResourceUtil.getStringResource(R.string.transition_xiahua), 64, 84, "#6C9166", true, new SectionEndItemAction()));
        }


        transitionItemList.add(new TransitionItem("淡入淡出", ResourceUtil.getStringResource(R.string.transition_danrudanchu), 12, 69, "#43454A"));
        transitionItemList.add(new TransitionItem("黑色渐变", ResourceUtil.getStringResource(R.string.transition_heisejianbian), 13, 54, "#43454A"));
        transitionItemList.add(new TransitionItem("白色渐变", ResourceUtil.getStringResource(R.string.transition_baisejianbian), 57, 68, "#C9978F"));

        transitionItemList.add(new TransitionItem("信号干扰", ResourceUtil.getStringResource(R.string.transition_xinhaoganrao), 40, 10, "#43454A", true));
        transitionItemList.add(new TransitionItem("色彩溶解", ResourceUtil.getStringResource(R.string.transition_secairongjie), 20, 1, "#C9978F", true, new AddJingxuanItemTask()));
        // Left out on level-3 devices and whenever DraftToTemplateMark is set; the same test
        // guards the other optional items below.
        if (level != 3 && !TemplateFromDraftHelper.DraftToTemplateMark)
            transitionItemList.add(new TransitionItem("昆虫眼", ResourceUtil.getStringResource(R.string.transition_kunchongyan), 43, 11, "#667691"));
        transitionItemList.add(new TransitionItem("像素风", ResourceUtil.getStringResource(R.string.transition_xiangsufeng), 44, 60, "#667691"));
        transitionItemList.add(new TransitionItem("彩色晶格", ResourceUtil.getStringResource(R.string.transition_caisejingge), 42, 38, "#667691"));

        if (level != 3 && !TemplateFromDraftHelper.DraftToTemplateMark)
            transitionItemList.add(new TransitionItem("十字缩放", ResourceUtil.getStringResource(R.string.transition_shizisuofang), 41, 25, "#43454A"));
        if (level != 3 && !TemplateFromDraftHelper.DraftToTemplateMark)
            transitionItemList.add(new TransitionItem("透视旋转", ResourceUtil.getStringResource(R.string.transition_touguangxuanzhuan), 53, 63, "#43454A"));
        transitionItemList.add(new TransitionItem("白色闪光", ResourceUtil.getStringResource(R.string.transition_baiseshanguang), 14, 40, "#43454A", new AddMohuItemTask()));
        transitionItemList.add(new TransitionItem("光线擦除", ResourceUtil.getStringResource(R.string.transition_guangxiancachu), 34, 43, "#508199"));
        transitionItemList.add(new TransitionItem("方块擦除", ResourceUtil.getStringResource(R.string.transition_fangkuaicachu), 10, 64, "#45716E"));
        transitionItemList.add(new TransitionItem("向下擦除", ResourceUtil.getStringResource(R.string.transition_xiangxiacachu), 6, 20, "#43454A"));
        transitionItemList.add(new TransitionItem("向下滚动", ResourceUtil.getStringResource(R.string.transition_xiangxiagundong), 45, 2, "#C2A28A"));
        transitionItemList.add(new TransitionItem("向下坍塌", ResourceUtil.getStringResource(R.string.transition_xiangxiatanta), 46, 16, "#C2A28A", new AddCachuItemTask()));
        if (level != 3 && !TemplateFromDraftHelper.DraftToTemplateMark)
            transitionItemList.add(new TransitionItem("纸翻书", ResourceUtil.getStringResource(R.string.transition_zhifanshu), 26, 9, "#508199", true));
        transitionItemList.add(new TransitionItem("胖海星", ResourceUtil.getStringResource(R.string.transition_panghaixing), 33, 61, "#508199", true));
        transitionItemList.add(new TransitionItem("条纹叠化", ResourceUtil.getStringResource(R.string.transition_tiaoweidiehua), 22, 75, "#C9978F", true));
        transitionItemList.add(new TransitionItem("胶片燃烧", ResourceUtil.getStringResource(R.string.transition_jiaopianranshao), 17, 45, "#C9978F", true));
        transitionItemList.add(new TransitionItem("倒影推入", ResourceUtil.getStringResource(R.string.transition_daoyintuiru), 54, 66, "#C2A28A", true, new AddYishuItemTask()));


        // Snapshot of whatever groups the item actions added to transitionGroupList while the list
        // was being built.
        transitionGroups = new TransitionGroup[transitionGroupList.size()];

        for (int i = 0; i < transitionGroupList.size(); i++) {
            transitionGroups[i] = transitionGroupList.get(i);
        }


        //最近使用的条目（类型+10000）取对应转场的本地化名称
        if (transitionItemList.size() > 0) {
            // Gives each recent entry the localized name of its built-in counterpart: an entry
            // with type 10012 copies the name from the item with type 12.
            for (TransitionItem transitionItem : transitionItemList) {
                for (TransitionItem transitionItemLocal : transitionItemList) {
                    if (transitionItem.transitionType - 10000 == transitionItemLocal.transitionType) {
                        transitionItem.localLanguageName = transitionItemLocal.localLanguageName;
                    }
                }
            }

            // Compares every item with every item of equal type, itself included. A name changes
            // only when a type appears more than once, and then the last match in list order wins.
            for (TransitionItem transitionItem : transitionItemList) {
                for (TransitionItem transitionItemLocal : transitionItemList) {
                    if (transitionItem.transitionType == transitionItemLocal.transitionType) {
                        transitionItem.localLanguageName = transitionItemLocal.localLanguageName;
                    }
                }
            }
        }

    }


    /**
     * Passes the change in length to the engine in milliseconds: an original of 1.0 s and a
     * current 0.6 s give 0.4 s, that is 400. If the clip now has no transition the whole original
     * length is passed, and nothing is sent when the two are equal.
     */
    private void updateTransitionPosition() {
        float nowCurrentTransitionTime = cutToBean.getMediaData().isExistTransition() ? cutToBean.getMediaData().cutToTime : 0;
        // Positive when the transition got shorter, negative when it got longer.
        float tc = originalCutToTime - nowCurrentTransitionTime;
        if (tc != 0) {
            EditorController.getInstance().updatePosAfterTransition(cutToBean.mediaDataIndex, (int) (tc * 1000.0F));
        }
    }

    //确认
    final void dealConfirm() {
        // Confirm order: hide the VIP sign, push the final type and frames to the engine, record
        // the recent pick, shift the clip positions, then either warn about a zero length or
        // finish. The timeline refresh and binding update run on both paths.
        if (getParentFragment() != null && getParentFragment() instanceof Fragment_Edit) { //隐藏顶部VIP水印标示
            ((Fragment_Edit) getParentFragment()).showVipTopSign(false, "transfer");
        }

        // Removes the 10000 offset before indexing QhTransition (10020 becomes 20). Negative types
        // are skipped, and only indices below values().length - 1 are sent.
        if (cutToBean.mediaData.cutToType >= 0 && (cutToBean.mediaData.cutToType > 10000 ? cutToBean.mediaData.cutToType - 10000 : cutToBean.mediaData.cutToType) < QhTransition.values().length - 1) {
            EditorController.getInstance().updateTransition(cutToBean.mediaDataIndex, QhTransition.values()[cutToBean.mediaData.cutToType > 10000 ? cutToBean.mediaData.cutToType - 10000 : cutToBean.mediaData.cutToType], cutToBean.mediaData.cutToFrameNum, false, true);
        }

        // Guards against select_index being -1 or past the end of the list before the item is
        // read.
        if (adapter != null && adapter.select_index != -1 && transitionItemList.size() > adapter.select_index) {
            selectedItem = transitionItemList.get(adapter.select_index);
            saveRecentTransition();
        }

        // Runs before the dialog or finish step, so positions are shifted even when the
        // zero-length dialog is shown.
        updateTransitionPosition();

        //转场时长为0时提示
        if (currentFrameNum == 0) {
            // Its positive button goes to DialogConfirmListener and its negative button to
            // DialogDestroyListener.
            showInvalidTimeDialog();
        } else {
            dealConfirmDo();
        }

        // Refreshes the timeline on both paths; updateBindingPosition then notifies the parent, at
        // most once.
        editor_context.getInstance().refreshTimeline();
        updateBindingPosition("dealConfirm");
    }

    /**
     * Item being confirmed; set just before saveRecentTransition reads it.
     */
    private TransitionItem selectedItem;

    //最多保存5个最近使用的转场
    private void saveRecentTransition() {
        // The "none" item has an empty name and is never recorded; nothing is saved if the recent
        // list was never loaded.
        if (selectedItem == null || selectedItem.name.isEmpty()) return;
        if (recentTransitions == null) return;

        boolean exist = false;
        int existAt = -1;
        try {
            // Scans the whole array, so existAt ends as the last entry whose name matches.
            for (int i = 0; i < recentTransitions.length(); i++) {
                JSONObject object = (JSONObject) recentTransitions.get(i);
                String nameItem = object.getString("name");
                if (nameItem.equals(selectedItem.name)) {
                    exist = true;
                    existAt = i;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!exist) {
            // The array is capped at five: when it is full the oldest entry (index 0) is dropped
            // before the new one is appended at the end.
            if (recentTransitions.length() == 5) {
                recentTransitions.remove(0);
            }
            recentTransitions.put(selectedItem.toJson());
            PreferenceUtil.putPreference(getContext(), "KEY_NORMAL_CUTTO_LIST", recentTransitions.toString());
        } else {
            // An entry that already exists is moved to the end, so it becomes the newest, and the
            // list is saved again.
            if (existAt != -1) {
                recentTransitions.remove(existAt);
                recentTransitions.put(selectedItem.toJson());
                PreferenceUtil.putPreference(getContext(), "KEY_NORMAL_CUTTO_LIST", recentTransitions.toString());
            }
        }
    }

    /**
     * Clears the frame preview and stops the player before any batch apply. When check-all is on,
     * applyToAllClips runs first and dealDestroy is then called with normal false, which skips the
     * watermark and callback cleanup.
     */
    final void dealConfirmDo() {
        cutToBean.getSetPlayerChange().onFrameChanged(null);
        PlayerLayoutControler.getInstance().dealStop();
        // The check-all icon's selected state is the "apply to all" switch;
        // CutToCheckAllClickListener and restoreState set it.
        boolean applyAll = checkAllIcon.isSelected();
        if (applyAll) {
            enabled = false;
            //为所有波形应用
            applyToAllClips();
        }
        CourseLogger.info("wjw02", "CutToFragment-dealConfirmDo-applyAll->" + applyAll);
        if (cutToBean.confirmRunnable != null) {
            cutToBean.confirmRunnable.run();
        }
        editor_context.getInstance().refreshLayout();

        // dismiss comes before dealDestroy, so the static instance is cleared after the fragment
        // is closed.
        dismiss();
        dealDestroy(!applyAll);

        if (cutToBean != null && cutToBean.mediaData != null) {
            HashMap<String, String> map = new HashMap<>();
            // Uses cutToType as a list position to pick a name for the event; a value outside the
            // list gives an empty name.
            String name = (cutToBean.mediaData.cutToType >= 0 && cutToBean.mediaData.cutToType < transitionItemList.size()) ? transitionItemList.get(cutToBean.mediaData.cutToType).name : "";
            map.put("name", name);
            if (!MediaApplication.isWaterMarkEnabled()) {
                map.put("time", "" + currentDuration);
            }
            EventTracker.onEvent(getContext(), "qhme_video_edit_transfer_apply", map);
        }
    }

    /**
     * Copies the chosen type to every clip from index 1 up, skipping the current one, and limits
     * the length to half of the shorter of that clip and its previous one. Example: clips of 1000
     * ms and 3000 ms give 500 ms; a chosen 0.8 s (800 ms) is then cut to 0.5 s and (int)(0.5 × 25)
     * = 12 frames.
     */
    private void applyToAllClips() {
        long trans_duration = (long) (cutToBean.mediaData.cutToTime * 1000);
        List<MediaData> mediaDataArrayList = EditorController.getInstance().getClipList();
        // With zero or one clip there is no cut to fill.
        if (mediaDataArrayList.size() <= 1) return;

        for (int i = 1; i < mediaDataArrayList.size(); i++) {
            MediaData md = mediaDataArrayList.get(i);
            // Clip infos share indices with the clip list, so i - 1 below is the clip before the
            // cut.
            ClipInfo current_clipInfo = Fragment_FrameSlide.getClipInfos().get(i);

            if (current_clipInfo == null) continue;

            if (i == cutToBean.mediaDataIndex) { //跳过当前波形
                continue;
            }

            // coverTime minus frameTime is the clip length, compared in the same milliseconds as
            // trans_duration.
            long current_clipInfo_during = current_clipInfo.coverTime - current_clipInfo.frameTime;
            CourseLogger.info("wjw02", "CutToFragment-applyAllMediaData-during->" + current_clipInfo_during);
            ClipInfo lastMediaDataInfo = Fragment_FrameSlide.getClipInfos().get(i - 1);
            long lastMediaDataInfo_during = lastMediaDataInfo.coverTime - lastMediaDataInfo.frameTime;
            CourseLogger.info("wjw02", "CutToFragment-applyAllMediaData-during_front->" + lastMediaDataInfo_during);
            //当前波形、上一波形中较短的
            long little_during = (current_clipInfo_during >= lastMediaDataInfo_during) ? lastMediaDataInfo_during : current_clipInfo_during;
            // Half of the shorter clip is the longest transition that cut can hold.
            long little_during_half = little_during / 2;
            CourseLogger.info("wjw02", "CutToFragment-applyAllMediaData-little_during->" + little_during_half);
            // 200 ms matches the 0.2 s minDuration. A cut too short for it on a clip that had no
            // transition gets the type with 0 frames; a copied type of -1 removes the transition
            // instead.
            if (little_during_half < 200 && md.cutToType <= -1) {
                md.cutToType = cutToBean.mediaData.cutToType;
                md.cutToFrameNum = 0;
                md.cutToTime = 0f;
                if (md.cutToType <= -1 && little_during_half < 200) {
                    editor_context.getInstance().removeTransitionAt(i, false);
                } else {
                    editor_context.getInstance().applyTransition(i, QhTransition.values()[(md.cutToType > 10000) ? md.cutToType - 10000 : md.cutToType], md.cutToFrameNum, false, false, false);
                }
            } else {
                int applyFrameNum;
                float applyTime;
                // A limit of at least the chosen length keeps the chosen frames and time;
                // otherwise the shorter limit sets both.
                if (little_during_half >= trans_duration) {
                    applyFrameNum = cutToBean.mediaData.cutToFrameNum;
                    applyTime = cutToBean.mediaData.cutToTime;
                } else {
                    applyTime = little_during_half / 1000.0F;
                    applyFrameNum = (int) (little_during_half / 1000.0F * 25);
                }
                // A copied type of -1 removes the clip's transition instead of applying one.
                md.cutToType = cutToBean.mediaData.cutToType;
                md.cutToFrameNum = applyFrameNum;
                md.cutToTime = applyTime;
                if (md.cutToType <= -1) {
                    editor_context.getInstance().removeTransitionAt(i, false);
                } else {
                    editor_context.getInstance().applyTransition(i, QhTransition.values()[(md.cutToType > 10000) ? md.cutToType - 10000 : md.cutToType], md.cutToFrameNum, false, false, false);
                }
            }
        }
        // The binding update runs before the engine is told that every transition changed.
        updateBindingPosition("updateTransitionNotifyAll");
        EditorController.getInstance().updateTransitionNotifyAll();
    }


    /**
     * The dialog is built on first use and reused on later calls.
     */
    private void showInvalidTimeDialog() {

        // Built once; later calls only show it again.
        if (commonBottomDialogUtil == null) {
            commonBottomDialogUtil = new CommonBottomDialog(getContext())
                    .setMessage(ResourceUtil.getStringResource(R.string.transition_time_0_invalid))
                    .setPositiveButton(new DialogConfirmListener(this), ResourceUtil.getStringResource(R.string.confirm), "#ff3B89DB")
                    .setNegativeButton(new DialogDestroyListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        }
        commonBottomDialogUtil.showDialog();

    }


    /**
     * Gives each group its array slot so that a group can be matched back to its tab.
     */
    private void assignGroupIndexes() {
        groups = transitionGroups;
        for (int i = 0; i < groups.length; i++) {
            groups[i].index = i;
        }
    }

    /**
     * 读取最近使用的转场
     */
    private static void loadRecentList() {
        // An empty stored string produces an empty array instead of a parse attempt.
        String recentList = (String) PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_NORMAL_CUTTO_LIST", "");
        try {
            if (!recentList.isEmpty()) {
                recentTransitions = new JSONArray(recentList);
            } else {
                recentTransitions = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A stored array yields one picker entry per element.
        int length = recentTransitions.length();
        if (length > 0) {
            try {
                // Walks from the newest stored entry (the end) to the oldest, so the newest is
                // shown first. Only the oldest entry, i == 0, gets SectionEndItemAction, which
                // closes the recent section. The VIP lookup removes the 10000 offset, and one bad
                // entry stops the rest from being added because the loop shares one try.
                for (int i = length - 1; i >= 0; i--) {
                    JSONObject jsonObject = recentTransitions.getJSONObject(i);
                    if (i == 0) {
                        transitionItemList.add(new TransitionItem(jsonObject.getString("name"), jsonObject.getString("localLanguageName"), jsonObject.getInt("index_id"), jsonObject.getInt("index_pic"), jsonObject.getString("color"), VipManager.getInstance().isVipCutType(jsonObject.getInt("index_id") - 10000), new SectionEndItemAction()));
                    } else {
                        transitionItemList.add(new TransitionItem(jsonObject.getString("name"), jsonObject.getString("localLanguageName"), jsonObject.getInt("index_id"), jsonObject.getInt("index_pic"), jsonObject.getString("color"), VipManager.getInstance().isVipCutType(jsonObject.getInt("index_id") - 10000)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //把时长文字与拖动块文字对齐到拖动块
    final void updateLabelPosition() {
        // Centers the duration label over the thumb and lays the in-thumb text over the thumb's
        // bounds.
        TextView textView = percentText;
        float highWidth = textView.getWidth();
        Rect bounds = seekBar.getThumb().getBounds();
        int[] seekBarLocation = new int[2];
        seekBar.getLocationOnScreen(seekBarLocation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Before the seek bar is measured, the position comes from the track width found in
        // onViewCreated: with a 600 px track, a 40 px thumb and progress 50 of 100, the thumb
        // center is 280 + 20 px past seekBarLeftPosition, and the label is moved back by half its
        // width.
        if (seekBar.getWidth() <= 0) {
            float subtrunc = seekBarTrackWidth - bounds.width();
            subtrunc = subtrunc * (seekBar.getProgress() / (float) seekBar.getMax());
            params.leftMargin = (int) (subtrunc + bounds.width() / 2 + seekBarLeftPosition - highWidth / 2);
        } else {
            float textWidth = percentText.getWidth();
            String textValue = percentText.getText().toString();
            float textWidth_b = percentText.getPaint().measureText(textValue) + percentText.getPaddingLeft() + percentText.getPaddingRight();
            CourseLogger.info("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-textWidth-a->" + textWidth + "-textWidth_b->" + textWidth_b);
            CourseLogger.info("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-seekbarTextBarBgWitth-a->" + thumbBgWidth);
            // When the view's width differs from the width its current text needs by more than 19
            // px, the measured text width is used instead.
            if (Math.abs(textWidth - textWidth_b) > 19) {
                textWidth = textWidth_b;
            }
            // The label is never centered as narrower than the thumb background bitmap.
            if (textWidth < thumbBgWidth) {
                textWidth = thumbBgWidth;
            }

            // Thumb center on screen (bounds.left + half the width + the seek bar's screen x),
            // minus half the label width.
            params.leftMargin = (int) (bounds.width() / 2 + bounds.left + seekBarLocation[0] - textWidth / 2);
        }
        CourseLogger.info("wjw02", "CutToFragment-setPerTextViewPosotion-params.leftMargin-3->" + params.leftMargin);
        textView.setLayoutParams(params);
        // The in-thumb text takes the thumb's size and position, shifted by the seek bar's x
        // inside its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbText.getLayoutParams();
        layoutParams.width = bounds.width();
        layoutParams.height = bounds.height();
        layoutParams.leftMargin = bounds.left + (int) seekBar.getX();
        layoutParams.topMargin = bounds.top;
        thumbText.setLayoutParams(layoutParams);
    }

    /**
     * Screen x where the track starts, computed in onViewCreated; it is used only before the seek
     * bar has a measured width.
     */
    private int seekBarLeftPosition;
    private int seekBarTrackWidth;

    /**
     * Margins and the index used by the item raise and lower animations; bindItem reads
     * selectedTopMargin and downTopMargin while an animator exists.
     */
    int upIndex, selectedTopMargin, unusedOffset, downTopMargin;

    //恢复当前波形的转场及时长
    private void recoverCutTo() {
        // No transition and no frames means any stored time is cleared, so the later steps start
        // from 0.
        if (cutToBean.mediaData.cutToType < 0 && cutToBean.mediaData.cutToFrameNum <= 0) {
            cutToBean.mediaData.cutToTime = 0f;
        }

        boolean use_frontMediaData = false;
        float frontMediaDuring = 0;
        try {
            // The previous clip's length comes from its ClipInfo when the clip is not the first;
            // if that lookup is skipped or fails, the time span from frontStartTime to startTime
            // is used.
            if (cutToBean.mediaDataIndex - 1 >= 0) {
                ClipInfo frontMediaClipInfo = Fragment_FrameSlide.getClipInfos().get(cutToBean.mediaDataIndex - 1);
                frontMediaDuring = frontMediaClipInfo.coverTime - frontMediaClipInfo.frameTime;
                use_frontMediaData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback used when no ClipInfo could be read.
        if (!use_frontMediaData) {
            frontMediaDuring = cutToBean.getStartTime() - cutToBean.getFrontStartTime();
        }
        float latterMediaDuring = cutToBean.getEndTime() - cutToBean.getStartTime();

        CourseLogger.info("wjw02", "CutToFragment-recoverCutTo-frontMediaDuring->" + frontMediaDuring + "-latterMediaDuring->" + latterMediaDuring);

        // For a known type or -1, adds 25 × cutToFrameNum to the fallback length; 10 frames add
        // 250.
        if (cutToBean.mediaData.cutToType == -1 || currentIndexMap.containsKey(cutToBean.mediaData.cutToType) || extraIndexMap.containsKey(cutToBean.mediaData.cutToType)) {

            int cutToDuring = 25 * cutToBean.mediaData.cutToFrameNum;
            if (!use_frontMediaData) {
                frontMediaDuring = frontMediaDuring + cutToDuring;
            }
            CourseLogger.info("wjw02", "CutToFragment-recoverCutTo-cutToDuring->" + cutToDuring + "-frontMediaDuring->" + frontMediaDuring);
        }
        boolean type_1 = false;

        int latterBeShort = 0;

        // Keeps the shorter of the two clips, the one that limits the transition.
        if (frontMediaDuring > latterMediaDuring) {
            frontMediaDuring = latterMediaDuring;
        }

        //最大时长为较短波形的一半，最多5s
        if (frontMediaDuring < 10000) {
            latterBeShort = (int) frontMediaDuring / 2;
            // Example: a shorter clip of 3000 ms gives maxDuration 1.5 s and frameRange 37.5. At
            // 10000 ms or more the cap stays at 5 s.
            maxDuration = frontMediaDuring / 2.0F / 1000.0F;
            frameRange = maxDuration * frameRate;
            type_1 = true;
        } else {
            maxDuration = 5.0f;
            frameRange = maxDuration * frameRate;
        }

        // Right-hand label of the bar, e.g. "1.5s".
        highText.setText(df.format(maxDuration) + "s");
        progressMax = 1000;


        // Below 2000 ms the default length becomes a quarter of the shorter clip: 1600 ms gives a
        // maximum of 0.8 s, a ratio of 0.4 and 10 default frames.
        if (frontMediaDuring < 2000) {
            durationRatio = maxDuration / 2;
        } else {
            durationRatio = 1.0f;
        }
        seekBar.setMax(progressLimit_);
        seekBar.setOnSeekBarChangeListener(new CutToSeekBarChangeListener(this));
        seekBar.setProgress(50);
        CourseLogger.info("wjw02", "CutToFragment--recoverCutTo--mCutToBean.mediaData.cutToFrameNum->" + cutToBean.mediaData.cutToFrameNum + "-mCutToBean.mediaData.cutToType->" + cutToBean.mediaData.cutToType);
        // A type that is not -1 and is in neither index map is treated as "no transition". The
        // default frames are 25 × durationRatio, clamped to maxDuration × 25 when the clip is
        // short (0.8 s caps them at 20).
        if (cutToBean.mediaData.cutToType != -1 && !currentIndexMap.containsKey(cutToBean.mediaData.cutToType) && !extraIndexMap.containsKey(cutToBean.mediaData.cutToType)) {
            cutToType = -1;
            cutToFrameNum = (int) (frameRate * durationRatio);
            if (type_1) {
                currentFrameNum = (int) (maxDuration * frameRate);
                if (cutToFrameNum > currentFrameNum) {
                    cutToFrameNum = currentFrameNum;
                }
            }
        } else {
            // A known type keeps the clip's own type and frames as the entry state.
            cutToType = cutToBean.mediaData.cutToType;
            cutToFrameNum = cutToBean.mediaData.cutToFrameNum;
        }

        // An unknown type maps to position 0.
        int index = getIndexForType(cutToType);

        adapter.select_index = index;
        if (cutToType == -1) {
            seekBar.setEnabled(false);
        }

        // Selects the first group whose range holds the position, which posts the tab update.
        for (int i = 0; i < groups.length; i++) {
            TransitionGroup group = groups[i];
            if (group.containsIndex(index)) {
                setCurrentGroup(group);
                break;
            }
        }
        CourseLogger.info("wjw02", "CutToFragment--recoverCutTo--cutToTypeLast->" + cutToType + "-cutToFrameNumLast->" + cutToFrameNum);
        // Scrolls to index + 1, the same one-step offset that scrollAnimateDown and
        // scrollAnimateUp use for the selected item.
        moveToPosition(index + 1, true);
        CourseLogger.info("wjw02", "CutToFragment-onStartTrackingTouch-mCutToBean.mediaData.cutToTime->" + cutToBean.mediaData.cutToTime);

        // The length comes from frames first (20 frames gives 0.8 s) and is replaced by the stored
        // time when that is positive.
        currentDuration = cutToFrameNum / frameRate;
        if (cutToBean.mediaData.cutToTime > 0) {
            currentDuration = cutToBean.mediaData.cutToTime;
        }
        // Shown value: the stored time, capped to maxDuration when it exceeds it by more than 0.1
        // s.
        float durationLimit = cutToBean.mediaData.cutToTime;
        if (cutToBean.mediaData.cutToTime > maxDuration + 0.1) {
            durationLimit = maxDuration;
        }
        // Inverse of setProgressDuration: 1.0 s with a range of 0.2..5 gives 0.8 / 4.8 × 100 = 16.
        int progress = (int) ((currentDuration - minDuration) / (maxDuration - minDuration) * progressLimit_);
        seekBar.setProgress(progress);
        percentText.setText(df.format(durationLimit) + "s");
        thumbText.setText(df.format(durationLimit));
        updateLabelPosition();

        // With no stored time, the label is rebuilt from progress: 16 gives 0.2 + 0.16 × 4.8 =
        // 0.968, shown as "1.0".
        if (durationLimit == 0) {
            currentDuration = minDuration + progress / (float) progressLimit_ * (maxDuration - minDuration);
            percentText.setText(df.format(currentDuration) + "s");
            thumbText.setText(df.format(currentDuration));
        }

        CourseLogger.info("wjw02", "200323c-CutToFragment-onMltUpdateCallBack- mCutToBean.mediaData.cutToType->" + cutToBean.mediaData.cutToType + "- mCutToBean.mediaData.cutToFrameNum->" + cutToBean.mediaData.cutToFrameNum);

        // previousDuration is set from currentDuration when the clip already has a transition and
        // reset to 0 when its type or frames are 0; updateCutToDuration uses it to place the
        // preview start.
        if (cutToBean.mediaData.cutToType >= 0) {
            previousDuration = currentDuration;
        }

        // A type of 0 or a frame count of 0 resets the prior length to 0.
        if (cutToBean.mediaData.cutToType == 0 || cutToBean.mediaData.cutToFrameNum == 0) {
            previousDuration = 0;
        }

        // Computes currentFrameNum and the preview window from the restored length.
        updateCutToDuration(true);

        // Places the player at the start of the preview window before the delayed recover step
        // runs.
        PlayerLayoutControler.getInstance().seekTo(startMillis);
        PlayerLayoutControler.getInstance().dealStartPause();
        // Runs 50 ms later, after the seek and the player toggle have been issued.
        handler.postDelayed(new CutToRecoverRunnable(this), 50);
    }

    /**
     * -11 matches no list position, so no item takes the lowered margin until a selection moves.
     */
    int lastSelectIndex = -11;

    /**
     * At most one layout listener is pending; moveToPosition replaces the old one.
     */
    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;

    /**
     * Jumps to the position first. The added listener then runs on the next global layout, once
     * item views exist at their new places.
     */
    final void moveToPosition(final int index, boolean first) {

        recyclerView.scrollToPosition(index);

        // Removing the previous listener keeps two pending centering passes from fighting.
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeOnGlobalLayoutListener(recyclerView.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        curOnGlobalLayoutListener = new CutToMoveLayoutListener(this, index, first);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }

    //移动到中心
    final void moveToPositionNext(int index, boolean first) {
        // Three cases: a target at or before the first visible item scrolls left by half of (width
        // - centerOffset), a visible one is centered, and one past the last scrolls right. With
        // first set the scroll is immediate, otherwise it is animated. Example: a 1080 px list
        // with a 210 px offset scrolls 435 px.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Targets at or before the first visible position scroll left.
        if (index <= firstPosition) {
            int scrollVal = (recyclerView.getWidth() - centerOffset) / 2;
            if (first) {
                recyclerView.scrollBy(-scrollVal, 0);
            } else {
                recyclerView.smoothScrollBy(-scrollVal, 0);
            }
        } else if (index <= lastPosition) {
            // Child views are taken to be in adapter order, so the target's child sits at index -
            // firstPosition.
            View child = recyclerView.getChildAt(index - firstPosition);
            int loc = child.getLeft() + centerOffset / 2;
            int center = recyclerView.getWidth() / 2;
            // A child at left 700 with a 210 px offset has its center at 805; to = 540 - 805 =
            // -265, so the list scrolls 265 px to bring that point to the middle.
            int to = center - loc;
            if (first) {
                recyclerView.scrollBy(-to, 0);
            } else {
                recyclerView.smoothScrollBy(-to, 0);
            }
        } else {
            // Marks that the list had to be pushed right because the target was beyond the last
            // visible item.
            scrolledToEnd = true;
            int scrollVal = (recyclerView.getWidth() - centerOffset) / 2;
            if (first) {
                recyclerView.scrollBy(scrollVal, 0);
            } else {
                recyclerView.smoothScrollBy(scrollVal, 0);
            }
        }
    }


    /**
     * Returns 0 for a type that is not in the map.
     */
    private int getIndexForType(int type) {
        Integer i = currentIndexMap.get(type);
        if (i == null) {
            return 0;
        }
        return i;
    }

    //图片编号
    private int getPicIndex(int pos) {
        // Returns the item's thumbnail number for a valid position; loadThumbnail turns -1 into
        // the static "none" image.
        if (pos >= 0 && pos < transitionItemList.size()) {
            return transitionItemList.get(pos).picIndex;
        } else {
            if (transitionItemList.get(pos).name.isEmpty()) {
                return -1;
            }
        }
        return 1;
    }

    //转场类型
    private int getCutToTypeAt(int pos) {
        // Positions outside the list give type 0.
        if (pos >= 0 && pos < transitionItemList.size()) {
            return transitionItemList.get(pos).transitionType;
        }
        return 0;
    }

    /**
     * Starts the lowering animation for the item that is currently selected, before select_index
     * moves to the new pick. Only visible children are searched, from the one at select_index + 1.
     */
    private void scrollAnimateDown() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int select_index_true = adapter.select_index + 1;
        CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_down-start-select_index_true->" + select_index_true + "-first->" + first + "-last->" + last);
        // This pass only logs the bound positions of the visible children.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            TransitionViewHolder transitionHolder = null;
            try {
                // The holder comes from the view tag set in bindItem; a child without one is
                // skipped.
                transitionHolder = (TransitionViewHolder) child.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (transitionHolder == null) {
                continue;
            }
            CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_down-for-i->" + i + "-hMViewHolder.position->" + transitionHolder.position);
        }


        // Searches only when the offset selection is on screen.
        if (select_index_true >= first && select_index_true <= last) {
            for (int i = select_index_true - first; i < layoutManager.getChildCount(); i++) {
                View child = layoutManager.getChildAt(i);
                TransitionViewHolder transitionHolder = null;
                try {
                    transitionHolder = (TransitionViewHolder) child.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (transitionHolder == null) {
                    continue;
                }

                // lastSelectIndex tells bindItem to give this position downTopMargin while
                // downAnimator exists.
                if (transitionHolder.position == adapter.select_index) {
                    lastSelectIndex = adapter.select_index;
                    // Cancels a running animator first so two of them never drive the same margin.
                    if (downAnimator != null) {
                        downAnimator.cancel();
                    }
                    downAnimator = FloatAnimator.ofFloat(0, 1);
                    downAnimator.addUpdateListener(new CutToDownAnimatorUpdateListener(this));
                    downAnimator.addListener(new AnimEndListener(this, downAnimator));
                    downAnimator.setDuration(animDuration);
                    downAnimator.start();

                    CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_down-valueAnimator_down-start-select_index->" + adapter.select_index + "-last_select_index->" + lastSelectIndex);
                }
            }
        }
    }

    /**
     * Same search as scrollAnimateDown, but the update listener is bound to the found holder.
     */
    private void scrollAnimateUp() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int select_index_true = adapter.select_index + 1;
        CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_down-start-select_index_true->" + select_index_true + "-first->" + first + "-last->" + last);
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            TransitionViewHolder transitionHolder = null;
            try {
                transitionHolder = (TransitionViewHolder) child.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (transitionHolder == null) {
                continue;
            }

            CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_down-for-i->" + i + "-hMViewHolder.position->" + transitionHolder.position);
        }
        if (select_index_true >= first && select_index_true <= last) {
            for (int i = select_index_true - first; i < layoutManager.getChildCount(); i++) {
                View child = layoutManager.getChildAt(i);
                TransitionViewHolder transitionHolder = null;
                try {
                    transitionHolder = (TransitionViewHolder) child.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (transitionHolder == null) {
                    continue;
                }

                if (transitionHolder.position == adapter.select_index) {
                    lastSelectIndex = adapter.select_index;
                    if (downAnimator != null) {
                        downAnimator.cancel();
                    }
                    downAnimator = FloatAnimator.ofFloat(0, 1);
                    // TopMarginAnimListener changes this one holder's margin.
                    downAnimator.addUpdateListener(new TopMarginAnimListener(this, transitionHolder));
                    downAnimator.addListener(new AnimEndListener(this, downAnimator));
                    downAnimator.setDuration(animDuration);
                    downAnimator.start();

                    CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_down-valueAnimator_down-start-select_index->" + adapter.select_index + "-last_select_index->" + lastSelectIndex);
                }
            }
        }
    }


    //退出转场时调用
    final void dealCancel() {
        // Cancel order: hide the VIP sign, clear the frame preview, toggle the player and run the
        // caller's cancel hook. The entry selection is then restored with cancel set, which passes
        // the cutToInProgress guard and writes originalCutToTime back.
        if (getParentFragment() != null && getParentFragment() instanceof Fragment_Edit) { //隐藏顶部VIP水印标示
            ((Fragment_Edit) getParentFragment()).showVipTopSign(false, "transfer");
        }
        // Clears the frame preview before the entry state is restored.
        cutToBean.getSetPlayerChange().onFrameChanged(null);
        PlayerLayoutControler.getInstance().dealStartPause();

        // The caller's cancel hook runs before the restore.
        if (cutToBean.cancelRunnable != null) {
            cutToBean.cancelRunnable.run();
        }

        //恢复进入时的转场
        if (cutToType != -2 && cutToType != -1) {
            // Restores the entry type and frames captured by recoverCutTo.
            CourseLogger.info("wjw02", "CutToFragment-dealCancel-cutToTypeLast->" + cutToType + "-cutToFrameNumLast->" + cutToFrameNum);
            setSelectItem(getIndexForType(cutToType), cutToFrameNum, true);
        } else {
            // Goes back to the position of type -1, or position 0 if -1 is not in currentIndexMap.
            setSelectItem(getIndexForType(-1), 0, true);
        }

        dealDestroy(true);
    }

    /**
     * A normal pick; it is ignored while cutToInProgress is set.
     */
    private void selectItem(int index, int frames) {
        setSelectItem(index, frames, false);
    }

    /**
     * Turns currentDuration into whole frames and the preview window. Example: startTime 10000,
     * 1.0 s now and 0.6 s before give startMillis 9600 and endMillis 10600.
     */
    private void updateCutToDuration(boolean init) {
        CourseLogger.info("wjw02", "200323c-CutToFragment-changeCurToDuringFrame-mCutToBean.startTime->" + cutToBean.startTime + "-curCutToDuring->" + currentDuration + "-oldCutToDuring->" + previousDuration);

        // Floors the value: 0.97 s × 25 = 24.25 gives 24 frames.
        currentFrameNum = (int) (frameRate * currentDuration);

        // A longer transition starts the preview earlier by the added length.
        startMillis = (long) (cutToBean.startTime - (currentDuration - previousDuration) * 1000.0);
        endMillis = (long) (startMillis + currentDuration * 1000.0);
    }

    /**
     * With normal set and the watermark enabled, detaches the UI callback and may reapply the
     * picture watermark. It always disables the picker, drops queued posts, clears the static
     * instance and stops the player.
     */
    final void dealDestroy(boolean normal) {
        CourseLogger.info("wjw02", "CutToFragment--dealDestroy-01->");
        // The applyAll path passes normal false and keeps the callback registered.
        if (normal && MediaApplication.isWaterMarkEnabled()) {
            editor_context.getInstance().setUIUpdateCallback(null);
            if (Fragment_SimpleEdit.resolutionLocked && MediaApplication.isWaterMarkEnabled()) {
                Fragment_packaging_water_mark.applyPicWatermark(3, null);
            }
        }
        // Also clears queued group-change and playback posts.
        enabled = false;
        handler.removeCallbacksAndMessages(null);
        instance = null;

        PlayerLayoutControler.getInstance().dealStop();
    }

    /**
     * Duration in milliseconds of the raise and lower animations.
     */
    long animDuration = 160;

    /**
     * The single place that writes a selection into mediaData and the engine; cancel reuses it to
     * restore the entry state.
     */
    private void setSelectItem(int index, int frameNum, boolean cancel) {

        CourseLogger.info("wjw02", "CutToFragment--setSelectItem--index->" + index + "-frameNum->" + frameNum + "-curCutToDuring->" + currentDuration + "-leaveMark->" + cancel + "-mCutToBean.mediaData.cutToFrameNum->" + cutToBean.mediaData.cutToFrameNum);
        // Drops user picks while an engine update is still in flight; cancel passes through.
        if (cutToInProgress && !cancel) return;

        final int type = getCutToTypeAt(index);
        // Checks for a change of type before mediaData is overwritten below.
        if (cutToBean.mediaData.cutToType != getCutToTypeAt(index)) {
            //无转场效果
            int cutToTypeAt = getCutToTypeAt(index);
            // Choosing "none" shows the apply-to-all row and hides the duration bar; any other
            // type does the opposite.
            if (cutToTypeAt == -1) {
                checkAllLayout.setVisibility(View.VISIBLE);
                seekBarOut.setEnabled(false);
                seekBarOut.setVisibility(View.INVISIBLE);
            } else {
                checkAllLayout.setVisibility(View.GONE);
                seekBarOut.setEnabled(true);
                seekBarOut.setVisibility(View.VISIBLE);
            }
        }
        cutToBean.mediaData.cutToType = getCutToTypeAt(index);
        cutToBean.mediaData.cutToFrameNum = frameNum;
        // On cancel the time goes back to its value at entry; otherwise the bar's current length
        // is written.
        cutToBean.mediaData.cutToTime = cancel ? originalCutToTime : (float) currentDuration;
        changed = true;

        boolean click_noTransition = type == -1;

        if (click_noTransition) {//无转场效果，类型为-1
            // Drops queued posts before the engine call and raises cutToInProgress, which
            // onPreviewPaused clears.
            handler.removeCallbacksAndMessages(null);
            cutToInProgress = true;
            EditorController.getInstance().delTransition(cutToBean.mediaDataIndex);
        } else {
            // Removes the recent-entry offset before indexing QhTransition: 10054 becomes 54.
            int transitionType = type > 10000 ? type - 10000 : type;
            handler.removeCallbacksAndMessages(null);
            cutToInProgress = true;
            EditorController.getInstance().updateTransition(cutToBean.mediaDataIndex, QhTransition.values()[transitionType], frameNum, false, true);
        }
    }

    /**
     * Notifies the parent editor fragment at most once per fragment; a failed cast or a null value
     * is caught and logged.
     */
    private void updateBindingPosition(String from) {
        try {
            CourseLogger.warn("wjw02", "191119q-CutToFragment-updateBindingPosition-from->" + from + "-updateBindingPosition_done->" + updateDone);
            // Later calls return here after the first notification.
            if (updateDone) return;
            updateDone = true;
            ((Fragment_Edit) cutToBean.setPlayerChange).notifyBindingUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("mtest", "error: " + e.getMessage());
        }
    }

    /**
     * Duration label above the thumb, in the form "x.xs".
     */
    TextView percentText;

    /**
     * The setup order matters: the list is loaded before groups and the adapter are built, the
     * seek bar geometry is measured before the first label placement, and recoverCutTo runs last
     * because it needs the adapter, the groups, the seek bar and those measurements.
     */
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (getArguments() == null) { //非正常流程
            getActivity().finish();
            return;
        }
        EventLogger.logEventWithContext(getContext(), "qhme_video_trans_show");
        // Fills the static list that the adapter and assignGroupIndexes read.
        loadTransitionList();

        // Item sizes converted from dp to pixels once, for bindItem and the layout helpers.
        firstItemWidth = ViewUtil.dip2px(v.getContext(), 72);
        dp86 = ViewUtil.dip2px(v.getContext(), 86);
        itemWidth = ViewUtil.dip2px(v.getContext(), 76);
        dp84 = ViewUtil.dip2px(v.getContext(), 84);
        itemTopMargin = ViewUtil.dip2px(v.getContext(), 17);
        dp89 = ViewUtil.dip2px(v.getContext(), 89);
        dp12 = ViewUtil.dip2px(v.getContext(), 12);
        dp14 = ViewUtil.dip2px(v.getContext(), 14);
        dp32 = ViewUtil.dip2px(v.getContext(), 32);
        dp15 = ViewUtil.dip2px(v.getContext(), 15);


        // Registers for preview and engine callbacks; onDestroy and dealDestroy undo these.
        PlayerLayoutControler.getInstance().setOnPreviewListenerTmp(this);
        editor_context.getInstance().setUIUpdateCallback(this);
        centerOffset = ViewUtil.dip2px(getActivity(), 70);
        cutToBean = (CutToBean) getArguments().getSerializable(DATA_KEY);

        // Recorded only when the clip has a transition, otherwise it stays 0.
        if (cutToBean.getMediaData().isExistTransition()) {
            originalCutToTime = cutToBean.getMediaData().cutToTime;
        }
        titleBar = new EditTitleBarHolder(v);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.transition));
        titleBar.getCancelView().setOnClickListener(new CutToCancelClickListener(this));
        titleBar.getConfirmView().setOnClickListener(new CutToConfirmClickListener(this));


        ViewGroup contentOut = v.findViewById(R.id.contentOut);
        transitionPanel = new CutToSeekbarHelper(getContext(), this, (ViewGroup) v, contentOut);


        assignGroupIndexes();

        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-mCutToBean.mediaData.cutToType->" + cutToBean.mediaData.cutToType);
        // extraIndexMap is used only for a type found there and not in defaultIndexMap; every
        // other case uses the map that new items register into.
        if (cutToBean.mediaData.cutToType == -1) { //无转场
            currentIndexMap = TransitionItem.sharedIndexMap;
        } else if (extraIndexMap.containsKey(cutToBean.mediaData.cutToType) && !defaultIndexMap.containsKey(cutToBean.mediaData.cutToType)) {
            currentIndexMap = extraIndexMap;
        } else {
            currentIndexMap = TransitionItem.sharedIndexMap;
        }

        viewPager = v.findViewById(R.id.tab_vp);
        // Swiping is off; pages change through tab clicks only.
        viewPager.setTouchAble(false);
        viewPager.setAdapter(new CutToPagerAdapter(this, getChildFragmentManager()));

        tabLayout = v.findViewById(R.id.tabLayout);
        tabLayout.setViewPager(viewPager);
        final int selectedTxtColor = Color.WHITE;
        final int normalTxtColor = 0x80FFFFFF;
        // Selected tabs are white; others use 0x80FFFFFF, white at about half opacity.
        final ColorStateList csl = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedTxtColor, normalTxtColor});
        tabLayout.setDefaultTabTextColor(csl);
        tabLayout.getSmartTabStrip().setIndicatorFixedWidth(ViewUtil.dip2px(v.getContext(), 7));
        tabLayout.getSmartTabStrip().setIndicatorBottomMargin(ViewUtil.dip2px(v.getContext(), 8));
        tabLayout.setOnTabClickListener(new CutToTabClickListener(this));


        recyclerView = (RecyclerView) v.findViewById(R.id.rvBar);
        percentText = (TextView) v.findViewById(R.id.per);
        seekBar = (AttractSeekBar) v.findViewById(R.id.seekBar);


        checkAllLayout = contentOut.findViewById(R.id.ll_checkAll);
        checkAllIcon = contentOut.findViewById(R.id.iv_checkAll);
        // Hidden at first; setSelectItem shows it when "none" is chosen.
        checkAllLayout.setVisibility(View.GONE);
        checkAllLayout.setOnClickListener(new CutToCheckAllClickListener(this));

        // The adapter reads the static list directly, so no data is passed in.
        adapter = new TransitionAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();

        // The thumb background bitmap's width sets the smallest width the label is centered with.
        thumbBgWidth = BitmapFactory.decodeResource(v.getResources(), R.drawable.seekbar_text_bg).getWidth();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Uses the shorter screen side, so landscape measures against the height.
        int width_green = dm.widthPixels;
        int height_green = dm.heightPixels;
        if (width_green > height_green) width_green = height_green;


        seekBarOut = v.findViewById(R.id.seekBarOut);
        final TextView lowText = v.findViewById(R.id.low);
        highText = v.findViewById(R.id.high);
        thumbText = v.findViewById(R.id.tvPerSeekThumb);
        LinearLayout.LayoutParams paramsSeelBarOut = (LinearLayout.LayoutParams) seekBarOut.getLayoutParams();
        RelativeLayout.LayoutParams paramsSeelBar = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();

        RelativeLayout.LayoutParams paramsLowText = (RelativeLayout.LayoutParams) lowText.getLayoutParams();

        RelativeLayout.LayoutParams paramsHighText = (RelativeLayout.LayoutParams) highText.getLayoutParams();

        // Track start = outer margin and padding, bar margin and padding, the low label's text
        // width, and its margins and padding.
        int seekBarLeftStart = paramsSeelBarOut.leftMargin + seekBarOut.getPaddingLeft() + paramsSeelBar.leftMargin + seekBar.getPaddingLeft();
        float lowTextWidth = lowText.getPaint().measureText(lowText.getText().toString());
        float highTextWidth = highText.getPaint().measureText(highText.getText().toString());

        seekBarLeftPosition = (int) (seekBarLeftStart + lowTextWidth + paramsLowText.leftMargin + paramsLowText.rightMargin + lowText.getPaddingLeft() + lowText.getPaddingRight());
        int seekBarRightPosotion = (int) (paramsHighText.leftMargin + highTextWidth + paramsHighText.rightMargin + paramsSeelBar.rightMargin + paramsSeelBar.leftMargin);
        // Track width = screen width - right margin and padding - left start - right reserve; e.g.
        // 1080 - 20 - 150 - 130 = 780.
        seekBarTrackWidth = width_green - (paramsSeelBarOut.rightMargin + seekBarOut.getPaddingRight()) - seekBarLeftPosition - seekBarRightPosotion;
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-width_green->" + width_green);
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-Params_mSeekBarOut.leftMargin->" + paramsSeelBarOut.leftMargin);
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-mSeekBarOut.getPaddingLeft()->" + seekBarOut.getPaddingLeft());
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-mSeekBar.getPaddingLeft()->" + seekBar.getPaddingLeft());
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-Params_seekBar.leftMargin->" + paramsSeelBar.leftMargin);
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-lowTextWidth->" + lowTextWidth);
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-highTextWidth->" + highTextWidth);
        CourseLogger.info("wjw02", "CutToFragment-onViewCreated-seekBarLeftPosotion->" + seekBarLeftPosition);
        // Listens for the seek bar's layout once it has been measured.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new CutToSeekBarLayoutListener(this));

        // Runs after every view used by recoverCutTo has been bound.
        recoverCutTo();

        // 84 dp in pixels, set just before the scroll listener is added.
        dp84Offset = ViewUtil.dip2px(v.getContext(), 84);
        recyclerView.addOnScrollListener(new CutToScrollListener(this, v));

    }


    /**
     * Binds transitionItemList straight from the static field; the view type passed in is not used
     * for layout choice.
     */
    class TransitionAdapter extends RecyclerView.Adapter {

        /**
         * -1 until recoverCutTo or selectTransition sets a position.
         */
        public int select_index = -1;
        private LayoutInflater mInflater;

        public TransitionAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        /**
         * Skips loading when the fragment has no activity. picIndex -1 loads the static "none"
         * PNG, and any other value loads the matching GIF from the assets folder.
         */
        private void loadThumbnail(int pos, ImageView iv) {
            if (getActivity() == null) return;
            int thumbNailId = getPicIndex(pos);
            // Default path, kept when picIndex is -1.
            String fullPath = "file:///android_asset/cut_to_b/transition_-1.png";
            if (thumbNailId != -1) {
                fullPath = "file:///android_asset/cut_to_b/transition_" + thumbNailId + ".gif";
            }
            Glide.with(getActivity()).load(fullPath).listener(new PicLoadListener(this)).into(iv);
        }

        /**
         * The width set here is provisional; bindItem resets it for each position.
         */
        public TransitionViewHolder createItemView(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.dialog_cut_to_item, parent, false);
            TransitionViewHolder v_holder = new TransitionViewHolder(v, viewType);
            v_holder.root.getLayoutParams().width = itemWidth;
            return v_holder;

        }

        /**
         * Stores the position on the holder, attaches the shared click listener, loads the
         * thumbnail and name, then sets the vertical offset, width and padding.
         */
        public void bindItem(TransitionViewHolder viewHolder, int position) {

            Log.d("xxxxxx", "position:" + position);
            viewHolder.position = position;

            viewHolder.root.setOnClickListener(mOnClickListener);

            loadThumbnail(position, viewHolder.picSign);
            viewHolder.nameText.setText(transitionItemList.get(position).localLanguageName);

            //选中项上移，上一个选中项下移
            if (select_index == position) {
                // The selected item sits at top margin 0 when no up animator exists; otherwise it
                // takes the animated selectedTopMargin.
                if (upAnimator == null) {
                    viewHolder.contentParams.topMargin = 0;
                    CourseLogger.info("wjw02", "190523c-CutToFragment-onBindViewHolder-valueAnimator_up==null-select_index->" + select_index + "-(position-1)->" + (position - 1));
                } else {
                    CourseLogger.info("wjw02", "190523c-CutToFragment-onBindViewHolder-valueAnimator_up!=null-viewHolder.Params_contentOut.topMargin->" + viewHolder.contentParams.topMargin + "-viewHolder.contentOut.hashCode->" + viewHolder.contentOut.hashCode());
                    viewHolder.contentParams.topMargin = selectedTopMargin;
                }
            } else {
                // The previously selected item takes downTopMargin while the down animator exists;
                // every other item rests at 17 dp.
                if (lastSelectIndex == position) {
                    if (downAnimator == null) {
                        viewHolder.contentParams.topMargin = itemTopMargin;
                        CourseLogger.info("wjw02", "190523c-CutToFragment-onBindViewHolder-valueAnimator_down==null-select_index->" + select_index + "-(position-1)->" + (position - 1));
                    } else {
                        viewHolder.contentParams.topMargin = downTopMargin;
                    }
                } else {
                    viewHolder.contentParams.topMargin = itemTopMargin;
                    CourseLogger.info("wjw02", "190523c-CutToFragment-onBindViewHolder-dp_17-select_index->" + select_index + "-(position-1)->" + (position - 1));
                }
            }

            // Width rules: the first item gets 72 dp with 14 dp padding on both sides if its name
            // is empty, or on the left otherwise. Later empty-name items get right padding. An
            // item ending a section gets 14 dp of right padding unless an empty-name item follows
            // it; the rest are 76 dp.
            if (position == 0 && transitionItemList.get(position).name.isEmpty()) {
                viewHolder.root.getLayoutParams().width = firstItemWidth + dp14 + dp14;
                viewHolder.root.setPadding(dp14, 0, dp14, 0);
            } else if (position == 0) {
                viewHolder.root.getLayoutParams().width = firstItemWidth + dp14;
                viewHolder.root.setPadding(dp14, 0, 0, 0);
            } else if (transitionItemList.get(position).name.isEmpty()) {
                viewHolder.root.getLayoutParams().width = firstItemWidth + dp14 + dp14;
                viewHolder.root.setPadding(0, 0, dp14, 0);
            } else if (position == getItemCount()) {
                viewHolder.root.getLayoutParams().width = itemWidth + dp14;
                viewHolder.root.setPadding(0, 0, dp14, 0);
            } else if (transitionItemList.get(viewHolder.position).hasAction && viewHolder.position + 1 != transitionItemList.size() && transitionItemList.get(viewHolder.position + 1).name.isEmpty()) {
                viewHolder.root.getLayoutParams().width = itemWidth;
                viewHolder.root.setPadding(0, 0, 0, 0);
            } else if (transitionItemList.get(viewHolder.position).hasAction) {
                viewHolder.root.getLayoutParams().width = itemWidth + dp14;
                viewHolder.root.setPadding(0, 0, dp14, 0);
            } else {
                viewHolder.root.getLayoutParams().width = itemWidth;
                viewHolder.root.setPadding(0, 0, 0, 0);
            }
            // Both views carry the holder so that scrollAnimateDown and scrollAnimateUp can find
            // it from a child view.
            viewHolder.root.setTag(viewHolder);
            viewHolder.contentOut.setTag(viewHolder);
            //vip设置
            VipManager.getInstance().setViewVisibility(viewHolder.vip_tag, transitionItemList.get(position).isVip);
        }

        @Override
        public int getItemCount() {
            return transitionItemList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TransitionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }
    }

    /**
     * position is the adapter position from the last bind; contentParams is changed in place to
     * move the content vertically.
     */
    class TransitionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Written by bindItem and matched against select_index by the animations.
         */
        int position;
        View root;
        ImageView picSign;
        TextView nameText;
        TextView hintText;
        FrameLayout contentOut;
        /**
         * Layout params object that bindItem and the animations change in place.
         */
        FrameLayout.LayoutParams contentParams;
        ImageView vip_tag;

        public TransitionViewHolder(View itemView, int viewType) {
            super(itemView);
            root = itemView;
            picSign = (ImageView) itemView.findViewById(R.id.pic_sign);
            nameText = (TextView) itemView.findViewById(R.id.name);
            hintText = (TextView) itemView.findViewById(R.id.hint);
            contentOut = (FrameLayout) itemView.findViewById(R.id.content_out);
            // The inner content also takes the shared click listener, so taps on it are handled
            // too.
            contentOut.setOnClickListener(mOnClickListener);
            contentParams = (FrameLayout.LayoutParams) contentOut.getLayoutParams();

            vip_tag = (ImageView) itemView.findViewById(R.id.vip_tag);
        }
    }


    /**
     * 横向滑动的RecyclerView
     */
    RecyclerView recyclerView;


    private LinearLayoutManager layoutManager;
    TextView thumbText;
    private int itemWidth, dp84;
    int dp86;
    int itemTopMargin;
    private int dp12;
    private int firstItemWidth;
    private int dp89;
    int dp14;
    private int dp32;
    private int dp15;


    /**
     * Estimates the horizontal scroll as firstVisiblePos × the first visible item's width, minus
     * its screen x, treating every item as that width. Example: 210 px items, first position 3 and
     * screen x -50 give 680.
     */
    public int getScrollOffsetX() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(firstVisiblePos);

        int[] pos = new int[2];
        firstVisiableChildView.getLocationOnScreen(pos);
        int itemWidth = firstVisiableChildView.getWidth();

        // A negative screen x means the item is partly scrolled off the left, which adds to the
        // distance.
        int distance = itemWidth * firstVisiblePos - pos[0];

        return distance;
    }


    private TextView highText;
    private RelativeLayout seekBarOut;
    AttractSeekBar seekBar;
    private int thumbBgWidth;

    /**
     * Maps progress onto the duration range, writes currentDuration, updates both labels and
     * realigns them. Example: 50 with a range of 0.2..5 gives 0.2 + 0.5 × 4.8 = 2.6, returned as
     * "2.6".
     */
    public String setProgressDuration(int progress) {

        float frameValue = progress;
        // Linear map: 0 gives minDuration and 100 gives maxDuration.
        currentDuration =
                minDuration + (frameValue / (float) progressLimit_)
                        * (maxDuration - minDuration);

        String setProgressDuration = df.format(currentDuration);
        percentText.setText(setProgressDuration + "s");

        thumbText.setText(setProgressDuration + "");

        updateLabelPosition();
        return setProgressDuration;
    }

    /**
     * Both animators exist from the start, so bindItem's null branches apply only if they are set
     * to null.
     */
    FloatAnimator upAnimator = FloatAnimator.ofFloat(0, 1);
    FloatAnimator downAnimator = FloatAnimator.ofFloat(0, 1);

    /**
     * One listener instance serves every item's root and content views.
     */
    private View.OnClickListener mOnClickListener = new CutToItemClickListener(this);

    /**
     * Cancels any running raise, records the index being raised, and starts a fresh 0-to-1
     * animator for animDuration.
     */
    private void startUpAnimation(int index_up) {
        if (upAnimator != null) {
            upAnimator.cancel();
        }

        upIndex = index_up;
        upAnimator = FloatAnimator.ofFloat(0, 1);
        upAnimator.addUpdateListener(new CutToUpAnimatorUpdateListener(this));
        upAnimator.addListener(new AnimEndListener(this, upAnimator));
        upAnimator.setDuration(animDuration);
        upAnimator.start();
        CourseLogger.info("wjw02", "190523c-CutToFragment-deal_valueAnimator_up-valueAnimator_up-start-select_index->" + adapter.select_index + "-last_select_index->" + lastSelectIndex + "-index_up->" + upIndex);
    }


    /**
     * Lowers the old item while select_index still points at it, raises the new one, then moves
     * select_index. The seek bar is disabled for the empty-name "none" item, the group tab is
     * updated, the pick is applied with the current frame count and every row is rebound.
     */
    public void selectTransition(int index) {
        scrollAnimateDown();
        startUpAnimation(index);
        adapter.select_index = index;
        //无转场效果-不能设置时长
        boolean isNoTransition = transitionItemList.get(index).name.isEmpty();
        // Enables or disables the duration bar from the name check above.
        if (isNoTransition) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }


        for (int i = 0; i < groups.length; i++) {
            TransitionGroup group = groups[i];
            if (group.containsIndex(index)) {
                setCurrentGroup(group);
                break;
            }
        }
        // Uses the frame count from the last updateCutToDuration; it is ignored while
        // cutToInProgress is set.
        selectItem(index, currentFrameNum);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContainerId() {
        return pageIndex;
    }

    @Override
    public void setContainerId(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Both branches restore the check-all state and the progress; only the second also restores
     * currentDuration.
     */
    public void restoreState(boolean applyForAllEnable, boolean applyForAll, int progress,
                             double currentDuration) {
        if (applyForAllEnable) {
            checkAllIcon.setSelected(applyForAll);
            seekBar.setProgress(progress);
        } else {
            checkAllIcon.setSelected(applyForAll);
            seekBar.setProgress(progress);
            this.currentDuration = currentDuration;
        }
    }


    /**
     * Returns true, so every key press is consumed while the picker is shown.
     */
    @Override
    public boolean OnKeyDown(int i, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int i, KeyEvent keyEvent) {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_cut_to_layout;
    }


    View checkAllIcon;
    private View checkAllLayout;


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Clears the static lists and counters so that the next loadTransitionList numbers positions
     * from 0 again.
     */
    @Override
    public void onDestroy() {
        instance = null;
        PlayerLayoutControler.getInstance().setOnPreviewListenerTmp(null);
        // The static list outlives the fragment and must be emptied before the next load appends
        // to it.
        transitionItemList.clear();
        transitionGroupList.clear();
        groupCounter = 0;
        indexCounter = 0;

        super.onDestroy();

    }

    //播放在转场界面
    @Override
    public void onMltUpdateCallBack(final int pos, final int curTime, int completeTimeMax) {
        // Handed to the main handler; posts still queued are dropped by setSelectItem and
        // dealDestroy.
        handler.post(new TransitionPlayRunnable(this, pos, curTime));
    }


    /**
     * After the engine has applied a change and the player pauses, clears the in-flight flag and
     * seeks to the preview start, which lets setSelectItem accept picks again.
     */
    @Override
    public void onPreviewPaused() {
        CourseLogger.info("wjw02", "200323c-CutToFragment-onPreviewPaused-CutToIngMark->" + cutToInProgress + "-startMilTime->" + startMillis);

        // Nothing happens unless an engine update was sent.
        if (cutToInProgress) {
            cutToInProgress = false;
            PlayerLayoutControler.getInstance().seekTo(startMillis);
        }

    }

    @Override
    public void onPreviewError(int errorType) {

    }

    @Override
    public void onPreviewUpdateProgress(int progress, long timeStamp) {

    }

    @Override
    public void onPreviewPrepared(String message) {

    }


    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStoped() {

    }

    @Override
    public void onMltPrepared() {


    }


    //松开拖动条时更新时长
    public void onSeekStop(SeekBar seekBar) {

        // A release above progressMax is clamped and only the labels change. Otherwise the length,
        // frames, preview window and mediaData fields are all updated, but nothing is sent to the
        // engine; dealConfirm sends it.
        int mProgress = seekBar.getProgress();
        CourseLogger.info("wjw02", "CutToFragment-onStopTrackingTouch-mProgress->" + mProgress + "-ProgressValueAbleMax->" + progressMax);
        // The clamped branch leaves mediaData unchanged.
        if (mProgress > progressMax) {
            seekBar.setProgress(progressMax);
            setProgressDuration(progressMax);
        } else {
            setProgressDuration(mProgress);

            updateCutToDuration(false);
            // With select_index -1, getCutToTypeAt returns 0.
            cutToBean.mediaData.cutToType = getCutToTypeAt(adapter.select_index);
            cutToBean.mediaData.cutToFrameNum = currentFrameNum;
            cutToBean.mediaData.cutToTime = (float) currentDuration;

        }
    }

    /**
     * Arguments for one session: the clip and its index, times in milliseconds (the clip's start
     * and end and the previous clip's start), the frame slider that receives preview updates, and
     * the cancel and confirm hooks.
     */
    public static class CutToBean implements Serializable {
        private MediaData mediaData;
        private int mediaDataIndex;
        private long startTime;
        private long endTime;
        private long frontStartTime;
        private FrameSlider setPlayerChange;
        private Runnable cancelRunnable;
        private Runnable confirmRunnable;

        /**
         * Stores the values as given and logs them; nothing is checked or copied.
         */
        public CutToBean(MediaData mediaData, int mediaDataIndex, long startTime, long endTime, long frontStartTime,
                         FrameSlider setPlayerChange, Runnable cancelRunnable, Runnable confirmRunnable) {
            this.mediaData = mediaData;
            this.mediaDataIndex = mediaDataIndex;
            this.startTime = startTime;
            this.endTime = endTime;
            this.frontStartTime = frontStartTime;
            this.setPlayerChange = setPlayerChange;
            this.cancelRunnable = cancelRunnable;
            this.confirmRunnable = confirmRunnable;
            CourseLogger.info("wjw02", "CutToFragment--CutToBean--startTime->" + startTime + "-endTime->" + endTime + "-frontStartTime->" + frontStartTime + "-mediaDataIndex->" + this.mediaDataIndex);
            CourseLogger.info("wjw02", "CutToFragment--CutToBean--mCutToBean.mediaData.cutToFrameNum->" + this.mediaData.cutToFrameNum + "-mCutToBean.mediaData.cutToType->" + this.mediaData.cutToType);
        }

        public Runnable getCancelRunnable() {
            return cancelRunnable;
        }

        public Runnable getConfirmRunnable() {
            return confirmRunnable;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getFrontStartTime() {
            return frontStartTime;
        }

        public MediaData getMediaData() {
            return mediaData;
        }

        public int getMediaDataIndex() {
            return mediaDataIndex;
        }

        public FrameSlider getSetPlayerChange() {
            return setPlayerChange;
        }

        public long getStartTime() {
            return startTime;
        }
    }


}
