/*
 * Hosts a two-level filter (LUT) picker: LutType categories, cloned from LutConfig, become group
 * cards in a CardScrollView, and each category's LutItems become its child cards. Tapping a child
 * copies that item's settings into the editor's global QhLut and, depending on the select-all
 * flag, into the current clip's QhLut; the result is pushed through EditorController.updateLut.
 * The fragment also serves the key-frame panel and the intensity slider, turning slider values
 * into LUT intensity and keyframes on the current clip. The expected order is setup() first, then
 * onCreate builds the lists and onViewCreated stores baselines in LutConfig and originalLuts.
 * confirmSelection/doConfirm or commitLut then finish against those baselines, while reward-video
 * unlocks go through IncentiveCreditHelper and an EventBus RewardEvent.
 */
package com.media.editor.material.newlut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.lib.event.bus.reward.RewardEvent;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.helper.IncentiveVideoChannelInfoUtils;
import com.media.editor.homepage.bean.AdFilterLandscapeRewardBean;
import com.media.editor.homepage.bean.AdFilterPortraitRewardBean;
import com.media.editor.homepage.bean.AdSwitchBean;
import com.media.editor.maincutsame.filter.MainFilterBean;
import com.media.editor.material.KeyFrameSetFragment;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.material.lut.LutItem;
import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.material.lut.LutType;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.cardrecycle.CardGroup;
import com.media.editor.view.cardrecycle.CardScrollView;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.vip.VipManager;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.logger.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four callback interfaces so that the key-frame panel, the seek bar, the frame slider
 * and the editor's config updates can all call back into the same selection state.
 */
