/*
 * Hosts the visual-effect picker as a bottom panel over the editor, with one ViewPager tab per
 * effect group. Groups arrive through effectHelper callbacks into setDecorations, which fills
 * dataList and titleList and then builds the tabs and pager in setupTabLayout. Picking an effect
 * goes through applyEffect: it first removes the previewed effect recorded in pendingIndex and
 * pendingFilter, then builds a new filter and adds it as a sticker on editFragment.
 * setEditFragment and setMediaData must be called before applyEffect, or it returns or dismisses.
 * show adds or re-shows the panel and dismiss only hides it, so the same instance is reused.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.maincutsame.effect.EffectStoreDataBase;
import com.media.editor.maincutsame.effect.MainEffectBean;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.EffectResBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.EffectSticker;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视觉特效主界面。
 */
public class FragmentVisualEffectMain extends LazyBaseFragment {

    private com.media.editor.material.adpter.VisualEffectPagerAdapter pagerAdapter;
    private com.media.editor.material.helper.EffectHelper effectHelper;
    private KeyEventListener keyDownListener;

    private ImageView confirmButton;

    private List<DecorationBean> dataList = new ArrayList<>();

    /**
     * Index of the selected page, -1 until setCurrentPosition is first called; resetItemSelection
     * reads it as the previous page.
     */
    int currentPage = -1;
    int currentItem = -1;
    /**
     * Registered item pages keyed by their groupIndex, used to clear the selection on a page the
     * user has left; a later item with the same groupIndex replaces the earlier one.
     */
    HashMap<Integer, FragmentEffectItem> itemMap = new HashMap<>();
    Context context;
    boolean isLoaded = false;
    public com.media.editor.fragment.Fragment_Edit editFragment;

    /**
     * Static, so it is shared by every instance; it becomes true once setDecorations receives a
     * non-empty list and decides which loadEffects mode updateEmptyState uses.
     */
    public static boolean isRequestSuccess;
    //主特效
    private MainEffectBean mainEffect;

    private int lastIndex = -1;
    String pendingId;
    String pendingName;
    private QhEffectFilter pendingFilter;
    /**
     * Sticker index of the effect being previewed, -1 when there is none; applyPendingEffect
     * removes that effect only when this and pendingFilter are both set.
     */
    private int pendingIndex = -1;
    long trackPosition;
    private long playTime;//特效添加的播放位置
    private boolean cutSame;
    FragmentManager fragmentManager;


    public static FragmentVisualEffectMain newInstance() {
        Bundle args = new Bundle();
        FragmentVisualEffectMain fragment = new FragmentVisualEffectMain();
        fragment.setArguments(args);
        return fragment;
    }

    protected Animation.AnimationListener animationListener;
    private MediaData mMediaData;

    public void setPendingEffect(int pendingIndex ,QhEffectFilter pendingFilter){
        this.pendingIndex = pendingIndex;
        this.pendingFilter = pendingFilter;
    }

    /**
     * A null manager is ignored, and show stores the manager for dismiss; with the same custom
     * animations, a fragment that is already added is shown again instead of being added twice.
     */
    public void show(FragmentManager fragmentManager, String tag, int id) {
        if (fragmentManager == null) {
            return;
        }
        this.fragmentManager = fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(id, this, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void setMediaData(MediaData mMediaData, long trackPosition, long playTime){
        this.mMediaData = mMediaData;
        this.trackPosition = trackPosition;
        this.playTime = playTime;
    }

    /**
     * Builds a filter that starts at playTime and lasts duration, bounded by the end of the media
     * and the start of the next effect. It returns null when there is no media, or when the frame
     * after playTime is not before the last frame, in which case a toast says effects cannot be
     * added at the tail.
     */
    private QhEffectFilter addEffectFilter(String effectId , long duration , EffectResBean bean){
        if (null == mMediaData){
            return null;
        }
        long endTime = ConvertDataUtils.convertFrameIndex(mMediaData.endTime);//转换成帧总数（每帧一帧序号）
        long startTime = ConvertDataUtils.convertFrameIndex(playTime) + 1;
        long endTime_ms = playTime;
        long nextBegintime = 0;


        //下一个片段的开始时间 为这次的endtime
        if (null != mMediaData  && startTime < endTime){
            nextBegintime = mMediaData.endTime;
            if (mMediaData.mlstEffect != null && mMediaData.mlstEffect.size() > 0){
                mMediaData.sort_by_beginTime();
                for (int i = 0; i < mMediaData.mlstEffect.size(); i++) {
                    QhEffectFilter qhVideoView = mMediaData.mlstEffect.get(i);
                    if (endTime_ms < qhVideoView.beginTime){
                        nextBegintime = qhVideoView.beginTime;
                        break;
                    }

                }
            }
        }else{
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.tail_cannot_add_effect));
            return null;
        }

        QhEffectFilter filter = effectHelper.buildFilter(effectId, endTime_ms, endTime_ms + duration, mMediaData.endTime, nextBegintime , bean);

        return filter;
    }

