/*
 * Builds the main screen's bottom tab bar. onCreateView inflates the layout, and initView then
 * finds each tab's icon and label and sets a click listener on each tab layout. The wanfa, my and
 * cut-same listeners call selectTab with 1, 2 or 0. selectTab stores that index, redraws the icons
 * through updateTabIcons and passes the index to the TabSelectListener. setOnTabClickListener must
 * run before any tab is selected, because selectTab calls the listener directly. In Os mode the
 * find, wanfa, draft and my layouts and the whole bar are hidden.
 */
package com.media.editor.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.widget.TabTitleView;

public class BottomBarFragment extends BaseBottomBarFragment {

    private static final String TAG = "BottomBarFragment";

    public static boolean bottomBarFlag = false;

    /**
     * The inflated bar layout. onCreateView sets it before calling initView, which reads it.
     */
    private View rootView;

    /**
     * Receives the selected index from selectTab. It is set only by setOnTabClickListener.
     */
    private TabTitleView.TabSelectListener tabListener;

    /**
     * The index last passed to selectTab. It is 0 until a tab is selected.
     */
    int curIndex;
    /**
     * The same object as tabListener, cast to MainActivity. Passing any other listener type throws
     * ClassCastException in setOnTabClickListener.
     */
    private MainActivity mMainActivity;

    private ImageView findImg;
    private TextView findText;
    private ImageView wanfaImg;
    private TextView wanfaText;
    /**
     * A separate image that replaces wanfaImg and wanfaText while index 1 is selected.
     */
    private ImageView wanfaImgClicked;
    private ImageView draftImg;
    private TextView draftText;
    private ImageView myImg;
    private TextView myText;
    private ImageView cutsameImg;
    private TextView cutsameText;

    /**
     * Opens the host's center add dialog. It needs mMainActivity, which setOnTabClickListener
     * sets.
     */
    private void addMore() {
        CourseLogger.info("abc02", "BottomBarFragment-addMore->");
        mMainActivity.showCenterAddDialog();
    }


    private void initView() {

        findImg = rootView.findViewById(R.id.find_img);
        findText = rootView.findViewById(R.id.find_text);
        wanfaImg = rootView.findViewById(R.id.wanfa_img);
        wanfaText = rootView.findViewById(R.id.wanfa_text);
        wanfaImgClicked = rootView.findViewById(R.id.wanfa_img_clicked);
        draftImg = rootView.findViewById(R.id.draft_img);
        draftText = rootView.findViewById(R.id.draft_text);
        myImg = rootView.findViewById(R.id.my_ing);
        myText = rootView.findViewById(R.id.my_text);
        cutsameImg = rootView.findViewById(R.id.cutsame_img);
        cutsameText = rootView.findViewById(R.id.cutsame_text);

        // In Os mode these four layouts are made transparent and removed from the layout. The
        // cut-same layout is left as it is, but onCreateView hides the whole root afterwards.
        if (MediaApplication.isOsMode()){
            rootView.findViewById(R.id.wanfa_layout).setAlpha(0);
            rootView.findViewById(R.id.wanfa_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.find_layout).setAlpha(0);
            rootView.findViewById(R.id.find_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.draft_layout).setAlpha(0);
            rootView.findViewById(R.id.draft_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_layout).setAlpha(0);
            rootView.findViewById(R.id.my_layout).setVisibility(View.GONE);
        }

        // Each listener holds this fragment. The wanfa, my and cut-same listeners call back into
        // selectTab.
        rootView.findViewById(R.id.wanfa_layout).setOnClickListener(new WanfaClickListener(this));
        rootView.findViewById(R.id.find_layout).setOnClickListener(new FindClickListener(this));
        rootView.findViewById(R.id.draft_layout).setOnClickListener(new DraftClickListener(this));
        rootView.findViewById(R.id.my_layout).setOnClickListener(new MyClickListener(this));
        rootView.findViewById(R.id.cutsame_layout).setOnClickListener(new CutSameClickListener(this));
    }

    /**
     * Redraws three tabs from one index: 0 marks cut-same, 1 swaps the wanfa icon and label for
     * wanfaImgClicked, and 2 marks my. For example, index 2 shows the selected my icon with an
     * activated label, the plain cut-same icon, and the wanfa icon with its label. The find and
     * draft views are never changed here.
     */
    private void updateTabIcons(int index) {
        if (index == 1) {
            wanfaImgClicked.setImageResource(R.drawable.bars_tab_bar_icon_creat_s);
            wanfaImgClicked.setVisibility(View.VISIBLE);
            wanfaImg.setVisibility(View.GONE);
            wanfaText.setVisibility(View.GONE);
        } else {
            wanfaImg.setImageResource(R.drawable.bars_tab_bar_icon_creat_w);
            wanfaImg.setVisibility(View.VISIBLE);
            wanfaText.setVisibility(View.VISIBLE);
            wanfaImgClicked.setVisibility(View.GONE);
            wanfaText.setActivated(false);
        }

        if (index == 2) {
            myImg.setImageResource(R.drawable.bars_tab_bar_icon_me_s);
            myText.setActivated(true);
        } else {
            myImg.setImageResource(R.drawable.bars_tab_bar_icon_me_w);
            myText.setActivated(false);
        }

        if (index == 0) {
            cutsameImg.setImageResource(R.drawable.bars_tab_bar_icon_template_active_s);
            cutsameText.setActivated(true);
        } else {
            cutsameImg.setImageResource(R.drawable.bars_tab_bar_icon_template_active_w);
            cutsameText.setActivated(false);
        }

    }

    @Override
    public void onPageScrolled(ViewPager viewPager, int position, float positionOffset) {
    }

    @Override
    public int getCurrentIndex() {
        return curIndex;
    }

    @Override
    public void setTabsEnabled(boolean enabled) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The layout is inflated without attaching it, because the fragment manager attaches the
     * returned view. The root's click listener makes the bar consume taps that land on its empty
     * space.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_bottom_bar, container, false);
        rootView.setOnClickListener(new BottomBarRootClickListener(this));
        initView();
        // The bar is hidden after initView, so its views are still looked up and wired in Os mode.
        if (MediaApplication.isOsMode()){
            rootView.setAlpha(0);
            rootView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPageSelected(int position) {
        CourseLogger.verbose("abc02", "BottomBarFragment-onPageSelected-position->" + position);
    }

    /**
     * Must be called before selectTab. The listener is kept twice, once as a listener and once
     * cast to MainActivity.
     */
    @Override
    public void setOnTabClickListener(TabTitleView.TabSelectListener tabSelectListener) {
        tabListener = tabSelectListener;
        mMainActivity = (MainActivity) tabListener;
    }


    /**
     * curIndex is set before the listener is notified, so getCurrentIndex already returns the new
     * index inside onTabClick.
     */
    @Override
    public void selectTab(int index, boolean animate) {
        CourseLogger.info("abc02", "BottomBarFragment-setSelected-index->" + index);
        curIndex = index;
        updateTabIcons(index);
        tabListener.onTabClick(curIndex);
    }

}
