/*
 * Shows one page of subtitle styles and reports selections to its parent FragmentSubTitle. The
 * page registers with that parent in onCreate and unregisters in onDestroy. selectSubtitle
 * resolves the style's font on disk: if found, the shared selectedEvent goes to the parent at
 * once; if not, downloadFont marks the font and the style as downloading and starts the download
 * with this page as listener. onUnzipped then marks every style using that font as loaded and
 * posts a SubtitleFontApplier to the main thread to finish the job.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.adpter.SubtitleTabRecyclerAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.listener.TypefaceDownloadListener;

import java.util.ArrayList;

import common.MainThreadHandler;

/**
 * One page of subtitle styles, shown as a horizontal list inside FragmentSubTitle. A tapped style
 * goes to the parent at once when its font is on disk; otherwise the font is downloaded first and
 * SubtitleFontApplier hands the style on when it arrives.
 */
public class FragmentSubtitleTabItemRecyclerV extends Fragment implements SubtitleTabRecyclerAdapter.ItemClickListener, TypefaceDownloadListener {
    /**
     * Argument key under which newInstance stores the style list.
     */
    private static final String KEY_LIST = "FragmentSubtitleTabItemRecyclerV";
    ArrayList<SubtitleBean> subtitleList;
    /**
     * One event object is reused for all selections: changeSelected fills in its position and
     * page, and selectSubtitle fills in its style.
     */
    EventbusEvents.SubtitleSelectEvent selectedEvent;
    SubtitleTabRecyclerAdapter subtitleAdapter;
    /** Set once a downloaded font has been put on the selected subtitle. */
    boolean fontApplied;
    /**
     * Passed along in the event so the parent knows which page a position belongs to.
     */
    private int pageNum;
    private TypefaceHelper2 fontHelper;
    private RecyclerView recyclerView;
    /** Font id of the download under way, matched when it has been unzipped. */
    private String pendingFontId;

    public static FragmentSubtitleTabItemRecyclerV newInstance(ArrayList<SubtitleBean> data, int pageNum) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIST, data);
        args.putInt("pageNum", pageNum);
        FragmentSubtitleTabItemRecyclerV fragment = new FragmentSubtitleTabItemRecyclerV();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The list travels in the fragment arguments, so a recreated fragment reads it back
            // here.
            subtitleList = (ArrayList<SubtitleBean>) getArguments().getSerializable(KEY_LIST);
            pageNum = getArguments().getInt("pageNum");
        }
        // After onCreate the list is never null, so the size checks and loops below need no null
        // test.
        if (subtitleList == null) {
            subtitleList = new ArrayList<>();
        }
        selectedEvent = new EventbusEvents.SubtitleSelectEvent();
        fontHelper = new TypefaceHelper2(this);
        // Registration happens only when the page is nested directly in a FragmentSubTitle; any
        // other parent gets no calls from it.
        if (getParentFragment() instanceof FragmentSubTitle) {
            ((FragmentSubTitle) getParentFragment()).addTabItemRecycler(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sticker_tab_item_recycler_v, container, false);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subtitleAdapter = new SubtitleTabRecyclerAdapter(subtitleList, getContext(), this);
        subtitleAdapter.setItemClickListener(this);
        recyclerView.setAdapter(subtitleAdapter);
        // the typeface list the styles' fonts are found in, fetched once (as FragmentSubtitleTabItem.initData)
        if (fontHelper.loadCachedList() == null) {
            fontHelper.fetchList(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so the parent does not keep a destroyed page.
        if (getParentFragment() instanceof FragmentSubTitle) {
            ((FragmentSubTitle) getParentFragment()).removeTabItemRecycler(this);
        }
    }

    /**
     * Moves the selection mark from oldPosition (-1 for none) to position.
     */
    public void changeSelected(int position, int oldPosition) {
        // Out-of-range positions are skipped: changeSelected(2, -1) marks only item 2. The event
        // still records position even when it is out of range.
        if (oldPosition >= 0 && oldPosition < subtitleList.size()) {
            subtitleList.get(oldPosition).setSelected(false);
        }
        if (position >= 0 && position < subtitleList.size()) {
            subtitleList.get(position).setSelected(true);
        }
        selectedEvent.position = position;
        selectedEvent.pageNum = pageNum;
        if (subtitleAdapter != null) {
            subtitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands the tapped style to the parent, or downloads its font first.
     */
    public void selectSubtitle(SubtitleBean bean) {
        if (bean == null) {
            return;
        }
        // Cleared so a new selection waits for its own font and not for one applied earlier.
        fontApplied = false;
        String fontPath = fontHelper.resolveFontPath(bean.getFontid());
        // The path is stored on the list's style before copying, so the event's copy carries it
        // too; an empty path means the font is not on disk.
        bean.setFontTypefacePath(fontPath);
        selectedEvent.setSubtitleBean(bean.copy());
        if (TextUtils.isEmpty(fontPath)) {
            // The parent is not told yet; once the download is unzipped, SubtitleFontApplier
            // delivers the style.
            downloadFont(bean);
            return;
        }
        if (getParentFragment() instanceof FragmentSubTitle) {
            ((FragmentSubTitle) getParentFragment()).onSubtitleSelectedEvent(selectedEvent);
        }
    }

    /**
     * The item's download button.
     */
    @Override
    public void onItemClick(int pos, SubtitleBean bean, View view) {
        // The download button fetches the font without selecting the style.
        if (bean != null) {
            downloadFont(bean);
        }
    }

    private void downloadFont(SubtitleBean bean) {
        TypefaceBean.ListBean font = fontHelper.findItemById(bean.getFontid());
        // Nothing happens when the font is not in the typeface list (for example, before that list
        // has loaded) or when it is already downloading, so one font never has two downloads
        // running at once.
        if (font == null || font.getDownloadStatus() == DownloadStatus.DOWNLOADING) {
            return;
        }
        // A later download overwrites the id, so only the most recent request is pending.
        pendingFontId = bean.getFontid();
        font.setDownloadStatus(DownloadStatus.DOWNLOADING);
        bean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        if (subtitleAdapter != null) {
            subtitleAdapter.notifyDataSetChanged();
        }
        // Passing this as the download listener is what routes the finished download to
        // onUnzipped.
        fontHelper.loadItemView(font, null, null, null, null, this);
    }

    @Override
    public void onUnzipped(String zipPath, ArrayList<String> files, String id) {
        // Only archives that unpack to exactly one file are used; otherwise the styles stay marked
        // as downloading.
        if (files == null || files.size() != 1 || id == null) {
            return;
        }
        // Every style that uses the font is marked loaded, since several styles can share one
        // font.
        for (SubtitleBean bean : subtitleList) {
            if (bean != null && id.equals(bean.getFontid())) {
                bean.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
        // The single unpacked file is the font; applying it is posted to the main thread, where
        // views and the adapter may be touched.
        MainThreadHandler.post(new SubtitleFontApplier(this, id, files.get(0)));
    }

    /**
     * A page that is hidden loses its selection mark.
     */
    public void notifyVisibilityChanged(boolean visibility) {
        // Becoming visible changes nothing; only hiding clears the marks.
        if (visibility) {
            return;
        }
        for (SubtitleBean bean : subtitleList) {
            if (bean != null) {
                bean.setSelected(false);
            }
        }
        if (subtitleAdapter != null) {
            // A selected position of -1 leaves no item highlighted.
            subtitleAdapter.selectedPosition = -1;
            subtitleAdapter.notifyDataSetChanged();
        }
    }
}
