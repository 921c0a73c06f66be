/*
 * Shows one sticker classification as pages of materials in a ViewPager. newInstance packs the
 * classification and tab number into arguments. onCreate reads them, registers with the parent
 * FragmentStickerClassify, and switches emoji animation classes to pages of 24. onViewCreated
 * calls downloadStickers, which asks a PageStateHelper to fetch materials; the helper reports back
 * through onMaterialsLoaded, which stores the list and posts a ShowPagesRunnable to the UI thread.
 * splitMaterialsIntoPages cuts a list into materialPages, and setupViewPager hands those pages to
 * a StickerTabPagerAdapter, while selection events pass up to the parent and reset the registered
 * tab item fragments.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.adpter.StickerTabPagerAdapter;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.bean.StickerAnimationClassifyBean;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.material.bean.StickerClassifyBean;
import com.media.editor.material.helper.PageStateHelper;
import com.media.editor.material.listener.PipListener;
import com.media.editor.material.view.IndicatorView;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ProgressWheel;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴图分类
 */

public class FragmentSticker extends Fragment implements PipListener {
    private final String TAG = "FragmentSticker";
    private ViewPager viewPager;
    private IndicatorView indicatorView;
    private ProgressWheel loadingWheel;
    private ProgressBar progressBar;
    private TextView unzipTextView;
    private FragmentStickerClassify parentClassifyFragment;
    private Context context;
    RelativeLayout netErrorLayout;
    private static int count;
    private PageStateHelper downloadHelper;
    private String downloadPath;
    private StickerBean stickerBean;
    private StickerClassifyBean classifyBean;
    private ArrayList<ArrayList<StickerBean>> pages;
    private int pageNumber;
    private String stickerTitle;
    ArrayList<PIPMaterialBean> materials = new ArrayList<>();

    public static FragmentSticker newInstance(StickerClassifyBean classifyBean, int tabPageNum, boolean isAnimationSticker) {

        Bundle args = new Bundle();
        args.putSerializable("StickerClassifyBean", classifyBean);
        args.putInt("tabPageNum", tabPageNum);
        args.putBoolean("isAnimationSticker", false);
        FragmentSticker fragment = new FragmentSticker();
        fragment.setArguments(args);
        // The title joins the classification title, the current time in milliseconds and the tab
        // number; for a title "Cats" at tab 2 it is "Cats", then the millis, then "_2". It is used
        // only in log lines.
        fragment.setStickerTitle(classifyBean.getTitle() + System.currentTimeMillis() + "_" + tabPageNum);
        return fragment;
    }

    public void setStickerTitle(String stickerTitle) {
        this.stickerTitle = stickerTitle;
    }

