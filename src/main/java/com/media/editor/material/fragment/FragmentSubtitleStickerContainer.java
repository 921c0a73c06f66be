/*
 * Hosts a three-page tabbed panel (subtitle, word art, sticker) over the editor and shows or hides
 * it inside a given FragmentManager with bottom slide animations. show() adds or reveals it and
 * hides the editor's edit bar. onViewCreated binds the views, fills the tab titles, posts
 * DelayedInitTask after a delay and hooks the back key. The create*Fragment factories build each
 * page, link it to its helper and to the editor fragment, and keep a reference to it. Each page's
 * current pick (subtitleId or stickerId, -1 for none) is used to rebuild the preview's selected
 * ids and to switch tabs when the preview selects an item. A sticker store that arrives before the
 * sticker page exists is held until that page is created.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.material.adpter.SubtitlePagerAdapter;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.PageStateHelper;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.helper.WordArtClassifyListener;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;

import java.util.ArrayList;
import java.util.List;

import common.MainThreadHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封装了字幕（字幕，文字，贴纸）操作
 */
public class FragmentSubtitleStickerContainer extends Fragment  {
    private final String TAG = "FragmentSubtitleStickerContainer";
    FragmentManager fragmentManager;
    private RelativeLayout rootContainer;
    private RelativeLayout titleContainer;
    private EditTitleBarHolder titleBar;
    /**
     * Null until dismiss() first runs; onCreateAnimation attaches it to whatever animation it
     * loads from then on.
     */
    protected Animation.AnimationListener dismissAnimationListener;
    private Context context;
    /**
     * Set through setFragment_Edit; most methods here null-check it before touching the editor or
     * its SubtitleView.
     */
    public Fragment_Edit editFragment;
    private KeyEventListener keyDownListener;
    private SmartTabLayoutExtend tabLayout;
    public NoScrollViewPager viewPager;
    /**
     * Set by the create methods below; their subtitleId/stickerId fields drive refreshSelectedIds,
     * hasSelection and onEvent.
     */
    FragmentSubtitleClassify subtitleClassifyFragment;
    FragmentSubtitleClassify wordArtClassifyFragment;
    FragmentStickerClassify stickerClassifyFragment;
    private SubtitlePagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();//tab标题
    /**
     * Static, so it is one flag shared by every instance, not a per-instance state.
     */
    public static boolean attached = false; //fragment attach后为true，detach后为false
    /**
     * Only the subtitle and word-art factories notify it; createStickerFragment does not.
     */
    FragmentCreatedListener createdListener;
    boolean ready = false;
    private StickerStoreBean pendingStickerStore = null; //贴纸页面未创建时先缓存起来

