/*
 * A bottom-sheet fragment for editing recognised subtitles, shown as a tab strip over a
 * fixed-height ViewPager with cancel and confirm buttons in a title bar. Its data comes from
 * either a video source (setData, sourceType 0 with a MediaData) or a dubbing source
 * (setVoiceData, sourceType 1 with an XfSubtitleVoiceTransfer), and the edit dialog, style dialog
 * and batch replace all branch on that source. Callers are expected to call a data setter and
 * setSticker before show(). From onAttach to onDetach it listens on EventBus for hide-edit,
 * sticker-select, batch-replace and dismiss events, and it hides the subtitle view's controls for
 * that same span.
 */
package com.media.editor.xunfei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.material.adpter.SubtitleModifyPagerAdapter;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfeiWebapi.WebLfasrData;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*****
 * 修改合成字幕 fragment
 */
public class FragmentDialogXFSubtitleModify extends Fragment implements KeyEventListener {
    public static final String TAG = "FragmentDialogXFSubtitleModify";
    /**
     * Static, so it is shared by every instance. It is set only after a video-source batch
     * replace, cleared in onViewCreated, and onDestroy uses it to decide whether to refresh the
     * editor layout.
     */
    public static boolean batchReplaceDone = false;//是否已批量替换文字
    /** Set when a style page changed a recognised subtitle. */
    public static boolean isSubtitleModified = false;
    private RelativeLayout titleLayout;//标题栏
    private EditTitleBarHolder titleBar;//标题栏view
    private ConstraintLayout containerLayout;//容器
    private SmartTabLayoutExtend tabLayout;//顶部tab布局
    public NoScrollViewPager viewPager;
    private List<String> titles = new ArrayList<>();//顶部tab集合
    private SubtitleModifyPagerAdapter pagerAdapter;
    private boolean tabsReady = true;
    public SubtitleSticker subtitleSticker;
    public SubtitleView.BaseChildView baseChildView;
    public String stickerText = "";
    private MediaData mediaData;//字幕数据源
    private int selectStickerId;
    private int defaultIndex;
    private BatchCreateModifySubtitleHelper batchReplaceHelper; //批量替换字幕助手
    public SubtitleView subtitleView;
    private List<WebLfasrData> dataList;//字幕编辑数据核心类
    private BaseEditFragment editFragment;
    FragmentManager fragmentManager;
    private FragmentDialogXFSubtitleEdit editDialog;//调整字幕（移动，样式）
    private FragmentDialogXFSubtitleStyle styleDialog;//字幕样式
    /**
     * Any value other than 0 or 1 falls through both branches in createEditDialog,
     * createStyleDialog and the batch-replace handler, so none of them gets a data source.
     */
    private int sourceType = 0;//来源 0 视频，1 配音
    private XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer;
    private View view;
    boolean pageDirty = false;//页面是否已编辑
    /**
     * Read only by setupViewPager as the initial pager item, so setCurrentPage has effect only if
     * it is called before the pager is set up.
     */
    private int currentPage = 0;
    /** Set once the style tab has been shown, so its event is reported once. */
    boolean styleTabShown;

    /**
     * Null until dismiss() runs. After that, onCreateAnimation attaches it to every animation it
     * loads, enter animations included.
     */
    protected Animation.AnimationListener dismissListener;