public class NewLutFragment extends Fragment implements KeyFrameSetFragment.KeyFrameListener
        , IndependentSeekFragment.IndependentSeekCallback, FrameSlideCallback, ConfigsCallback {

    /**
     * One CardGroup per lutTypes position, holding that category's child count. It is passed to
     * cardScrollView.setupCards, and each group's index equals its index in lutTypes.
     */
    private List<CardGroup> dataList;
    /**
     * Per-fragment list built in onCreate from clone() of each LutConfig type. If cloning throws,
     * a null entry is added, and several loops here skip null entries.
     */
    List<LutType> lutTypes;
    /**
     * Flat list in display order: the "原片" item first, then every other category's items in turn,
     * filled by applyTypeStyle. scrollToNeighbor steps through it.
     */
    private List<LutItem> lutItems; //将显示的子项
    public  boolean first=false;
    private static NewLutFragment sInstance;
    /**
     * Lazily creates the shared instance. first is true only on the call that created it and false
     * on every later call; onDestroy clears sInstance, so the next call creates a fresh fragment.
     */
    public static NewLutFragment getInstance() {

        if (sInstance == null) {
            sInstance = new NewLutFragment();
            sInstance.first = true;
        } else {
            sInstance.first = false;
        }

        return sInstance;
    }

    /**
     * Supplies the cover image for the isYuanPian group card. When getBitmap() returns null, the
     * holder passes a ThumbnailLoader to requestBitmap so the cover can be filled in later.
     */
    public interface BitmapProvider {
        void requestBitmap(Runnable runnable);
        Bitmap getBitmap();
    }
    /**
     * onFilterSeek receives 1 for a final seek and 0 otherwise. applyFilter receives the key built
     * by encodeSelection and a 0 to 100 progress value.
     */
    public interface LutSelectionListener{
        void onFilterSeek(int progress);
        void applyFilter(int index, int intensity,boolean isGloable,boolean isKeyFrameOperation,IndependentSeekFragment.IndependentSeekCallback independentSeekCallback,int what);
    }
    /**
     * These three widths are pixel values converted in onAttach from 80, 104 and 121 dp.
     * onViewCreated passes them to setupCards, including expandedWidth - itemWidth, which is 17 dp
     * in pixels.
     */
    private int collapsedWidth;
    private int itemWidth;
    private int expandedWidth;
    /**
     * Start and end of the current clip on the concatenated timeline, set by computeClipTimeRange.
     * onTimeChanged only rescans the clips when the playhead leaves this range.
     */
    protected long segmentStartTime;
    protected long segmentEndTime;
    int clipIndex;
    private FragmentVideoBeautify.FromTypeEnum fromType;
    /**
     * Clip whose QhLut is edited by the slider, the keyframes and item taps. setup() clamps
     * negative values to 0, and onTimeChanged moves it as playback crosses clip boundaries.
     */
    protected int currentClipIndex = -1;
    protected boolean applyToAllClips = false;
    private LutItem originalItem;
    /**
     * The value -1 means no group is expanded. onTypeSelected toggles it, and initSelection resets
     * it.
     */
    private int selectedTypeIndex = -1;//展开的第一级Index
    /**
     * initSelection resets this slot and the item index below to 0 and 0, the first category's
     * first item, before looking for a matching filename.
     */
    int selectedTypeSlot = -1;//选中的第一级Index
    int selectedItemIndex = -1;//选中的第二级Index
    private KeyFrameSetFragment keyFrameFragment;
    LayoutInflater layoutInflater;
    protected LutPanelListener lutCallback;
     /**
      * When true, item taps write the item into the global LUT and mark every clip as not
      * per-clip. doConfirm then copies the global LUT into each clip.
      */
     boolean selectAll = false;//是否全选
    private MainFilterBean filterBean;
    /**
     * The value -1 means no pending deletion. deleteKeyFrame records a time here, and onAxisReset
     * performs the deletion for it.
     */
    long keyFrameTime = -1;
    /**
     * Copies made in onViewCreated with is_CurVideo cleared and empty paths replaced by
     * noneLutPath. When not in select-all mode, doConfirm writes them back to every clip except
     * the current one.
     */
    List<QhLut> originalLuts = new ArrayList<>();//初始化记录所有Lut状态
    /**
     * Cleared in onDestroy so that late onVideoUpdateType calls stop refreshing the player.
     */
    protected boolean isAttachedAlive = true;
    private IncentiveCreditHelper incentiveCreditShowHelper;
    private View addButton;//应用按钮
    private ImageView vip_tag;

    BitmapProvider bitmapProvider;
    LutSelectionListener selectionListener;
    CardScrollView cardScrollView;
    /**
     * Replayed into cardScrollView.selectGroupView together with selectedViewFlag once a
     * RewardEvent has been handled.
     */
    View selectedView ;//点击的PositionView
    boolean selectedViewFlag;
    protected FrameSlider frameSlideView;

    //设置是否全选
    public void setSelectAll(boolean selectAll, String mark_str) {
        CourseLogger.info("wjw02", "-NewLutFragment-set_curIsSelectAll-curIsSelectAll_->" + selectAll + "-mark_str->" + mark_str);
        this.selectAll = selectAll;
    }

    public void setSelectionListener(LutSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setBitmapProvider(BitmapProvider provide) {
        bitmapProvider = provide;
    }

    /**
     * @param frameSlideView 横向的滚动条布局
     * @param currentClipIndex 当前Clip索引
     * @param applyToAllClips 应用于所有
     * @param lutCallback 选择lut后回调信息
     * @param clipIndex 当前选择段落
     */
    public void setup(FrameSlider frameSlideView, int currentClipIndex, boolean applyToAllClips, LutPanelListener lutCallback,int clipIndex) {
        this.clipIndex = clipIndex;
        this.currentClipIndex = currentClipIndex;
        this.lutCallback = lutCallback;
        this.frameSlideView = frameSlideView;
        this.applyToAllClips = applyToAllClips;
        if (this.currentClipIndex < 0) {
            this.currentClipIndex = 0;
        }
    }



    /**
     * Bounds-checked lookup: returns null when lutTypes is null or slot lies outside 0..size-1, so
     * callers such as setTypeExpanded can simply bail out.
     */
    private LutType getLutType(int slot) {
        if (lutTypes == null) {
            return null;
        } else if (slot >= 0 && slot <= lutTypes.size() - 1) {
            return lutTypes.get(slot);
        }
        return null;
    }

    /**
     * Same bounds rule as getLutType, applied to the group views. cardScrollView must already
     * exist, so this works only after onCreateView.
     */
    private View getGroupView(int index) {
        List<View> groupViewList = cardScrollView.getGroupViewList();
        if (groupViewList == null) {
            return null;
        } else if (index >= 0 && index <= groupViewList.size() - 1) {
            return groupViewList.get(index);
        }
        return null;
    }

    /**
     * Packs a two-level selection into one int key, typeSlot*100 + itemIndex. For example, type 3
     * and item 7 give 307, and the decoders below turn 307 back into 3 and 7. The round trip holds
     * only while itemIndex stays below 100.
     */
    private int encodeSelection(int typeSlot, int itemIndex) {
        return typeSlot * 100 + itemIndex;
    }
    //@return 一级index
    private int decodeTypeIndex(int selectionIndex) {
        return selectionIndex / 100;
    }
    // @return 二级index
    private int decodeItemIndex(int selectionIndex) {
        return selectionIndex % 100;
    }
    /**
     * Returns null when lutTypes is null, when typeIndex is outside the list, when the type is
     * null, or when itemIndex is not below the item count. Otherwise it returns the shared
     * LutItem, so writes to it, such as dbLutIntensity, persist in lutTypes.
     */
    private LutItem getLutItem(int typeIndex, int itemIndex) {
        if (lutTypes == null) {
            return null;
        }
        if (typeIndex >= 0 && typeIndex <= lutTypes.size() - 1) {
            LutType lutType = lutTypes.get(typeIndex);
            if (lutType == null) {
                return null;
            } else if (lutType.list != null
                    && !lutType.list.isEmpty()
                    && lutType.list.size() > itemIndex) {
                return lutType.list.get(itemIndex);
            }
        }
        return null;
    }
    /**
     * Edits the current clip's LUT when that LUT is per-clip (is_CurVideo); otherwise it edits the
     * editor's global LUT. Intensity becomes a fraction of index, so 50 and 100 give 0.5. With
     * saveFilter, refreshGlobalLut handles the other clips; otherwise only a live updateLut for
     * the current clip is sent.
     */
    private void setIntensity(int intensity, int index, boolean saveFilter) {
        QhLut lut = EditorController.getInstance().getClipList().get(currentClipIndex).qhlut;
        if (!lut.is_CurVideo) {
            lut = EditorController.getInstance().getLutGlobal();
        }
        double hIntensity = intensity / (index * 1.0);
        lut.setLutIntensity(hIntensity);
        if (saveFilter) {
            refreshGlobalLut();
        } else {
            EditorController.getInstance().updateLut(currentClipIndex, lut, false);
        }

    }

    /**
     * Returns the live QhLut owned by the clip, or null for a null list, an out-of-range index or
     * a null clip. Callers mutate the returned object directly.
     */
    private QhLut getClipLut(int clipIndex) {
        List<MediaData> edits = EditorController.getInstance().getClipList();
        if (edits != null
                && clipIndex >= 0
                && clipIndex < edits.size()) {
            MediaData clip = edits.get(clipIndex);
            if (clip != null) {
                return clip.qhlut;
            }
        }
        return null;
    }
    /**
     * Compares the global LUT that LutConfig stored in onViewCreated with the editor's current
     * global LUT. Only when they differ are the clips that are not marked per-clip reset.
     */
    private void refreshGlobalLut() {
        QhLut oldLut = LutConfig.getInstance().getLutGlobal();
        QhLut newLut = EditorController.getInstance().getLutGlobal();
        if (!oldLut.equal(newLut)) {
            resetOtherClipLuts();
        }
    }
    /**
     * Every clip whose qhlut.is_CurVideo is false receives a new default QhLut through
     * editor_context.updateLut with false as the last argument. Per-clip LUTs are left untouched.
     */
    private void resetOtherClipLuts() {
        List<MediaData> edits = EditorController.getInstance().getClipList();
        for (int i = 0; i < edits.size(); i++) {
            MediaData clip = edits.get(i);
            if (!clip.qhlut.is_CurVideo) {
                editor_context.getInstance().updateLut(i, new QhLut(), false);
            }
        }

    }


    @Override
    public void onFragmentAttached(Fragment f) {
        keyFrameFragment = (KeyFrameSetFragment) f;
        if (keyFrameFragment != null) {
            keyFrameFragment.setKeyFrameListener(this);
        }
        keyFrameFragment.setTitle(ResourceUtil.getStringResource(R.string.filter_level));
    }

    @Override
    public void onFragmentDestroyed() {

    }


    /**
     * Runs only when the time falls outside the cached clip range. It recomputes each clip's range
     * in order and stops at the first one containing the time, which then becomes current in
     * LutConfig. For example, with lengths 4000 and 3000, time 5000 matches clip 1 (4000..7000).
     * Boundaries are inclusive, so time 4000 matches clip 0. If no clip matches, the index stays
     * and the range holds the last clip's values.
     */
    @Override
    public void onTimeChanged(long time) {
        if ((time < segmentStartTime) || (time > segmentEndTime)) {
            List<MediaData> edits = EditorController.getInstance().getClipList();
            int n = edits.size();
            for (int i = 0; i < n; i++) {
                computeClipTimeRange(edits, i);
                if ((time >= segmentStartTime) && (time <= segmentEndTime)) {
                    currentClipIndex = i;
                    QhLut lut = edits.get(currentClipIndex).qhlut;
                    LutConfig.getInstance().setCurrentLut(lut);
                    break;
                }
            }
        }
    }

    @Override
    public void onSeekProgress(int typeIndex, int currentValue, int maxValue, boolean bFinal) {
        int itemIndex = decodeItemIndex(typeIndex);
        QhLut curLut = getClipLut(currentClipIndex);
        if (curLut == null) {
            return;
        }
        QhLut lut = curLut;
        if (!lut.is_CurVideo) {
            lut = EditorController.getInstance().getLutGlobal();
            if (lut == null) {
                return;
            }
        }
        double val = (double) currentValue / maxValue;
        QhLut curlut = lut;
        curlut.setLutIntensity(val);
        LutItem lutItem = getLutItem(decodeTypeIndex(typeIndex), itemIndex);
        if (lutItem != null) {
            lutItem.dbLutIntensity = val;
        }

        // While the key-frame panel is absent or hidden, a plain slider move drops the LUT's
        // keyframes, so the new intensity is not overridden by them.
        if (keyFrameFragment == null || !keyFrameFragment.isVisible()) {
            curlut.mapKeyFrameDatas.clear();
        }

        // A final seek copies the intensity into the editor's global LUT and lets refreshGlobalLut
        // handle the other clips. Intermediate seeks only push a live update for the current clip
        // and mirror the value into the clip's own LUT when it follows the global one.
        if (bFinal) {
            QhLut g = EditorController.getInstance().getLutGlobal();
            if (g != null) {
                g.dbLutIntensity = lutItem.dbLutIntensity;
            }
            refreshGlobalLut();
        } else {
            if(!curLut.is_CurVideo) {
                curLut.dbLutIntensity = val;
            }
            EditorController.getInstance().updateLut(currentClipIndex, curlut, false);
        }
    }

    @Override
    public void setKeyFrameAt(long time, boolean bDefault, boolean showTrace) {
        if (!bDefault) {
            if (getContext() != null) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                if (showTrace) {
                    hashMap.put("type", "2");
                } else {
                    hashMap.put("type", "1");
                }
                hashMap.put("mode", "4");
                EventTracker.onEvent(getContext(), "qhme_video_edit_key_add", hashMap);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("action","lut");
            EventLogger.logEvent(MediaApplication.getContext(),"qhme_video_keyframe_add",map);
        }

        QhLut lut = getClipLut(currentClipIndex);
        if (lut == null) {
            return;
        }
        lut.addKeyFrameData(time, lut.getLutIntensity(false));
        EditorController.getInstance().updateLut(currentClipIndex, lut, true);
    }

    @Override
    public void onAxisReset() {
        QhLut clipLut = getClipLut(currentClipIndex);
        if (clipLut == null) {
            return;
        }

        // 重置坐标轴时，要删除关键帧
        if (keyFrameTime != -1) {
            clipLut.deleteKeyFrameData(keyFrameTime);
            EditorController.getInstance().updateLut(currentClipIndex, clipLut, true);
            clipLut.setLutIntensity(clipLut.getTempKeyFrameDataByTime(keyFrameTime));
        }
    }

    @Override
    public void seekToKeyFrame(long time) {
        setKeyFrameAt(time, true, true);
    }

    /**
     * @param time
     * @return 上一个关键帧时间
     */
    @Override
    public long findPrevKeyFrame(long time) {
        QhLut clipLut = getClipLut(currentClipIndex);
        if (clipLut == null) {
            return -1;
        }
        return clipLut.getPreKeyFrameTime(time);
    }

    @Override
    public long findNextKeyFrame(long time) {
        QhLut clipLut = getClipLut(currentClipIndex);
        if (clipLut == null) {
            return -1;
        }
        return clipLut.getNextKeyFrameTime(time);
    }

    @Override
    public void deleteKeyFrame(long time) {
        keyFrameTime = time;
    }

    @Override
    public int timeToProgress(long time) {
        QhLut clipLut = getClipLut(currentClipIndex);
        if (clipLut == null) {
            return 0;
        }
        double curKeyFrameData = clipLut.getTempKeyFrameDataByTime(time);
        if (curKeyFrameData == -1) {
            int progress = (int) (clipLut.dbLutIntensity * 100);
            return progress;
        } else {
            return Math.max(0, (int) (clipLut.getTmpLutIntensity(curKeyFrameData) * 100)) ;
        }
    }

    @Override
    public String formatProgress(int key, int progress) {
        return progress + "";
    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return null;
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType typ) {
        try {
            if (!isAttachedAlive) {
                return;
            }
            if (typ == ConfigUpdateVideoType.enumConfigTypeLut) {
                PlayerLayoutControler.getInstance().refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoUpdated() {
    }

    @Override
    public void onVideoStoped() {
    }

    @Override

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_new_lut, container, false);
        cardScrollView = view.findViewById(R.id.cardScrollView);
        addButton = view.findViewById(R.id.add_btn);
        vip_tag = view.findViewById(R.id.vip_tag);
        addButton.setOnClickListener(new ApplyLutClickListener(this));
        vip_tag =  view.findViewById(R.id.vip_tag);
        vip_tag.setVisibility(View.GONE);
        return view;
    }

    /**
     * Decides whether a reward-video unlock should be offered for a channel. A null type returns
     * false. In the alternate flavor, VIP users and channels other than function1/function2 get
     * false. In the default flavor, the cinema, film and vigour channels return false straight
     * away, and only the landscape/portrait switches are read. A switch value of 2 (also the
     * default) ends with false.
     */
    final boolean  shouldShowUnlock(IncentiveVideoChannelTypeEnum type) {
        int reward = 2;
        if (type == null) {
            return false;
        }
        if (MediaApplication.isAlternateFlavor()) {
            if (VipManager.getInstance().isVip()) {
                return false;
            }
            if (type == IncentiveVideoChannelTypeEnum.function1_reward) {
                reward = CloudConfig.getFunction1RewardSwitch();
            } else if (type == IncentiveVideoChannelTypeEnum.function2_reward) {
                reward = CloudConfig.getFunction2RewardSwitch();
            } else {
                return false;
            }
        }else {
            if (type == IncentiveVideoChannelTypeEnum.FILTER_CINEMA) {
                CloudConfig.getFeatureBRewardSwitch();
                return false;
            }else if (type == IncentiveVideoChannelTypeEnum.FILTER_FLIM) {
                CloudConfig.getFeatureBRewardSwitch();
                return false;
            }else if (type == IncentiveVideoChannelTypeEnum.FILTER_VIGOUR) {
                CloudConfig.getFeatureARewardSwitch();
                return false;
            }else if (type == IncentiveVideoChannelTypeEnum.function1_reward) {
                reward = CloudConfig.getFilterLandscapeRewardSwitch();
            } else if (type == IncentiveVideoChannelTypeEnum.function2_reward) {
                reward = CloudConfig.getFilterPortraitRewardSwitch();
            }else {
                return false;
            }
        }

        if (reward == 2) {
            return false;
        }
        // Alternate flavor: the offer stays until isAdShown reports the ad for this channel, which
        // onEvent records through markAdShown.
        if (MediaApplication.isAlternateFlavor()) {
            boolean adShown = IncentiveVideoChannelInfoUtils.getInstance().isAdShown(type);
            return !adShown;
        }
        if (!AdSwitchBean.isShow(reward)) {
            return false;
        }


        // Default flavor: after the AdSwitchBean gate, the offer is shown only when the channel is
        // outside its unlock window, whose frequency comes from cloud config per channel.
        boolean unlock = false;
        if (type == IncentiveVideoChannelTypeEnum.function1_reward) {
            int freq = CloudConfig.getFilterLandscapeRewardFreq();
            unlock = IncentiveVideoChannelInfoUtils.getInstance().isWithinUnlockWindow(IncentiveVideoChannelTypeEnum.function1_reward, "", freq);
        } else if (type == IncentiveVideoChannelTypeEnum.function2_reward) {
            int freq = CloudConfig.getFilterPortraitRewardFreq();
            unlock = IncentiveVideoChannelInfoUtils.getInstance().isWithinUnlockWindow(IncentiveVideoChannelTypeEnum.function2_reward, "", freq);
        }
        return !unlock;
    }

    // 解锁弹窗中的描述文字，高亮部分标红
    private CharSequence getUnlockDescription(IncentiveVideoChannelTypeEnum type) {
        String defaultDesc = ResourceUtil.getStringResource(R.string.remove_watermark_unlock_all);
        int end = 10;
        int start = 4;
        if (MediaApplication.isAlternateFlavor()) {
            if (type == IncentiveVideoChannelTypeEnum.function1_reward) {
                CharSequence text = ResourceUtil.getStringResource(R.string.remove_watermark_filter_landscape);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                if (!text.toString().contains("8个风景风格")) {
                    if (text.toString().contains("8 landscape filters")) {
                        end = 23;
                    } else {
                        end = -1;
                        start = -1;
                    }
                }
                if (start >= 0 && end > start) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return builder;
            }
            if (type == IncentiveVideoChannelTypeEnum.function2_reward) {
                CharSequence text = ResourceUtil.getStringResource(R.string.remove_watermark_filter_portrait);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                if (!text.toString().contains("7个人像风格")) {
                    if (text.toString().contains("7 portrait filters")) {
                        end = 22;
                    } else {
                        end = -1;
                        start = -1;
                    }
                }
                if (start >= 0 && end > start) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return builder;
            }
        } else {
            if (type == IncentiveVideoChannelTypeEnum.FILTER_CINEMA) {
                SpannableStringBuilder builder = new SpannableStringBuilder("永久解锁所有电影感风格");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), 4, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder;
            }
            if (type == IncentiveVideoChannelTypeEnum.FILTER_FLIM) {
                SpannableStringBuilder builder = new SpannableStringBuilder("永久解锁所有胶片风格");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), 4, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder;
            }
            if (type == IncentiveVideoChannelTypeEnum.FILTER_VIGOUR) {
                SpannableStringBuilder builder = new SpannableStringBuilder("永久解锁所有活力风格");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), 4, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder;
            }
            if (type == IncentiveVideoChannelTypeEnum.function1_reward) {
                SpannableStringBuilder builder = new SpannableStringBuilder("永久解锁所有风景风格");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), 4, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder;
            }
            if (type == IncentiveVideoChannelTypeEnum.function2_reward) {
                SpannableStringBuilder builder = new SpannableStringBuilder("永久解锁所有人像风格");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), 4, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder;
            }
        }
        return defaultDesc;
    }

    /**
     * Title and description start from resources and getUnlockDescription. Only in the default
     * flavor do the landscape/portrait cloud beans override them, and only with non-empty values.
     * When showJuheDialog reports the dialog as shown, the fragment registers on EventBus so that
     * onEvent receives the RewardEvent.
     */
    final void showIncentiveUnlock(IncentiveVideoChannelTypeEnum type) {
        if (incentiveCreditShowHelper == null) {
            incentiveCreditShowHelper = new IncentiveCreditHelper();
        }
        String title = ResourceUtil.getStringResource(R.string.remove_watermark_unlock_title);
        CharSequence description = getUnlockDescription(type);
        String buttonText = null;
        if (!MediaApplication.isAlternateFlavor()) {
            if (type == IncentiveVideoChannelTypeEnum.function1_reward) {
                AdFilterLandscapeRewardBean bean = CloudConfig.getFilterLandscapeRewardBean();
                if (bean != null && bean.getMap() != null) {
                    AdFilterLandscapeRewardBean.MapBean map = bean.getMap();
                    if (map.getTitle() != null) {
                        String titleShow = map.getTitle().getShow();
                        if (!TextUtils.isEmpty(titleShow)) {
                            title = titleShow;
                        }
                    }
                    AdFilterLandscapeRewardBean.MapBean.DescBean desc = map.getDesc();
                    String show = desc.getShow();
                    String red = desc.getRed();
                    if (!TextUtils.isEmpty(show)) {
                        // The red part is located with indexOf. For example, show "Unlock all 8
                        // styles" with red "8 styles" colors indices 11 to 19. If red is empty or
                        // absent, the plain show text is used instead.
                        if (!TextUtils.isEmpty(red) && show.contains(red)) {
                            int start = show.indexOf(red);
                            int end = red.length() + start;
                            SpannableStringBuilder builder = new SpannableStringBuilder(show);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            description = builder;
                        } else {
                            description = show;
                        }
                    }
                    String button = map.getButton();
                    if (!TextUtils.isEmpty(button)) {
                        buttonText = button;
                    }
                }
            } else if (type == IncentiveVideoChannelTypeEnum.function2_reward) {
                AdFilterPortraitRewardBean bean = CloudConfig.getFilterPortraitRewardBean();
                if (bean != null && bean.getMap() != null) {
                    AdFilterPortraitRewardBean.MapBean map = bean.getMap();
                    if (map.getTitle() != null) {
                        String titleShow = map.getTitle().getShow();
                        if (!TextUtils.isEmpty(titleShow)) {
                            title = titleShow;
                        }
                    }
                    AdFilterPortraitRewardBean.MapBean.DescBean desc = map.getDesc();
                    String show = desc.getShow();
                    String red = desc.getRed();
                    if (!TextUtils.isEmpty(show)) {
                        if (!TextUtils.isEmpty(red) && show.contains(red)) {
                            int start = show.indexOf(red);
                            int end = red.length() + start;
                            SpannableStringBuilder builder = new SpannableStringBuilder(show);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa323c")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            description = builder;
                        } else {
                            description = show;
                        }
                    }
                    String button = map.getButton();
                    if (!TextUtils.isEmpty(button)) {
                        buttonText = button;
                    }
                }
            }
        }
        if (incentiveCreditShowHelper.showJuheDialog(getActivity(), type, title, description, buttonText, false)) {
            EventBusHelper.register(this);
        }
    }

    /**
     * Holder stored on each group view under R.id.tag_lut_card_item. setTypeExpanded and
     * updateTypeView fetch it from there and call bind after changing the type's flags.
     */
    public class LutTypeViewHolder {
        public ImageView coverImageView;
        public ImageView selectImageView;
        public TextView englishTitleView;
        public TextView chineseTitleView;
        public TextView countTextView;
        public ImageView countImageView;
        public ImageView tagImageView;

        public LutTypeViewHolder(View itemView) {
            coverImageView = itemView.findViewById(R.id.coverImageView);
            selectImageView = itemView.findViewById(R.id.selectImageView);
            englishTitleView = itemView.findViewById(R.id.englishTitleTextView);
            chineseTitleView = itemView.findViewById(R.id.chineseTitleTextView);
            countTextView = itemView.findViewById(R.id.countTextView);
            countImageView= itemView.findViewById(R.id.countImageView);
            tagImageView =  itemView.findViewById(R.id.vip_tag);
            com.dratalia.videoplayer.utils.i.e(countTextView);//数字字体
        }

        /**
         * The isYuanPian type shows no count and uses the provider's bitmap when one is available.
         * Otherwise it requests one and shows drawableId in the meantime. Other types switch
         * between an expanded look (count icon, blurred cover) and a collapsed look (item count or
         * selection check).
         */
        public void bind(LutType lutType) {
            if (lutType == null) {
                return;
            }
            englishTitleView.setText(lutType.localLanguageTitle);
            chineseTitleView.setText(lutType.localLanguageTitle);
            if (lutType.isYuanPian) {
                countTextView.setText("");
                if (bitmapProvider != null) {
                    Bitmap bitmap = bitmapProvider.getBitmap();
                    if (bitmap != null) {
                        coverImageView.setImageBitmap(bitmap);
                    } else {
                        bitmapProvider.requestBitmap(new ThumbnailLoader(NewLutFragment.this, this));
                        coverImageView.setBackgroundResource(lutType.drawableId);
                    }
                } else {
                    coverImageView.setBackgroundResource(lutType.drawableId);
                }
            } else {
                if (lutType.isExpand) {
                    countImageView.setVisibility(View.VISIBLE);
                    countTextView.setVisibility(View.GONE);
                    selectImageView.setVisibility(View.GONE);
                    coverImageView.setImageResource(lutType.blurDrawableId);
                } else {
                    countImageView.setVisibility(View.GONE);
                    countTextView.setVisibility(View.VISIBLE); //个数
                    if (lutType.list == null || lutType.list.isEmpty()) {
                        countTextView.setText("");
                    } else {
                        countTextView.setText("" + lutType.list.size());
                    }
                    selectImageView.setVisibility(lutType.hasChildSelect ? View.VISIBLE : View.GONE);
                    // This overrides the earlier VISIBLE: the count number shows only when the
                    // selection check is hidden.
                    countTextView.setVisibility(selectImageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    coverImageView.setImageResource(lutType.hasChildSelect ? lutType.blurDrawableId : lutType.drawableId);
                    // VIP types get the VIP tag image but the tag stays hidden; only hot types
                    // make the tag visible.
                    if (lutType.isVip){
                        tagImageView.setImageResource(R.drawable.vip_l_tag);//VIP
                        tagImageView.setVisibility(View.GONE);
                    }else if(lutType.isHot){
                        tagImageView.setImageResource(R.drawable.hot_tag);//hot
                        tagImageView.setVisibility(View.VISIBLE);
                    }else{
                        tagImageView.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Child card holder. Its cover comes from the asset path that applyTypeStyle set on the item.
     */
    public class LutItemViewHolder {
        public ImageView coverImageView;
        public TextView indexTextView;
        public ImageView vip_tag;
        public LutItemViewHolder(View itemView) {
            coverImageView = itemView.findViewById(R.id.coverImageView);
            indexTextView = itemView.findViewById(R.id.childIndexTextView);
            vip_tag = itemView.findViewById(R.id.vip_tag);
            com.dratalia.videoplayer.utils.i.e(indexTextView);
        }
        /**
         * The label is the category tag plus the 1-based index, so prefix "C" with index 0 shows
         * "C1". The VIP tag is hidden for every item.
         */
        public void bind(LutItem lutItem) {
            if (lutItem == null) {
                return;
            }
            if (!TextUtils.isEmpty(lutItem.path)) {
                ImageLoader.loadUrlDefault(getActivity(), lutItem.path, coverImageView);
            }
            vip_tag.setVisibility(View.GONE);
            indexTextView.setText(lutItem.prefix + (lutItem.index + 1));
            Logger2.e("mtest","bind lutItem :"+ lutItem.title +"   isVip: "+ lutItem.isVip);

        }
    }


/*-------------------------*/
    public boolean confirmSelection() {
        HashMap<String, String> map_event = new HashMap<>();
        String sLut = "";
        String sLutTag = "";

        if (selectedTypeSlot > 0 && selectedItemIndex >= 0) {
            LutItem lut = getLutItem(selectedTypeSlot, selectedItemIndex);
            if (lut != null) {
                sLut = lut.typeTitle;
                sLutTag = lut.title;
            }
        } else if (selectedTypeSlot == 0) {
            if (originalItem != null) {
                sLut = originalItem.typeTitle;
                sLutTag = originalItem.title;
            }
        }
        map_event.put("categoryId", sLut);
        map_event.put("type", sLutTag);
        EventTracker.onEvent(getContext(), "qhme_video_edit_effect_auxfilter_sure", map_event);

        return doConfirm(selectedTypeSlot, selectedItemIndex, selectAll);
    }
    /**
     * Puts back the LUT state that LutConfig holds, which was set in onViewCreated and, for the
     * current LUT, in onTimeChanged. The frame callback is detached first, a changed global LUT is
     * restored along with resetting non-per-clip clips, and the current clip's LUT is restored if
     * it differs. Finally every clip receives the restored LUT's is_CurVideo value.
     */
    public void commitLut() {
        frameSlideView.onFrameChanged(null);
        if (lutCallback != null) {
            lutCallback.onLutLoadStart();
        }
        // 恢复处理状态
        QhLut global = LutConfig.getInstance().getLutGlobal();
        QhLut lutGlobal = EditorController.getInstance().getLutGlobal();
        if (!global.equal(lutGlobal)) {
            EditorController.getInstance().setLutGlobal(global);
            resetOtherClipLuts();
        }

        QhLut local = LutConfig.getInstance().getCurrentLut();
        List<MediaData> edits = EditorController.getInstance().getClipList();
        if (edits.size() > 0 && edits.size() > currentClipIndex &&
                !local.equals(edits.get(currentClipIndex).qhlut)) {
            EditorController.getInstance().updateLut(currentClipIndex,
                    local, true);
        }

        boolean  isCurrentVideo = local.is_CurVideo;
        List<MediaData> editList = EditorController.getInstance().getClipList();
        for (MediaData e : editList) {
            e.qhlut.is_CurVideo = isCurrentVideo;
        }
    }
    /**
     * A null item only logs. With isClosePanel true, no LUT is written, but the per-clip flags and
     * the loaded callback still run.
     */
    protected void applyLutItem(LutItem item, boolean isGlobalLut, boolean isClosePanel) {
        if (item == null) {
            Logger2.warn("mtest","handItemClick  lutItem is null");
            return;
        }
        /********************全选逻辑 start********************/
        if (!isClosePanel) {
            // Select-all writes the item into the global LUT and into the current clip's LUT,
            // which is marked as not per-clip; refreshGlobalLut then resets the other clips when
            // the global LUT changed.
            if (isGlobalLut) {//全选
                try {
                    QhLut lutGlobal = EditorController.getInstance().getLutGlobal();
                    lutGlobal.sLutPath = item.filename;
                    lutGlobal.is_gray = item.gray;
                    lutGlobal.intensity = item.intensity;
                    lutGlobal.dbLutIntensity = item.dbLutIntensity;
                    lutGlobal.isVip = item.isVip;

                    QhLut currentClipLut = getClipLut(currentClipIndex);
                    if (currentClipLut != null) {
                        currentClipLut.is_CurVideo = false;
                        currentClipLut.sLutPath = item.filename;
                        currentClipLut.is_gray = item.gray;
                        currentClipLut.intensity = item.intensity;
                        currentClipLut.dbLutIntensity = item.dbLutIntensity;
                        currentClipLut.isVip = item.isVip;
                    }
                    refreshGlobalLut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//非全选
                try {
                    QhLut lutGlobal = EditorController.getInstance().getLutGlobal();
                    lutGlobal.sLutPath = item.filename;
                    lutGlobal.is_gray = item.gray;
                    lutGlobal.intensity = item.intensity;
                    lutGlobal.dbLutIntensity = item.dbLutIntensity;
                    lutGlobal.isVip = item.isVip;

                    QhLut currentClipLut = getClipLut(currentClipIndex);
                    QhLut innerLut = new QhLut(currentClipLut);
                    innerLut.sLutPath = item.filename;
                    innerLut.is_gray = item.gray;
                    innerLut.intensity = item.intensity;
                    innerLut.dbLutIntensity = item.dbLutIntensity;
                    innerLut.is_CurVideo = true;
                    innerLut.isVip = item.isVip;
                    EditorController.getInstance().updateLut(currentClipIndex, innerLut, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Every clip's flag is set to match the mode: per-clip when not select-all, following the
        // global LUT when select-all.
        List<MediaData> editList = EditorController.getInstance().getClipList();
        for (MediaData e : editList) {
            e.qhlut.is_CurVideo = !isGlobalLut;
        }
        // The callback receives the item's index tag, and in the default flavor also its title.
        // The "原片" item is reported as "Original" in the alternate flavor and as its title plus
        // "original" in the default one.
        if (lutCallback != null) {
            if (MediaApplication.isAlternateFlavor()) {
                if (!"原片".equals(item.title)) {
                    lutCallback.onLutLoaded(item.getIndexTagStr(),"");
                } else {
                    lutCallback.onLutLoaded("Original","");
                }
            } else {
                if (!"原片".equals(item.title)) {
                    lutCallback.onLutLoaded(item.getIndexTagStr(),item.title);
                } else {
                    lutCallback.onLutLoaded(item.title,"original");
                }
            }

        }
    }
    @Override
    public void onSeekConfirmed(int key, int curValue, int totalValue, boolean enabled, boolean bFinal) {
        setSelectAll(enabled, "seekBarConfirm");// 拖动seekBar
        if (selectionListener != null) {
            selectionListener.onFilterSeek(bFinal ? 1 : 0);
        }
    }

    @Override
    public void onSeekCancelled(int key, int curValue, int totalValue, boolean enabled, boolean bFinal) {
        if (selectionListener != null) {
            selectionListener.onFilterSeek(bFinal ? 1 : 0);
        }

    }

    /*--------------------相关方法-------------------------*/
    public boolean doConfirm(int typeIndex, int itemIndex, boolean isSelectAll) {
        CourseLogger.info("wjw02", "191226p-NewLutFragment-doConfirm-isSelectAll->" + isSelectAll);
        frameSlideView.onFrameChanged(null);
        if (lutCallback != null && fromType == null) {
            lutCallback.onLutLoadStart();
        }
        boolean isChange = false;
        // Select-all deep-copies the global LUT into every clip that differs from it, then resends
        // the other clips through applyLutToAllClips.
        if (isSelectAll) {
            QhLut lutOut = getLut(true);
            List<MediaData> edits = EditorController.getInstance().getClipList();
            for (MediaData e : edits) {
                if (!e.qhlut.equals(lutOut)) {
                    e.qhlut.deepCopy(lutOut);
                }
            }
            getLut(true).deepCopy(lutOut);
            applyLutToAllClips();
        } else {
            // Without select-all, every other clip gets its snapshot from onViewCreated back,
            // marked per-clip, so only the current clip keeps the new filter.
            for (int i = 0; i < originalLuts.size(); i++) {
                if (i != currentClipIndex) {
                    originalLuts.get(i).is_CurVideo = true;
                    editor_context.getInstance().updateLut(i, originalLuts.get(i), true);
                }
            }
        }
        if (!LutConfig.getInstance().getLutGlobal().equal(EditorController.getInstance().getLutGlobal())) {
            isChange = true;
        }
        QhLut local = LutConfig.getInstance().getCurrentLut();
        QhLut clp = getClipLut(currentClipIndex);
        if (clp != null && !local.equals(clp)) {
            isChange = true;
        }
        if (isChange) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action",getLutItem(selectedTypeSlot,selectedItemIndex).typeTitle);
            // The attr value is the thumbnail name without its last four characters, so "c1.png"
            // becomes "c1".
            map.put("attr",(getLutItem(selectedTypeSlot,selectedItemIndex).thumb).substring(0,getLutItem(selectedTypeSlot,selectedItemIndex).thumb.length()-4));
            map.put("ext",""+selectAll);
            EventLogger.logEvent(getContext(),"qhme_video_filter_apply",map);
        }


        return isChange;
    }


    /**
     * The current clip is skipped. Clips that are not per-clip receive a fresh default QhLut,
     * while per-clip clips are resent with their own QhLut. Both cases call updateLut with true.
     */
    private void applyLutToAllClips() {
        List<MediaData> editList = EditorController.getInstance().getClipList();
        int size = editList.size();
        for (int i = 0; i < size; i++) {
            if (i == currentClipIndex) {// 过滤自身
                continue;
            }
            if (!editList.get(i).qhlut.is_CurVideo) {
                QhLut newLut = new QhLut();
                EditorController.getInstance().updateLut(i, newLut, true);
            } else {
                QhLut lutClip = editList.get(i).qhlut;
                EditorController.getInstance().updateLut(i, lutClip, true);
            }
        }
    }

    /**
     * true returns the editor's global LUT. false returns the current clip's LUT through
     * editor_context, or null when there is no clip at currentClipIndex.
     */
    protected QhLut getLut(boolean  isGlobal) {
        QhLut lutOut = null;
        if (isGlobal) {
            lutOut = EditorController.getInstance().getLutGlobal();
        } else {
            MediaData clip = editor_context.getInstance().getMediaData(currentClipIndex);
            if (clip != null) {
                lutOut = clip.qhlut;
            }
        }
        return lutOut;
    }

    /**
     * Maps a category title to its reward channel. The alternate flavor knows only two titles, the
     * default flavor five, and every other title or a null type gives null.
     */
    private IncentiveVideoChannelTypeEnum getIncentiveType(LutType type) {
        if (type == null) {
            return null;
        }
        IncentiveVideoChannelTypeEnum result = null;

        if (MediaApplication.isAlternateFlavor()) {
            if ("风景".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function1_reward;
            } else if ("人像".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function2_reward;
            }
        } else {
            if ("电影感".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.FILTER_CINEMA;
            } else if ("胶片".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.FILTER_FLIM;
            } else if ("活力".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.FILTER_VIGOUR;
            } else if ("风景".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function1_reward;
            } else if ("人像".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function2_reward;
            }
        }
        return result;

    }

    /**
     * Same title-to-channel mapping as getIncentiveType, but found by position through getLutType,
     * so an out-of-range index also yields null.
     */
    final IncentiveVideoChannelTypeEnum getIncentiveTypeAt(int typeIndex) {
        LutType type = getLutType(typeIndex);
        IncentiveVideoChannelTypeEnum result = null;
        if (type == null) {
            return null;
        }
        if (MediaApplication.isAlternateFlavor()) {
            if ("风景".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function1_reward;
            } else if ("人像".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function2_reward;
            }
        } else {
            if ("电影感".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.FILTER_CINEMA;
            } else if ("胶片".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.FILTER_FLIM;
            } else if ("活力".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.FILTER_VIGOUR;
            } else if ("风景".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function1_reward;
            } else if ("人像".equals(type.title)) {
                result = IncentiveVideoChannelTypeEnum.function2_reward;
            }
        }
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        collapsedWidth = ViewUtil.dip2px(context, 80);
        itemWidth = ViewUtil.dip2px(context, 104);
        expandedWidth = ViewUtil.dip2px(context, 121);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the filter list from the assets on first use (a repeat call keeps it).
        LutConfig.getInstance().init();
        LutConfig.getInstance().setRecordMode(false);
        List<LutType> lutType = LutConfig.getInstance().getList();
        lutTypes = new ArrayList<>();
        if (lutType != null && !lutType.isEmpty()) {
            int size = lutType.size();
            for (int i = 0; i < size; i++) {
                LutType e = lutType.get(i);
                LutType clone = null;
                try {
                    clone = (LutType) e.clone();
                } catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                }
                lutTypes.add(clone);
            }
        }
        localizeTitles();
        final int len = lutTypes.size();
        dataList = new ArrayList<>();
        lutItems = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            LutType lutTypei = lutTypes.get(i);//获取每一个大类
            if (lutTypei  == null) {
                continue;
            }
            lutTypei.index = i;
            applyTypeStyle(lutTypei);
            // The "原片" group and empty categories get zero children, so they render as plain group
            // cards. Other categories record their item count.
            if (TextUtils.equals(lutTypei.title,"原片")){
                CardGroup temp = new CardGroup(i, 0);
                dataList.add(i,temp);
            }else if (lutTypei.list == null || lutTypei.list.isEmpty()) {
                CardGroup temp = new CardGroup(i, 0);
                dataList.add(i, temp);
            } else {
                CardGroup temp = new CardGroup(i, lutTypei.list.size());//记录个数
                dataList.add(i,temp);
            }
        }
        // Created eagerly here; showIncentiveUnlock also creates one if it is still null.
        incentiveCreditShowHelper = new IncentiveCreditHelper();

    }




    /**
     * 每一个type分别赋值 drawableId, blurDrawableId, englishTitle
     */
    private void applyTypeStyle(LutType type) {
        if (type == null) {
            return;
        }

        int drawable = 0;
        int blurDrawable = 0;
        String tag = "";
        String prefix = "";
        switch (type.title) {
            case "电影感":
                drawable = R.drawable.videoedit_function_filter_cinema;
                blurDrawable = R.drawable.videoedit_function_filter_cinema_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_cinema);
                tag = "C";
                prefix = "cinema";
                break;
            case "风景":
                drawable = R.drawable.videoedit_function_filter_landscape;
                blurDrawable = R.drawable.videoedit_function_filter_landscape_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_landscape);
                tag = "L";
                prefix = "landscape";
                break;
            case "人像":
                drawable = R.drawable.videoedit_function_filter_portrait;
                blurDrawable = R.drawable.videoedit_function_portrait_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_portrait);
                tag = "P";
                prefix = "portrait";
                break;
            case "美食":
                drawable = R.drawable.videoedit_function_filter_delicious;
                blurDrawable = R.drawable.videoedit_function_filter_delicious_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_delicious);
                tag = "D";
                prefix = "delicious";
                break;
            case "胶片":
                drawable = R.drawable.videoedit_function_filter_flim;
                blurDrawable = R.drawable.videoedit_function_filter_flim_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_film);
                tag = "F";
                prefix = "film";
                break;
            case "活力":
                drawable =R.drawable.videoedit_function_filter_vigour;
                blurDrawable = R.drawable.videoedit_function_filter_vigour_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour);
                tag = "V";
                prefix = "Vigour";
                break;
            case "黑白":
                drawable = R.drawable.videoedit_function_filter_b_w;
                blurDrawable = R.drawable.videoedit_function_filter_b_w_blur;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_black_and_white);
                tag = "B";
                prefix = "b&w";
                break;
            case "原片":
                type.isYuanPian = true;
                drawable = R.drawable.videoedit_function_material_none;
                type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_original_film);
                prefix = "original";
                break;
            case "宝藏":
                drawable = R.drawable.videoedit_function_filter_treasure;
                blurDrawable = R.drawable.videoedit_function_filter_treasure_blur;
                // In the alternate flavor this title is left as localizeTitles set it, which may
                // be its fixed replacement literal.
                if (!MediaApplication.isAlternateFlavor())
                    type.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure);
                tag = "T";
                prefix = "treasure";
                break;
            default:
                break;
        }
        type.drawableId = drawable;
        type.blurDrawableId = blurDrawable;
        type.englishTitle = prefix;

        if ("原片".equals(type.title)) {
            if (type.list != null && !type.list.isEmpty()) {
                originalItem = type.list.get(0);
                originalItem.typeIndex = 0;
                originalItem.index = 0;
                originalItem.typeTitle = "原片";
            }
            lutItems.add(originalItem);
        } else if ((type.list != null) && !type.list.isEmpty()) {
            int size = type.list.size();
            QhLut lut = getClipLut(currentClipIndex);
            for (int j = 0; j < size; j++) {
                LutItem e = type.list.get(j);
                e.path = "file:///android_asset/share/recordlut/" + e.dirname + "/"+e.thumb;//设置assets图片的地址
                e.index = j;
                e.prefix = tag;
                e.typeIndex = type.index;
                e.typeTitle = type.title;
                // Both flavor branches apply the same rule: the three VIP categories mark every
                // item and the type as VIP, while the landscape and portrait types are flagged hot
                // when shouldShowUnlock offers their channel.
                if (!MediaApplication.isAlternateFlavor()){
                    if ("电影感".equals(type.title)||"胶片".equals(type.title)||"活力".equals(type.title)){
                        e.isVip = true;
                        type.isVip = true;
                    }else if ("风景".equals(type.title)||"人像".equals(type.title)){
                        if(shouldShowUnlock(getIncentiveType(type))){
                            type.isHot = true;
                        }
                    }
                }else{
                    if ("电影感".equals(type.title)||"胶片".equals(type.title)||"活力".equals(type.title)){
                        e.isVip = true;
                        type.isVip = true;
                    }else if ("风景".equals(type.title)||"人像".equals(type.title)){
                        if(shouldShowUnlock(getIncentiveType(type))){
                            type.isHot = true;
                        }
                    }
                }

                // 与当前片段所用的lut相同时，沿用其强度
                if (lut != null
                        && lut.sLutPath != null
                        && !lut.sLutPath.isEmpty()
                        && lut.sLutPath.equals(e.filename)) {
                    e.dbLutIntensity = lut.dbLutIntensity;
                }

                lutItems.add(e);

            }

        }


    }
    /**
     * Fills localLanguageTitle from string resources for known categories and item titles; unknown
     * item titles keep their existing value. A `continue` inside the switch skips to the next
     * category when its item list is empty. applyTypeStyle later sets the category titles again.
     */
    private void localizeTitles() {
        // 获取国际化资源中对应的内容
        if (lutTypes == null || lutTypes.size() == 0) {
            return;
        }
        for (int typeIndex = 0; typeIndex != lutTypes.size(); ++typeIndex) {
            LutType typeInfo = lutTypes.get(typeIndex);
            if (typeInfo == null) {
                continue;
            }
            switch (typeInfo.title) {
                case "电影感":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_cinema);
                    List<LutItem> lutItemList = typeInfo.list;
                    if (lutItemList == null || lutItemList.size() == 0) {
                        continue;
                    }
                    for (int itemListIndex = 0; itemListIndex != lutItemList.size(); itemListIndex++) {
                        LutItem lutItem = lutItemList.get(itemListIndex);
                        if (lutItem == null) {
                            continue;
                        }
                        switch (lutItem.title) {
                            case "无限战争":
                                lutItem.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_wuxianzhanzheng);
                                break;
                            case "风之谷":
                                lutItem.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_fengzhigu);
                                break;
                            case "岁月的童话":
                                lutItem.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_suiyuedetonghua);
                                break;
                            case "黑暗骑士":
                                lutItem.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_heianqishi);
                                break;
                            case "星际穿越":
                                lutItem.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_xingjichuanyue);
                                break;
                        }
                    }
                    break;
                case "风景":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_landscape);
                    List<LutItem> lutItemList2 = typeInfo.list;
                    if (lutItemList2 == null || lutItemList2.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList2.size(); ++a) {
                        LutItem item = lutItemList2.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "摩洛哥":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_moluoge);
                                break;
                            case "罗卡角":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_luokajiao);
                                break;
                            case "香榭丽舍":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_xiangxielishe);
                                break;
                            case "凯旋门":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_kaixuanmen);
                                break;
                            case "亚利桑那":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_yalisangna);
                                break;
                            case "日落大道":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_riluodadao);
                                break;
                            case "那拉提":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_nalati);
                                break;
                            case "L8":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_xiannuanse);
                                break;
                        }
                    }
                    break;
                case "人像":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_portrait);
                    List<LutItem> lutItemList3 = typeInfo.list;
                    if (lutItemList3 == null || lutItemList3.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList3.size(); ++a) {
                        LutItem item = lutItemList3.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "自然":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_ziran);
                                break;
                            case "清新":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_qingxin);
                                break;
                            case "慵懒":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_yonglan);
                                break;
                            case "白皙":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_baixi);
                                break;
                            case "韩系ins":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_hanxins);
                                break;
                            case "复古":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_fugu);
                                break;
                            case "甜粉":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_tianfen);
                                break;
                        }
                    }
                    break;
                case "美食":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_delicious);
                    List<LutItem> lutItemList4 = typeInfo.list;
                    if (lutItemList4 == null || lutItemList4.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList4.size(); ++a) {
                        LutItem item = lutItemList4.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "红茶蜜桃":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_hongchamitao);
                                break;
                            case "清酒醺然":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_qingjiuxunran);
                                break;
                            case "醇厚红酒":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_chunhouhongjiu);
                                break;
                            case "红透的李子":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_hongtoudelizi);
                                break;
                            case "D5":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_qieerxi);
                                break;
                        }
                    }
                    break;
                case "胶片":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_film);
                    List<LutItem> lutItemList5 = typeInfo.list;
                    for (LutItem item : lutItemList5) {
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "F4":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_fushishan);
                                break;
                            case "F5":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_shengdiyage);
                                break;
                        }
                    }
                    break;
                case "活力":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour);
                    List<LutItem> lutItemList6 = typeInfo.list;
                    if (lutItemList6 == null || lutItemList6.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList6.size(); ++a) {
                        LutItem item = lutItemList6.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "V1":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour1);
                                break;
                            case "V2":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour2);
                                break;
                            case "V3":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour3);
                                break;
                            case "V4":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour4);
                                break;
                            case "V5":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour5);
                                break;
                            case "V6":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour6);
                                break;
                            case "V7":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour7);
                                break;
                            case "V8":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_vigour8);
                                break;
                        }
                    }
                    break;
                case "黑白":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_black_and_white);
                    List<LutItem> lutItemList7 = typeInfo.list;
                    if (lutItemList7 == null || lutItemList7.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList7.size(); ++a) {
                        LutItem item = lutItemList7.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "水墨乌镇":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_shuimowuzhen);
                                break;
                            case "黑白炼乳":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_heibailianru);
                                break;
                        }
                    }
                    break;
                case "原片":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_original_film);
                    List<LutItem> lutItemList8 = typeInfo.list;
                    if (lutItemList8 == null || lutItemList8.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList8.size(); ++a) {
                        LutItem item = lutItemList8.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "原片":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_original_film);
                                break;
                        }
                    }
                    break;
                case "宝藏":
                    typeInfo.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure);
                    // In the alternate flavor, a resource that resolves to the same literal as the
                    // category title is replaced by a different fixed literal.
                    if (MediaApplication.isAlternateFlavor() && "宝藏".equals(typeInfo.localLanguageTitle)) {
                        typeInfo.localLanguageTitle = "魔法";
                    }

                    List<LutItem> lutItemList9 = typeInfo.list;
                    if (lutItemList9 == null || lutItemList9.size() == 0) {
                        continue;
                    }
                    for (int a = 0; a != lutItemList9.size(); ++a) {
                        LutItem item = lutItemList9.get(a);
                        if (item == null) {
                            continue;
                        }
                        switch (item.title) {
                            case "T1":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure1);
                                break;
                            case "T2":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure2);
                                break;
                            case "T3":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure3);
                                break;
                            case "T4":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure4);
                                break;
                            case "T5":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure5);
                                break;
                            case "T6":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure6);
                                break;
                            case "T7":
                                item.localLanguageTitle = ResourceUtil.getStringResource(R.string.filter_treasure7);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LutConfig.getInstance().setRecordMode(false);
        List<MediaData> edits = EditorController.getInstance().getClipList();
        int clipCount = edits.size();
        if (clipCount <= 0) {
            return;
        }
        computeClipTimeRange(edits, currentClipIndex);
        QhLut currentClipLut = getClipLut(currentClipIndex);
        if (currentClipLut != null) {
            LutConfig.getInstance().setCurrentLut(currentClipLut);
            LutConfig.getInstance().setLutGlobal(EditorController.getInstance().getLutGlobal());
        }

        editor_context.getInstance().setConfigsCallback(this);
        frameSlideView.onFrameChanged(this);
        // The factories and click listeners are installed and initSelection fills the selection
        // fields before setupCards receives the group data.
        cardScrollView.setInitTypeView(new GroupViewFactory(this));
        cardScrollView.setInitItemView(new ChildViewFactory(this));
        cardScrollView.setOnTypeClickListener(new CardSelectionListener(this));
        cardScrollView.setOnItemClickListener(new CardItemListener(this));
        initSelection();

        cardScrollView.setupCards(dataList
                ,collapsedWidth
                ,collapsedWidth
                ,expandedWidth
                ,itemWidth
                ,expandedWidth - itemWidth
                ,expandedWidth
                ,expandedWidth - itemWidth);
        cardScrollView.getViewTreeObserver().addOnGlobalLayoutListener
                (new ScrollRestoreListener(this));
        // Snapshots every clip's LUT for doConfirm to restore: each copy is marked not per-clip,
        // and a missing path becomes noneLutPath.
        List<MediaData> edit = EditorController.getInstance().getClipList();
        originalLuts.clear();
        for (MediaData e : edit) {
            QhLut lut = new QhLut(e.qhlut);
            lut.is_CurVideo = false;
            if (lut.sLutPath == null || lut.sLutPath.length() <= 0) {
                lut.sLutPath = LutConfig.getInstance().noneLutPath;
            }
            originalLuts.add(lut);
        }

        // If a MainFilterBean was supplied, the first category whose title equals the bean's title
        // is selected.
        if (lutTypes != null && (!lutTypes.isEmpty())) {
            int lutTypesSize = lutTypes.size();
            for (int i = 0; i < lutTypesSize; i++) {
                LutType lutType = lutTypes.get(i);
                if (lutType.title != null
                        && filterBean != null
                        && lutType.title.equals(filterBean.getTitle())) {
                    cardScrollView.selectGroupAt(i, true);
                    break;
                }
            }

        }

    }

    @Override
    public void onCheckAllChanged(int typeTotal, boolean noSelectAll) {
        List<MediaData> list = EditorController.getInstance().getClipList();
        int i = -1;
        for (MediaData e : list) {
            i++;
            if (i == clipIndex) {//选中才可更改
                e.qhlut.is_CurVideo = !noSelectAll;
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        sInstance = null;
        fromType = null;
        editor_context.getInstance().setConfigsCallback2(this);
        if (lutCallback != null) {
            lutCallback.onLutLoadEnd();
        }
        isAttachedAlive = false;
        EventBusHelper.unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent event) {
        if (event == null) {
            return;
        }
        if (event.channelType == null) {
            return;
        }
        boolean handled = true;
        if (MediaApplication.isAlternateFlavor()) {
            if (event.channelType == IncentiveVideoChannelTypeEnum.function1_reward) {
                IncentiveVideoChannelInfoUtils.getInstance().markAdShown(IncentiveVideoChannelTypeEnum.function1_reward);
            } else if (event.channelType == IncentiveVideoChannelTypeEnum.function2_reward) {
                IncentiveVideoChannelInfoUtils.getInstance().markAdShown(IncentiveVideoChannelTypeEnum.function2_reward);
            } else {
                handled = false;
            }
        } else if (event.channelType == IncentiveVideoChannelTypeEnum.FILTER_CINEMA) {
            IncentiveVideoChannelInfoUtils.getInstance().saveUnlockTime(IncentiveVideoChannelTypeEnum.FILTER_CINEMA, "");
        } else if (event.channelType == IncentiveVideoChannelTypeEnum.FILTER_FLIM) {
            IncentiveVideoChannelInfoUtils.getInstance().saveUnlockTime(IncentiveVideoChannelTypeEnum.FILTER_FLIM, "");
        } else if (event.channelType == IncentiveVideoChannelTypeEnum.FILTER_VIGOUR) {
            IncentiveVideoChannelInfoUtils.getInstance().saveUnlockTime(IncentiveVideoChannelTypeEnum.FILTER_VIGOUR, "");
        } else if (event.channelType == IncentiveVideoChannelTypeEnum.function1_reward) {
            IncentiveVideoChannelInfoUtils.getInstance().markAdShown(IncentiveVideoChannelTypeEnum.function1_reward);
        } else if (event.channelType == IncentiveVideoChannelTypeEnum.function2_reward) {
            IncentiveVideoChannelInfoUtils.getInstance().markAdShown(IncentiveVideoChannelTypeEnum.function2_reward);
        } else {
            handled = false;
        }
        if (handled) {
            EventBusHelper.unregister(this);
            if (cardScrollView != null) {
                cardScrollView.selectGroupView(selectedView, selectedViewFlag, false);
            }
        }
    }

    /*---------- 计算clipStart ,end  满足关键帧------*/
    private void computeClipTimeRange(List<MediaData> edit, int clipIndex) {
        long startTime = 0;
        long runTime = 0;
        for (int i = 0; i < edit.size(); i++) {
            if (i <= clipIndex) {
                MediaData clip = edit.get(i);
                long clipLen = clip.endTime - clip.beginTime;
                runTime += clipLen;
                if (i == clipIndex) {
                    startTime = runTime - clipLen;
                    break;
                }
            }
        }
        segmentStartTime = startTime;
        segmentEndTime = runTime;
    }

    public void setFromType(FragmentVideoBeautify.FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    public void setFilterBean(MainFilterBean filterBean) {
        this.filterBean = filterBean;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventLogger.logEventWithContext(getContext(),"qhme_video_filter_show");
        }
    }

    /**
     * The VIP banner on a MeihuaFragment parent follows the tapped item's VIP flag. When
     * rebinding, only applyFilter is sent with the encoded key and the item's progress, such as
     * 0.6 giving 60, and the selection is left unchanged.
     */
    void onItemSelected(int position, int subIndex, View childView, boolean isRebinding, boolean isDataRest) {
        LutItem lutItem = getLutItem(position, subIndex);
        if (lutItem != null ) {
            if (lutItem.isVip) {
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof MeihuaFragment
                            && ((MeihuaFragment) getParentFragment()).editFragment != null) {
                        ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(true, "filter");
                    }
                }
            } else {
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof MeihuaFragment
                            && ((MeihuaFragment) getParentFragment()).editFragment != null) {
                        ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(false, "filter");
                    }
                }
            }
        }

        if (isRebinding) {
            if (selectionListener != null) {
                int key =  encodeSelection(position,subIndex);
                LutItem item = getLutItem(position,subIndex);
                if(item == null) return;
                int progress = (int) (item.dbLutIntensity * 100);

                selectionListener.applyFilter(key,progress,selectAll,false,this,0);
            }
        } else {
            // The previously selected group loses its check before the new one is marked, then the
            // selection is stored and applied. isDataRest is passed as isClosePanel, so a data
            // reset updates only flags and the callback.
            if (selectedTypeSlot < 0) {
                updateTypeView(position,true,true);
            } else if (position == selectedTypeSlot){
                updateTypeView(position,true,true);
            } else {
                updateTypeView(selectedTypeSlot,false,false);
                updateTypeView(position,true,true);
            }
            selectedTypeSlot = position;
            selectedItemIndex = subIndex;
            LutItem lutItem1 = getLutItem(position,subIndex);
            if(lutItem1 != null) {
                applyLutItem(lutItem1,selectAll,isDataRest);
            }
        }
    }

    /**
     * Tapping group 0 clears the VIP banner. Any expanded group is collapsed first; tapping the
     * expanded group again leaves none expanded, and any other tap expands the new group according
     * to !expand.
     */
    final void onTypeSelected(int index, View view, boolean expand, boolean isDataRest) {
        if ( index == 0) {
            if (getParentFragment() != null) {
                if (getParentFragment() instanceof MeihuaFragment
                        && ((MeihuaFragment) getParentFragment()).editFragment != null) {
                    ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(false,"filter");
                }
            }
        }
        if (selectedTypeIndex >= 0) {
            setTypeExpanded(selectedTypeIndex,false);
        }
        if (selectedTypeIndex == index) {
            selectedTypeIndex = -1;
        } else {
            setTypeExpanded(index,!expand);
            selectedTypeIndex = index;
        }
        // Choosing group 0 while another group holds the selection moves the selection to the
        // original item and applies it with select-all off, unless this is a data reset.
        if (index == 0
                && (selectedTypeSlot > 0)) {
            updateTypeView(selectedTypeSlot,false,false);
            selectedTypeSlot = 0;
            selectedItemIndex = 0;
            if (!isDataRest) {
                applyLutItem(originalItem,false,false);
            }
        }
    }

    /**
     * Changes only the expansion flag and rebinds. Groups without items are ignored.
     */
    private void setTypeExpanded(int typeIndex,boolean onlyExpanded ) {
        LutType lutType = getLutType(typeIndex);
        if (lutType == null) {
            return;
        }
        View groupView = getGroupView(typeIndex);
        if (groupView == null) {
            return;
        }
        if (lutType.list == null || lutType.list.isEmpty()) {
            return;
        }
        lutType.isExpand = onlyExpanded;
        LutTypeViewHolder holder = (LutTypeViewHolder) groupView.getTag(R.id.tag_lut_card_item);
        holder.bind(lutType);
    }
    /**
     * Unlike setTypeExpanded, this also sets the selection check and does not skip groups without
     * items.
     */
    private void updateTypeView(int typeIndex,boolean onlyExpanded,boolean isChildSelected) {
        LutType lutType = getLutType(typeIndex);
        if (lutType == null) {
            return;
        }
        View groupView = getGroupView(typeIndex);
        if (groupView == null) {
            return;
        }
        lutType.isExpand = onlyExpanded;
        lutType.hasChildSelect = isChildSelected;
        LutTypeViewHolder holder = (LutTypeViewHolder) groupView.getTag(R.id.tag_lut_card_item);
        holder.bind(lutType);
    }



    /**
     * Finds the selected item in lutItems, where the last match wins, and moves one step with
     * clamping. For example, from index 0 going back gives target -1, which clamps to 0, so
     * nothing happens. Reaching index 0 selects group 0 instead of a child.
     */
    public void scrollToNeighbor(boolean isPre) {
        int count = lutItems.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            LutItem item = lutItems.get(i);
            if (item.typeIndex == selectedTypeSlot && item.index == selectedItemIndex) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }

        int target = isPre ? index - 1 : index + 1;
        target = Math.max(0, target);
        target = Math.min(count - 1, target);
        if (target == index) {
            return;
        } else if (target == 0) {
            cardScrollView.selectGroupAt(0,false);
            return;
        }
        LutItem item = lutItems.get(target);
        // The target's group is opened first when it differs, then its child is clicked without
        // animation flags.
        if (item.typeIndex != selectedTypeSlot) {
            cardScrollView.selectGroupAt(item.typeIndex,false);
        }
        cardScrollView.clickChildAt(item.typeIndex, item.index,false);

    }
    /**
     * 根据当前片段的lut初始化选中状态和全选状态
     */
    private void initSelection() {
        selectedTypeIndex = -1;
        selectedTypeSlot = 0;
        selectedItemIndex = 0;//默认是原片
        QhLut lut = null;
        QhLut global = getLut(false);
        QhLut local = getLut(true);
        if (global != null && local != null) {
            if (applyToAllClips && (!global.isExist())
                    && (!local.isExistGlobal())) {
                lut = global;
                setSelectAll(false, "initAllThing-a");
            } else {
                lut = getLut(!LutConfig.getInstance().getCurrentLut().is_CurVideo);
                if (lut != null) {
                    setSelectAll(!lut.is_CurVideo, "initAllThing-b");
                }
            }
        }
        if (lutTypes == null || lutTypes.isEmpty()) {
            return;
        }

        // Every category is collapsed and unchecked. The item whose filename equals the chosen
        // LUT's path becomes the selection, with the last match winning, and with no match the
        // default 0 and 0 remain.
        int size = lutTypes.size();
        for (int i = 0; i < size; i++) {
            LutType type = lutTypes.get(i);
            type.isExpand = false;//都没有展开
            type.hasChildSelect = false;
            //设置TypeView的选中和未选中
            if (type.list != null && !type.list.isEmpty()) {
                int listSize = type.list.size();
                for(int j = 0; j < listSize; j++) {
                    LutItem e = type.list.get(j);
                    if (lut == null) {
                        continue;
                    }
                    if (TextUtils.equals(e.filename, lut.sLutPath)) {
                        selectedTypeSlot = i;
                        selectedItemIndex =j;
                        type.hasChildSelect = true;
                    }
                }
            }
        }
    }

}
