/*
 * Panel for adding timed visual effects to one clip, listing 22 effect items built from five
 * parallel arrays. Pressing an item opens an effect at the current play position with end time -1
 * and starts playback. Releasing pauses and, 40 ms later, closes that effect at the new position,
 * keeping it only if it spans more than one frame. On view creation the clip's filter list is
 * copied into appliedFilters; cancel compares the live list with that copy and restores it, while
 * confirm keeps the live list. A child Fragment_VisualEffectAxis supplies the play position and
 * the selected effect that the undo button deletes.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.fragment.Fragment_VisualEffectAxis;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.adpter.EffectAdapter;
import com.media.editor.material.bean.VisualEffectCategoryBean.VisualEffectBean.ItemsBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.qihoo.vue.configs.QhEffect;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisualEffectDialogFragment extends BaseEditFragment implements ConfigsCallback {

    private final String TAG = "VisualEffectDialogFragment";
    /**
     * initData reads effects, effectNames, effectIconIds, effectColors and effectVip together by
     * index, looping over effectNames.length. All five arrays must therefore keep the same order
     * and the same count, 22.
     */
    private QhEffect[] effects = {
            QhEffect.effectFalshWhite, // 闪白
            QhEffect.effectSplitScreenVerGray3x1, // 黑白三屏(竖)
            QhEffect.effectSplitScreenVer2x1, // 两屏(竖)
            QhEffect.effectSplitScreenVer3x1, // 三屏(竖)
            QhEffect.effectSplitScreen2x2, // 四屏
            QhEffect.effectSplitScreen2x3, // 六屏
            QhEffect.effectSplitScreen3x3, // 九屏
            QhEffect.effectSplitScreen4x4, // 16屏
            QhEffect.effectSplitScreenHorGray1x3, // 黑白三屏(横)
            QhEffect.effectSplitScreenHor1x3, // 三屏(横)
            QhEffect.effectSplitScreenHor1x2, // 两屏(横)

            QhEffect.effectSoulSwing, // 灵魂摆动
            QhEffect.effectDryUp, // 燥起来
            QhEffect.effectStretch, // 空间隧道
            QhEffect.effectBrightEdge, // 炫彩边缘
            QhEffect.effectCoolRotation, // 炫酷转动
            QhEffect.effectFilmMagic, // 魔法菲林
            QhEffect.effectVirtualMirror, // 虚拟镜像
            QhEffect.effectEGlow,
            QhEffect.effectUltimateColor, // 终极变色
            QhEffect.effectWalk, // 凌波微步
            QhEffect.effectMultiScreen, // 动感分屏
    };
    private String[] effectNames = {
            "闪白", "黑白三屏(竖)",
            "两屏(竖)", "三屏(竖)", "四屏",
            "六屏", "九屏", "16屏",
            "黑白三屏(横)", "三屏(横)", "两屏(横)", "灵魂摆动",
            "燥起来", "空间隧道", "炫彩边缘",
            "炫酷转动", "魔法菲林", "虚拟镜像", "Eglow",
            "终极变色", "凌波微步", "动感分屏"};
    private int[] effectIconIds = {
            R.drawable.effect_light_white, R.drawable.effect_black_white_3_v,
            R.drawable.effect_2_v, R.drawable.effect_3_v, R.drawable.effect_4,
            R.drawable.effect_6, R.drawable.effect_9, R.drawable.effect_16,
            R.drawable.effect_black_white_3_h, R.drawable.effect_3_h,
            R.drawable.effect_2_h, R.drawable.effect_ghost_wiggle,
            R.drawable.effect_come_on, R.drawable.effect_space, R.drawable.effect_edge_color,
            R.drawable.effect_cool, R.drawable.effect_magic,
            R.drawable.effect_mirror, R.drawable.effect_eglow, R.drawable.effect_change_color,
            R.drawable.effect_walk, R.drawable.effect_split
    };
    /**
     * ARGB strings for Color.parseColor, all sharing the alpha byte CC.
     */
    private String[] effectColors = {
            "#CCB7D62E", "#CCD6312F", "#CCF31D9A", "#CC2940DF",
            "#CC62CBB0", "#CCFBF10C", "#CCE39964", "#CCCA69FA",
            "#CC2B684C", "#CC519593", "#CC960767", "#CC39CF1C",
            "#CCE76236", "#CC2C94FF", "#CC8258FF", "#CCFFB929",
            "#CC777777", "#CCFFFFFF", "#CC05D1FA", "#CCF881A9",
            "#CC6D483D", "#CCF04E55"};

    /**
     * The first 11 entries are marked non-VIP and the last 11 VIP.
     */
    private boolean[] effectVip = {false, false, false, false, false, false, false,
            false, false, false, false, true, true, true, true, true, true, true, true,
            true, true, true};

    private RecyclerView recyclerView;
    private EffectAdapter effectAdapter;
    ArrayList<ItemsBean> effectItems = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RelativeLayout repealLayout;
    private TextView repealText;
    private ImageView repealIcon;
    private int spanCount = 4;
    /**
     * -1 until setClipAndSeek runs; every editor lookup in this class uses this index.
     */
    int clipIndex = -1;
    private Vibrator vibrator;

    private long seekPosition;
    private MediaData mMediaData;

    /**
     * Set through setContainerId and returned by getContainerId; the item click handler also
     * compares taps against it.
     */
    private int selectedIndex;
    private EditTitleBarHolder titleHelper;
    private Handler handler = new Handler(Looper.getMainLooper());

    Fragment_VisualEffectAxis axisFragment;
    /**
     * References to the clip's filter objects as they stood when the view was created; this is the
     * restore point used by cancel.
     */
    private List<QhEffectFilter> appliedFilters = new ArrayList<>();
    private List<Integer> selectedPositions;
    private boolean effectChanged = false;
    private boolean effectPending = false;
    private FragmentManager fragmentManager = null;
    Fragment_FrameSlide frameSlideFragment;

    /**
     * A negative selection from the axis fragment means nothing is selected, so the undo button is
     * disabled and dimmed to 20% opacity. The null check allows calls before the views are bound,
     * but axisFragment must already exist.
     */
    final void updateRepealState() {
        int pos = axisFragment.getSelEffect();
        if (repealLayout != null) {
            if (pos < 0) {
                repealLayout.setEnabled(false);
                repealText.setAlpha(0.2F);
                repealIcon.setAlpha(0.2F);
            } else {
                repealLayout.setEnabled(true);
                repealText.setAlpha(1.0F);
                repealIcon.setAlpha(1.0F);
            }

        }
    }

    /**
     * Restores the clip's effects from the snapshot. An empty snapshot clears them. Otherwise the
     * live list is emptied in place, refilled with the saved references and pushed with
     * updateEffect. The frame strip is then redrawn, so frameSlideFragment must have been set
     * through newInstance.
     */
    final void applyEffects() {
        effectChanged = true;
        if (appliedFilters == null)
            return;
        if (appliedFilters.size() == 0) {
            EditorController.getInstance().clearEffect(clipIndex);
        } else {
            List<QhEffectFilter> effectFilters = EditorController.getInstance().getEffect(clipIndex);
            if (effectFilters != null)
                effectFilters.clear();
            for (int i = 0; i < appliedFilters.size(); i++) {
                effectFilters.add(appliedFilters.get(i));
            }
            EditorController.getInstance().updateEffect(clipIndex, 0, new QhEffectFilter());

        }
        PlayerLayoutControler.getInstance().dealStartPause();
        frameSlideFragment.invalidateAllViews();
        PlayerLayoutControler.getInstance().refresh();

    }

    private void initData() {
        int size = effectNames.length;
        for (int i = 0; i < size; i++) {
            ItemsBean item = new ItemsBean();
            item.setId("" + i);
            item.setName(effectNames[i]);
            item.setDrawableId(effectIconIds[i]);
            item.setQhEffect(effects[i]);
            item.setColorId(Color.parseColor(effectColors[i]));
            item.setVip(effectVip[i]);
            effectItems.add(item);
        }

    }

    /**
     * Compares by size, then by object identity at each index. Example: a snapshot [A, B] against
     * a live list [A, B, C] differs in size and returns true. If either list is null the result is
     * false.
     */
    final boolean isChanged() {
        List<QhEffectFilter> effectFilters = EditorController.getInstance().getEffect(clipIndex);
        if (effectFilters != null && appliedFilters != null) {
            if (effectFilters.size() != appliedFilters.size())
                return true;
            for (int i = 0; i < effectFilters.size(); i++) {
                if (effectFilters.get(i) != appliedFilters.get(i))
                    return true;
            }
        }
       return false;
    }


    public static VisualEffectDialogFragment newInstance(Fragment_FrameSlide frameSlideFragment) {
        Bundle args = new Bundle();
        VisualEffectDialogFragment fragment = new VisualEffectDialogFragment();
        fragment.setArguments(args);
        fragment.setFrameSlideFragment(frameSlideFragment);
        return fragment;
    }


    /**
     * Closes the panel with its slide-out. Cancel (confirm false) first puts back the clip's
     * effects as they were when the panel opened.
     */
    final void dismissWithAnimation(boolean confirm) {
        if (!confirm && isChanged()) {
            applyEffects();
        }
        dismiss();
    }

    public void setFrameSlideFragment(Fragment_FrameSlide frameSlideFragment) {
        this.frameSlideFragment = frameSlideFragment;
    }

    @Override
    public boolean OnKeyDown(int i, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int i, KeyEvent keyEvent) {
        return true;
    }

    /**
     * Finishes the effect begun by the last press, taken as the last filter in the clip's list.
     * Its end time becomes the clip's begin time plus the play position, and both ends are turned
     * into frame indices. It is kept only if the end frame exceeds the begin frame plus one.
     * Example: begin frame 100 and end frame 101 fail 101 > 101, so the filter is removed; end
     * frame 102 keeps it, pushes it to the editor and logs it.
     */
    public void onItemActionUpImpl() {
        Logger2.e(TAG, "onItemActionUpImpl begin");

        List<MediaData> mediaDataList = EditorController.getInstance().getClipList();
        // Does nothing when onViewCreated found no clip for clipIndex.
        if (mMediaData != null && clipIndex >= 0 && clipIndex < mediaDataList.size()) {
            List<QhEffectFilter> effectFilters = EditorController.getInstance().getEffect(clipIndex);
            int count = effectFilters.size();
            if (count >= 1) {
                QhEffectFilter filter = effectFilters.get(count - 1);
                filter.endTime = mMediaData.beginTime + axisFragment.getPlayPosition();
                long frameIndex = ConvertDataUtils.convertFrameIndex(filter.beginTime);
                long frameIndex1 = ConvertDataUtils.convertFrameIndex(filter.endTime);
                if (frameIndex1 > frameIndex + 1) {
                    EditorController.getInstance().updateEffectCustom(clipIndex);
                    EditorController.getInstance().updateEffect(clipIndex, 0, new QhEffectFilter());
                    Map<String, String> datas = new HashMap<>();
                    String effect = filter.effect.name();
                    try {
                        // If encoding fails, the unencoded enum name is logged instead.
                        effect = URLEncoder.encode(effect, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    datas.put("id", effect);
                    datas.put("duration", "" + (filter.endTime - filter.beginTime));
                    EventTracker.onEvent(getContext(), "qhme_video_edit_add_effect_filter", datas);
                } else {
                    // 删除 QhEffectFilter
                    effectFilters.remove(filter);
                }
            }
        }
        Logger2.e(TAG, "onItemActionUpImpl end");
    }

    @Override
    public int getContainerId() {
        return selectedIndex;
    }

    private boolean actionDown = false;

    /**
     * itemPosition indexes effectItems, and nColor becomes the filter's colour. A press is refused
     * with a toast unless at least one frame remains. Example: with the clip ending at frame 300,
     * a position on frame 299 gives 300 < 300 and is refused, while frame 298 gives 299 and
     * proceeds.
     */
    public void onItemActionDownImpl(int itemPosition, int nColor) {
        Log.d("mtest", "onItemActionDown begin");
        // Set before the clip check, so it is true even when the press is ignored.
        actionDown = true;
        if (mMediaData == null)
            return;


        long totalDuration = ConvertDataUtils.convertFrameIndex(mMediaData.endTime);
        long frameIndex = ConvertDataUtils.convertFrameIndex(mMediaData.beginTime + axisFragment.getPlayPosition()) + 1;

        if (mMediaData != null && frameIndex < totalDuration) {
            CourseLogger.info(TAG, "19-VisualEffectDialogFragment-onItemActionDown-do->");
            QhEffectFilter effectFilter = new QhEffectFilter();
            effectFilter.effect = effectItems.get(itemPosition).getQhEffect();
            effectFilter.color = nColor;
            effectFilter.beginTime = mMediaData.beginTime + axisFragment.getPlayPosition();
            effectFilter.endTime = -1; // 一直播放


            MediaData mediaData = editor_context.getInstance().getMediaData(clipIndex);
            // If the clip's last effect in editor_context is still open-ended, it is closed at the
            // current position, so only the newest effect stays open.
            if (mediaData != null && mediaData.mlstEffect.size() > 0 && mediaData.mlstEffect.get(mediaData.mlstEffect.size() - 1).endTime == -1)
                mediaData.mlstEffect.get(mediaData.mlstEffect.size() - 1).endTime = mMediaData.beginTime + axisFragment.getPlayPosition();


            EditorController.getInstance().addEffect(clipIndex, effectFilter);
            vibrator.vibrate(10);
            // The player is toggled through the axis fragment only when it is not already STARTED.
            if (PlayerLayoutControler.getInstance().getCurState() != PlayerLayoutControler.PLAY_STATE.STARTED) {
                axisFragment.togglePlayer(false);
            }
        } else {
            CourseLogger.info(TAG, "19-VisualEffectDialogFragment-onItemActionDown-no-end->");
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.tail_cannot_add_effect));
        }
        Logger2.e(TAG, "onItemActionDown end");
    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumNothing;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_visual_effect_layout;
    }

    @Override
    public void setContainerId(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and drops any messages still queued on this fragment's own
        // handler.
        EventBusHelper.unregister(this);
        editor_context.getInstance().setConfigsCallback2(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    /**
     * Any ActionEvent, delivered on the main thread, refreshes the undo button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ActionEvent event) {
        updateRepealState();
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType configUpdateVideoType) {

    }

    /**
     * This and onPreviewUpdateProgress forward to the axis fragment and are ignored until it
     * exists.
     */
    public void onPreviewStateChange() {
        if (axisFragment != null)
            axisFragment.onPreviewStateChange();
    }

    public void onPreviewUpdateProgress(int msec, long duration) {
        if (axisFragment != null)
            axisFragment.onPreviewUpdateProgress(msec, duration);
    }

    @Override
    public void onVideoUpdated() {
        onVideoUpdateType(ConfigUpdateVideoType.enumConfigTypeEffect);
    }

    @Override
    public void onVideoStoped() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must fill effectItems before the adapter is built from them.
        initData();
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);


        repealLayout = view.findViewById(R.id.rlRepeal);
        repealText = view.findViewById(R.id.tvRepeal);
        repealIcon = view.findViewById(R.id.ivRepeal);
        recyclerView = view.findViewById(R.id.rvEffect);
        effectAdapter = new EffectAdapter(effectItems);
        recyclerView.setAdapter(effectAdapter);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);






        effectAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the position equal to selectedIndex is ignored; any other tap only
                // moves the adapter's highlight.
                if (position == selectedIndex)
                    return;
                effectAdapter.setSelectedIndex(position);
            }
        });

        repealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Deletes the effect selected on the axis, then refreshes the button, which dims once
            // nothing is selected.
            axisFragment.deleteSelEffect();
            updateRepealState();
            }
        });



        titleHelper = new EditTitleBarHolder(view);
        titleHelper.setTitle(ResourceUtil.getStringResource(R.string.effect));
        titleHelper.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation(false);
            }
        });
        titleHelper.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation(true);
            }
        });

        // The axis is hosted in the child manager; commitAllowingStateLoss does not throw when the
        // state is already saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        axisFragment = new Fragment_VisualEffectAxis();
        axisFragment.setContext(getContext());

        fragmentTransaction.replace(R.id.rlZhou, axisFragment);
        fragmentTransaction.commitAllowingStateLoss();

        List<MediaData> mediaDataList = EditorController.getInstance().getClipList();
        // If clipIndex is out of range, mMediaData stays null and the press and release handlers
        // do nothing. A null entry closes the panel with a toast instead.
        if (mediaDataList != null && clipIndex >= 0 && clipIndex < mediaDataList.size()) {
            mMediaData = mediaDataList.get(clipIndex);
            if (mMediaData == null) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.effect_error_retry));
                dismiss();
                return;
            }
            axisFragment.setMediaData(mMediaData, seekPosition);
        }
        editor_context.getInstance().setConfigsCallback(this);
        // The snapshot is taken here, before any press can change the clip's list.
        List<QhEffectFilter> effectFilterList = EditorController.getInstance().getEffect(clipIndex);
        if (effectFilterList != null)
            for (int i = 0; i < effectFilterList.size(); i++) {
                appliedFilters.add(effectFilterList.get(i));
            }
        updateRepealState();
        EventBusHelper.register(this);
        EventTracker.onEvent(getContext(), "qhme_video_edit_effect_filter");
        // Moves the player to the position given in setClipAndSeek.
        PlayerLayoutControler.getInstance().seekTo(seekPosition);

    }

    /**
     * Must be called before the view is created, because onViewCreated reads both values.
     */
    public void setClipAndSeek(int clipIndex, long seekPosition) {
        this.clipIndex = clipIndex;
        this.seekPosition = seekPosition;
    }

    /**
     * Asks the axis fragment to pause at once, but finishes the effect 40 ms later on the main
     * thread.
     */
    public void onItemActionUp(int factor) {
        Log.d("mtest", "  onItemActionUp  mActionDown: " + actionDown);
        if (axisFragment != null)
            axisFragment.pausePlayback();
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onItemActionUpImpl();
            }
        }, 40);
    }
}