    public static FragmentSubtitleStickerContainer newInstance() {
        Bundle args = new Bundle();
        FragmentSubtitleStickerContainer fragment = new FragmentSubtitleStickerContainer();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads tabTitles when the adapter is built, so initData must already have filled them. One
     * PageChangeListener instance is registered on both the pager and the tab layout. An offscreen
     * limit of 3 is more than the two neighbours any of the three pages can have, so no page is
     * torn down while switching tabs.
     */
    final void setupViewPager(){
        if (!MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_start_subtitle");
        }
        pagerAdapter = new SubtitlePagerAdapter(getChildFragmentManager(), tabTitles);
        pagerAdapter.setContainer(this);
        viewPager.setAdapter(pagerAdapter);
        PageChangeListener listener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(listener);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(listener);
    }

    /**
     * Needs titleContainer, which is only bound in onViewCreated. Title and cancel are hidden, so
     * the confirm view is the one control left, and it runs TitleBackClickListener.
     */
    final void init(){
        titleBar = new EditTitleBarHolder(this.titleContainer);
        titleBar.getTitle().setVisibility(View.GONE);
        titleBar.getCancelView().setVisibility(View.GONE);
        titleBar.getConfirmView().setOnClickListener(new TitleBackClickListener(this));
    }

    /**
     * Fills the tab titles that the pager adapter reads, in the pages' order (subtitle, word art,
     * sticker). Each call appends again, so calling it twice would duplicate the titles.
     */
    private void initData(){
        tabTitles.add(ResourceUtil.getString(R.string.subtitle));
        tabTitles.add(ResourceUtil.getString(R.string.word_art));
        tabTitles.add(ResourceUtil.getString(R.string.sticker));
    }

    /**
     * A null manager makes this a no-op. The manager is kept so dismiss() can build its own
     * transaction later.
     */
    public void show(FragmentManager fragmentManager, String fTag, int fPlace) {
        if(null == fragmentManager) return;
        this.fragmentManager = fragmentManager;
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        // The first call adds the fragment into container fPlace under fTag; later calls only
        // reveal it, because dismiss() hides rather than removes it.
        if (!isAdded()) {
            ft.add(fPlace, this, fTag);
        } else {
            ft.show(this);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity saved its
        // state, at the cost that it may be lost on restore.
        ft.commitAllowingStateLoss();

        // Hides the editor's edit bar while the panel is up; dismiss() makes it visible again.
        if(null != editFragment) editFragment.setEditBarVisible(false);
    }

    /**
     * 新建文字列表分类fragment
     */
    public FragmentSubtitleClassify createWordArtFragment() {
        // The listener and the page are linked both ways: the page gets it as data helper, and it
        // gets the page as its listener.
        WordArtClassifyListener wordArtClassifyListener = new WordArtClassifyListener(this);
        FragmentSubtitleClassify wordArtFragment = new FragmentSubtitleClassify();
        wordArtClassifyFragment = wordArtFragment;
        wordArtFragment.setSubtitleDataHelper(wordArtClassifyListener);
        // Only the word-art page gets a from-type; the subtitle page keeps the page's default.
        wordArtFragment.setFromType(FragmentSubtitleClassify.FromTypeEnum.WORDART_EDIT);
        if (editFragment != null) {
            wordArtFragment.setMaterialListener(editFragment);
        }
        wordArtFragment.setPropertyEnabled(true);
        wordArtClassifyListener.setListener(wordArtFragment);
        if (null != createdListener) createdListener.onFragmentCreated(wordArtFragment);
        return wordArtFragment;
    }

    /**
     * 新建字幕列表分类fragment
     */
    public FragmentSubtitleClassify createSubtitleFragment() {
        // Same wiring as the word-art page, but with a SubtitleHelper as data helper.
        SubtitleHelper subtitleHelper = new SubtitleHelper(this);
        FragmentSubtitleClassify subtitleFragment = new FragmentSubtitleClassify();
        subtitleClassifyFragment = subtitleFragment;
        subtitleFragment.setSubtitleDataHelper(subtitleHelper);
        if (editFragment != null) {
            subtitleFragment.setMaterialListener(editFragment);
        }
        subtitleFragment.setPropertyEnabled(true);
        subtitleHelper.setListener(subtitleFragment);
        if (null != createdListener) createdListener.onFragmentCreated(subtitleFragment);
        return subtitleFragment;
    }

    /**
     * 新建贴纸列表分类fragment
     */
    public FragmentStickerClassify createStickerFragment() {
        PageStateHelper pageStateHelper = new PageStateHelper(this);
        FragmentStickerClassify stickerFragment = new FragmentStickerClassify();
        stickerClassifyFragment = stickerFragment;
        stickerFragment.setPageStateHelper(pageStateHelper);
        if (editFragment != null) {
            stickerFragment.setStickerListener(editFragment);
            // The preview panel is animated away while stickers are edited; onDestroy animates it
            // back with true.
            editFragment.animatePreviewPanel(false);
            editFragment.onStickerStart();
        }

        // A store cached by applyStickerStore is handed to the new page once and then cleared, so
        // a later page does not receive it again.
        if(pendingStickerStore != null){
            stickerClassifyFragment.setStoreBean(pendingStickerStore);
            pendingStickerStore = null;
        }

        pageStateHelper.setStickerListener(stickerFragment);

        return stickerFragment;
    }


    /*
     刷新选择编辑框状态，只保留当前界面被选择的ID
     */
    public void refreshSelectedIds(){
        // Rebuilds the list from scratch. Each page adds its current pick if set; the contains
        // checks stop duplicates when two pages hold the same id. Example: subtitle page id 5,
        // word-art -1, sticker 9 gives selectedIds [5, 9].
        editFragment.mSubtitleView.selectedIds.clear();
        if(subtitleClassifyFragment != null && subtitleClassifyFragment.subtitleId != -1
        && !editFragment.mSubtitleView.selectedIds.contains(subtitleClassifyFragment.subtitleId)){
            editFragment.mSubtitleView.selectedIds.add(subtitleClassifyFragment.subtitleId);
        }

        if(wordArtClassifyFragment != null && wordArtClassifyFragment.subtitleId != -1
                && !editFragment.mSubtitleView.selectedIds.contains(wordArtClassifyFragment.subtitleId)){
            editFragment.mSubtitleView.selectedIds.add(wordArtClassifyFragment.subtitleId);
        }

        if(stickerClassifyFragment != null && stickerClassifyFragment.stickerId != -1
                && !editFragment.mSubtitleView.selectedIds.contains(stickerClassifyFragment.stickerId)){
            editFragment.mSubtitleView.selectedIds.add(stickerClassifyFragment.stickerId);
        }

        // With no picks the list stays empty and showSelectFrame is left as it was, not turned
        // off.
        if(editFragment != null && editFragment.mSubtitleView.selectedIds.size() > 0){
            editFragment.mSubtitleView.showSelectFrame = true;
        }
    }

    /*
     判断是否选择了(字幕,文字,贴纸)
     */
    public boolean hasSelection(){
        // True once any page holds a pick other than -1; after the first hit the remaining checks
        // are skipped by the !ret guard.
        boolean ret = false;
        if(subtitleClassifyFragment != null && subtitleClassifyFragment.subtitleId != -1){
            ret = true;
        }
        if (!ret && wordArtClassifyFragment != null && wordArtClassifyFragment.subtitleId != -1) {
            ret = true;
        }
        if(!ret && stickerClassifyFragment != null && stickerClassifyFragment.stickerId != -1){
            ret = true;
        }
        return ret;
    }

    /*
      应用传过来的贴纸资源
     */
    public void applyStickerStore(StickerStoreBean store){
        // If the sticker page does not exist yet, only the latest store is cached; an earlier
        // cached one is overwritten.
        if(stickerClassifyFragment != null) stickerClassifyFragment.setStoreBean(store);
        else pendingStickerStore = store;
    }

    /**
     * The edit bar is restored before the null-manager check, so it comes back even if show() was
     * never called. Dismissing hides the fragment and does not remove it, so the page's pick stops
     * limiting the preview's selection here, as onDetach does for a removed page.
     */
    public void dismiss() {
        if(null != editFragment) editFragment.setEditBarVisible(true);
        if(null != editFragment) editFragment.mSubtitleView.selectedIds.clear();
        if(null == fragmentManager) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);

        // A fresh listener per dismiss; it is picked up by onCreateAnimation for the hide
        // animation of this transaction.
        dismissAnimationListener = new AnimationEndListener(this);

        // When the fragment was never added, the transaction is left uncommitted and nothing is
        // hidden.
        if (isAdded()) {
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Registering on the event bus is what lets onEvent receive StickerSelectEvent while
        // attached; onDetach unregisters.
        super.onAttach(context);
        this.context = context;
        attached = true;
        EventBusHelper.register(this);
        // Turns off the select and copy frames and clears selected ids while the panel is open,
        // but only if the editor was set before attach.
        if(editFragment != null){
            editFragment.mSubtitleView.showSelectFrame = false;
            editFragment.mSubtitleView.showCopyFrame = false;
            editFragment.mSubtitleView.resetFrames();
            editFragment.mSubtitleView.selectedIds.clear();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (null != dismissAnimationListener) animation.setAnimationListener(dismissAnimationListener);
        } catch (Exception e){
            e.printStackTrace();
        }
        return animation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subtitle_sticker_container, container, false);
    }

    @Override
    public void onDestroy() {
        // Undoes what onViewCreated set up: undo/redo monitoring is switched back on, the preview
        // panel returns and the back-key listener is removed.
        super.onDestroy();

        EditorController.getInstance().monitorUndoRedo(true, true);

        if(null != editFragment) {
            editFragment.animatePreviewPanel(true);
            editFragment.restoreEditState();
        }

        if(null != keyDownListener) Fragment_Edit.removeOnKeyDownListener(keyDownListener);

        // Clears the picks of the subtitle and sticker pages back to -1; the word-art page's
        // subtitleId is not touched here.
        if(subtitleClassifyFragment != null) subtitleClassifyFragment.subtitleId = -1;
        if(stickerClassifyFragment != null) stickerClassifyFragment.stickerId = -1;
    }

    @Override
    public void onDetach(){
        // Mirrors onAttach: unregisters from the bus and turns the select and copy frames back on
        // for the editor.
        super.onDetach();
        context = null;
        attached = false;
        EventBusHelper.unregister(this);
        if(editFragment != null){
            editFragment.mSubtitleView.showSelectFrame = true;
            editFragment.mSubtitleView.showCopyFrame = true;
            editFragment.mSubtitleView.selectedIds.clear();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.StickerSelectEvent event){
        // Guards against events arriving before the views exist or after the activity is gone.
        if(event == null || viewPager == null || getActivity() == null ) return;
        if(subtitleClassifyFragment != null && subtitleClassifyFragment.subtitleId == event.stickerId
                && viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(0,true);
        }
        else if(wordArtClassifyFragment != null && wordArtClassifyFragment.subtitleId == event.stickerId
                && viewPager.getCurrentItem() != 1){
            viewPager.setCurrentItem(1,true);
        }
        else if(stickerClassifyFragment != null && stickerClassifyFragment.stickerId == event.stickerId
                && viewPager.getCurrentItem() != 2){
            viewPager.setCurrentItem(2,true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pauses undo/redo monitoring (first argument false) until onDestroy passes true again.
        EditorController.getInstance().monitorUndoRedo(false, true);
        rootContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        tabLayout = (SmartTabLayoutExtend) view.findViewById(R.id.smartTablayout);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp);
        titleContainer = (RelativeLayout) view.findViewById(R.id.rlTitle);
        //禁止viewpager左右滑动
        viewPager.setNoScroll(true);
        tabLayout.setIndicatorThickness(0);
        tabLayout.setIndicatorWidth(-1);
        tabLayout.bjb();
        // A clickable root consumes touches, so taps on empty panel space do not reach views
        // underneath.
        rootContainer.setClickable(true);

        // Titles are filled before the delayed task is posted.
        initData();
        // DelayedInitTask runs on the main thread after 220 ms, not during onViewCreated.
        MainThreadHandler.postDelayed(new DelayedInitTask(this), 220);
        //拦截返回键
        keyDownListener = new KeyDownHandler(this);
        // Registered in Fragment_Edit's static listener list; onDestroy removes it.
        Fragment_Edit.addOnKeyDownListener(keyDownListener);
    }

    /*
    * 按id获取字幕贴纸
    * */
    public SubtitleSticker getSubtitleSticker(int id){
        if(editFragment == null || editFragment.mSubtitleView == null || editFragment.mSubtitleView.getImageViewMap() == null){
            return null;
        }

        SubtitleView.BaseChildView childView = editFragment.mSubtitleView.getImageViewMap().get(id);
        if(childView == null) return null;
        BaseSticker baseSticker = childView.getBaseSticker();
        if(null != baseSticker && baseSticker instanceof SubtitleSticker){
            return (SubtitleSticker) baseSticker;
        }
        return null;
    }

    public void setFragment_Edit(Fragment_Edit fragment_edit){
        editFragment = fragment_edit;
    }

    /**
     * 注册Fragment创建完成监听
     * @param listener
     */
    public void setOnFragmentCreatedListener(FragmentCreatedListener listener) {
        createdListener = listener;
    }

    public interface FragmentCreatedListener {
        void onFragmentCreated(Fragment fragment);
        void onTabsChanged();
    }
}
