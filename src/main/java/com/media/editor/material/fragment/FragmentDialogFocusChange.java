/*
 * Lets the user pick a focus-change mode for one media section and set its strength on a level
 * panel whose maximum is 10. The caller builds a FocusChangeBean and passes it through
 * newInstance. onViewCreated reads the bean back to get the section's start and end times, the
 * saved type and intensity, and a FrameSlider, which it hands this dialog as the frame callback.
 * The eleven modes are built in code, shown in a horizontal RecyclerView, and the saved mode is
 * selected again by dispatching a click at its position. While the dialog is open,
 * onPlayTimeChanged loops playback inside the section, and commitSelection reports the saved type
 * and intensity to the FocusChangeListener. onDestroy detaches the callback, pauses the player and
 * sets its right time back to the whole duration.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.bean.FocusChangeItemBean;
import com.media.editor.material.bean.FocusModelEnum;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.FocusLevelSeekHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 素材Fragment-聚焦变化
 */
public class FragmentDialogFocusChange extends BaseDialogFragment implements FrameSlideCallback {
    /**
     * Upper bound of the intensity scale. onViewCreated passes it to the level panel both in the
     * constructor and through setSeekBarMax.
     */
    private static final int MAX_INTENSITY = 10;//最大强度

    private com.media.editor.material.helper.EditTitleBarHolder titleBar;//标头
    List<FocusChangeItemBean> dataList;//数据列表
    com.media.editor.material.adpter.FocusChangeAdapter adapter;//适配器
    com.media.editor.material.helper.FocusLevelSeekHelper levelPanel;//等级
    private RecyclerView recyclerView;
    private SeekBar seekBar;//进度条
    private final String TAG = "FragmentDialogFocusChange";
    private int currentIndex = 0, maxIntensity = MAX_INTENSITY;

    /**
     * The item found for the saved type when the dialog opens. It stays null when no type was
     * saved or the id matches no item.
     */
    FocusChangeItemBean selectedItem;//已选择的项
    /**
     * Called by commitSelection when it is non-null. If it is null, the selection is still posted,
     * but no one is told.
     */
    FocusChangeListener focusChangeListener;//选择变化监听
    /**
     * The value -1 means no type was saved. onViewCreated then dispatches a click on position 0,
     * the normal item, in place of a lookup.
     */
    int savedFocusType = -1;//保存选中的聚焦类型
    int savedFocusIntensity = 0;//保存选中的聚焦强度
    /**
     * Copied from the bean at the same time as the saved pair. The shown code never writes them
     * again, so they keep the values passed in.
     */
    int originalFocusType = -1;//原始传的聚焦类型
    int originalFocusIntensity = 0;//原始传的聚焦强度
    private FocusChangeBean focusBean;//传值的实体bean

    /**
     * currentTime is updated on each play-time callback and becomes the player's start time in
     * onDestroy. startTime and endTime bound the looped section and stay 0 when no bean was
     * passed.
     */
    private long currentTime, endTime, startTime;//当前、结束、开始时间
    private int mediaIndex;


    public FragmentDialogFocusChange() {
    }


    /**
     * The bean is stored under the key "FocusChangeBean". onViewCreated reads it back with the
     * same key, so both strings must match.
     */
    public static FragmentDialogFocusChange newInstance(FocusChangeBean focusChangeBean) {
        Bundle args = new Bundle();
        args.putSerializable("FocusChangeBean", focusChangeBean);
        FragmentDialogFocusChange fragment = new FragmentDialogFocusChange();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 提交当前选择并通知监听
     */
    final void commitSelection() {
        // Records a check point, then notifies the listener with the saved pair before posting a
        // SelectionChangeRunnable. The runnable therefore runs on the main thread only after this
        // call and the listener callback have returned.
        editor_context.getInstance().check_point(TAG, "selChange");
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(savedFocusType, savedFocusIntensity);
        }
        common.MainThreadHandler.post(new SelectionChangeRunnable(this));
    }

    /**
     * Package-visible entry point that starts section playback through toPlay.
     */
    final void playSection() {
        toPlay();
    }


