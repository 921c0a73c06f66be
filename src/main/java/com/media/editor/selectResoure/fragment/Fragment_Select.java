/*
 * Most settings come from newInstance and the setters and are read in onCreate and onCreateView,
 * so they must be set before the fragment is added. onCreate sets up the shared SelectionHolder
 * with the pick type and limit, seeds the draft data and preselected media, and makes sure
 * SelectManager has a current album. onCreateView builds the title bar, tab bar and tab container
 * in code, and addTab hands each tab the picker's rules. Tabs are child fragments switched by hide
 * and show. confirmSelection, or any caller of selectMedias, pops the picker and hands the media
 * on.
 */
package com.media.editor.selectResoure.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.aialbum.AiAlbumManager;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.Fragment_SelectItems;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.album.AlbumSelectManager;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.template.draft.DraftTemplateReSelectData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The newer media picker, pushed over the editor and the templates. Its tabs
 * (Fragment_SelectChild_*) list the device's media; a single pick, or the confirmed multiple
 * pick, goes to the AddResListener and the picker closes.
 */
public class Fragment_Select extends Fragment {
    /** Modes of newInstance: what may be picked. */
    public static final int MODE_VIDEO_ONLY = 4;
    public static final int MODE_IMAGE_ONLY = 5;

    /**
     * Read only in onCreateView: when mode is neither 4 nor 5, it adds the video, image, stock and
     * AI tabs after the all tab.
     */
    private boolean showTabs;
    private int mode;
    /**
     * minCount is checked in confirmSelection with a floor of 1. maxCount goes to
     * SelectionHolder.create and decides single select.
     */
    private int minCount;
    private int maxCount;
    /** The caller puts the picked media before its first clip. */
    private boolean insertFirst;

    private AddResListener addResListener;
    private boolean multiSelect;
    private boolean forceMultiSelect;
    private boolean extractMode;
    private boolean aiAlbumVisible;
    /**
     * minDuration is handed to every tab in addTab.
     */
    private long minDuration;
    private long maxDuration;
    /**
     * The ratio rule and its message are only stored here and passed to each tab in addTab.
     */
    private Fragment_SelectItems.WhRatio whRatio;
    private float ratioValue;
    private String ratioMessage;
    /**
     * Added to SelectionHolder in onCreate, each with its list position.
     */
    private List<MediaBean> preselected;
    private List<DraftTemplateReSelectData> reSelectDataList;

    // Settings the callers pass for their own flows.
    private boolean firstSelect;
    private boolean importDirectly;
    private boolean noop;
    private int fromType;
    private int entryType;
    private boolean templateMode;
    private int templateType;
    private boolean bodySegment;
    private boolean draftTemplate;
    private boolean replaceMode;
    private int selectScale;
    private boolean quickFlow;
    private boolean draftToTemplate;

    /**
     * tabs and tabViews are parallel: index i of one matches index i of the other, which showTab
     * and notifyAiAlbumVisible rely on.
     */
    private final List<Fragment_SelectChild_Base> tabs = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private LinearLayout tabBar;
    private int containerId;
    private Fragment_SelectChild_Base currentTab;

    /**
     * @param showTabs whether the other tabs are offered beside the first one
     * @param mode     4 videos only, 5 images only, other values videos and images
     * @param minCount least number of media to confirm
     * @param maxCount most number of media; 1 picks with one tap unless multi-select is set
     * @param insertFirst the picked media go before the caller's first clip
     */
    public static Fragment_Select newInstance(boolean showTabs, int mode, int minCount, int maxCount, boolean insertFirst) {
        Fragment_Select fragment = new Fragment_Select();
        fragment.showTabs = showTabs;
        fragment.mode = mode;
        fragment.minCount = minCount;
        fragment.maxCount = maxCount;
        fragment.insertFirst = insertFirst;
        return fragment;
    }

    public void setAddResListener(AddResListener listener) {
        this.addResListener = listener;
    }

    /**
     * Read through isSingleSelect, so it only takes effect if called before onCreateView builds
     * the title bar and tabs.
     */
    public void setMultiSelect() {
        this.multiSelect = true;
    }

    public void setForceMultiSelect(boolean forceMultiSelect) {
        this.forceMultiSelect = forceMultiSelect;
    }

    /** Audio extraction: only videos are offered. */
    public void setExtractMode(boolean extractMode) {
        this.extractMode = extractMode;
    }

