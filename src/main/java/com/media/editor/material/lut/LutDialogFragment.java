/*
 * Drives the filter (LUT) panel of the video editor: it picks a filter for the clip under the
 * playhead or for all clips, sets its intensity, and either commits or rolls back those edits.
 * Callers get the shared instance, call setup with the frame slider, clip index and listener, then
 * show; onViewCreated builds the views and stores the clip's lut and the global lut into
 * LutConfig. Filter taps go through selectFilter and applyLutAt, which write into
 * EditorController's clip list and global lut. Scale scrolls go through applyIntensity. onConfirm
 * compares the editor against those LutConfig copies to decide on a player refresh, while release
 * writes the LutConfig copies back. While open, onPlayPosition follows playback and re-targets the
 * panel to whichever clip is playing.
 */
package com.media.editor.material.lut;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.fragment.FragmentDialogVideoBeautify;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.scaleview.HorizontalScaleScrollView;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Receives frame changes from the slider and lut config updates from editor_context; both
 * registrations are made in initViews and undone in release/onConfirm and unregisterListeners.
 */
public class LutDialogFragment extends BaseDialogFragment implements FrameSlideCallback, ConfigsCallback {

    /**
     * Shared across calls to getInstance; onDestroy nulls it, so the next getInstance builds a
     * fresh fragment with first set to true.
     */
    protected static BaseDialogFragment instance;

    /**
     * Starts at 0 and is added to the label's left margin only when the seek bar has not been
     * measured yet.
     */
    protected int seekOffset = 0;

    public SeekBar seekBar;
    protected FrameSlider frameSlider;
    protected Bitmap bitmap;

    /**
     * reset the lut of every clip that does not use its own lut
     */
    private void updateAllLuts() {
        // Clips flagged is_CurVideo keep their own lut; every other clip gets a newly constructed
        // default QhLut pushed through updateLut.
        List<MediaData> medialist = EditorController.getInstance().getClipList();
        for (int i = 0; i < medialist.size(); i++) {
            if (!medialist.get(i).qhlut.is_CurVideo) {
                QhLut lutT = new QhLut();
                EditorController.getInstance().updateLut(i, lutT, false);
            }
        }
    }


    /**
     * reset or re-apply the lut of every clip except the current one
     */
    final void updateLutsExceptCurrent() {
        // Same walk as updateAllLuts but skips clipIndex, and clips with their own lut have their
        // existing lut object pushed again instead of being left alone.
        List<MediaData> medialist = EditorController.getInstance().getClipList();
        for (int i = 0; i < medialist.size(); i++) {
            if (i != this.clipIndex) {
                if (!medialist.get(i).qhlut.is_CurVideo) {
                    QhLut lutT = new QhLut();
                    EditorController.getInstance().updateLut(i, lutT, false);
                } else {
                    EditorController.getInstance().updateLut(i, medialist.get(i).qhlut, false);
                }
            }
        }
    }


    protected View.OnClickListener filterClickListener = new LutViewClickListener(this);

    public static LutDialogFragment getInstance() {
        // first is true only on the call that creates the fragment, and false on every reuse until
        // onDestroy clears instance.
        if (instance == null) {
            instance = new LutDialogFragment();
            instance.first = true;
        } else {
            instance.first = false;
        }
        LutDialogFragment fragment = (LutDialogFragment) instance;
        return fragment;
    }

    /**
     * 清除前一次的选择
     */
    private void clearSelection() {
        // -1 means no item is selected in the filter list.
        lutAdapter.setSelectIndex(-1);
    }


    final void syncGlobalLut() {
        // Compares, using equal, the global lut held in LutConfig with the editor's global lut; on
        // a mismatch, every clip without its own lut is reset.
        if (!LutConfig.getInstance().getLutGlobal().equal(EditorController.getInstance().getLutGlobal())) {
            updateAllLuts();
        }
    }


    //compute clip's start,end time
    private void computeClipTimeRange(List<MediaData> medialist, int clipIndex) {
        // Sums clip durations up to clipIndex. Example: durations 3000, 2000 and 4000 ms with
        // clipIndex 1 give end 3000+2000=5000 and start 5000-2000=3000. With clipIndex at or past
        // the list size the loop never breaks, leaving start 0 and end at the total length; a
        // negative clipIndex leaves both at 0.
        long startTimeMs = 0;
        long endTimeMs = 0;

        for (int i = 0; i < medialist.size(); i++) {
            if (i <= clipIndex) {
                long durationTimeMs = medialist.get(i).endTime - medialist.get(i).beginTime;
                endTimeMs += durationTimeMs;
                if (i == clipIndex) {
                    startTimeMs = endTimeMs - durationTimeMs;
                    break;
                }
            }
        }

        this.clipStartTime = startTimeMs;
        this.clipEndTime = endTimeMs;
    }