    /**
     * Removes the previously previewed effect so that only one pending effect stays on the
     * timeline at a time; pendingIndex is not reset here, but applyEffect overwrites it.
     */
    final void applyPendingEffect() {
        if (editFragment != null && pendingIndex != -1
                && pendingFilter != null) {
            editFragment.removeEffect(pendingIndex, mMediaData, pendingFilter);
            pendingId = "";
            pendingName = "";
        }
    }

    /**
     * The old preview is removed before any check, so a later failure leaves no preview in place.
     * On failure pendingIndex becomes -1, which keeps the next applyPendingEffect from removing
     * anything.
     */
    public void applyEffect(String effectId, String name, long duration, boolean isVip, EffectResBean bean) {
        applyPendingEffect();
        if (editFragment == null) {
            return;
        }

        if (null == mMediaData){
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.effect_error_retry));
            dismiss();
            return;
        }

        QhEffectFilter filter = addEffectFilter(effectId , duration , bean);
        if (null == filter){
            pendingIndex = -1;
            return;
        }
        filter.isVip = isVip;
        pendingFilter = filter;
        pendingFilter.name = name;
        pendingFilter.showName = name;

        EffectSticker effectSticker = editFragment.addEffectSticker(mMediaData, pendingFilter, trackPosition, true,cutSame);
        if (effectSticker == null) {
            pendingIndex = -1;
            return;
        }
        effectSticker.setText(name);
        // The sticker index lets the next call to applyPendingEffect find this effect and remove
        // it.
        pendingIndex = effectSticker.getIndex();
        editFragment.seekForSticker(true, true, trackPosition, true, true, effectSticker);

        if (editFragment.getFrameSlide() != null){
            editFragment.getFrameSlide().addSticker(effectSticker);
        }
        editFragment.refreshFrameSlideState();
        pendingId = effectId;
        pendingName = name;
    }

    public void setMainEffect(MainEffectBean mainEffect) {
        this.mainEffect = mainEffect;

    }

    /**
     * Compares each bean's string id with the effect's numeric id turned into a string and returns
     * the position of the first match. A null effect, a null list or no match gives -1, and null
     * entries are skipped but still counted in the position.
     */
    private int indexOfBean(MainEffectBean effect,  List<DecorationBean> list){
        int position = 0;
        if (null != effect && null != list){
            for (DecorationBean bean: list) {
                if (null != bean && bean.getId().equals(""+effect.getId())){
                    return position;
                }
                position++;
            }
        }
        return -1;
    }

    /**
     * 弹窗消失
     */
    public void dismiss() {

        if (null != editFragment){
            editFragment.refreshFrameSlideState();
        }
        com.media.editor.fragment.Fragment_Edit.setControlsVisible(true);


        if (null != editFragment){
            editFragment.seekForSticker(true, true, trackPosition, false, true, null);
            editFragment.clearSubtitleSelection();
        }

        if(fragmentManager == null)
            return ;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        // This listener is stored in a field that onCreateAnimation attaches to each animation it
        // loads from then on.
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        if (isAdded()) {
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs only while no tabs exist. It passes true to loadEffects when no request has succeeded
     * yet in this process and false once one has.
     */
    final void updateEmptyState() {
        if (titleList != null && titleList.size() == 0 && effectHelper != null) {
            if (isRequestSuccess) {
                effectHelper.loadEffects(pageStateLayout, false);
            } else {
                effectHelper.loadEffects(pageStateLayout, true);
            }
        }
    }

    /**
     * Puts stored effects that the list lacks at the front, walking backwards so that they keep
     * their stored order. Example: stored [A, B], list [X] → [B, X] → [A, B, X]. A null list is
     * replaced by a new one when anything is added, and a null return is possible when nothing is
     * stored.
     */
    final List<DecorationBean> mergeLocalEffects(List<DecorationBean> list) {
        List<MainEffectBean> localEffects = EffectStoreDataBase.getStoredEffects(context);
        if (localEffects != null) {
            DecorationBean dec;
            MainEffectBean bean;
            for (int i = localEffects.size() -1; i >= 0; i--) {
                bean = localEffects.get(i);
                if (indexOfBean(bean, list) < 0) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    dec = bean.toDecorationBean();
                    list.add(0, dec);
                }
            }
        }
        return list;
    }


    /**
     * When the page changes, clears the selection on the item registered for the page being left.
     * Example: moving from page 0 to page 2 resets the item whose groupIndex is 0. Staying on the
     * same page changes nothing.
     */
    private void resetItemSelection(int last , int newPage, int newItem){
        if (last == newPage){
            return;
        }
        //取消
        FragmentEffectItem item = itemMap.get(last);
        if (item != null && item.groupIndex == last){
            item.resetSelection();
        }
    }

    public void setCurrentPosition(int currentPage, int currentItem) {
        // Must run before the fields are overwritten, because it needs the old page index.
        resetItemSelection(this.currentPage , currentPage , this.currentItem);
        this.currentPage = currentPage;
        this.currentItem = currentItem;
    }

    public void registerItem(FragmentEffectItem item){
        if (item == null){
            return;
        }
        itemMap.put(item.groupIndex , item);
    }

    /**
     * The item is removed by its groupIndex key, but only when the item is in the map at all.
     */
    public void unregisterItem(FragmentEffectItem item){
        if (itemMap.containsValue(item)){
            itemMap.remove(item.groupIndex);
        }
    }


    public void setEditFragment(com.media.editor.fragment.Fragment_Edit fragment, boolean cutSame) {
        this.editFragment = fragment;
        this.cutSame = cutSame;
    }

    private RelativeLayout rootLayout;
    RelativeLayout netErrorLayout;
    private PageStateLayout pageStateLayout;
    SmartTabLayoutExtend tabLayout;
    ViewPager viewPager;

    private List<String> titleList = new ArrayList<>();

    /**
     * An empty or null list is ignored, and so is any call while detached (context is null after
     * onDetach) or without an activity. Empty titles fall back to a generic string resource so
     * that every tab has a label.
     */
    final void setDecorations(final List<DecorationBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (context == null || getActivity() == null) {
            Logger2.warn(FragmentVisualEffectMain.class.getName(), " context is null");
            return;
        }
        isRequestSuccess = true;
        dataList.clear();
        dataList.addAll(list);
        titleList.clear();
        for (int index = 0; index < dataList.size(); index++) {
            String title = dataList.get(index).getTitle();
            if (TextUtils.isEmpty(title)) {
                title = ResourceUtil.getStringResource(R.string.materials);
            }
            titleList.add(title);
        }
        setupTabLayout();
    }

    /**
     * Load decorations
     * @param defaultList
     */
    final void loadDecorationsAsync(List<DecorationBean> defaultList) {
        // Loading runs on the shared executor, off the caller's thread.
        ExecutorHelper.getInstance().getExecutor().execute(new LoadDecorationsTask(this, defaultList));
    }


    private void setupTabLayout() {
        Logger2.e("mtest", "setTabLayout ");
        int defaultShowWidth = 18;
        int defaultShowHeight = 18;
        Drawable sd = MediaApplication.getContext().getResources().getDrawable(R.drawable.videoedit_common_none);

        int dpValueWidth = com.media.editor.util.ScreenUtil.dipConvertPx(MediaApplication.getContext(), defaultShowWidth);
        int dpValueHeight = com.media.editor.util.ScreenUtil.dipConvertPx(MediaApplication.getContext(), defaultShowHeight);
        sd.setBounds(0, 0, dpValueWidth, dpValueHeight);
        ImageSpan span = new ImageSpan(sd, DynamicDrawableSpan.ALIGN_BOTTOM);
        // The icon replaces the middle character (index 2) of five spaces, which gives it blank
        // padding on both sides; the icon is 18dp square.
        SpannableString ss = new SpannableString("     ");
        ss.setSpan(span, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView tvLl = new TextView(getContext());
        tvLl.setGravity(Gravity.CENTER);
        tvLl.setText(ss);
        // The size is 15 px, not sp.
        tvLl.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
        tvLl.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvLl.setLayoutParams(ll);
        tvLl.setWidth(com.media.editor.util.ScreenUtil.dipConvertPx(MediaApplication.getContext(), 60));
        tvLl.setOnClickListener(new TabClickListener(this));
        tabLayout.getLeftLl().addView(tvLl);
        tabLayout.setLastItemMarginRight(com.media.editor.util.ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10));

        pagerAdapter = new com.media.editor.material.adpter.VisualEffectPagerAdapter(getChildFragmentManager(), titleList);
        pagerAdapter.setDecorations(dataList);
        pagerAdapter.setEffectMainFragment(this);
        viewPager.setAdapter(pagerAdapter);




        // The tab of the current main effect opens first, or the first tab when that effect is
        // missing or unset.
        int defaultSelectPosition = indexOfBean(mainEffect, dataList);
        if (defaultSelectPosition < 0) {
            defaultSelectPosition = 0;
        }
        viewPager.setCurrentItem(defaultSelectPosition, true);

        viewPager.setPageMargin(0);
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));

        TabPageChangeListener pageChangeListener = new TabPageChangeListener(this, defaultSelectPosition);
        // Keeps up to eight pages on each side of the current one alive, so already built item
        // pages are not recreated while swiping.
        viewPager.setOffscreenPageLimit(8);
        tabLayout.a(viewPager, true, false);
        tabLayout.setOnPageChangeListener(pageChangeListener);
        tabLayout.addOnLayoutChangeListener(new TabLayoutChangeListener(this, defaultSelectPosition));
    }



    /**
     * effectHelper is created here, so bindEvents has to run before updateEmptyState, which does
     * nothing while effectHelper is null.
     */
    private void bindEvents(View v) {
        confirmButton.setOnClickListener(new ConfirmClickListener4(this));
        effectHelper =new com.media.editor.material.helper.EffectHelper(this);
        effectHelper.setListener(new EffectCallback(this));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (null != animationListener){
                anim.setAnimationListener(animationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_effect_main, container, false);
        EventTracker.onEvent(getContext(), "qhme_effect_open");
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EditorController.getInstance().monitorUndoRedo(true, true);
        itemMap.clear();
        if (keyDownListener != null) {
            Fragment_Edit.removeOnKeyDownListener(keyDownListener);
        }
    }

    @Override
    public void onDetach() {
        // Clearing context makes setDecorations ignore results that arrive after the fragment has
        // left its activity.
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rlNetError);
        pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);
        tabLayout = (SmartTabLayoutExtend) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        confirmButton = (ImageView) view.findViewById(R.id.ivConfirm);
        netErrorLayout.setOnClickListener(new RetryClickListener(this));
        Logger2.e("mtest","isRequestSucEffectList : "+isRequestSuccess);
        bindEvents(view);
        updateEmptyState();

        keyDownListener = new KeyDownHandler2(this);
        Fragment_Edit.addOnKeyDownListener(keyDownListener);
    }
}