    /**
     * Arguments stay empty. All state arrives later through the setters, so it is not rebuilt from
     * the Bundle.
     */
    public static FragmentDialogXFSubtitleModify newInstance() {
        Bundle args = new Bundle();
        FragmentDialogXFSubtitleModify fragment = new FragmentDialogXFSubtitleModify();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs titleLayout, which is assigned in onViewCreated, so it cannot run before the view
     * exists. Both click listeners are given this fragment.
     */
    final void init() {
        titleBar = new EditTitleBarHolder (titleLayout);
        titleBar.setTitle ("");
        titleBar.getCancelView ().setOnClickListener (new DismissClickListener(this));
        titleBar.getConfirmView ().setOnClickListener (new ModifyClickListener(this ));
    }
    /**
     * The order of the two titles sets the tab order used by SubtitleModifyPagerAdapter.
     */
    private void initData() {
        titles.add (ResourceUtil.getStringResource(R.string.FragmentDialogXFSubtitleModify1));
        titles.add (ResourceUtil.getStringResource(R.string.FragmentDialogXFSubtitleModify2));


    }

    /**
     * Both callbacks consume every key event while this fragment is registered with Fragment_Edit,
     * which lasts from onViewCreated to onDestroy.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * A null manager does nothing. Otherwise the manager is kept for dismiss(), and the fragment
     * is re-shown if already added or added into containerId otherwise. commitAllowingStateLoss
     * lets this run even after the activity has saved its state.
     */
    public void show(FragmentManager manager, String tag, int containerId) {
        if (null == manager) {
            return;
        }

        FragmentTransaction trsactions = manager.beginTransaction();
        this.fragmentManager = manager;
        trsactions.setCustomAnimations (R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);

        if (isAdded()) {
            trsactions.show(this);
        } else {
            trsactions.add(containerId, this, tag);
        }
        trsactions.commitAllowingStateLoss();
    }


    /**
     * Depends on viewPager and tabLayout from onViewCreated and on titles from initData. The same
     * listener instance is registered on both the pager and the tab layout.
     */
    final void setupViewPager() {
        pagerAdapter = new SubtitleModifyPagerAdapter(getChildFragmentManager(), titles);
        pagerAdapter.setDialog(this);
        viewPager.setAdapter(pagerAdapter);
        StylePageChangeListener pageChangeListener = new StylePageChangeListener(this);
        viewPager.addOnPageChangeListener (pageChangeListener);
        viewPager.setCurrentItem (currentPage);


        tabLayout.setViewPager (viewPager);
        tabLayout.setOnPageChangeListener (pageChangeListener);
        tabLayout.bjb();

    }
    public void setData(BaseEditFragment editFragment,List<WebLfasrData> data,MediaData mediaData) {//视频
        this.editFragment = editFragment;
        this.dataList = data;
        this.mediaData = mediaData;
        this.sourceType = 0;
    }
    public void setVoiceData(BaseEditFragment editFragment, List<WebLfasrData> data, XfSubtitleVoiceTransfer voiceTransfer) {//配音
        this.editFragment = editFragment;
        this.dataList = data;
        this.xfSubtitleVoiceTransfer = voiceTransfer;
        this.sourceType = 1;
    }
    /**
     * baseChildView is looked up only for a XunfeiSubtitleSticker with a non-null view. In any
     * other case the previous baseChildView is kept.
     */
    public void setSticker(SubtitleSticker sticker, SubtitleView subtitleView) {
        this.subtitleSticker = sticker;
        this.subtitleView = subtitleView;

        if(null != sticker && sticker instanceof XunfeiSubtitleSticker && subtitleView != null) {
            this.baseChildView = subtitleView.getImageViewMap().get(subtitleSticker.getIndex());
        }
    }
    /**
     * Chooses the starting row from the sticker's id in dataList. For example, with stickerIds [5,
     * 9, 12] and a sticker index of 9 it starts at row 1. The dubbing source uses defaultIndex
     * when no sticker has been set.
     */
    public  FragmentDialogXFSubtitleEdit createEditDialog() {//编辑字幕样式的
        editDialog = FragmentDialogXFSubtitleEdit.newInstance();
        if(sourceType == 0) {
            editDialog.setMediaData(dataList, mediaData, findStickerPosition ());
        } else if(sourceType == 1) {
            editDialog.setVoiceTransfer(dataList, xfSubtitleVoiceTransfer, subtitleSticker == null? defaultIndex : findStickerPosition ());
        }
        editDialog.setModifyFragment (this);
        return editDialog;
    }


    /**
     * The style dialog gets only the source object (MediaData or voice transfer), not dataList.
     */
    public FragmentDialogXFSubtitleStyle createStyleDialog() {//字幕样式
        styleDialog = FragmentDialogXFSubtitleStyle.newInstance();
        if(sourceType == 0) {
            styleDialog.setData(mediaData);
        } else if(sourceType == 1) {
            styleDialog.setVoiceTransfer(xfSubtitleVoiceTransfer);
        }
        styleDialog.setModifyFragment (this);
        return styleDialog;
    }
    /**
     * Hides instead of removing, so the fragment stays added and show() can reuse it.
     * dismissListener is set before the commit so the exit animation created for this hide carries
     * it. If show() was never called, only the VIP sign is cleared.
     */
    public void dismiss() {
        if (this.getParentFragment() != null && this.getParentFragment() instanceof Fragment_Edit) {
            ((Fragment_Edit) this.getParentFragment()).showVipTopSign(false,"font");
        }

        if (null == fragmentManager) {
            return;
        }

        FragmentTransaction trsactions = fragmentManager.beginTransaction();
        trsactions.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        dismissListener = new DismissAnimationListener(this);
        if (isAdded()) {
            trsactions.hide(this);
            trsactions.commitAllowingStateLoss();
        }
    }
    /**
     * defaultIndex is read only by createEditDialog, for the dubbing source when no sticker is
     * set.
     */
    public void setDefaultSelection(int index,int stickerId) {
        this.defaultIndex = index;
        this.selectStickerId = stickerId;

    }
    //批量替换id之后，原来的id需手动重置
    public void updateStickerIds(HashMap<Integer, Integer> stickerIds) {
        // Each matching row takes the new id and its key is then removed, so an old id rewrites at
        // most one row, and the caller's map shrinks. For example, {7→20} with two rows of id 7
        // turns only the first row into 20.
        if(null != stickerIds && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                int modelId = dataList.get(i).stickerId;
                if(stickerIds.containsKey(modelId)) {
                    int id = stickerIds.get (modelId);
                    dataList.get(i).stickerId = id;
                    stickerIds.remove(Integer.valueOf(modelId));
                }
            }
        }
    }
    public int getLayoutId() {
        return R.layout.fragment_subtitle_sticker_container_new;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach (context);
        // Paired with the unregister and control restore in onDetach. The subtitle view's controls
        // stay hidden while this panel is attached.
        EventBusHelper.register (this);
        if(subtitleView != null) {
            subtitleView.controlsVisible = false;
            subtitleView.updateControlActionState ();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (dismissListener != null) {
                animation.setAnimationListener(dismissListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        Fragment_Edit.setControlsVisible(true);
        Fragment_Edit.removeOnKeyDownListener(this);
        if(batchReplaceDone) {
            editor_context.getInstance ().refreshLayout ();
            batchReplaceDone = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
        if(subtitleView != null) {
            subtitleView.controlsVisible = true;
            subtitleView.updateControlActionState ();
        }

    }

    /*****
     * 收到隐藏编辑事件时刷新编辑子界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.HideEditEvent event) {
        if(event == null) {
            return;
        }
        closeEditDialog();
    }
    /***
     * 编辑子界面可见时刷新其内容
     */
    private void closeEditDialog() {
        // Does not close anything. It refreshes the lyric view only when the edit dialog exists
        // and is visible.
        if(editDialog != null && editDialog.isVisible()) {
            editDialog.refreshLrcView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.StickerSelectEvent3 event) {
        if(event != null && event.stickerInfo != null) {
            if(event.stickerInfo.mediaBean != null) {
                this.mediaData = event.stickerInfo.mediaBean;//更新当前字幕
                Map<Integer, BaseSticker> stickerMap =   StickerController.getInstance().getStickerMap();
                try{
                    subtitleSticker = (SubtitleSticker)stickerMap.get(event.stickerInfo.stickerId);
                    baseChildView = subtitleView.getImageViewMap().get(subtitleSticker.getIndex());
                }catch (Exception e) {}
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.BatchSubtitleReplaceEvent event) {
        if(event == null) {
            return;
        }
        SubtitleBean subtitleBean = event.subtitleBean;
        List matchedList = event.stickerList;
        // Needs a bean, a subtitle view and a non-empty match list. The helper is created once and
        // reused for later events.
        if(subtitleBean != null && subtitleView != null && matchedList != null && matchedList.size() != 0) {
            common.logger.Logger2.e("mtest", "BatchSubtitleReplaceEvent  stickerList.size: " + matchedList.size());
            if(batchReplaceHelper == null) {
                batchReplaceHelper = new BatchCreateModifySubtitleHelper();
            }
            if(this.sourceType == 0) {
                batchReplaceHelper.batchDeleteSubtitles(subtitleView, subtitleBean, matchedList, mediaData, null);
                // Only the video path sets the flag, so onDestroy refreshes the layout only after
                // a video-source replace.
                batchReplaceDone = true;
            } else if (this.sourceType == 1) {
                batchReplaceHelper.batchDeleteVoiceSubtitles(subtitleView, subtitleBean, matchedList, xfSubtitleVoiceTransfer, null);
            }
            // Posted rather than run inline, so it runs after this event handler and the batch
            // call above have returned.
            common.MainThreadHandler.post(new SubtitleIdRunnable(FragmentDialogXFSubtitleModify.this, subtitleBean));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.DismissEvent event) {
        if(event == null) {
            return;
        }
        dismiss();
    }
    /**
     * A linear scan that returns the first row whose stickerId equals the sticker's index. It
     * returns 0 when there is no sticker, no data or no match, so row 0 is also the fallback.
     */
    private int findStickerPosition() {
        if(subtitleSticker != null && dataList != null) {
            int stickerId = subtitleSticker.getIndex();
            for(int i = 0; i < dataList.size(); i++) {
                int id = dataList.get(i).stickerId;
                if(stickerId == id) {
                    return i;
                }
            }
        }
        return 0;//默认首行
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setClickable(false);
        Fragment_Edit.setControlsVisible(false);
        Fragment_Edit.addOnKeyDownListener(this);
        batchReplaceDone = false;

        this.view = view;
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(true);
        PlayerLayoutControler.getInstance().showPlayControlLayout ();
        containerLayout = view.findViewById(R.id.rlContainer);
        tabLayout = view.findViewById(R.id.smartTablayout);
        viewPager = view.findViewById(R.id.vp);
        titleLayout = view.findViewById(R.id.rlTitle);
        containerLayout.setClickable (true);

        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(),200.0F);
        viewPager.setLayoutParams(lp);
        viewPager.requestLayout();
        initData();
        common.MainThreadHandler.postDelayed(new ModifyInitRunnable(FragmentDialogXFSubtitleModify.this),220L);
        pageDirty = false;

    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }


}
