/*
 * Builds the "my" page in code and picks its content from the arguments. With no qid it shows a
 * settings entry and a MyTabAdapter with four tabs. With a qid it shows a two-tab works and likes
 * pager for that user, and a nickname, when given, adds a centred title above. The arguments are
 * read in onCreate, so onCreateView and createAdapter rely on userQid and nickname being set
 * before them. onTabSelected reaches into the adapter's current page to reload it.
 */
package com.media.editor.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.adapter.MyTabAdapter;
import com.media.editor.homepage.my.FragmentMyLike;
import com.media.editor.homepage.my.FragmentMyWoks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "my" tab of the home. Without a user it shows the own pages (projects, productions, PC
 * messages, watch history) through MyTabAdapter; opened with a user's qid it is that user's page
 * with their works and likes.
 */
public class FragmentMy extends BaseFragment {
    /**
     * Argument keys shared by newInstance(qid, nickname) and onCreate.
     */
    private static final String KEY_QID = "qid";
    private static final String KEY_NICKNAME = "nickname";

    private String userQid;
    private String nickname;
    /**
     * Kept so onTabSelected can reach the adapter; it stays null until the view is created.
     */
    private ViewPager viewPager;

    public static FragmentMy newInstance() {
        return new FragmentMy();
    }

    /**
     * The page of another user, opened from a video's author or a follow list.
     */
    public static FragmentMy newInstance(String qid, String nickname) {
        Bundle args = new Bundle();
        args.putString(KEY_QID, qid);
        args.putString(KEY_NICKNAME, nickname);
        FragmentMy fragment = new FragmentMy();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument newInstance sets no arguments, so userQid and nickname stay null and the
        // own page is built.
        if (getArguments() != null) {
            userQid = getArguments().getString(KEY_QID);
            nickname = getArguments().getString(KEY_NICKNAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        // The title appears only when a nickname was passed; a null or empty nickname leaves no
        // header.
        if (!TextUtils.isEmpty(nickname)) {
            TextView title = new TextView(inflater.getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setText(nickname);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A null or empty qid means the viewer's own page, the same test createAdapter uses to
        // pick the own tabs.
        if (TextUtils.isEmpty(userQid)) {
            // the own page's settings (sign-in and out, profile, activation code, about)
            TextView setting = new TextView(inflater.getContext());
            setting.setId(R.id.iv_setting);
            setting.setGravity(Gravity.END);
            setting.setText("设置");
            setting.setOnClickListener(v -> FragmentNavigator.showFragment(new FragmentMySetting(), 0, 0, 0, 0));
            root.addView(setting, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TabLayout tabLayout = new TabLayout(inflater.getContext());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(inflater.getContext());
        // The child fragments are attached to the pager through its view id, so the pager needs a
        // unique id before the adapter adds pages.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 lets the pager fill whatever height the title, settings and tab
        // rows leave.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.setAdapter(createAdapter());
        // setupWithViewPager runs after the adapter is set, so the tabs are built from its page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }

    private FragmentStatePagerAdapter createAdapter() {
        if (TextUtils.isEmpty(userQid)) {
            List<String> titles = new ArrayList<>(Arrays.asList("我的项目", "我的作品", "电脑消息", "观看历史"));
            // The child fragment manager ties the tab pages to this fragment's lifecycle rather
            // than to the activity's.
            return new MyTabAdapter(getChildFragmentManager(), titles);
        }
        // The qid is copied to a final local so the anonymous adapter can capture it.
        final String qid = userQid;
        return new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the user's works; the only other position, since the count is 2,
                // is position 1, their likes.
                return position == 0 ? FragmentMyWoks.newInstance(qid) : FragmentMyLike.newInstance(qid);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "作品" : "喜欢";
            }
        };
    }

    /**
     * Called by the home when the "my" tab is selected: the current page is shown again so it
     * reloads what changed while another tab was up (login, new projects, uploads).
     */
    public void onTabSelected() {
        // Before onCreateView runs there is no pager, so a tab switch that early does nothing.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Only the own-page adapter is handled; another user's works and likes pager is left as it
        // is.
        if (viewPager.getAdapter() instanceof MyTabAdapter) {
            Fragment current = ((MyTabAdapter) viewPager.getAdapter()).getCurrentFragment();
            // Projects reload through refresh and productions through reload; any other current
            // page, such as messages or history, is left untouched.
            if (current instanceof Fragment_MyProject) {
                ((Fragment_MyProject) current).refresh();
            } else if (current instanceof Fragment_MyProduction) {
                ((Fragment_MyProduction) current).reload();
            }
        }
    }
}
