/*
 * Provides a bottom panel that styles the subtitle selected in Fragment_Edit through six tabs
 * shown in a pager. show either adds the panel into a host container or re-shows it, and stores
 * the FragmentManager that dismiss later uses to remove it; both calls also toggle the editor's
 * preview panel animation. While attached, the panel hides the editor and player controls and is
 * registered as a key listener, and onDetach undoes all three. Each tab getter builds or reuses a
 * style fragment and binds it to the editor's subtitle view and current sticker, so
 * setFragment_Edit must be called before the pager requests tabs.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.media.editor.material.adpter.SubtitleEditTabPagerAdapter;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.SubtitleView;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;

import common.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

public class FragmentSubtitleEditContainer extends Fragment implements KeyEventListener {

    private final String TAG = "FragmentSubtitleStickerContainer";
    private SmartTabLayoutExtend tabLayout;
    public NoScrollViewPager viewPager;
    private RelativeLayout titleLayout;
    private List<String> titles = new ArrayList<>();
    private SubtitleEditTabPagerAdapter pagerAdapter;
    private EditTitleBarHolder titleHelper;
    /**
     * Supplies mSubtitleView and currentSticker to every tab getter, and receives the
     * preview-panel and VIP calls.
     */
    public Fragment_Edit editFragment;
    private FragmentFontTypefaceMain typefaceFragment;
    private FragmentFontArtStyleMain artStyleFragment;
    private Context context;
    FragmentCreatedListener fragmentCreatedListener;
    boolean paused = false;
    /**
     * -1 means no page is selected during setup; valid values run from 0 to titles.size()-1.
     */
    private int initialPage = -1;

    /**
     * Saved by show; dismiss does nothing until it is set.
     */
    private FragmentManager fragmentManager;

    public FragmentSubtitleEditContainer() {
    }

    public static FragmentSubtitleEditContainer newInstance() {
        Bundle args = new Bundle();
        FragmentSubtitleEditContainer fragment = new FragmentSubtitleEditContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * A null manager makes this a no-op. An instance that is already added is shown again;
     * otherwise it is added into containerViewId under tag. commitAllowingStateLoss lets the
     * commit go through even after the host has saved its state.
     */
    public void show(FragmentManager manager, String tag, int containerViewId) {
        if (manager == null) {
            return;
        }
        this.fragmentManager = manager;
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(containerViewId, this, tag);
        }
        ft.commitAllowingStateLoss();
        // Opening calls animatePreviewPanel(false), and dismiss calls it with true.
        if (editFragment != null) {
            editFragment.animatePreviewPanel(false);
        }
    }

    final void setupViewPager() {
        // The adapter is built from titles, so initData must already have filled the list.
        pagerAdapter = new SubtitleEditTabPagerAdapter(getChildFragmentManager(), titles);
        pagerAdapter.setContainer(this);
        viewPager.setAdapter(pagerAdapter);
        TabPageChangeListener onPageChangeListener = new TabPageChangeListener(this);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // 根据当前语言调整标签文字大小
        if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.largeResetLocale.getLanguage())) {

            tabLayout.setResetTextViewSize(0.0278f);
        } else if (LocaleHelper.getCurrentLanguage().equals(LocaleHelper.noResetLocale.getLanguage())) {
            tabLayout.setResetTextViewSize(0.0f);
        } else {
            tabLayout.setResetTextViewSize(0.0139f);
        }
        tabLayout.setViewPager(viewPager);
        // The same listener is added to the pager and also handed to the tab layout.
        tabLayout.setOnPageChangeListener(onPageChangeListener);

        // Out-of-range values, including the default -1, leave the pager on its first page; with
        // six titles, only 0 to 5 cause a jump.
        if (initialPage >= 0 && initialPage < titles.size()) {
            viewPager.setCurrentItem(initialPage);
        }
    }

    final void init() {
        titleHelper = new EditTitleBarHolder(titleLayout);
        // Title and cancel are hidden, so confirm is the only active control in this title bar.
        titleHelper.getTitle().setVisibility(View.GONE);
        titleHelper.getCancelView().setVisibility(View.GONE);
        titleHelper.getConfirmView().setOnClickListener(new TitleConfirmClickListener(this));
    }

    /**
     * Tab order follows this list. Each call refills it, so running onViewCreated again does not
     * duplicate the tabs.
     */
    private void initData() {
        titles.clear();
        titles.add(ResourceUtil.getStringResource(R.string.typeface));
        titles.add(ResourceUtil.getStringResource(R.string.style));
        titles.add(ResourceUtil.getStringResource(R.string.color));
        titles.add(ResourceUtil.getStringResource(R.string.outline));
        titles.add(ResourceUtil.getStringResource(R.string.background));
        titles.add(ResourceUtil.getStringResource(R.string.shadow));
    }

    public FragmentFontTypefaceMain getTypefaceFragment() {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_typeface_click");
        // When isReuseFragment() is true, one typeface fragment is kept and rebound on each call;
        // otherwise a new one is made every time. Each call also logs a tracking event.
        if (MediaApplication.isReuseFragment()) {
            if (typefaceFragment == null) {
                typefaceFragment = FragmentFontTypefaceMain.newInstance();
            }
        } else {
            typefaceFragment = FragmentFontTypefaceMain.newInstance();
        }
        // Binding happens only when the editor has a subtitle view; otherwise the fragment is
        // returned unbound. Each bound tab fragment is given a height of 192.
        if (editFragment.mSubtitleView != null) {
            SubtitleView.BaseChildView view = editFragment.mSubtitleView.getCurImageView();
            typefaceFragment.onTypefaceClick(typefaceFragment, view, editFragment.currentSticker, editFragment.mSubtitleView);
            typefaceFragment.setHeight(192);
        }
        return typefaceFragment;
    }

    public FragmentFontColor getColorFragment() {
        // Always a new instance, and unlike the other getters it logs no tracking event.
        FragmentFontColor colorFragment = FragmentFontColor.newInstance();

        colorFragment.setFromSubtitleEdit(true);
        if (editFragment.mSubtitleView != null) {
            SubtitleView.BaseChildView view = editFragment.mSubtitleView.getCurImageView();
            colorFragment.updateFromSticker(colorFragment, view, editFragment.currentSticker, editFragment.mSubtitleView);
            colorFragment.setHeight(192);
        }
        return colorFragment;
    }


    public FragmentFontOutline getOutlineFragment() {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_outline_click");
        FragmentFontOutline outlineFragment = FragmentFontOutline.newInstance();

        outlineFragment.setFromSubtitleEdit(true);
        if (editFragment.mSubtitleView != null) {
            SubtitleView.BaseChildView view = editFragment.mSubtitleView.getCurImageView();
            outlineFragment.bindStickerOutline(outlineFragment, view, editFragment.currentSticker, editFragment.mSubtitleView);
            outlineFragment.setHeight(192);
        }
        return outlineFragment;
    }

    public FragmentFontProjection getShadowFragment() {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_shadow_click");
        FragmentFontProjection shadowFragment = FragmentFontProjection.newInstance();

        shadowFragment.setFromSubtitleEdit(true);
        if (editFragment.mSubtitleView != null) {
            SubtitleView.BaseChildView view = editFragment.mSubtitleView.getCurImageView();
            shadowFragment.bindStickerProjection(shadowFragment, view, editFragment.currentSticker, editFragment.mSubtitleView);
            shadowFragment.setHeight(192);
        }
        return shadowFragment;
    }

    public FragmentFontArtStyleMain getArtStyleFragment() {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_art_style_click");
        // Follows the same reuse rule as the typeface tab; setFromSubtitleEdit(true) is applied
        // again on every call, including to a reused instance.
        if (MediaApplication.isReuseFragment()) {
            if (artStyleFragment == null) {
                artStyleFragment = FragmentFontArtStyleMain.newInstance();
            }
        } else {
            artStyleFragment = FragmentFontArtStyleMain.newInstance();
        }
        artStyleFragment.setFromSubtitleEdit(true);
        if (editFragment.mSubtitleView != null) {
            SubtitleView.BaseChildView view = editFragment.mSubtitleView.getCurImageView();
            artStyleFragment.onStyleClick(artStyleFragment, view, editFragment.currentSticker, editFragment.mSubtitleView);
            artStyleFragment.setHeight(192);
        }
        return artStyleFragment;
    }

    public FragmentFontBackground getBackgroundFragment() {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_background_click");
        FragmentFontBackground backgroundFragment = FragmentFontBackground.newInstance();

        backgroundFragment.setFromSubtitleEdit(true);
        if (editFragment.mSubtitleView != null) {
            SubtitleView.BaseChildView view = editFragment.mSubtitleView.getCurImageView();
            backgroundFragment.setData(backgroundFragment, view, editFragment.currentSticker, editFragment.mSubtitleView);
            backgroundFragment.setHeight(192);
        }
        return backgroundFragment;
    }

    /**
     * Without a manager saved by show, this does nothing at all. The transaction is committed only
     * while the fragment is added, but the preview panel is restored either way.
     */
    public void dismiss() {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        ft.remove(this);
        if (isAdded()) {
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
        if (editFragment != null) {
            editFragment.animatePreviewPanel(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held only between attach and detach; onDetach sets it back to null.
        this.context = context;
        // Hides the editor and player controls and subscribes to key events; onDetach reverses
        // each step.
        Fragment_Edit.setControlsVisible(false);
        PlayerLayoutControler.getInstance().hidePlayControlLayout();
        Fragment_Edit.addOnKeyDownListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_sticker_container, container, false);
        // ContainerTouchListener receives this fragment and handles touches on the panel's root
        // view.
        view.setOnTouchListener(new ContainerTouchListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a FontProjectionEvent flagged subtitleEditClosed so EventBus subscribers learn
        // that the panel is gone.
        EventbusEvents.FontProjectionEvent event = new EventbusEvents.FontProjectionEvent();
        event.subtitleEditClosed = true;
        EventBusHelper.post(event);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        Fragment_Edit.setControlsVisible(true);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
        Fragment_Edit.removeOnKeyDownListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (SmartTabLayoutExtend) view.findViewById(R.id.smartTablayout);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
        viewPager.setNoScroll(true);

        View firstSpacer = view.findViewById(R.id.view);
        View secondSpacer = view.findViewById(R.id.view2);
        RelativeLayout.LayoutParams firstSpacerParams = (RelativeLayout.LayoutParams) firstSpacer.getLayoutParams();
        // Spacer widths are fractions of the screen width; on a 1080 px wide screen they come to
        // 180 px and 30 px after truncation.
        firstSpacerParams.width = (int) (0.1667f * getActivity().getResources().getDisplayMetrics().widthPixels);
        firstSpacer.setLayoutParams(firstSpacerParams);
        RelativeLayout.LayoutParams secondSpacerParams = (RelativeLayout.LayoutParams) secondSpacer.getLayoutParams();
        secondSpacerParams.width = (int) (0.0278f * getActivity().getResources().getDisplayMetrics().widthPixels);
        secondSpacer.setLayoutParams(secondSpacerParams);
        ViewGroup.LayoutParams pagerParams = viewPager.getLayoutParams();
        // The pager height is fixed at 200 dp, converted to pixels.
        pagerParams.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 200.0f);
        viewPager.setLayoutParams(pagerParams);
        viewPager.requestLayout();
        // titles is filled here, ahead of the delayed task, because setupViewPager builds its
        // adapter from this list.
        initData();

        // ShowPagerRunnable receives this fragment and runs on the main thread 220 ms later.
        MainThreadHandler.postDelayed(new ShowPagerRunnable(this), 220L);
    }

    /**
     * Takes effect only if set before setupViewPager runs, since that is where it is read.
     */
    public void setInitialPage(int initialPage) {
        this.initialPage = initialPage;
    }

    public void setFragment_Edit(Fragment_Edit fragment_Edit) {
        this.editFragment = fragment_Edit;
    }

    public void setOnFragmentCreatedListener(FragmentCreatedListener fragmentCreatedListener) {
        this.fragmentCreatedListener = fragmentCreatedListener;
    }

    /** Told whether the chosen style (e.g. a font) is a VIP one; shows or hides the editor's VIP sign. */
    public interface VipStateCallback {
        void onVipStateChanged(boolean vip, String from);
    }

    /**
     * Forwards the VIP state to the editor's top sign, and does nothing when no editor is set.
     */
    VipStateCallback vipStateCallback = new VipStateCallback() {
        @Override
        public void onVipStateChanged(boolean vip, String from) {
            if (editFragment != null) {
                editFragment.showVipTopSign(vip, from);
            }
        }
    };

    /**
     * Stored by setOnFragmentCreatedListener in a package-visible field.
     */
    public interface FragmentCreatedListener {
        void onFragmentCreated(Fragment fragment);

        void onFragmentDismissed();
    }

}
