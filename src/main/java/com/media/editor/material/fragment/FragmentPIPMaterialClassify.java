/*
 * Hosts the tabbed pages of one material category. It fetches the sub-category list, shows one tab
 * and one FragmentPIPMaterial page per entry, and links picks on those pages to playback in
 * FragmentPIP. The fetch starts 500 ms after the view is created and returns through
 * onSubClassifySuccess or onSubClassifyFailure. Success replaces classifyNames and dataList,
 * creates a folder per sub-category and rebuilds the tabs. Pages register through
 * addMaterialFragment and are matched by the title prefix of their names, while
 * selectedFragmentName and selectedPosition remember the last pick so a later page can restore it
 * and bindPickListener can replay it.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.adpter.PIPMaterialTabAdapter;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.helper.FailureViewHolder;
import com.media.editor.material.helper.PipMaterialDownloadHelper;
import com.media.editor.material.helper.StickerStoreHelper;
import com.media.editor.material.listener.ClassifyLoadListener;
import com.media.editor.material.listener.MaterialPickListener;
import com.media.editor.util.PinyinUtil;
import com.media.editor.util.ResourceUtil;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentPIPMaterialClassify extends FragmentBaseSSClassify implements ClassifyLoadListener {

    TabLayout tabLayout;
    StickerStoreHelper tabHelper;

    PIPMaterialTabAdapter pagerAdapter;

    private final static String TAG = "FragmentPIPMaterialClassify";

    DecorateClassifyBean classifyBean;
    /**
     * Replaced as a whole on success; the tab listeners use its size to ignore positions that have
     * no data.
     */
    List<DecorateClassifyBean> dataList = new ArrayList<>();
    //分类名称集合
    List<String> classifyNames = new ArrayList<>();


    /**
     * Static, so shared by all instances; set back to false whenever this fragment creates its
     * view.
     */
    public static boolean isPageReady = false;
    private View mView;

    FailureViewHolder headerView;
    private ViewPager viewPager;
    ProgressBar progressBar;
    PipMaterialDownloadHelper materialLoader;

    private FragmentPIP pipFragment;

    /**
     * Pages in registration order; several methods act on the first one whose name starts with a
     * given title.
     */
    private List<FragmentPIPMaterial> materialFragments = new ArrayList<>();

    private boolean fragmentVisible = false;
    /** Name prefix and position of the last picked material, reselected when its page is added. */
    String selectedFragmentName;
    int selectedPosition;
    /** Set by FragmentPIPMaterial once the default item was selected. */
    boolean isDefaultSelected;


    public boolean isFragmentVisible() {
        return fragmentVisible;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_pip_material_classify, container, false);

        isPageReady = false;

        /**
         * 阻止穿透
         */
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only forwards the change; showing first retries the sub-category fetch if no tabs
        // exist yet, then forwards it to the current page.
        if (hidden) {
            updateFragmentVisibility(hidden);
        } else {

            loadClassifyIfEmpty();
            updateFragmentVisibility(hidden);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = new FailureViewHolder(view);
        tabLayout = mView.findViewById(R.id.tabLayout);
        viewPager = mView.findViewById(R.id.vpClassify);
        progressBar = mView.findViewById(R.id.progressBar);
        materialLoader = new PipMaterialDownloadHelper(this);
        materialLoader.setDownloadListener(this);

        // The first fetch runs 500 ms later; classifyBean has to be set through setClassifyBean
        // before then.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                materialLoader.downloadClassify(progressBar, classifyBean);
            }
        }, 500L);


        // Without an activity, the retry button and the pager are left unset.
        if (getActivity() == null) return;
        headerView.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry fetches again with the same progress bar and category.
                materialLoader.downloadClassify(progressBar, classifyBean);

            }
        });

        setupViewPager();
    }


    private void setupViewPager() {
        tabHelper = new StickerStoreHelper();

        // The adapter is given classifyNames itself, so changes made in place to that list reach
        // it.
        pagerAdapter = new PIPMaterialTabAdapter(getChildFragmentManager(), classifyNames);
        pagerAdapter.setClassifyFragment(this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setDataList(dataList);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the adapter; scrollable mode lets many titles
        // fit.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Tab positions with no matching entry in dataList are ignored, e.g. before the
                // first successful fetch.
                if (dataList == null || dataList.size() == 0 || tab == null || dataList.size() <= tab.getPosition()) {
                    return;
                }
                viewPager.setCurrentItem(tab.getPosition(), true);
                tabHelper.tabScrollToCenter(dataList, null, tabLayout, tab.getPosition());


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (dataList == null || dataList.size() == 0 || tab == null || dataList.size() <= tab.getPosition()) {
                    return;
                }
                // Reselecting only re-centres the tab, since its page is already showing.
                tabHelper.tabScrollToCenter(dataList, null, tabLayout, tab.getPosition());
            }
        });

    }

    @Override
    public void onSubClassifyFailure(final int state, final String message) {
        // A failure that arrives after the fragment has lost its context is only logged.
        if (context == null) {
            Logger2.h(FragmentPIPMaterialClassify.class.getName(), " onSubClassifyFailure context is null");
            return;
        }
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (headerView == null) return;
                // The failure layout replaces the tabs and pager; the retry button or showing the
                // fragment again fetches anew.
                headerView.getFailLayout().setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);

                Logger2.e(FragmentPIPMaterialClassify.class.getName(), "onSubClassifyFailure  " + state + message);

            }
        });
    }

    public void onMaterialSelected(final int position, final PIPMaterialBean material, final String fragmentName, final String classifyId) {
        // Titles are tried with startsWith and the first match wins, e.g. names ["Fun","Funny"]
        // and page "Funny12345_3" store "Fun". If no title matches, the old name stays while the
        // position is updated. Every other registered page loses its highlight, then FragmentPIP
        // plays the item under classifyId + "-" + material id, e.g. "7-42".
        if (material == null || TextUtils.isEmpty(fragmentName)) return;


        for (String name : classifyNames) {
            if (fragmentName.startsWith(name)) {
                selectedFragmentName = name;
                break;
            }
        }
        selectedPosition = position;

        if (materialFragments != null && materialFragments.size() > 0) {
            for (FragmentPIPMaterial fragmentPIPMaterial : materialFragments) {
                if (!fragmentPIPMaterial.getFragmentName().equals(fragmentName)) {
                    fragmentPIPMaterial.clearSelectionAndRefresh();
                }
            }
        }

        if (pipFragment != null) {

            pipFragment.playMaterial(material, classifyId + "-" + material.getId());
        }

    }

    public DecorateClassifyBean getClassifyBean() {
        return this.classifyBean;
    }

    public void setClassifyBean(DecorateClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    @Override
    public void onSubClassifySuccess(final List<DecorateClassifyBean> decorateClassifyBeanList) {
        // An empty result keeps the current tabs and shows no failure layout.
        if (decorateClassifyBeanList == null || decorateClassifyBeanList.size() == 0) {
            return;
        }
        if (context == null) {
            Logger2.h(FragmentPIPMaterialClassify.class.getName(), " onSubClassifySuccess context is null");
            return;
        }

        // Empty titles get the generic materials label, so every tab has text; that label is also
        // the base for the bean's pinyin name.
        final List<String> nameList = new ArrayList<>();
        for (DecorateClassifyBean bean : decorateClassifyBeanList) {
            String name = bean.getTitle();
            if (TextUtils.isEmpty(name)) {
                name = ResourceUtil.getStringResource(R.string.materials);
            }
            nameList.add(name);
            bean.setPinyinName(PinyinUtil.toPinyin(name));

        }
        // Folders are created before the UI update, on the thread that delivered the result.
        createClassifyDirs(decorateClassifyBeanList);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // classifyNames is cleared and refilled rather than replaced because the pager
                // adapter holds this same list.
                classifyNames.clear();
                classifyNames.addAll(nameList);
                dataList = decorateClassifyBeanList;
                pagerAdapter.setDataList(dataList);
                pagerAdapter.notifyDataSetChanged();

                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

                // Custom tab views are set after notifyDataSetChanged, because the tabs linked
                // through setupWithViewPager are rebuilt from the adapter when its data changes.
                setupTabCustomViews();

                // The first sub-category opens whenever any exist.
                if (viewPager.getAdapter().getCount() > 0) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        });
    }

    private void setupTabCustomViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(MediaApplication.getContext(), i));
                if (tab.getCustomView() != null) {
                    View parent = (View) tab.getCustomView().getParent();
                    // Each tab's parent view is tagged with the tab's index.
                    parent.setTag(i);
                }
            }
        }
    }


    private void createClassifyDirs(List<DecorateClassifyBean> list) {
        // Makes root + parent pinyin + separator + child pinyin + separator for each child, e.g.
        // parent "a" and child "b" give rootPath + "a/b/". The loop variable hides the field, so
        // this.classifyBean is the parent. Children with empty pinyin are skipped. Because the
        // pinyin comes from the raw title, it replaces the value set earlier from the display
        // name.
        if (classifyBean == null) return;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DecorateClassifyBean classifyBean = list.get(i);
                String pinyinName = PinyinUtil.toPinyin(classifyBean.getTitle());
                if(!TextUtils.isEmpty(pinyinName)) {
                    classifyBean.setPinyinName(pinyinName);
                    String fileUri = MaterialPaths.rootPath + this.classifyBean.getPinyinName() + File.separator + pinyinName + File.separator;
                    File file = new File(fileUri);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            }
        }
    }


    public boolean bindPickListener(MaterialPickListener pickListener) {
        // Returns false when nothing was picked or no page matches the remembered title. Otherwise
        // it hands the listener, null included, to the first matching page, replays a tap at the
        // remembered position and returns true, even if that page has nothing there.
        if (TextUtils.isEmpty(selectedFragmentName)) {
            return false;
        }
        for (int i = 0; i < materialFragments.size(); i++) {
            if (materialFragments.get(i).getFragmentName().startsWith(selectedFragmentName)) {
                if (pickListener != null) {
                    materialFragments.get(i).setPickListener(pickListener);
                } else {
                    materialFragments.get(i).setPickListener((MaterialPickListener) null);
                }

                materialFragments.get(i).performItemClick(selectedPosition);
                return true;
            }

        }
        return false;
    }

    public List<FragmentPIPMaterial> addMaterialFragment(FragmentPIPMaterial fragment) {
        // Each page calls this from onCreate. A page whose name starts with the remembered title
        // gets the remembered position, and the shared flag is reset so it may reselect; the page
        // applies that position only when it is the first tab (classifyIndex 0).
        if (fragment == null) {
            Logger2.e(FragmentPIPMaterial.class.getName(), " addFragment fragment is null " + fragment);
            return materialFragments;
        }
        materialFragments.add(fragment);
        Logger2.e(FragmentPIPMaterial.class.getName(), " addFragment fragment " + fragment.getFragmentName() + "  selectedFragmentName: " + selectedFragmentName + "  selectedFramentPosition: " + selectedPosition);
        if (!TextUtils.isEmpty(fragment.getFragmentName()) && !TextUtils.isEmpty(selectedFragmentName) && fragment.getFragmentName().startsWith(selectedFragmentName)) {
            isDefaultSelected = false;
            fragment.setDefaultPosition(selectedPosition);

        }
        return materialFragments;
    }

    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    public void removeMaterialFragment(FragmentPIPMaterial fragment) {
        // Called from a page's onDestroy; pages that are not in the list are ignored.
        if (materialFragments.contains(fragment)) {
            Logger2.e(FragmentPIPMaterial.class.getName(), " removeFragment fragment  " + fragment.getFragmentName());
            materialFragments.remove(fragment);
        }
    }

    private void loadClassifyIfEmpty() {
        // Fetches only while there are no titles, hiding any earlier failure layout first.
        if (classifyNames != null && classifyNames.size() == 0) {
            headerView.getFailLayout().setVisibility(View.GONE);

            materialLoader.downloadClassify(progressBar, classifyBean);
        }
    }

    private void updateFragmentVisibility(boolean isVisible) {
        // The argument is the hidden flag from onHiddenChanged, passed on unchanged. It reaches
        // only the first page whose name starts with the selected tab's title; with no tab
        // selected (-1) or no pages, nothing is forwarded.
        if (tabLayout == null) {
            return;
        }

        int position = tabLayout.getSelectedTabPosition();
        Logger2.e("FragmentPIPMaterial", "getSelectedTabPosition " + position);
        if (materialFragments != null && materialFragments.size() > 0 && position > -1) {
            String classifyName = classifyNames.get(position);
            for (int i = 0; i < materialFragments.size(); i++) {
                if (materialFragments.get(i).getFragmentName().startsWith(classifyName)) {
                    materialFragments.get(i).onHiddenChanged(isVisible);
                    break;
                }
            }

        }
    }

    public void setPipFragment(FragmentPIP fragmentPIP) {
        // Receives playback requests from onMaterialSelected; while it is null, picks only change
        // the selection.
        this.pipFragment = fragmentPIP;
    }
}