    /**
     * Must run after initData and after recyclerView is found. The adapter is built over the
     * current dataList, and the click listener is bound to this dialog.
     */
    private void init() {
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new com.media.editor.material.adpter.FocusChangeAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemSelectListener(this));
    }

    /**
     * 数据创建
     */
    private void initData() {
        // Builds a new list on each call. Each item's sortId equals its index, 0 to 10, which
        // onViewCreated relies on when it uses sortId as an adapter position. Default intensities
        // are 0 for normal, 3 for the near and far moves, and 2 for the eight directional moves.
        dataList = new ArrayList<>();
        FocusChangeItemBean normalItem = new FocusChangeItemBean();
        normalItem.setId(FocusModelEnum.NORMAL.getId());
        normalItem.setFocusIntensity(0);
        normalItem.setResId(R.drawable.videoedit_common_none);
        normalItem.setSortId(0);
        dataList.add(normalItem);

        FocusChangeItemBean moveNearItem = new FocusChangeItemBean();
        moveNearItem.setId(FocusModelEnum.MOVE_NEAR.getId());
        moveNearItem.setFocusIntensity(3);
        moveNearItem.setResId(R.drawable.videoedit_function_main_zoom_further);
        moveNearItem.setSortId(1);
        dataList.add(moveNearItem);

        FocusChangeItemBean moveFarItem = new FocusChangeItemBean();
        moveFarItem.setId(FocusModelEnum.MOVE_FAR.getId());
        moveFarItem.setFocusIntensity(3);
        moveFarItem.setResId(R.drawable.videoedit_function_main_zoom_closer);
        moveFarItem.setSortId(2);
        dataList.add(moveFarItem);

        FocusChangeItemBean moveUpItem = new FocusChangeItemBean();
        moveUpItem.setId(FocusModelEnum.MOVE_UP.getId());
        moveUpItem.setFocusIntensity(2);
        moveUpItem.setResId(R.drawable.videoedit_function_main_zoom_up);
        moveUpItem.setSortId(3);
        dataList.add(moveUpItem);

        FocusChangeItemBean moveDownItem = new FocusChangeItemBean();
        moveDownItem.setId(FocusModelEnum.MOVE_DOWN.getId());
        moveDownItem.setFocusIntensity(2);
        moveDownItem.setResId(R.drawable.videoedit_function_main_zoom_down);
        moveDownItem.setSortId(4);
        dataList.add(moveDownItem);

        FocusChangeItemBean moveLeftItem = new FocusChangeItemBean();
        moveLeftItem.setId(FocusModelEnum.MOVE_LEFT.getId());
        moveLeftItem.setFocusIntensity(2);
        moveLeftItem.setResId(R.drawable.videoedit_function_main_zoom_left);
        moveLeftItem.setSortId(5);
        dataList.add(moveLeftItem);

        FocusChangeItemBean moveRightItem = new FocusChangeItemBean();
        moveRightItem.setId(FocusModelEnum.MOVE_RIGHT.getId());
        moveRightItem.setFocusIntensity(2);
        moveRightItem.setResId(R.drawable.videoedit_function_main_zoom_right);
        moveRightItem.setSortId(6);
        dataList.add(moveRightItem);

        FocusChangeItemBean moveRightUpItem = new FocusChangeItemBean();
        moveRightUpItem.setId(FocusModelEnum.MOVE_RIGHT_UP.getId());
        moveRightUpItem.setFocusIntensity(2);
        moveRightUpItem.setResId(R.drawable.videoedit_function_main_zoom_right_up);
        moveRightUpItem.setSortId(7);
        dataList.add(moveRightUpItem);

        FocusChangeItemBean moveLeftDownItem = new FocusChangeItemBean();
        moveLeftDownItem.setId(FocusModelEnum.MOVE_LEFT_DOWN.getId());
        moveLeftDownItem.setFocusIntensity(2);
        moveLeftDownItem.setResId(R.drawable.videoedit_function_main_zoom_left_down);
        moveLeftDownItem.setSortId(8);
        dataList.add(moveLeftDownItem);

        FocusChangeItemBean moveLeftUpItem = new FocusChangeItemBean();
        moveLeftUpItem.setId(FocusModelEnum.MOVE_LEFT_UP.getId());
        moveLeftUpItem.setFocusIntensity(2);
        moveLeftUpItem.setResId(R.drawable.videoedit_function_main_zoom_left_up);
        moveLeftUpItem.setSortId(9);
        dataList.add(moveLeftUpItem);

        FocusChangeItemBean moveRightDownItem = new FocusChangeItemBean();
        moveRightDownItem.setId(FocusModelEnum.MOVE_RIGHT_DOWN.getId());
        moveRightDownItem.setFocusIntensity(2);
        moveRightDownItem.setResId(R.drawable.videoedit_function_main_zoom_right_down);
        moveRightDownItem.setSortId(10);
        dataList.add(moveRightDownItem);

    }

    /**
     * 根据id 获取 聚焦项
     *
     * @param id 聚焦类型id
     * @return 找到的项，否则为null
     */
    private FocusChangeItemBean findById(int id) {
        // Linear scan that returns the first item with a matching id. It returns null when the
        // list is null, empty or has no match.
        if (dataList != null && dataList.size() > 0) {
            for (FocusChangeItemBean model : dataList) {
                if (model.getId() == id) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * 根据序号ID 获取 聚焦项
     *
     * @param sortId 序号
     * @return 找到的项，否则为null
     */
    private FocusChangeItemBean findBySortId(int sortId) {
        // Same scan keyed on sortId. Since sortId equals the list index, a hit for k is the item
        // at position k.
        if (dataList != null && dataList.size() > 0) {
            for (FocusChangeItemBean model : dataList) {
                if (model.getSortId() == sortId) {
                    return model;
                }
            }
        }
        return null;
    }


    private void toPlay() {
        // Clears pending seeks and selects the clip before playback starts, then switches to
        // section mode. The right time is the section length: start 2000 and end 5000 give 3000.
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().setCurrentPlayIndex(mediaIndex);
        PlayerLayoutControler.getInstance().dealStartPlay();
        PlayerLayoutControler.getInstance().setPlaySectionVideo(true);
        PlayerLayoutControler.getInstance().setRightTime((int) (endTime - startTime));
        PlayerLayoutControler.getInstance().setVideoStartTime(startTime);
    }


    // 设置选择变化监听。
    public void setFocusChangeListener(int clipIndex, FocusChangeListener focusChangeListener) {
        // Replaces any earlier listener. Passing null makes commitSelection skip the notification.
        this.focusChangeListener = focusChangeListener;
    }


    // 清除选择
    public void clearSelection() {
        // Only clears each item's selected flag. Before onViewCreated builds the list it does
        // nothing.
        if (dataList != null) {
            for (FocusChangeItemBean model : dataList) {
                model.setSelected(false);
            }
        }
    }

    @Override
    public void onPlayTimeChanged(long mCurrentTime) {
        currentTime = mCurrentTime;
        // Treats the section end as reached 120 before endTime, and also treats the value -1000 as
        // reached. For start 1000 and end 4000, a time of 3880 seeks to 1120 and posts a
        // PlayEndRunnable 300 later. Every later callback at or past 3880 does the same again.
        if (mCurrentTime >= endTime - 120 || mCurrentTime == -1000) {
            PlayerLayoutControler.getInstance().seekTo(startTime + 120);
            common.MainThreadHandler.postDelayed(new PlayEndRunnable(this), 300);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the configs callback before the player is reset.
        editor_context.getInstance().setConfigsCallback((ConfigsCallback) null);
        // This detaches the frame callback that onViewCreated attached. It is skipped when the
        // arguments held no bean, since nothing was attached then.
        if (focusBean != null) {
            focusBean.getSetPlayerChange().onFrameChanged(null);
        }
        // Pauses playback and leaves section mode. The right time goes back to the full duration,
        // and the last time reported by onPlayTimeChanged becomes the start time.
        PlayerLayoutControler.getInstance().dealStartPause();
        PlayerLayoutControler.getInstance().setPlaySectionVideo(false);
        PlayerLayoutControler.getInstance().setRightTime((int) PlayerLayoutControler.getInstance().getDuration());
        PlayerLayoutControler.getInstance().setVideoStartTime(currentTime);//恢复开始时间位置
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the views looked up in onViewCreated: R.id.seekBar and R.id.rv.
        return R.layout.dialog_fragment_focus_change;
    }


    /**
     * 视图创建
     *
     * @param view               根视图
     * @param savedInstanceState 缓存
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // keepEditState is not declared here, so it comes from the base class. When it is false,
        // the edit panel is hidden while this dialog shows.
        if (!keepEditState) {
            Fragment_Edit.setControlsVisible(false);
        }
        // Without arguments the host activity is finished and the method returns early. No view,
        // list or adapter is set up in that case.
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(true);
        if (getArguments() == null) {
            getActivity().finish();
            return;
        }

        Bundle bundle = getArguments();
        // A null bean leaves the times at 0, the saved type at -1 and the saved intensity at 0.
        // The item at position 0 is then selected.
        focusBean = (FocusChangeBean) bundle.getSerializable("FocusChangeBean");
        if (null != focusBean) {
            // Assumes the bean's FrameSlider is non-null, since it is called without a check.
            // onDestroy later passes null to the same method.
            focusBean.getSetPlayerChange().onFrameChanged(this);
            startTime = focusBean.getStartTime();
            endTime = focusBean.getEndTime();
            savedFocusType = focusBean.getSaveFocusType();
            savedFocusIntensity = focusBean.getSaveFocusIntensity();
            originalFocusType = focusBean.getSaveFocusType();
            originalFocusIntensity = focusBean.getSaveFocusIntensity();
            mediaIndex = focusBean.getMediaIndex();
        }

        // The list has to exist before init creates the adapter over it, so initData must precede
        // init.
        initData();
        seekBar = view.findViewById(R.id.seekBar);
        recyclerView = view.findViewById(R.id.rv);

        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.focus_change));
        levelPanel = new FocusLevelSeekHelper(view, MAX_INTENSITY);
        levelPanel.setTransparencyText(ResourceUtil.getString(R.string.focus_change_level));
        levelPanel.setSeekBarMax(MAX_INTENSITY);
        init();
        setDimEnabled(true);


        // The cancel view restores the values passed in; the confirm view keeps the choice.
        titleBar.getCancelView().setOnClickListener(new FocusDialogCancelListener(this));
        titleBar.getConfirmView().setOnClickListener(new FocusDialogConfirmListener(this));


        levelPanel.setSeekBarOnChangeListener(new LevelSeekBarListener(this));

        // Restores the saved mode and its intensity. For example, MOVE_UP saved with intensity 5
        // finds the item with sortId 3, sets its intensity to 5 and dispatches a click at position
        // 3. sortId 0 is excluded, so a saved NORMAL type, or an id with no item, dispatches no
        // click.
        if (savedFocusType == -1) {
            adapter.dispatchItemClick(0);
        } else {
            selectedItem = findById(savedFocusType);
            if (null != selectedItem) {
                selectedItem.setFocusIntensity(savedFocusIntensity);
                int sortId = selectedItem.getSortId();
                if (sortId > 0 && sortId < dataList.size()) {
                    adapter.dispatchItemClick(sortId);
                }
            }
        }
        // The panel is set to the saved intensity in every case: 0 when no bean was passed, or the
        // bean's value even if no item matched.
        levelPanel.setProgress(savedFocusIntensity);
    }

    /**
     * Carries the section bounds, the clip index, the saved type and intensity, and the
     * FrameSlider through the fragment arguments as a Serializable.
     */
    public static class FocusChangeBean implements Serializable {
        private long startTime; //开始时间
        private long endTime;//结束时间
        private int mediaIndex;
        private int saveFocusType; //保存选中的类型
        private int saveFocusIntensity; //保存选中的强度
        /**
         * Receives this dialog as its frame callback in onViewCreated and null in onDestroy.
         */
        private FrameSlider setPlayerChange;  //播放位置监听

        public long getEndTime() {
            return endTime;
        }

        public int getMediaIndex() {
            return mediaIndex;
        }

        public int getSaveFocusIntensity() {
            return saveFocusIntensity;
        }

        public int getSaveFocusType() {
            return saveFocusType;
        }

        public FrameSlider getSetPlayerChange() {
            return setPlayerChange;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMediaIndex(int mediaIndex) {
            this.mediaIndex = mediaIndex;
        }

        public void setSaveFocusIntensity(int saveFocusIntensity) {
            this.saveFocusIntensity = saveFocusIntensity;
        }

        public void setSaveFocusType(int saveFocusType) {
            this.saveFocusType = saveFocusType;
        }

        public void setSetPlayerChange(FrameSlider setPlayerChange) {
            this.setPlayerChange = setPlayerChange;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * 聚焦发生变化时，由本接口通知调用者：当前类型和强度。
     */

    public interface FocusChangeListener {
        /**
         *切换监听接口
         * @param focusType 模式（例如：移动向左）
         * @param level     强度
         */
        void onFocusChanged(int focusType,int level);
    }

}