    /**
     * 设置进度值
     *
     * @param value
     */
    final void scrollToIntensity(double value) {
        // Values outside 0..10, including NaN since both comparisons fail, are ignored; callers
        // pass the stored intensity fraction times 10.
        if (!(value >= 0 && value <= 10)) {
            return;
        }
        if (scaleView == null || scaleView.getVisibility() != View.VISIBLE) {
            return;
        }
        // no filter applied
        if (lutAdapter.getSelectIndex() == 0) {
            // Index 0 is the no-filter entry, so the scale goes back to its start. Both scrolls
            // are posted 10 ms later on this thread's looper rather than run inline.
            new Handler().postDelayed(new ScrollToStartTask(this), 10);
        } else {
            // Maps the 0..10 value onto the scale range, e.g. value 4 with getMax() 100 gives
            // 4*100/10 = 40 px.
            final int toScrollX = (int) (value * scaleView.getMax() / 10);
            new Handler().postDelayed(new ScrollToPositionTask(this, toScrollX), 10);
        }
    }

    /**
     * 设置强度
     *
     * @param intensity
     */
    final void applyIntensity(int intensity) {
        // Edits the current clip's lut when it is flagged as its own, and otherwise edits the
        // editor's global lut in place.
        QhLut curLut = EditorController.getInstance().getClipList().get(clipIndex).qhlut;
        if (!curLut.is_CurVideo) {
            curLut = EditorController.getInstance().getLutGlobal();
        }
        // Stores intensity as a fraction of the scale, e.g. 30 on a scale of 100 becomes 0.3.
        curLut.setLutIntensity(intensity / (double) scaleView.getMax());
        //如果应用到全部，全局会自动赋值给全局的，所以不需要去修改clipList对应的
        if (checkAllLayout.isSelected()) {
            syncGlobalLut();
        } else {
            EditorController.getInstance().updateLut(clipIndex, curLut, false);
        }
        // The clock label shows the raw scale value, not the fraction.
        clockText.setText("" + intensity);
    }

    /**
     * Requires setup to have run, because frameSlider is dereferenced below and clipIndex selects
     * the lut. With an empty clip list it returns before the recyclers and adapters are created.
     * release copes with that by checking lutAdapter for null, while onConfirm calls
     * lutAdapter.stop() with no such check.
     */
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LutConfig.getInstance().setRecordMode(false);
        // click empty area
        view.findViewById(R.id.rootview).setOnClickListener(new NoOpClickListener(this));
        lutDialogLayout = view.findViewById(R.id.lutdialog);

