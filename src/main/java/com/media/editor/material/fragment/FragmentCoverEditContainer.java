/*
 * Runs the cover editor's two-tab tool panel: a pager whose pages come from getFirstPageFragment
 * and getSecondPageFragment, with a tab strip above it and a confirm button. show adds the panel
 * once and later only unhides it, and dismiss only hides it, so the panel, its pager and its
 * cached pages live on between openings. setCoverEdit and setOnFragmentCreatedListener must be
 * called before a page is first made, because each page reads coverEdit and listener only at that
 * moment. Choosing tab 1 puts the sticker helper into subtitle add mode before the listener hears
 * of the tab.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.R;
import com.media.editor.fragment.Fragment_CoverEdit;
import com.media.editor.fragment.Fragment_PicEditNew;
import com.media.editor.material.adpter.CoverEditPagerAdapter;
import com.media.editor.material.helper.StickerHelper;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.util.ResourceUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayoutExtend;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool panel of the cover editor: tab 0 edits the picture (fit, turn, flip), tab 1 adds text
 * through the sticker helper. Confirm asks the cover editor to finish.
 */
public class FragmentCoverEditContainer extends Fragment {

    /**
     * Told when a page is made, when confirm is tapped and when a tab is chosen.
     */
    public interface ContainerListener {
        void onFragmentAttached(Fragment fragment);

        void onPreviewClick();

        void onTabSelected(int position);
    }

    /**
     * Kept from show so that dismiss hides the panel through the same manager; it is null until
     * the first show, and dismiss then does nothing.
     */
    private FragmentManager fragmentManager;
    /**
     * Given to the picture page as its action listener when that page is first made; setting it
     * later does not reach an existing page.
     */
    private Fragment_CoverEdit coverEdit;
    private StickerHelper stickerHelper;
    private ContainerListener listener;
    /**
     * Cached so each page is made once, however often the getters are called.
     */
    private Fragment_PicEditNew picEditFragment;
    private Fragment textFragment;

    public static FragmentCoverEditContainer newInstance() {
        return new FragmentCoverEditContainer();
    }

    public void setCoverEdit(Fragment_CoverEdit coverEdit) {
        this.coverEdit = coverEdit;
    }

    public void setStickerHelper(StickerHelper stickerHelper) {
        this.stickerHelper = stickerHelper;
    }

    public void setOnFragmentCreatedListener(ContainerListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the panel into containerId on first show and only unhides it after that.
     */
    public void show(FragmentManager fragmentManager, String tag, int containerId) {
        this.fragmentManager = fragmentManager;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A fragment can be added to a manager only once (adding it again throws
        // IllegalStateException), so a panel that is already added is only shown.
        if (!isAdded()) {
            ft.add(containerId, this, tag);
        } else {
            ft.show(this);
        }
        // Allowing state loss lets show run after the host has saved its state; the transaction is
        // then simply not kept if the state is restored.
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (fragmentManager != null && isAdded()) {
            // Hiding rather than removing keeps the view and child pages, so the next show
            // restores the panel as it was left.
            fragmentManager.beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /**
     * The picture page, made on first use with the cover editor as its listener.
     */
    public Fragment getFirstPageFragment() {
        if (picEditFragment == null) {
            picEditFragment = Fragment_PicEditNew.newInstance();
            picEditFragment.setActionListener(coverEdit);
            // The listener hears of the page only here, at creation, so it is told once per page.
            if (listener != null) {
                listener.onFragmentAttached(picEditFragment);
            }
        }
        return picEditFragment;
    }

    /**
     * The text page; its controls are the subtitle panel the sticker helper opens.
     */
    public Fragment getSecondPageFragment() {
        if (textFragment == null) {
            // A plain empty fragment fills the pager slot.
            textFragment = new Fragment();
            if (listener != null) {
                listener.onFragmentAttached(textFragment);
            }
        }
        return textFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subtitle_sticker_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtil.getStringResource(R.string.edit));
        titles.add(ResourceUtil.getStringResource(R.string.subtitle));
        // Using the child fragment manager makes the pages children of this panel.
        CoverEditPagerAdapter adapter = new CoverEditPagerAdapter(getChildFragmentManager(), titles);
        adapter.setContainer(this);
        NoScrollViewPager viewPager = view.findViewById(R.id.vp);
        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The subtitle add mode is entered each time tab 1 is selected; ViewPager does not
                // report its starting page 0, so opening the panel alone does not trigger it.
                if (position == 1 && stickerHelper != null) {
                    stickerHelper.enterSubtitleAddMode();
                }
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
        SmartTabLayoutExtend tabLayout = view.findViewById(R.id.smartTablayout);
        tabLayout.setViewPager(viewPager);
        view.findViewById(R.id.edit_ivConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The container does nothing further on confirm; the listener decides what
                    // confirming means.
                    listener.onPreviewClick();
                }
            }
        });
    }
}
