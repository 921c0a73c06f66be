/*
 * Bottom panel for editing the progress bar style, shown and hidden with slide animations through
 * transactions on a caller's FragmentManager. Two tabs and a two-page ViewPager stay in step: tab
 * clicks move the pager, and page changes set the tab highlight. Callers pass current values with
 * setStyleData and a StyleChangeListener, which StylePagerAdapter hands to each page as it builds
 * it, so both must be set before the pages exist. The pages report their changes directly to that
 * listener.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.util.EventLogger;

import common.MainThreadHandler;

public class FragmentProgressStyle extends Fragment {
    private final String TAG = "FragmentSubtitleStickerContainer";
    private Context context;
    /**
     * Static, so it reflects whichever instance attached or detached last, not each instance
     * separately.
     */
    public static boolean isAttached = false;

    public static FragmentProgressStyle newInstance() {
        Bundle args = new Bundle();
        FragmentProgressStyle fragment = new FragmentProgressStyle();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentManager fragmentManager;
    public Fragment_Edit editFragment;

    private ConstraintLayout containerLayout;
    ViewPager viewPager;

    /**
     * Each tab's StateListDrawable defines only the activated state, so a tab shows the rounded
     * background only while activated. The text tab starts activated to match page 0.
     */
    final void initViews(View rootView) {
        TextView textStyle = rootView.findViewById(R.id.text_style);
        StateListDrawable sc = new StateListDrawable();
        sc.addState(new int[]{android.R.attr.state_activated}, ViewUtil.getCornerDrawable(Color.parseColor("#313131"), 4));
        textStyle.setBackground(sc);
        textStyle.setActivated(true);

        TextView progressStyle = rootView.findViewById(R.id.progress_style);
        StateListDrawable sc2 = new StateListDrawable();
        sc2.addState(new int[]{android.R.attr.state_activated}, ViewUtil.getCornerDrawable(Color.parseColor("#313131"), 4));
        progressStyle.setBackground(sc2);

        viewPager = rootView.findViewById(R.id.viewPager);

        textStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventByName("qhme_video_progressStyle_tab_click_text");
                progressStyle.setActivated(false);
                textStyle.setActivated(true);
                viewPager.setCurrentItem(0);
            }
        });
        progressStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventByName("qhme_video_progressStyle_tab_click_progress");
                progressStyle.setActivated(true);
                textStyle.setActivated(false);
                viewPager.setCurrentItem(1);
            }
        });


        // Keeps the tab highlight in step when the page changes by swiping, not only through tab
        // clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    textStyle.setActivated(true);
                    progressStyle.setActivated(false);
                } else if (position == 1) {
                    progressStyle.setActivated(true);
                    textStyle.setActivated(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Pages are added through getChildFragmentManager(), so they belong to this panel and
        // follow its view and state.
        StylePagerAdapter adapter = new StylePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Confirm only hides the panel through dismiss.
        View ok = rootView.findViewById(R.id.edit_ivConfirm);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Stores fm so that dismiss hides through the same manager. A panel that is already added is
     * shown again with its state; otherwise it is added into layoutId under tag. A null fm does
     * nothing.
     */
    public void show(FragmentManager fm, String tag, int layoutId) {
        if (fm == null) {
            return;
        }
        this.fragmentManager = fm;
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(layoutId, this, tag);
        }
        ft.commitAllowingStateLoss();

    }

    /**
     * StylePagerAdapter.getItem reads these when it builds a page, so setStyleData must run before
     * pages are created. Pages that already exist keep the values they were given.
     */
    private String textColor;
    private int textSize;
    private String bgColor;
    private String progressColor;
    private int progressSize;


    public void setStyleData(String textColor, int textSize, String bgColor, String progressColor, int progressSize) {
        this.textColor = textColor;
        this.textSize = textSize;
        this.bgColor = bgColor;
        this.progressColor = progressColor;
        this.progressSize = progressSize;
    }

    StyleChangeListener styleListener;

    public void setStyleListener(StyleChangeListener listener) {
        this.styleListener = listener;
    }

    /**
     * Once dismiss has set it, onCreateAnimation attaches it to every later animation, and it
     * clears isDismissing when an animation ends.
     */
    protected Animation.AnimationListener exitAnimationListener = null;


    /**
     * Hides rather than removes, so views, pages and fields stay for the next show. Does nothing
     * before show has stored a manager, or when the panel is not added.
     */
    public void dismiss() {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        // Set before the commit so that onCreateAnimation, which runs when the transaction
        // executes, can attach it.
        exitAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FragmentProgressStyle.this.isDismissing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        if (this.isAdded()) {
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        FragmentProgressStyle.isAttached = true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the animation id chosen by setCustomAnimations. A load failure, such as an id of 0, is
     * caught and null is returned, so the change runs without animation.
     */
    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (exitAnimationListener != null) {
                anim.setAnimationListener(exitAnimationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_style_container, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        FragmentProgressStyle.isAttached = false;
    }

    public boolean isDismissing = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventLogger.logEventByName("qhme_video_progressStyle_show");
        containerLayout = view.findViewById(R.id.rlContainer);
        // Clickable so taps on the panel's empty area are consumed here instead of reaching views
        // behind it.
        containerLayout.setClickable(true);

        // Tabs, pager and confirm button are wired only 220 ms after the view exists. Until then,
        // taps on them do nothing and the pager has no adapter.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews(view);
            }
        }, 220);
    }

    public void setFragment_Edit(Fragment_Edit fragment_edit) {
        editFragment = fragment_edit;
    }

    /**
     * Each method receives the new value. onProgressSizeChanged gets the shown width, which is the
     * slider position plus 10.
     */
    public interface StyleChangeListener {
        void onTextColorChanged(String newTextColor);

        void onBgColorChanged(String newBgColor);


        void onProgressColorChanged(String newBgColor);

        void onTextSizeChanged(int newTextSize);

        void onProgressSizeChanged(int newProgressSize);


    }

    /**
     * Inner class that reads the outer fields at the moment a page is built. Position 0 builds the
     * text page and any other position builds the progress-bar page; the count of 2 limits
     * positions to 0 and 1.
     */
    public class StylePagerAdapter extends FragmentStatePagerAdapter {
        public StylePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                FragmentProgressTextStyle fragment = new FragmentProgressTextStyle();
                fragment.setStyleChangeListener(styleListener);
                fragment.setSelectedColor(textColor);
                fragment.setProgress(textSize);
                fragment.setProgressStyleFragment(FragmentProgressStyle.this);
                return fragment;
            } else {
                FragmentProgressItemStyle fragment = new FragmentProgressItemStyle();
                fragment.setStyleListener(styleListener);
                // The progress page's first color list is preselected from bgColor and its second
                // from progressColor.
                fragment.setSelectedColor(bgColor);
                fragment.setProgressColor(progressColor);
                fragment.setProgressSize(progressSize);
                fragment.setParentFragment(FragmentProgressStyle.this);
                return fragment;
            }

        }
    }
}