        topPanel = (RelativeLayout) view.findViewById(R.id.topPanel);
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.filter));
        titleBar.getConfirmView().setOnClickListener(new BeautifyBackClickListener(this));
        titleBar.getCancelView().setOnClickListener(new BeautifyConfirmClickListener(this));
        setOnDismissListener(new DialogDismissListener(this));

        checkAllLayout = (LinearLayout) view.findViewById(R.id.ll_checkAll);
        checkAllLayout.setVisibility(View.VISIBLE);
        checkAllLayout.setOnClickListener(new ApplyToAllClickListener(this));
        // 70 dp in pixels, used by moveToPositionNext as the width of one filter item when
        // centering.
        this.itemWidth = ViewUtil.dip2px(getActivity(), 70.0F);
        //single view
        view.findViewById(R.id.lutdialog).setOnClickListener(new IdleClickListener(this));
        //----------------lutbar--------------------start
        editor_context.getInstance().addConfigsCallback(this);
        frameSlider.onFrameChanged(this);
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        if (clipList.size() <= 0) {
            return;
        }

        //compute clip'start time and end time

        this.computeClipTimeRange(clipList, this.clipIndex);

        // read lut
        QhLut curLut = EditorController.getInstance().getClipList().get(this.clipIndex).qhlut;
        // These LutConfig copies are what release restores and what onConfirm compares against to
        // decide whether the player must refresh.
        LutConfig.getInstance().setCurrentLut(curLut);
        QhLut globalLut = EditorController.getInstance().getLutGlobal();
        LutConfig.getInstance().setLutGlobal(globalLut);
        this.typeRecycler = view.findViewById(R.id.rvLutBarType);
        this.typeAdapter = new LutTypeAdapter(typeRecycler.getContext());
        typeRecycler.setAdapter(typeAdapter);
        this.typeLayoutManager = new LinearLayoutManager(typeRecycler.getContext());
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.typeAdapter.setOnTypeClick(this.typeClickListener);

        this.lutRecycler = view.findViewById(R.id.rvLutBar);
        this.lutAdapter = new LutAdapter(lutRecycler.getContext());
        //全片
        lutAdapter.setRecordMode(false);
        lutRecycler.setAdapter(lutAdapter);
        this.barLayoutManager = new LinearLayoutManager(lutRecycler.getContext());
        lutRecycler.setLayoutManager(barLayoutManager);
        barLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lutAdapter.setOnClick(this.filterClickListener);
        lutAdapter.setLayoutManager(barLayoutManager);
        clockLayout = view.findViewById(R.id.rl_clockbar);
        // The intensity clock stays hidden until a filter is tapped a second time in selectFilter.
        clockLayout.setVisibility(View.GONE);//初始隐藏
        clockText = view.findViewById(R.id.tv_clock);
        scaleView = (HorizontalScaleScrollView) view.findViewById(R.id.horizontalScale);
        scaleView.setOnScrollListener(new LutIntensityListener(this));
        // Posted so the auto-apply runs on a later pass of the main loop, after this method has
        // finished building the lists.
        new Handler().post(new LutAutoApplyTask(this));
        //----------------lutbar--------------------end
        //美颜滤镜
        if (fromType == null) {
            // Only fromPage is set here; fromType stays null, so the beauty-only branches below
            // and in selectFilter stay off.
            setFromPage(Fragment_Edit.getCurrentPage());
        }

        Resources res = view.getResources();
        // The bitmap is decoded only for its width, which becomes the minimum label width in
        // updateSeekBarLabelPosition.
        Bitmap barTextBg = BitmapFactory.decodeResource(res, R.drawable.seekbar_text_bg);
        this.labelBgWidth = barTextBg.getWidth();
        // Inside the beauty panel the apply-to-all switch and top panel are hidden, and the filter
        // list moves down 40 dp.
        if (null != fromType && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY) {
            checkAllLayout.setVisibility(View.GONE);
            view.findViewById(R.id.topPanel).setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lutRecycler.getLayoutParams();
            lp.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 40);
            lutRecycler.setLayoutParams(lp);
        }

    }


    public void show(FragmentManager manager) {
        this.mFragmentManager = manager;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.flContainer, this);
        // commitAllowingStateLoss does not throw when the host's state is already saved, but the
        // added fragment may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Must be called before the fragment's view is created. A negative clip index is clamped to 0,
     * so clipIndex is never negative afterwards.
     */
    public void setup(FrameSlider frameSlider, int clipIndex, boolean attachForBeautify, Bitmap bitmap, LutPanelListener panelLis) {
        this.clipIndex = clipIndex;
        this.bitmap = bitmap;
        this.panelListener = panelLis;
        this.frameSlider = frameSlider;
        this.isBeautifyMode = attachForBeautify;
        if (this.clipIndex < 0) {
            this.clipIndex = 0;
        }
    }


    /**
     * Selects lut in both the type tabs and the filter list, and pushes it to the editor only when
     * lutAdapter.setSelectedLut returns true. The stored intensity fraction is scaled by 10 to fit
     * scrollToIntensity, e.g. 0.4 becomes 4. The listener is told the item and type titles only
     * when the selected index is valid for both the adapter and LutConfig's items.
     */
    protected void applyLut(boolean all, QhLut lut) {
        //选择选中与不选中
        checkAllLayout.setSelected(all);
        this.typeAdapter.setSelectedLut(this.clipIndex, lut);

        if (this.lutAdapter.setSelectedLut(this.clipIndex, lut)) {
            EditorController.getInstance().updateLut(this.clipIndex, lut, false);
        }
        //更新进度条
        this.scrollToIntensity(lut.getLutIntensity(true) * 10);
        this.lutRecycler.scrollToPosition(this.lutAdapter.getSelectIndex());
        final int lutIndex = this.lutAdapter.getSelectIndex();
        if (lutIndex >= 0 && lutIndex < this.lutAdapter.getItemCount()) {
            List<LutItem> lutItems = LutConfig.getInstance().getItems();
            if (lutItems != null && lutItems.size() > lutIndex && this.panelListener != null) {
                this.panelListener.onLutLoaded(lutItems.get(lutIndex).title, this.typeAdapter.getSelectedType().title);
            }
        }
    }

    public static final String TAG = "LutDialogFragment";

    public void updateSeekBarLabelPosition() {
        // Positions the text label so it is centered over the seek bar thumb.
        Rect rect = seekBar.getThumb().getBounds();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekBarLabel.getLayoutParams();
        // Before layout the width is 0, so the position is estimated from the measured text width
        // and the progress ratio.
        if (seekBar.getWidth() <= 0) {
            float textWidth = seekBarLabel.getPaint().measureText(seekBarLabel.getText().toString()) + seekBarLabel.getPaddingLeft() + seekBarLabel.getPaddingRight();
            params.leftMargin = (int) ((0 - rect.width()) * ((float) seekBar.getProgress() / seekBar.getMax()) + rect.width() / 2 + seekOffset - textWidth / 2);
            CourseLogger.i("wjw02", "LutDialogFragment-setPerTextViewPosotion-1-params.leftMargin->" + params.leftMargin);
        } else {
            float textWidth = seekBarLabel.getWidth();
            String labeltext = seekBarLabel.getText().toString();
            float textWidth_b = seekBarLabel.getPaint().measureText(labeltext) + seekBarLabel.getPaddingLeft() + seekBarLabel.getPaddingRight();
            CourseLogger.i("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-textWidth-a->" + textWidth + "-textWidth_b->" + textWidth_b);
            CourseLogger.i("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-seekbarTextBarBgWitth-a->" + labelBgWidth);
            //如果没有显示的的时候,获取到的该view的宽度,可能不对
            if ((Math.abs(textWidth - textWidth_b)) > 19) {
                textWidth = textWidth_b;
            }
            if (textWidth < labelBgWidth) {
                textWidth = labelBgWidth;
            }
            int[] pos = new int[2];
            seekBar.getLocationOnScreen(pos);
            // Thumb center on screen minus half the label width. Example: thumb left 100 and width
            // 40, bar at screen x 20 with padding 16, label 60 wide gives 20+100+20+16-30 = 126.
            params.leftMargin = (int) (rect.width() / 2 + rect.left + pos[0] - textWidth / 2 + seekBar.getPaddingLeft());
        }
        seekBarLabel.setLayoutParams(params);
    }


    /**
     * Cancel path. It detaches from the slider, then restores the global lut and the current
     * clip's lut from the LutConfig copies when they differ from the editor. If initViews returned
     * early, only the slider is detached.
     */
    public void release() {
        frameSlider.onFrameChanged((FrameSlideCallback) null);
        if (lutAdapter == null) {
            return;
        }
        lutAdapter.stop();

        if (panelListener != null) {
            panelListener.onLutLoadStart();
            //cancel all changed lut
        }

        QhLut backupLutGlobal = LutConfig.getInstance().getLutGlobal();
        if (!backupLutGlobal.equal(EditorController.getInstance().getLutGlobal())) {
            //需要还原
            EditorController.getInstance().setLutGlobal(backupLutGlobal);
            this.updateAllLuts();
        }

        QhLut backupLocalLut = LutConfig.getInstance().getCurrentLut();
        List<MediaData> medialist = EditorController.getInstance().getClipList();
        if (medialist.size() > 0 && medialist.size() > clipIndex) {
            if (!backupLocalLut.equals(medialist.get(clipIndex).qhlut)) {
                EditorController.getInstance().updateLut(this.clipIndex, backupLocalLut, false);
            }
        }
        // Double negation: every clip ends up with the same is_CurVideo flag as the restored lut
        // of the current clip.
        boolean isGlobal = !backupLocalLut.is_CurVideo;
        //还原主视频设置
        for (MediaData mdata : EditorController.getInstance().getClipList()) {
            mdata.qhlut.is_CurVideo = !isGlobal;
        }

    }


    //设置相应的is_curVideo
    protected void toggleCurrentVideo() {
        //当前视频
        QhLut curLut = EditorController.getInstance().getClipList().get(clipIndex).qhlut;
        LutConfig.getInstance().setCurrentLut(curLut);
        QhLut globalLut = getLut(!LutConfig.getInstance().getCurrentLut().is_CurVideo);
        this.applyLut(!globalLut.is_CurVideo, globalLut);
    }

    /**
     * Hook called by selectFilter after switching to intensity mode; empty here.
     */
    protected void onScaleReset() {
        //do nothing
    }

    /**
     * Called from onDestroy; removes the callback added in initViews and closes the loading state
     * on the panel listener.
     */
    protected void unregisterListeners() {
        editor_context.getInstance().removeConfigsCallback(this);
        if (this.panelListener != null) {
            this.panelListener.onLutLoadEnd();
        }
    }

    /**
     * 点击确定,返回
     */
    public void onConfirm() {
        frameSlider.onFrameChanged((FrameSlideCallback) null);
        lutAdapter.stop();

        if (this.panelListener != null) {
            // onLutLoadStart is sent only when no fromType was set; from the beauty panel nothing
            // is sent here.
            if (fromType != null) {
                //美颜滤镜里面直接销毁,不需要关闭
                FragmentVideoBeautify.FromTypeEnum beautifyType = FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY;
            } else {
                this.panelListener.onLutLoadStart();
            }
        }
        // copy to other videos
        if (checkAllLayout.isSelected()) {
            // localLut is the current clip's own lut object; clips whose lut already equals it are
            // skipped.
            QhLut localLut = getLut(false);
            for (MediaData data : EditorController.getInstance().getClipList()) {
                if (!data.qhlut.equals(localLut)) {
                    data.qhlut.deepCopy(localLut);
                }

            }
            getLut(true).deepCopy(localLut);
        }
        this.updateLutsExceptCurrent();
        QhLut currentGlobalLut = LutConfig.getInstance().getLutGlobal();
        QhLut curVideoGlobalLut = EditorController.getInstance().getLutGlobal();
        boolean updateplayer = false;
        if (!currentGlobalLut.equal(curVideoGlobalLut)) {
            updateplayer = true;
        }

        QhLut lutlocal = LutConfig.getInstance().getCurrentLut();
        QhLut editorLut = EditorController.getInstance().getClipList().get(clipIndex).qhlut;
        int isUseAllVideo = -1;
        if (!lutlocal.equals(editorLut)) {
            updateplayer = true;
        } else {
            //do nothing

        }
        if (updateplayer) {
            editor_context.getInstance().refreshPlayer();
        }
        // Reported as 0 when the clip has its own lut, 1 when only a global lut exists, and -1
        // when neither does.
        if (null != editorLut && editorLut.isExist()) {
            isUseAllVideo = 0;
        } else if (null != curVideoGlobalLut && curVideoGlobalLut.isExistGlobal()) {
            isUseAllVideo = 1;
        }

        //统计
        final int selectIndex = lutAdapter.getSelectIndex();
        // The index is range-checked because -1 means nothing is selected; in that case empty name
        // and value are logged.
        LutItem lutitem = (selectIndex >= 0 && selectIndex < lutAdapter.getItems().size()) ? lutAdapter.getItems().get(selectIndex) : null;
        String name = "";
        String value = "";
        if (lutitem != null) {
            name = lutitem.title;
            value = "" + lutitem.intensity;
        }
        if (!MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", name);
            map.put("value", value);
            map.put("isUseAllVideo", "" + isUseAllVideo);
            EventTracker.onEvent(getContext(), "video_edit_effect_auxfilter_sure", map);
        }

    }

    /**
     * Stays -1 until setup clamps it to 0 or more; onPlayPosition updates it as playback crosses
     * clips.
     */
    protected int clipIndex = -1;
    FragmentDialogVideoBeautify beautifyDialog;

    /**
     * Cleared in onDestroy so that late config updates stop refreshing the player.
     */
    protected boolean isAlive = true;
    protected FragmentManager mFragmentManager;
    protected boolean isBeautifyMode = false; //点的是美颜，不需要走保存Lut的逻辑
    /**
     * Null unless setFromType is called; onDestroy clears it again.
     */
    FragmentVideoBeautify.FromTypeEnum fromType;

    public void setFromType(FragmentVideoBeautify.FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /** The editor state the panel was opened from, when it was opened from the editor. */
    int fromPage;

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * clockText holds the integer intensity last applied; selectFilter parses it back into scale.
     */
    TextView clockText;
    RelativeLayout clockLayout;
    HorizontalScaleScrollView scaleView;

    @Override
    public void onVideoUpdated() {

    }

    @Override
    public void onVideoStoped() {

    }


    @Override
    public void onPlayPosition(long milliSeconds) {
        // Rescans only when the position leaves the current clip's range. Ends are inclusive, so
        // with clips of 3000 and 2000 ms, position 3000 stays in clip 0 and position 4000 moves to
        // clip 1.
        if (milliSeconds < this.clipStartTime || milliSeconds > this.clipEndTime) {
            List<MediaData> medialist = EditorController.getInstance().getClipList();
            //current clip is out of screen
            for (int n = 0; n < medialist.size(); n++) {
                // The scan overwrites clipStartTime and clipEndTime on every step. If no clip
                // matches, they end on the last clip's range while clipIndex is unchanged.
                this.computeClipTimeRange(medialist, n);
                if (milliSeconds >= this.clipStartTime && milliSeconds <= this.clipEndTime) {
                    // find the clip
                    this.clipIndex = n;
                    this.toggleCurrentVideo();
                    break;
                }
            }
        }
    }

    //lut bar start
    protected int itemWidth;

    protected TextView seekBarLabel;
    /**
     * Width of the label background bitmap, the smallest width the label is treated as having.
     */
    protected int labelBgWidth;

    protected RecyclerView lutRecycler;
    protected LinearLayoutManager barLayoutManager;
    protected LutAdapter lutAdapter;
    protected LutPanelListener panelListener;

    /**
     * Current clip's range in timeline milliseconds, from computeClipTimeRange; onPlayPosition
     * treats both ends as inside.
     */
    protected long clipStartTime;
    protected long clipEndTime;

    protected LinearLayoutManager typeLayoutManager;
    protected RecyclerView typeRecycler;
    protected LutTypeAdapter typeAdapter;

    /**
     * 选择后,同步一些状态
     *
     * @param positon
     * @param tab
     * @param selfDriver
     */
    protected void selectFilter(int positon, String tab, boolean selfDriver) {
        // Selects and applies the filter at positon, syncs the type tab, logs the tap and notifies
        // the listener. A second tap on the same non-zero item while the list is in view mode 1
        // switches to intensity mode 2; any other tap returns to mode 1.
        final int currentLutIndex = this.lutAdapter.getSelectIndex();

        this.lutAdapter.setSelectIndex(positon);
        this.applyLutAt(positon);

        this.typeAdapter.selectTypeForIndex(positon, false);
        if (!MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", tab);
            EventTracker.onEvent(getContext(), "qhme_beauty_filter_clk", params);
        }
        if (this.panelListener != null) {
            this.panelListener.onLutLoaded(tab, this.typeAdapter.getSelectedType().title);
        }
        // lastTypeIndex holds the position from the previous call, so this is true only for a
        // repeated tap on the same item.
        if (lastTypeIndex == positon && positon > 0 && this.lutAdapter.getViewMode() == 1) {
            this.clockLayout.setVisibility(View.VISIBLE);
            this.checkAllLayout.setVisibility(View.GONE);
            this.lutAdapter.setViewMode(2);
            // The scale is synced to whichever lut is being edited: the global lut when
            // apply-to-all is on, the clip's own lut otherwise.
            scrollToIntensity(getLut(checkAllLayout.isSelected()).getLutIntensity(true) * 10);
            this.onScaleReset();
            // Only user taps in the beauty panel (selfDriver false) switch to the full-screen
            // intensity layout; neighbor scrolling passes true and stays in the list.
            if (null != fromType && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY && !selfDriver) {
                if (positon == 0) {
                    return;
                }
                String value = clockText.getText().toString();
                if (!TextUtils.isEmpty(value)) {

                    try {
                        // Text that is not an integer throws, and the catch leaves scale
                        // unchanged.
                        scale = Integer.valueOf(value);
                    } catch (Exception e) {

                    }
                }

                typeRecycler.setVisibility(View.GONE);
                lutRecycler.setVisibility(View.GONE);
                checkAllLayout.setVisibility(View.GONE);
                topPanel.setVisibility(View.VISIBLE);
                clockLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) clockLayout.getLayoutParams();
                lp.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 40);
                clockLayout.setLayoutParams(lp);

                // beautifyDialog is set only through setBeautifyDialog, so this is skipped when
                // the panel is used on its own.
                if (beautifyDialog != null) {
                    beautifyDialog.setTabVisibility(View.GONE);
                    beautifyDialog.setScrollEnabled(true);
                }
            }
        } else {
            if (clockLayout != null) {
                this.clockLayout.setVisibility(View.GONE);
            }
            if (checkAllLayout != null) {
                this.checkAllLayout.setVisibility(View.VISIBLE);
            }
            this.lutAdapter.setViewMode(1);
        }
        lastTypeIndex = positon;
    }

    /**
     * Starts at -1, so the first selection can never open intensity mode.
     */
    private int lastTypeIndex = -1;
    protected View.OnClickListener typeClickListener = new LutItemClickListener(this);

    public void onPreviewClick(View view) {
    }

    public void setBeautifyDialog(FragmentDialogVideoBeautify beautifyDialog) {
        this.beautifyDialog = beautifyDialog;
    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumConfigTypeLut;
    }


    @Override
    public int getLayoutId() {
        return R.layout.lut_dialog_fragment;
    }

    /**
     * 跳转到上一个或者下一个滤镜
     */
    public void scrollToNeighbor(boolean isLeft) {
        // In the beauty intensity layout the filter list is hidden, so swipes are ignored.
        if (null != fromType && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY && lutRecycler.getVisibility() == View.GONE) {
            return;
        }
        final int curPosition = this.lutAdapter.getSelectIndex();
        int nextPosition;
        int scrollTo = 0;
        // The scroll target runs two items past the new selection to keep its neighbors visible.
        // Example: moving right from 5 selects 6 and scrolls to 8, clamped to the last index;
        // moving left from 1 selects 0 and scrolls to 0.
        if (isLeft) {
            nextPosition = curPosition - 1;
            scrollTo = nextPosition - 2;
            if (scrollTo < 0) scrollTo = 0;
        } else {
            nextPosition = curPosition + 1;
            scrollTo = nextPosition + 2;
            if (scrollTo >= lutAdapter.getItemCount()) scrollTo = lutAdapter.getItemCount() - 1;
        }
        // With nothing selected (-1), moving right selects item 0 and moving left does nothing.
        if (nextPosition >= 0 && nextPosition < this.lutAdapter.getItemCount()) {
            //应用于选择的滤镜
            final LutItem item = LutConfig.getInstance().getItems().get(nextPosition);
            //归位选择状态
            this.selectFilter(nextPosition, item.title, true);


            //移动滤镜图标
            this.lutRecycler.scrollToPosition(scrollTo);
        }
    }

    LinearLayout checkAllLayout;
    private RelativeLayout lutDialogLayout;
    RelativeLayout topPanel;
    private EditTitleBarHolder titleBar;

    @NonNull
    protected QhLut getLut(boolean isGlobal) {
        QhLut lut = null;
        if (isGlobal) {
            lut = EditorController.getInstance().getLutGlobal();
        } else {
            MediaData curVideoData = editor_context.getInstance().getClipData(clipIndex);
            if (curVideoData != null) {
                lut = curVideoData.qhlut;
            }
        }
        return lut;
    }

    protected void moveToPosition(int n, boolean defaultFilter) {
        // Jumps to the item first so its view exists, then centers it after the next layout pass.
        this.lutRecycler.scrollToPosition(n);
        // re-center once the next layout pass is done
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeGlobalLayoutListener(lutRecycler.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        curOnGlobalLayoutListener = new MoveAfterLayoutListener(this, n, defaultFilter);
        lutRecycler.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }

    protected ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;

    /**
     * Three cases, by where pos lies relative to the visible items. defaultFilter uses an instant
     * scroll, otherwise a smooth one.
     */
    protected void moveToPositionNext(int pos, boolean defaultFilter) {
        final int firstItemPosition = barLayoutManager.findFirstVisibleItemPosition();
        final int lastItemPosition = barLayoutManager.findLastVisibleItemPosition();
        // At or before the first visible item: scroll left by half the free width, e.g.
        // (1080-210)/2 = 435 px.
        if (pos <= firstItemPosition) {
            final int items = (lutRecycler.getWidth() - this.itemWidth) / 2;
            if (defaultFilter) {
                this.lutRecycler.scrollBy(-items, 0);
            } else {
                this.lutRecycler.smoothScrollBy(-items, 0);
            }

        } else if (pos <= lastItemPosition) {
            // Child views are indexed from the first visible item, hence the subtraction.
            final int movePos = pos - firstItemPosition;
            final View movetoView = lutRecycler.getChildAt(movePos);
            final int curItemLeft = movetoView.getLeft() + this.itemWidth / 2;
            // Distance from the item's center to the list center. Example: width 1080, item left
            // 700 and itemWidth 210 give 540-805 = -265, so scrollBy(265) brings the center to
            // 540.
            final int items = lutRecycler.getWidth() / 2 - curItemLeft;
            if (defaultFilter) {
                this.lutRecycler.scrollBy(-items, 0);
            } else {
                this.lutRecycler.smoothScrollBy(-items, 0);
            }

        } else {
            // Past the last visible item: scroll right by the same half-width amount.
            final int items = (lutRecycler.getWidth() - this.itemWidth) / 2;
            if (defaultFilter) {
                this.lutRecycler.scrollBy(items, 0);
            } else {
                this.lutRecycler.smoothScrollBy(items, 0);
            }

        }
    }

    /**
     * Intensity parsed from clockText when the beauty intensity layout opens.
     */
    int scale;

    //lut bar end


    @Override
    public void onDestroy() {
        // Clearing the singleton here means getInstance never returns a destroyed fragment.
        instance = null;
        fromType = null;
        unregisterListeners();
        this.isAlive = false;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {
        //场景变化,去刷新吧
        try {
            if (isAlive) {
                // Only lut updates refresh the player layout, and only while the fragment is
                // alive; failures are printed and not rethrown.
                if (type == ConfigUpdateVideoType.enumConfigTypeLut) {
                    PlayerLayoutControler.getInstance().refresh();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onViewCreated runs.
        customAnimation = true;
        customBackground = true;
        super.onViewCreated(view, savedInstanceState);
        // Moves the player to the edit page's position before building the lists.
        PlayerLayoutControler.getInstance().seekTo(Fragment_Edit.getPlayPosition());
        initViews(view, savedInstanceState);
    }


    /**
     * lut apply
     *
     * @param index
     */
    protected void applyLutAt(int index) {
        //between two mode
        boolean isGlobal = checkAllLayout.isSelected();
        //apply
        if (isGlobal) {
            //全局模式下
            try {
                List<LutItem> list = LutConfig.getInstance().getItems();
                if (index >= 0 && index < list.size()) {

                    EditorController.getInstance().getLutGlobal().sLutPath = list.get(index).filename;
                    EditorController.getInstance().getLutGlobal().is_gray = list.get(index).gray;
                    EditorController.getInstance().getLutGlobal().intensity = list.get(index).intensity;

                    //刷新到当前的视频的
                    QhLut mediaLut = EditorController.getInstance().getClipList().get(this.clipIndex).qhlut;
                    mediaLut.is_CurVideo = false;

                    mediaLut.sLutPath = list.get(index).filename;
                    mediaLut.is_gray = list.get(index).gray;
                    mediaLut.intensity = list.get(index).intensity;
                    //lut 同步
                    this.syncGlobalLut();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //current only
            try {
                List<LutItem> list = LutConfig.getInstance().getItems();
                if (index >= 0 && index < list.size()) {

                    EditorController.getInstance().getLutGlobal().sLutPath = list.get(index).filename;
                    EditorController.getInstance().getLutGlobal().is_gray = list.get(index).gray;
                    EditorController.getInstance().getLutGlobal().intensity = list.get(index).intensity;


                    // A copy is edited so the clip's lut is replaced through updateLut, not
                    // changed in place.
                    QhLut mediaLut = new QhLut(EditorController.getInstance().getClipList().get(this.clipIndex).qhlut);

                    mediaLut.sLutPath = list.get(index).filename;
                    mediaLut.is_gray = list.get(index).gray;
                    mediaLut.intensity = list.get(index).intensity;
                    mediaLut.is_CurVideo = true;
                    EditorController.getInstance().updateLut(this.clipIndex, mediaLut, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //互相还原主视频的设置
        for (MediaData mdata : EditorController.getInstance().getClipList()) {
            mdata.qhlut.is_CurVideo = !isGlobal;
        }
    }


    /**
     * Serializable pair of a filter tab and a sub-name.
     */
    public static class LutBean implements Serializable {
        public String tab;
        public String sub;
    }

    /**
     * Receives a picked filter as its tab and sub-name.
     */
    public interface FilterSelectListener {
        void onFilterPicked(String tab, String sub);
    }


}
