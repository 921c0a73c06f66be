/*
 * Hosts the tabbed play-course category screen: it asks a CourseCategoryPresenter for categories,
 * then builds one pager page per category under a SmartTabLayout. onAttach stores the context,
 * onCreate creates the presenter, and onViewCreated looks up views, binds listeners and starts the
 * request, so the presenter must exist before the view is created. The presenter answers through
 * onCategoriesLoaded or onCategoryError, and both post their UI work to the main thread. The
 * context field also serves as an attached flag: onDetach clears it, and the load paths stop while
 * it is null.
 */
package com.media.editor.homepage.recommend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.adapter.PlayCourseCategoryPagerAdapter;
import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.homepage.credit.CourseCategoryPresenter;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.material.callback.PlayCourseCategoryCallback;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.util.CloudConfig;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.MainThreadHandler;

public class FragmentPlayCourseCategory extends Fragment implements View.OnClickListener, PlayCourseCategoryCallback {
    ProgressBar progressBar;
    Context context;
    /**
     * Categories from the last onCategoriesLoaded call; showCategories and reportCategoryShow
     * index into it by tab position.
     */
    private List<PlayCourseCategoryBean> dataList;
    private PlayCourseCategoryPagerAdapter adapter;
    private BottomPanelHelper categoryHelper;
    // 返回按钮
    RelativeLayout backLayout;
    /**
     * Created in onCreate; onViewCreated relies on it already existing.
     */
    CourseCategoryPresenter presenter;
    private final String TAG = "FragmentPlayCourseCategory";
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    RelativeLayout netErrorLayout;
    private Button uploadButton;

    private void bindClickListeners() {
        // Must run after onViewCreated has looked up the views, since all three fields are
        // dereferenced here.
        backLayout.setOnClickListener(new BackClickListener(this));
        netErrorLayout.setOnClickListener(new NetErrorClickListener(this));
        uploadButton.setOnClickListener(new UploadCourseClickListener(this));
    }

    /**
     * Attaches an empty argument Bundle; nothing is read from it in this class.
     */
    public static FragmentPlayCourseCategory newInstance() {
        Bundle args = new Bundle();
        FragmentPlayCourseCategory fragment = new FragmentPlayCourseCategory();
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_MainEdit mainEdit;

    /**
     * 显示视频分类列表
     *
     * @param selectPosition
     */
    final void showCategories(final int selectPosition) {
        // A null context means the fragment was detached after this call was queued, so nothing is
        // built.
        Context context = this.context;
        if (context == null) {
            return;
        }

        // A fresh BottomPanelHelper is made on every call, even when the list turns out to be
        // empty.
        this.categoryHelper = new BottomPanelHelper(this);
        // With no categories, the pager and tabs are left untouched.
        if (dataList != null && dataList.size() != 0) {
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                titles.add(dataList.get(i).getTitle());
            }

            BottomPanelHelper panelHelper = this.categoryHelper;
            // A null result from getChildManagerSafely ends the call before
            // getChildFragmentManager is used and before any adapter is built.
            if (BottomPanelHelper.getChildManagerSafely(this) == null) {
                return;
            }

            // Titles are taken in list order, so tab title i and dataList item i describe the same
            // page.
            adapter = new PlayCourseCategoryPagerAdapter(getChildFragmentManager(), titles);

            adapter.setCategoryFragment(FragmentPlayCourseCategory.this);
            adapter.setDataList(dataList);
            viewPager.setAdapter(adapter);
            // selectPosition comes from onCategoriesLoaded: the first category flagged
            // defaultshow, or 0.
            viewPager.setCurrentItem(selectPosition);

            // ColorStateList uses the first state set that matches, so the empty set must stay
            // last as the fallback. Selected tabs are white; all others are white with alpha 0x66,
            // about 40 percent opacity.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };

            int[] colors = new int[]{
                    Color.WHITE,
                    0x66ffffff
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            tabLayout.setDefaultTabTextColor(colorStateList);

            // SmartTabLayout builds its tabs in setViewPager, so the text colors must be set
            // before this call to take effect.
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
        }
    }

    /*
     * 上报分类展示
     * **/
    final void reportCategoryShow(int position) {
        // The try covers a null list or a position outside dataList: the exception is printed and
        // no event is sent.
        try {
            if(!MediaApplication.isStatDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                // The category id is sent, not the tab position; for example, position 2 sends
                // dataList.get(2).getCategory().
                map.put("id", "" + dataList.get(position).getCategory());
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_category_show", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCategoryError(final int errorCode, final String errorMsg) {
        // Only error code -1 changes the screen; any other code leaves the progress bar and tabs
        // as they are.
        if (errorCode == -1) {
            if (getActivity() == null) {
                return;
            }

            // The view changes are posted to the main thread, because views may only be touched
            // there.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onCategoriesLoaded(List<PlayCourseCategoryBean> dataList) {
        // The list is stored first so the posted showCategories and later reportCategoryShow calls
        // can index into it; size() is called on it right away, so a non-null list is expected.
        this.dataList = dataList;
        int selectPosition = 0;

        int size = dataList.size();
        // 默认加载选择分类项
        for (int i = 0; i < size; i++) {
            PlayCourseCategoryBean bean = dataList.get(i);
            int defaultShow = bean.getDefaultshow();
            if (defaultShow == 1) {
                selectPosition = i;
                break;
            }
        }

        // The activity and context checks end the call once the fragment has left its host, so no
        // UI work is posted.
        if (getActivity() == null) {
            return;
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final int position = selectPosition;
        if (context == null) {
            return;
        }

        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                showCategories(position);
            }
        });
    }

    public void setMainEdit(Fragment_MainEdit fragmentMainEdit) {
        this.mainEdit = fragmentMainEdit;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach; it is passed to the presenter request and acts as the attached
        // check.
        this.context = context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here so it exists before onViewCreated sets its callback and starts the request.
        presenter = new CourseCategoryPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_course_category, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context makes later presenter callbacks and queued showCategories calls
        // return early.
        this.context = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because onClick is empty, this root listener only makes the background clickable, so
        // taps stop there.
        view.setOnClickListener(this);
        backLayout = (RelativeLayout) view.findViewById(R.id.rlBack);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.smartTablayout);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rlNetError);
        uploadButton = (Button) view.findViewById(R.id.btnUploadCourse);

        bindClickListeners();

        // The callback must be set before requestCategories so the result reaches this fragment;
        // the progress bar is passed along with the request.
        presenter.setCallback(this);
        presenter.requestCategories(context, progressBar);

        // 这个开关控制：是否需要显示“我要上传课程”按钮
        if (CloudConfig.getShowUploadCourse() == 1) {
            // Any config value other than 1 hides the button.
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.GONE);
        }
    }
}
