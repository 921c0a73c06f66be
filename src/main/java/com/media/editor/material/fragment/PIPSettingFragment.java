/*
 * Runs the picture-in-picture blend panel, which offers eleven blend modes in a horizontal list,
 * an opacity seek bar from 0 to 100 and a key-frame sub-panel for the blend intensity of one bound
 * PIP video sticker. bindSticker should run before the view is created, because onViewCreated and
 * init seed the seek bar and the default selection from the layerIntensity and layerCombine it
 * copies. Choosing a mode, moving the bar or editing key frames writes to pipVideoSticker and
 * pushes the change through MaterialManager.updatePipSticker. Between onCreate and onDetach the
 * host editor is disabled and its preview panel animated away, then restored. EventBus is
 * registered from onResume to onPause, and the editor_context callback from onViewCreated to
 * onDestroy.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.KeyFrameSetFragment;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.PIPSettingMixItemAdapter;
import com.media.editor.material.bean.PIPSettingMixBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.MaterialLayoutConfig;
import com.media.editor.material.newlut.IndependentSeekFragment;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.widget.SeekBarLayoutView;
import com.qihoo.vue.configs.QhLayerCombine;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 画中画设置
 */
public class PIPSettingFragment extends FragmentBaseMaterial implements KeyFrameSetFragment.KeyFrameSetCallback, IndependentSeekFragment.IndependentSeekCallback,
        ConfigsCallback {

    /**
     * Blend mode copied from the bound sticker in bindSticker; its ordinal picks the entry
     * selected when the list is first built.
     */
    QhLayerCombine layerCombine = QhLayerCombine.NORMAL;

    /**
     * Opacity copied from the bound sticker, used as the seek bar's starting progress (range 0 to
     * 100).
     */
    int layerIntensity = 0;

    /**
     * List position of the chosen mode, doubling as a QhLayerCombine ordinal; while it stays -1,
     * applyLayerCombineToStickers changes nothing and the key-frame panel gets no title.
     */
    int selectedMixIndex = -1;

    /**
     * Rebuilt on each applyLayerCombineToStickers call from the StickerController map, holding the
     * stickers that the chosen mode is copied to.
     */
    List<BaseSticker> pipStickers;

    private RelativeLayout contentLayout;

    public RecyclerView barRecyclerView;

    private PIPSettingMixItemAdapter mixAdapter;

    public RecyclerViewNoBugLinearLayoutManager layoutManager;

    private MaterialLayoutConfig recyclerHelper;

    SeekBarLayoutView seekBarLayout;

    /**
     * Entries built by initData in a fixed order; index i is read as QhLayerCombine.values()[i] by
     * selectMix and applyLayerCombineToStickers.
     */
    ArrayList<PIPSettingMixBean.MixBean> mixBeans;

    /**
     * Sticker this panel edits; may be null, in which case seek, key-frame and mode changes only
     * touch the UI.
     */
    PIPVideoSticker pipVideoSticker;

    public Fragment_Edit editFragment;

    private LinearLayout useForAllLayout;

    ImageView checkAllImage;

    private View keyFrameContainer;

    private FragmentManager childFragmentManager;

    KeyFrameSetFragment keyFrameSetFragment;

    private ImageView vip_tag;

    /**
     * Arguments are an empty Bundle; the sticker and host fragment are supplied afterwards through
     * bindSticker and setFragment_Edit.
     */
    public static PIPSettingFragment newInstance() {
        Bundle args = new Bundle();

        PIPSettingFragment fragment = new PIPSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pip_setting_layout;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so showKeyFrameSetFragment and the seek callbacks use the same manager to add and
        // later find the key-frame panel by tag.
        childFragmentManager = getChildFragmentManager();
        // The host must be set through setFragment_Edit before onCreate, or the preview panel is
        // not animated here; onDetach makes the matching calls with true.
        if (editFragment != null)editFragment.animatePreviewPanel(false, new int[0]);
        Fragment_Edit.setEditEnabled(false);
    }

    /**
     * Ignores positions outside the mix list, so a stale index from the sticker cannot throw. For
     * pos 2 it clears every selection, marks entry 2, records it on the adapter and, when a
     * sticker is bound, applies QhLayerCombine.values()[2] and pushes the update.
     */
    void selectMix(int pos) {
        if (pos < 0 || pos >= mixBeans.size())
            return;

        PIPSettingMixBean.MixBean mixBean = mixBeans.get(pos);
        setSelectedMix(null);
        mixBean.setSelected(true);

        mixAdapter.selectedPosition = pos;

        // The mix list and the enum are indexed alike; an index the enum lacks changes only the
        // highlight.
        if (pos >= 0 && pos < QhLayerCombine.values().length && pipVideoSticker != null) {

            pipVideoSticker.setLayerCombine(QhLayerCombine.values()[pos]);
            MaterialManager.getInstance().updatePipSticker(-1, pipVideoSticker, true, false);
        }

    }

    private void init() {
        // Needs barRecyclerView and mixBeans already set, so it runs after the views are found and
        // initData has run.
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        barRecyclerView.setLayoutManager(layoutManager);
        mixAdapter = new PIPSettingMixItemAdapter(mixBeans);
        mixAdapter.setFragment(this);
        barRecyclerView.setAdapter(mixAdapter);

        mixAdapter.setListener(new PIPSettingMixItemClickListener(this));

        //设置默认选中项
        selectMix(layerCombine.ordinal());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.MaterialRefreshEvent event) {
        if (event == null) return;
        // Refresh is deferred by 500 ms on the main looper rather than run inside the event
        // delivery.
        new Handler(Looper.getMainLooper()).postDelayed(new PIPSettingRefreshRunnable(this), 500);
    }

    @Override
    public void onDestroy() {
        // Pairs with addCallback in onViewCreated so the editor stops reporting video updates to a
        // destroyed panel.
        editor_context.getInstance().removeCallback(this);
        super.onDestroy();
    }

    /** Removes this panel from the fragment manager that holds it. */
    final void close() {
        // Allowing state loss lets the panel be removed even after the host has saved its state,
        // where a plain commit would throw.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void setFragment_Edit(Fragment_Edit fragment_edit) {
        this.editFragment = fragment_edit;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (editFragment != null)editFragment.animatePreviewPanel(true, new int[0]);
        Fragment_Edit.setEditEnabled(true);
    }

    /**
     * Builds the eleven entries in the order the enum mapping depends on; the first three are free
     * and the last eight are flagged VIP. Reordering or inserting entries changes which
     * QhLayerCombine each position applies.
     */
    private void initData() {
        PIPSettingMixBean mixBeanList = new PIPSettingMixBean();
        mixBeans = new ArrayList<>();
        PIPSettingMixBean.MixBean mix_0 = new PIPSettingMixBean.MixBean();
        mix_0.setTag("");
        mix_0.setDrawableId(R.drawable.videoedit_function_blend_00_normal);
        mix_0.setPicPath("");
        mix_0.setName("正常");
        mix_0.localLanguageName = ResourceUtil.getString(R.string.mix_normal);
        mixBeans.add(mix_0);

        PIPSettingMixBean.MixBean mix_01 = new PIPSettingMixBean.MixBean();
        mix_01.setTag("");
        mix_01.setDrawableId(R.drawable.videoedit_function_blend_01_diejia);
        mix_01.setPicPath("");
        mix_01.setName("叠加");
        mix_01.localLanguageName = ResourceUtil.getString(R.string.mix_diejia);
        mixBeans.add(mix_01);

        PIPSettingMixBean.MixBean mix_02 = new PIPSettingMixBean.MixBean();
        mix_02.setTag("");
        mix_02.setDrawableId(R.drawable.videoedit_function_blend_02_duobei);
        mix_02.setPicPath("");
        mix_02.setName("多倍");
        mix_02.localLanguageName = ResourceUtil.getString(R.string.mix_duobei);
        mixBeans.add(mix_02);

        PIPSettingMixBean.MixBean mix_03 = new PIPSettingMixBean.MixBean();
        mix_03.setTag("");
        mix_03.setDrawableId(R.drawable.videoedit_function_blend_03_pingmu);
        mix_03.setPicPath("");
        mix_03.setName("屏幕");
        mix_03.setVip(true);
        mix_03.localLanguageName = ResourceUtil.getString(R.string.mix_pingmu);
        mixBeans.add(mix_03);

        PIPSettingMixBean.MixBean mix_04 = new PIPSettingMixBean.MixBean();
        mix_04.setTag("");
        mix_04.setDrawableId(R.drawable.videoedit_function_blend_04_rouguang);
        mix_04.setPicPath("");
        mix_04.setName("柔光");
        mix_04.setVip(true);
        mix_04.localLanguageName = ResourceUtil.getString(R.string.mix_rouguang);
        mixBeans.add(mix_04);

        PIPSettingMixBean.MixBean mix_05 = new PIPSettingMixBean.MixBean();
        mix_05.setTag("");
        mix_05.setDrawableId(R.drawable.videoedit_function_blend_05_qiangguang);
        mix_05.setPicPath("");
        mix_05.setName("强光");
        mix_05.setVip(true);
        mix_05.localLanguageName = ResourceUtil.getString(R.string.mix_qiangguang);
        mixBeans.add(mix_05);

        PIPSettingMixBean.MixBean mix_06 = new PIPSettingMixBean.MixBean();
        mix_06.setTag("");
        mix_06.setDrawableId(R.drawable.videoedit_function_blend_06_bianan);
        mix_06.setPicPath("");
        mix_06.setName("变暗");
        mix_06.setVip(true);
        mix_06.localLanguageName = ResourceUtil.getString(R.string.mix_bianan);
        mixBeans.add(mix_06);

        PIPSettingMixBean.MixBean mix_07 = new PIPSettingMixBean.MixBean();
        mix_07.setTag("");
        mix_07.setDrawableId(R.drawable.videoedit_function_blend_07_jiashen);
        mix_07.setPicPath("");
        mix_07.setName("颜色加深");
        mix_07.setVip(true);
        mix_07.localLanguageName = ResourceUtil.getString(R.string.mix_yansejiashen);
        mixBeans.add(mix_07);

        PIPSettingMixBean.MixBean mix_08 = new PIPSettingMixBean.MixBean();
        mix_08.setTag("");
        mix_08.setDrawableId(R.drawable.videoedit_function_blend_08_bianliang);
        mix_08.setPicPath("");
        mix_08.setName("变亮");
        mix_08.setVip(true);
        mix_08.localLanguageName = ResourceUtil.getString(R.string.mix_bianliang);
        mixBeans.add(mix_08);

        PIPSettingMixBean.MixBean mix_09 = new PIPSettingMixBean.MixBean();
        mix_09.setTag("");
        mix_09.setDrawableId(R.drawable.videoedit_function_blend_09_gengliang);
        mix_09.setPicPath("");
        mix_09.setName("更亮");
        mix_09.setVip(true);
        mix_09.localLanguageName = ResourceUtil.getString(R.string.mix_gengliang);
        mixBeans.add(mix_09);

        PIPSettingMixBean.MixBean mix_10 = new PIPSettingMixBean.MixBean();
        mix_10.setTag("");
        mix_10.setDrawableId(R.drawable.videoedit_function_blend_10_gengan);
        mix_10.setPicPath("");
        mix_10.setName("更暗");
        mix_10.setVip(true);
        mix_10.localLanguageName = ResourceUtil.getString(R.string.mix_gengan);
        mixBeans.add(mix_10);


        // The wrapper bean receives the list but is not kept; only mixBeans is used afterwards.
        mixBeanList.setMixBeanList(mixBeans);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede init, whose adapter is built from mixBeans.
        initData();
        contentLayout = view.findViewById(R.id.rlContent);
        barRecyclerView = view.findViewById(R.id.rvBar);
        seekBarLayout = view.findViewById(R.id.seekBar);
        useForAllLayout = view.findViewById(R.id.use_for_all_layout);
        checkAllImage = view.findViewById(R.id.iv_checkAll);
        useForAllLayout.setOnClickListener(new PIPSettingUseForAllClickListener(this));
        vip_tag = view.findViewById(R.id.vip_tag);
        // The VIP marker starts hidden whatever mode is selected.
        vip_tag.setVisibility(View.GONE);
        // Sets up the base class content layout before the list and title bar are wired.
        super.initContentLayout(contentLayout);

        init();

        EditTitleBarHolder titleBarHolder = new EditTitleBarHolder(view);
        titleBarHolder.setTitle(ResourceUtil.getString(R.string.mix));
        titleBarHolder.getCancelView().setOnClickListener(new PIPSettingCancelClickListener(this));
        titleBarHolder.getConfirmView().setOnClickListener(new PIPSettingConfirmClickListener(this));

        //初始化seekbar
        seekBarLayout.setSignText(ResourceUtil.getString(R.string.opacity), 16);
        seekBarLayout.setSignMargins(0, 0);
        seekBarLayout.setSeekBarMax(100);
        // Starts at the opacity read by bindSticker, or 0 when no sticker was bound.
        seekBarLayout.setSeekBarProgress(layerIntensity);
        // Seeded so a key frame added before the bar moves records the current opacity, not 0.
        keyFrameIntensity = layerIntensity;
        seekBarLayout.setSignTvBottomMargin(0);
        seekBarLayout.setSeekBarListener(new PIPSettingSeekBarListener(this));

        keyFrameContainer = view.findViewById(R.id.fl_keyframe_container);
        view.findViewById(R.id.add_btn).setOnClickListener(new PIPSettingAddKeyFrameClickListener(this));

        // Registers for video config updates; getConfigUpdateVideoType tells the editor this panel
        // wants blend-model updates.
        editor_context.getInstance().addCallback(this);
    }

    /**
     * Clears the selected flag on every entry, then sets it on the given one; passing null leaves
     * nothing selected, which is how selectMix clears the old choice.
     */
    public void setSelectedMix(PIPSettingMixBean.MixBean mMixBean) {
        if (mixBeans != null) {
            for (PIPSettingMixBean.MixBean filterMixBean : mixBeans) {
                filterMixBean.setSelected(false);
            }
            if (mMixBean != null) {
                mMixBean.setSelected(true);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Events arrive only while resumed; onPause unregisters.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onCheckAllChanged(int stickerType, boolean isChecked) {
    }

    /**
     * Copies the mode at selectedMixIndex onto every PIP sticker in the StickerController map that
     * qualifies, pushing an update for each.
     */
    final void applyLayerCombineToStickers() {
        pipStickers = new ArrayList<>();
        Map<Integer, BaseSticker> map = stickerController.getStickerMap();
        for (Integer key : map.keySet()) {
            BaseSticker sticker = map.get(key);
            // PIP video stickers without pixelation and without a material id, plus all PIP picture stickers
            if (sticker instanceof PIPVideoSticker &&
                    (sticker.isPixelation() == false) && (sticker.getMaterialId() == null || sticker.getMaterialId().isEmpty()))
                pipStickers.add(sticker);
            else if (sticker instanceof PIPPICSticker)
                pipStickers.add(sticker);
        }

        // Nothing qualified, so no update is sent.
        if (pipStickers == null || pipStickers.size() == 0) {
            return;
        }

        if (selectedMixIndex == -1) {
            return;
        }

        for (BaseSticker sticker : pipStickers) {
            sticker.setLayerCombine(QhLayerCombine.values()[selectedMixIndex]);
            MaterialManager.getInstance().updatePipSticker(-1, (PIPVideoSticker) sticker, true, false);
        }
    }

    /**
     * Call before the view is created: the intensity and mode copied here seed the seek bar and
     * default selection. A null sticker keeps the previous values.
     */
    public void bindSticker(PIPVideoSticker bindSticker) {
        pipVideoSticker = bindSticker;
        if (pipVideoSticker != null) {
            layerIntensity = pipVideoSticker.getLayerIntensity();
            layerCombine = pipVideoSticker.getLayerCombine();
        }
    }

    /**
     * Looks up the holders at both positions; one not laid out comes back null, and null is then
     * passed on to updateHighlight in place of its background.
     */
    public void refreshItemsAt(int oldIndex, int newIndex) {
        if (null == recyclerHelper) {
            recyclerHelper = MaterialLayoutConfig.getInstance();
        }
        final PIPSettingMixItemAdapter.PIPSettingMixHolder oldHolder = (PIPSettingMixItemAdapter.PIPSettingMixHolder) recyclerHelper.findViewHolderAt(barRecyclerView, layoutManager, oldIndex);
        final PIPSettingMixItemAdapter.PIPSettingMixHolder newHolder = (PIPSettingMixItemAdapter.PIPSettingMixHolder) recyclerHelper.findViewHolderAt(barRecyclerView, layoutManager, newIndex);
        recyclerHelper.updateHighlight(oldHolder == null ? null : oldHolder.bgLayout, newHolder == null ? null : newHolder.bgLayout, layoutManager, newIndex);
    }

    @Override
    public void onVideoStoped() {

    }

    @Override
    public void onVideoUpdated() {

    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumConfigBlendModel;
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {
        // Only blend-model updates make the player layout refresh; other types are ignored.
        if (type == ConfigUpdateVideoType.enumConfigBlendModel)
            PlayerLayoutControler.getInstance().refresh();
    }

    /**
     * Latest opacity from the seek bar, written into each key frame that addKeyFrame creates.
     */
    int keyFrameIntensity = 0;
    StickerController stickerController = StickerController.getInstance();

    /**
     * Each bar movement becomes the sticker's opacity and the key-frame intensity, e.g. dragging
     * to 60 sets both to 60 before the update is pushed.
     */
    @Override
    public void onSeekProgress(int itemIndex, int progress, int seekMax, boolean fromUser) {
        if (pipVideoSticker != null) {
            keyFrameIntensity = progress;
            pipVideoSticker.setLayerIntensity(progress);
            MaterialManager.getInstance().updatePipSticker(-1, pipVideoSticker, false, false);
        }
    }

    @Override
    public String formatProgress(int index, int progress) {
        // Shows the raw value with no unit, e.g. 45 gives "45".
        return "" + progress;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
    }

    /**
     * Opens one key-frame panel at a time; a second call while one is shown does nothing.
     */
    final void showKeyFrameSetFragment() {
        if (keyFrameSetFragment != null) {
            return;
        }
        int id = 0;
        // The sticker id must parse to a non-negative int: "12" gives 12, "-1" returns early, and
        // "abc" or a null sticker throws and is caught, so no panel opens.
        try {
            id = Integer.parseInt(pipVideoSticker.getId());
            if (id < 0) return;
        } catch (Exception e) {
            return;
        }
        // The panel starts from the bar's current progress and calls back into this fragment for
        // seek and key-frame events.
        keyFrameSetFragment = KeyFrameSetFragment.newInstance(id, seekBarLayout.getSeekBarProgress(), false, true);
        keyFrameSetFragment.setSeekCallback((IndependentSeekFragment.IndependentSeekCallback) this);
        keyFrameSetFragment.setKeyFrameSetCallback((KeyFrameSetFragment.KeyFrameSetCallback) this);
        keyFrameSetFragment.setStartTime(pipVideoSticker.getStartTime());
        keyFrameSetFragment.setPlayOffsetTime(pipVideoSticker.getPlayOffsetTime());
        keyFrameSetFragment.setMode(KeyFrameSetFragment.KEYFRAME_MODE_PIP);
        // Hands over the sticker's own blend-intensity key-frame map for display.
        keyFrameSetFragment.setKeyFrameMap(pipVideoSticker.blendIntensityKeyFrame.mapKeyFrameDatas);
        // Titled with the chosen mode's localized name only when selectedMixIndex is a valid list
        // position.
        if (null != mixBeans && selectedMixIndex >= 0 && selectedMixIndex < mixBeans.size()) {
            keyFrameSetFragment.setTitle(mixBeans.get(selectedMixIndex).localLanguageName);
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        transaction.add(R.id.fl_keyframe_container, keyFrameSetFragment, KeyFrameSetFragment.class.getSimpleName());
        // Added to the back stack, and committed with state loss allowed so it still opens after
        // the host saved state.
        transaction.addToBackStack(KeyFrameSetFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        // The container is hidden again by onSeekConfirmed and onSeekCancelled.
        keyFrameContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyFrameEditStarted() {

    }

    /**
     * Returns 0 when no sticker is bound; otherwise the blend-intensity track gives the key-frame
     * time before the given one.
     */
    @Override
    public long getPreKeyFrameTime(long timeSince1970) {
        if (null == pipVideoSticker) {
            return 0;
        }
        return pipVideoSticker.blendIntensityKeyFrame.getPreKeyFrameTime(timeSince1970);
    }

    /**
     * Returns 0 when no sticker is bound; otherwise the blend-intensity track gives the key-frame
     * time after the given one.
     */
    @Override
    public long getNextKeyFrameTime(long timeSince1970) {
        if (null == pipVideoSticker) {
            return 0;
        }
        return pipVideoSticker.blendIntensityKeyFrame.getNextKeyFrameTime(timeSince1970);
    }

    /**
     * Time of the key frame picked in the panel, with -1 meaning none; deleteKeyFrame acts only
     * when it is set.
     */
    private long selectedKeyFrameTime = -1;

    @Override
    public void deleteKeyFrame() {
        //如果是有效值，才执行操作
        if (pipVideoSticker != null && selectedKeyFrameTime != -1) {
            // Logs the deletion as a blend action before removing the key frame at the selected
            // time and pushing the update.
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "blend");
            EventLogger.logEvent(this.getContext(), "qhme_video_keyframe_del", map);
            pipVideoSticker.blendIntensityKeyFrame.deleteKeyFrameData(selectedKeyFrameTime);
            MaterialManager.getInstance().updatePipSticker(-1, pipVideoSticker, true, false);
        }
    }

    @Override
    public void setSelectedKeyFrameTime(long time_1) {
        // Stored for the next deleteKeyFrame call.
        this.selectedKeyFrameTime = time_1;
    }

    /**
     * setVal false marks a user-initiated add, which is tracked with type "2" when b is true, else
     * "1", and mode "6". The key frame is then stored at ot with keyFrameIntensity; without a
     * bound sticker only the tracking happens.
     */
    @Override
    public void addKeyFrame(long ot, boolean setVal, boolean b) {
        if (!setVal && getContext() != null) {
            HashMap<String, String> map_new = new HashMap<>();
            if (b)
                map_new.put("type", "2");
            else
                map_new.put("type", "1");
            map_new.put("mode", "" + 6);
            EventTracker.onEvent(getContext(), "qhme_video_edit_key_add", map_new);

            HashMap<String, String> map = new HashMap<>();
            map.put("action", "blend");
            EventLogger.logEvent(this.getContext(), "qhme_video_keyframe_add", map);
        }
        if (pipVideoSticker == null) return;
        pipVideoSticker.blendIntensityKeyFrame.addKeyFrameData(ot, keyFrameIntensity);
        MaterialManager.getInstance().updatePipSticker(-1, pipVideoSticker, true, false);
    }

    @Override
    public void addKeyFrameSilently(long timeSince1970) {
        // Passes setVal true, so the key frame is stored without any tracking events.
        this.addKeyFrame(timeSince1970, true, true);
    }

    @Override
    public int getKeyFrameIntensity(long timeSince1970) {
        if (null == pipVideoSticker) {
            return 0;
        }
        // -1 means no key-frame value at this time, so the sticker's base opacity is used. A value
        // such as 37.8 is truncated by the cast to 37.
        double val = pipVideoSticker.blendIntensityKeyFrame.getTempKeyFrameDataByTime(timeSince1970);
        int processVal = (int) (val == -1 ? pipVideoSticker.getLayerIntensity() : val);
        return processVal;
    }

    /**
     * Forwards player progress to the key-frame panel only while it is open.
     */
    public void onPreviewUpdateProgress(int playerCurrentTime, long timeSince1970) {
        if (null != keyFrameSetFragment) {
            keyFrameSetFragment.onPreviewUpdateProgress(playerCurrentTime, timeSince1970);
        }
    }

    @Override
    public void onSeekConfirmed(int itemIndex, int seekProgress, int seekMax, boolean selectAll, boolean seekBothMode) {
        //消除关键帧对话框
        Fragment keyFrameFragment = childFragmentManager.findFragmentByTag(KeyFrameSetFragment.class.getSimpleName());
        if (null != keyFrameFragment) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            transaction.remove(keyFrameFragment);
            transaction.commitAllowingStateLoss();
        }
        // Cleared so showKeyFrameSetFragment can open a new panel later.
        keyFrameSetFragment = null;
        keyFrameContainer.setVisibility(View.GONE);

    }

    /**
     * Same teardown as onSeekConfirmed; key frames already added or deleted stay on the sticker.
     */
    @Override
    public void onSeekCancelled(int itemIndex, int seekProgress, int seekMax, boolean selectAll, boolean seekBothMode) {
        //消除关键帧对话框
        Fragment keyFrameFragment = childFragmentManager.findFragmentByTag(KeyFrameSetFragment.class.getSimpleName());
        if (null != keyFrameFragment) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            transaction.remove(keyFrameFragment);
            transaction.commitAllowingStateLoss();
        }
        // Cleared so showKeyFrameSetFragment can open a new panel later.
        keyFrameSetFragment = null;
        keyFrameContainer.setVisibility(View.GONE);
    }
}