    /** Least video duration in ms. */
    public void setDuration(long duration) {
        this.minDuration = duration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** Aspect ratio rule for the picked videos, with the message shown when one breaks it. */
    public void setRatio(Fragment_SelectItems.WhRatio whRatio, float ratioValue, String message) {
        this.whRatio = whRatio;
        this.ratioValue = ratioValue;
        this.ratioMessage = message;
    }

    /** Media that start out selected. */
    public void setPreselectedMedia(List<MediaBean> medias) {
        this.preselected = medias;
    }

    /** Draft-to-template: the parts of the draft to pick media for, each with its least duration. */
    public void setReSelectDataList(List<DraftTemplateReSelectData> list) {
        this.reSelectDataList = list;
    }

    /**
     * Forcing multi-select here makes the next button show even when maxCount is 1.
     */
    public void prepareForDraftTemplate() {
        this.draftTemplate = true;
        this.multiSelect = true;
    }

    /** Forgets the loaded media lists, so the tabs load again. */
    public void resetAlbumCache() {
        SelectManager.getInstance().setMixedItems(null);
        SelectManager.getInstance().setVideoItems(null);
        SelectManager.getInstance().setImageItems(null);
    }

    /** The AI album service tells whether its tab has albums to show. */
    public void notifyAiAlbumVisible(boolean visible) {
        // The flag is stored first so a view built later starts with it. When the tab bar already
        // exists, the AI tab's label is shown or hidden through its matching index in tabViews.
        this.aiAlbumVisible = visible;
        if (tabBar != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) instanceof Fragment_SelectChild_Ai) {
                    tabViews.get(i).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Flips the flag on every call rather than setting it.
     */
    public void toggleFirstSelect() {
        this.firstSelect = !firstSelect;
    }

    public void setImportDirectly(boolean importDirectly) {
        this.importDirectly = importDirectly;
    }

    public void setNoop(boolean noop) {
        this.noop = noop;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void enableTemplateMode() {
        this.templateMode = true;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setBodySegment(boolean bodySegment) {
        this.bodySegment = bodySegment;
    }

    public void setReplaceMode() {
        this.replaceMode = true;
    }

    public void setSelectScale(int selectScale) {
        this.selectScale = selectScale;
    }

    public void setQuickFlow(boolean quickFlow) {
        this.quickFlow = quickFlow;
    }

    public void setDraftToTemplate(boolean draftToTemplate) {
        this.draftToTemplate = draftToTemplate;
    }

    /**
     * Example: maxCount 1 with neither multi flag set gives single select, so no next button is
     * built and every tab gets singleSelect true. maxCount 0 also counts as single.
     */
    private boolean isSingleSelect() {
        return maxCount <= 1 && !multiSelect && !forceMultiSelect;
    }

    /**
     * Extract mode wins over mode here, as it does in onCreateView, so the holder's type matches
     * the tabs offered.
     */
    private int holderType() {
        if (extractMode || mode == MODE_VIDEO_ONLY) {
            return AlbumSelectManager.TYPE_VIDEO;
        }
        if (mode == MODE_IMAGE_ONLY) {
            return AlbumSelectManager.TYPE_IMAGE;
        }
        return AlbumSelectManager.TYPE_BOTH;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onSelectEvent and paired with unregister in onDestroy.
        EventBusHelper.register(this);
        SelectionHolder holder = SelectionHolder.getInstance();
        // create runs first, so the draft data and preselected media are added to the holder after
        // it is set up for this picker's type and limit.
        holder.create(holderType(), maxCount);
        if (reSelectDataList != null) {
            holder.setDraftTemplateDataList(reSelectDataList);
        }
        if (preselected != null) {
            for (int i = 0; i < preselected.size(); i++) {
                holder.addSelect(preselected.get(i), i);
            }
        }
        // albums the AI album service sorted before this picker opened
        aiAlbumVisible = AiAlbumManager.getInstance().isScanFinished() && !AiAlbumManager.getInstance().getAlbumItems().isEmpty();
        if (SelectManager.getInstance().getCurrentAlbum() == null) {
            // An album without id stands for all media on the device.
            SelectManager.getInstance().setCurrentAlbum(new Album(null, "全部", null, 0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A clickable root keeps touches from passing through to the screen under the pushed
        // picker.
        root.setBackgroundColor(0xff000000);
        root.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText(context, "返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.pop(Fragment_Select.this);
            }
        });
        titleBar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Only a multiple pick needs a confirm button; a single pick has none.
        if (!isSingleSelect()) {
            TextView next = barText(context, "下一步");
            next.setGravity(Gravity.END);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
            titleBar.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(titleBar);

        tabBar = new LinearLayout(context);
        root.addView(tabBar);
        FrameLayout tabContainer = new FrameLayout(context);
        // A generated id gives the container an id the child FragmentManager can add tabs into in
        // showTab.
        containerId = View.generateViewId();
        tabContainer.setId(containerId);
        root.addView(tabContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Extract mode or mode 4 gives one video tab and mode 5 one image tab. Otherwise there is
        // the all tab, plus the video, image, stock and AI tabs when showTabs is set.
        if (extractMode || mode == MODE_VIDEO_ONLY) {
            addTab(context, new Fragment_SelectChild_Video(), "视频");
        } else if (mode == MODE_IMAGE_ONLY) {
            addTab(context, new Fragment_SelectChild_Image(), "图片");
        } else {
            addTab(context, new Fragment_SelectChild_All(), "全部");
            if (showTabs) {
                addTab(context, new Fragment_SelectChild_Video(), "视频");
                addTab(context, new Fragment_SelectChild_Image(), "图片");
                addTab(context, new Fragment_SelectChild_Stock(), "素材库");
                addTab(context, new Fragment_SelectChild_Ai(), "AI相册");
                // The AI tab was just added, so it is last in tabViews and takes the visibility
                // computed in onCreate.
                tabViews.get(tabViews.size() - 1).setVisibility(aiAlbumVisible ? View.VISIBLE : View.GONE);
            }
        }
        // With a single tab there is nothing to switch, so the bar is hidden.
        tabBar.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs only exist after onCreateView. The first one is shown unless a tab is already
        // current.
        if (currentTab == null && !tabs.isEmpty()) {
            showTab(0);
        }
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xffffffff);
        // Converts 12 dp to pixels: at density 3 this gives 36 px of padding on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void addTab(Context context, Fragment_SelectChild_Base tab, String title) {
        tab.setSelectFragment(this);
        tab.setSingleSelect(isSingleSelect());
        tab.setMinVideoDuration(minDuration);
        tab.setWhRatio(whRatio);
        tab.setRatioValue(ratioValue);
        tab.setScaleErrorMessage(ratioMessage);
        // index is the list size before the add, so it equals this tab's position in both tabs and
        // tabViews, which the click listener uses.
        final int index = tabs.size();
        tabs.add(tab);
        TextView tabView = barText(context, title);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        tabViews.add(tabView);
        tabBar.addView(tabView);
    }

    private void showTab(int index) {
        Fragment_SelectChild_Base tab = tabs.get(index);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding instead of removing keeps the previous tab's state for when it is shown again.
        if (currentTab != null) {
            transaction.hide(currentTab);
        }
        // A tab is added to the container only on its first visit and shown again on later ones.
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(containerId, tab);
        }
        // Unlike commit, this does not throw when called after the state is saved; the transaction
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        // The shown tab's label is opaque and the others are dimmed to half.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    /** Hands the multiple pick on once at least minCount media are selected. */
    private void confirmSelection() {
        List<MediaBean> selected = SelectionHolder.getInstance().getSelectedList();
        int count = selected == null ? 0 : selected.size();
        // The floor of 1 demands at least one pick even when minCount is 0. Example: minCount 3
        // with 2 picked shows the toast asking for 3 and stops.
        if (count < Math.max(1, minCount)) {
            ToastUtil.showToast("请至少选择" + Math.max(1, minCount) + "个素材");
            return;
        }
        // A new ArrayList is handed on, separate from the list the holder returned.
        selectMedias(new ArrayList<>(selected));
    }

    /**
     * The picked media go to the listener, one resource item each, and the picker closes. With
     * importDirectly (the editor's picture-in-picture) each one is added to the editor as an
     * editable layer.
     */
    public void selectMedias(ArrayList<MediaBean> medias) {
        // The listener is kept in a local before the picker is popped, and the media are handed on
        // after the pop.
        AddResListener listener = addResListener;
        FragmentNavigator.pop(this);
        ArrayList<MediaResFragment.ResourceItem> items = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            MediaResFragment.ResourceItem item = new MediaResFragment.ResourceItem();
            item.mediaBean = medias.get(i);
            item.isVideo = medias.get(i).isVideo();
            // index and selectIndex both hold the 0-based place of the medium in the handed-on
            // list.
            item.index = i;
            item.selectIndex = i;
            item.selected = true;
            items.add(item);
        }
        // A listener takes precedence, and importDirectly is consulted only when there is none.
        if (listener != null) {
            listener.OnAddResList(medias, items);
        } else if (importDirectly) {
            for (MediaBean media : medias) {
                // Each medium is posted as its own MediaAddEvent carrying its path.
                EventbusEvents.MediaAddEvent event = new EventbusEvents.MediaAddEvent();
                event.media = true;
                event.path = media.path;
                EventBusHelper.post(event);
            }
        }
    }

    /** A refused pick (too many, a video shorter than its slot, a third 4K one) shows its message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectEvent(EventbusEvents.SelectEvent event) {
        // Successful picks, or refusals without a message, show nothing.
        if (!event.isSuccess && !TextUtils.isEmpty(event.message)) {
            ToastUtil.showToast(event.message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Pairs with SelectionHolder.create in onCreate, after unregistering so no more select
        // events arrive.
        SelectionHolder.getInstance().onDestroy();
    }
}