    private void downloadFile(StickerClassifyBean classifyBean) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments classifyBean stays null, and downloadStickers then returns at once.
        if (getArguments() != null) {
            classifyBean = (StickerClassifyBean) getArguments().getSerializable("StickerClassifyBean");
            tabPageNum = getArguments().getInt("tabPageNum");
            isAnimationSticker = getArguments().getBoolean("isAnimationSticker");
        }
        // A parent fragment, when present, must be a FragmentStickerClassify or the cast throws;
        // onDestroy removes this fragment from it again.
        if (getParentFragment() != null) {
            ((FragmentStickerClassify) getParentFragment()).addStickerFragment(this);
        }
        if (classifyBean != null) {
            //animationSticker
            if (classifyBean instanceof StickerAnimationClassifyBean) {
                // Only emoji animation classifications change the layout: they get the emoji flag,
                // a screen ratio and pages of 24 instead of the default 8.
                if (((StickerAnimationClassifyBean) classifyBean).getEmoji() == 1) {
                    isEmojiSticker = true;
                    screenRatio=((StickerAnimationClassifyBean) classifyBean).getShowScreenRatio();
                    screenRatio=5;
                    pageSize = 24;
                }
            }
        }
        // The helper is created before any view exists; onViewCreated then sets this fragment as
        // its listener.
        downloadHelper = new PageStateHelper(this);
    }


    private StickerTabPagerAdapter pagerAdapter;
    /**
     * A value of -1 means no selection event has arrived yet; onSelectionEvent overwrites both
     * fields.
     */
    private int selectedPosition = -1;
    private int selectedTabId = -1;
    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private int tabPageNum = -1;
    private boolean isAnimationSticker = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        unzipTextView = (TextView) view.findViewById(R.id.tvUnZip);
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rlNetError);
        indicatorView = (IndicatorView) view.findViewById(R.id.indicator);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(getClass().getName(), stickerTitle + "  onDestroy");
        if (getParentFragment() != null) {
            ((FragmentStickerClassify) getParentFragment()).removeStickerFragment(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context makes onMaterialsLoaded ignore results that arrive after detach.
        this.context = null;
    }


    private List<FragmentStickerTabItem> tabItems = new ArrayList<>();

    /**
     * A null fragment is logged and skipped; the return value is the live field itself, not a
     * copy.
     */
    public List<FragmentStickerTabItem> addTabItem(FragmentStickerTabItem fragment) {
        if (fragment == null) {
            Logger2.e(FragmentStickerClassify.class.getName(), " addFragment FragmentStickerTabItem is null ");
            return tabItems;
        }
        tabItems.add(fragment);
        return tabItems;
    }

    private List<FragmentStickerTabItemRecyclerV> tabItemsRecyclerView = new ArrayList<>();

    /**
     * Works like addTabItem, but a null fragment is skipped without a log line.
     */
    public List<FragmentStickerTabItemRecyclerV> addTabItemRecyclerView(FragmentStickerTabItemRecyclerV fragment) {
        if (fragment == null) {
            return tabItemsRecyclerView;
        }
        tabItemsRecyclerView.add(fragment);
        return tabItemsRecyclerView;
    }

    /**
     * Removes one occurrence; a fragment that is not in the list is ignored.
     */
    public void removeTabItem(FragmentStickerTabItem fragment) {
        if (tabItems.contains(fragment)) {
            tabItems.remove(fragment);
        }
    }

    public void removeTabItemRecyclerView(FragmentStickerTabItemRecyclerV fragment) {
        if (tabItemsRecyclerView.contains(fragment)) {
            tabItemsRecyclerView.remove(fragment);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.e(FragmentSticker.class.getName(), stickerTitle + " onViewCreated");
        if (downloadHelper != null)
            downloadHelper.setPipListener(this);
        // Tapping the error area hides it and runs the same download again.
        netErrorLayout.setOnClickListener(v -> {
            netErrorLayout.setVisibility(View.GONE);
            downloadStickers();
        });
        // Starts loading as soon as the view exists; if materials are already held, the fetch is
        // skipped.
        downloadStickers();
    }

    /**
     * Defaults to 8; onCreate raises it to 24 for emoji classes, and splitMaterialsIntoPages cuts
     * pages only when it is 24.
     */
    private int pageSize = 8;//forAnimationSticker

    @Override
    public void onMaterialsLoaded(final List<PIPMaterialBean> data) {
        // Null or empty data is ignored, so materials stays empty and the next downloadStickers
        // call fetches again.
        if (context == null) return;
        if (data != null && data.size() > 0) {
            // Replaces the previous list instead of appending, so a repeated load does not
            // duplicate materials.
            materials.clear();
            materials.addAll(data);
            if (context == null) {
                Logger2.h(TAG, " downloadFile onProgress context is null");
                return;
            }
            Logger2.e(TAG, " hashCode: " + this.hashCode() + "  " + data.get(0).getTitle());
            // Builds the pages on the UI thread by way of the activity.
            getActivity().runOnUiThread(new ShowPagesRunnable(this));
        }
    }

    @Override
    public void onDownloadUpdate(int progress, String errorMsg) {

    }

    public void setParentClassifyFragment(FragmentStickerClassify parentCallFragment) {
        this.parentClassifyFragment = parentCallFragment;
    }

    public int getTabPageNum() {
        return tabPageNum;
    }

    private ArrayList<ArrayList<PIPMaterialBean>> materialPages;
    private boolean isEmojiSticker = false;
    private float screenRatio = 1f;

    /**
     * Resets only the tab item whose page number equals the parent's current tabId, and only when
     * that id is not negative. Every recycler-view tab item is reset with the orientation flag
     * whatever the id is.
     */
    public void refreshTabs(boolean inPortrait) {
        FragmentStickerClassify parentFragment = (FragmentStickerClassify) getParentFragment();
        if (parentFragment != null) {
            int tabId = parentFragment.getTabId();
            if (tabId > -1) {
                for (FragmentStickerTabItem fragment : tabItems) {
                    if (fragment.getPageNum() == tabId) {
                        fragment.resetSelection();
                        continue;
                    }
                }
            }
            for (FragmentStickerTabItemRecyclerV fragment : tabItemsRecyclerView) {
                fragment.resetSelection(inPortrait);
            }
        }
    }

    private void splitStickersIntoPages(List<StickerBean> beanList) {
        // Cuts the list into pages of pageSize; for example, 17 stickers with pageSize 8 give
        // pages of 8, 8 and 1. A null or empty list leaves pages unchanged and posts nothing.
        if (beanList != null && beanList.size() > 0) {
            pages = new ArrayList();
            ArrayList<StickerBean> page1 = new ArrayList<>();
            pages.add(page1);
            for (int j = 0; j < beanList.size(); j++) {
                if (page1.size() == pageSize) {
                    page1 = new ArrayList<>();
                    pages.add(page1);
                    page1.add(beanList.get(j));
                } else
                    page1.add(beanList.get(j));
            }
            MainThreadHandler.post(new MaterialsPagingRunnable(this));
        }
    }

    public void onResumeTabs() {

    }

    //如果缓存中有则不重复下载
    public void downloadStickers() {
        // Needs both the helper from onCreate and a classification from the arguments; the
        // classification is cast to StickerAnimationClassifyBean to look up its directory.
        if(downloadHelper==null||classifyBean==null)return;
        downloadPath=downloadHelper.getAnimationDir((StickerAnimationClassifyBean) classifyBean);
        // Fetches only while no materials are held, so a retry after materials have arrived does
        // nothing.
        if (materials.size() == 0) {

            // An empty directory logs the classification, shows the no_res string as a short toast
            // and stops.
            if(TextUtils.isEmpty(downloadPath)){
             //提示
                Logger2.h(classifyBean, "素材下载地址为空");
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_res) );
                return;
            }
            String param = classifyBean.getId();
            // Passes the classification id to the helper, together with the directory and the
            // progress bar.
            downloadHelper.fetchStickers(param,downloadPath, progressBar);
        }
    }

    final void setupViewPager() {
        try {
            // Built on the child fragment manager, so the page fragments belong to this fragment.
            pagerAdapter = new StickerTabPagerAdapter(getChildFragmentManager(), materialPages, downloadPath,tabPageNum);
            pagerAdapter.setLayoutOptions(isEmojiSticker, screenRatio);
            viewPager.setAdapter(pagerAdapter);
            indicatorView.setViewPager(viewPager);
            // Hides the indicator when there is one page or none.
            if (materialPages.size()<2){
                indicatorView.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException raised during setup is printed rather than thrown.
            e.printStackTrace();
        }
    }

    final void splitMaterialsIntoPages(ArrayList<PIPMaterialBean> beanList) {
        // For emoji classes (pageSize 24) the materials are cut into pages of 24, so 50 materials
        // give 24, 24 and 2. Otherwise the whole list becomes a single page. Null or empty input
        // leaves materialPages unchanged and posts nothing.
        if (beanList != null && beanList.size() > 0) {
            materialPages = new ArrayList();
            if (pageSize == 24) {
                ArrayList<PIPMaterialBean> page1 = new ArrayList<>();
                materialPages.add(page1);
                for (int j = 0; j < beanList.size(); j++) {
                    if (page1.size() == pageSize) {
                        page1 = new ArrayList<>();
                        materialPages.add(page1);
                        page1.add(beanList.get(j));
                    } else
                        page1.add(beanList.get(j));
                }
            } else materialPages.add(beanList);
            MainThreadHandler.post(new MaterialsPagingRunnable(this));
        }
    }

    /**
     * Records the selected position and tab, then resets every tab item on a different page so
     * only the selected page keeps its mark. It then stamps this fragment's tabPageNum on the
     * event and passes the event to the parent.
     */
    public void onSelectionEvent(EventbusEvents.StickerSelectEvent2 event) {
        if (event == null) return;
        selectedPosition = event.position;
        selectedTabId = event.selectedTabId;
        if (tabItems != null && tabItems.size() > 0) {
            for (FragmentStickerTabItem tabItem : tabItems) {
                if (tabItem.getPageNum() != selectedTabId)
                    tabItem.resetSelection();
            }
        }
        if (getParentFragment() != null) {
            event.tabPageNum = tabPageNum;
            ((FragmentStickerClassify) getParentFragment()).onStickerSelected(event);
        }
    }

    private void handlePage(int position) {


    }

    public void switchClassify(int type) {

    }

}
