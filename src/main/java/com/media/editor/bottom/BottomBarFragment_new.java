/*
 * Builds another bottom tab bar as a plain Fragment that uses the same layout as
 * BottomBarFragment. onCreateView inflates the layout, and initView sets a listener on each of the
 * four tab layouts and finds the icons and labels. selectTab stores the index, updates only the my
 * tab's icon and label opacity, and passes the index to the TabSelectListener, so
 * setOnTabClickListener must be called first. It has the same tab methods as BaseBottomBarFragment
 * without extending it, and it does not check Os mode.
 */
package com.media.editor.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.widget.TabTitleView;

public class BottomBarFragment_new extends Fragment {

    private static final String TAG = "BottomBarFragment_new";

    public static boolean bottomBarFlag = false;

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
     * ClassCastException.
     */
    private MainActivity mMainActivity;

    private ImageView findImg;
    private TextView findText;
    private ImageView wanfaImg;
    private TextView wanfaText;
    private ImageView draftImg;
    private TextView draftText;
    private ImageView myImg;
    private TextView myText;


    /**
     * Opens the host's center add dialog. It needs mMainActivity, which setOnTabClickListener
     * sets.
     */
    private void addMore() {
        CourseLogger.info("abc02", "BottomBarFragment_new-addMore->");
        mMainActivity.showCenterAddDialog();
    }


    /**
     * Needs rootView to be set already. Listeners are set before the views are looked up, and the
     * order does not matter because both steps only read rootView.
     */
    private void initView() {

        rootView.findViewById(R.id.find_layout).setOnClickListener(new NewFindClickListener(this));
        rootView.findViewById(R.id.wanfa_layout).setOnClickListener(new NewWanfaClickListener(this));
        rootView.findViewById(R.id.draft_layout).setOnClickListener(new NewDraftClickListener(this));
        rootView.findViewById(R.id.my_layout).setOnClickListener(new NewMyClickListener(this));

        findImg = rootView.findViewById(R.id.find_img);
        findText = rootView.findViewById(R.id.find_text);
        wanfaImg = rootView.findViewById(R.id.wanfa_img);
        wanfaText = rootView.findViewById(R.id.wanfa_text);
        draftImg = rootView.findViewById(R.id.draft_img);
        draftText = rootView.findViewById(R.id.draft_text);
        myImg = rootView.findViewById(R.id.my_ing);
        myText = rootView.findViewById(R.id.my_text);
    }

    /**
     * Only index 2 changes anything: the my icon switches to its on image and the label's opacity
     * goes from 0.4 to 0.9. Any other index restores the off image and 0.4 opacity.
     */
    private void updateTabIcons(int index) {
        if (index == 2) {
            myImg.setImageResource(R.drawable.home_tab_my_on);
            myText.setAlpha(0.9f);
        } else {
            myImg.setImageResource(R.drawable.home_tab_my);
            myText.setAlpha(0.4f);
        }

    }

    public void onPageScrolled(ViewPager viewPager, int position, float positionOffset) {
    }

    public int getCurrentIndex() {
        return curIndex;
    }

    public void setTabsEnabled(boolean enabled) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.main_bottom_bar, container, false);
        rootView.setOnClickListener(new NewRootClickListener(this));
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onPageSelected(int position) {
        CourseLogger.verbose("abc02", "BottomBarFragment_new-onPageSelected-position->" + position);
    }

    /**
     * Must be called before selectTab, because selectTab calls tabListener directly.
     */
    public void setOnTabClickListener(TabTitleView.TabSelectListener tabSelectListener) {
        tabListener = tabSelectListener;
        mMainActivity = (MainActivity) tabListener;
    }


    /**
     * curIndex is set before the listener is notified, so getCurrentIndex returns the new index
     * inside onTabClick.
     */
    public void selectTab(int index, boolean animate) {
        CourseLogger.info("abc02", "BottomBarFragment_new-setSelected-index->" + index);
        curIndex = index;
        updateTabIcons(index);
        tabListener.onTabClick(curIndex);
    }

}
