/*
 * Shows templates in a two-column staggered grid and loads them a page at a time. A load uses the
 * category endpoint when a category is set and the search endpoint with the keyword otherwise.
 * getTempListList starts a load and holds the loading flag until stopLoading runs, and it hands
 * each request a new callback that carries the page index. appendTemplates, stopLoading,
 * showNetError and showFootRefresh are package-level hooks for changing the shared list, the
 * loading flag and the overlays. The adapter reads templateDataList directly and adds a full-width
 * loading row while a load is running.
 */
package com.media.editor.maincutsame.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.template.TemplateData;
import com.media.editor.video.template.TemplateVpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column grid of templates, loaded 20 a page as the list is scrolled: the results of a
 * keyword search ({@link #setKeyword}) or, in a subclass, the templates of one category
 * ({@link #setCategory}). A tap opens the vertical template preview.
 */
public class MainTemplateSearchFragment extends BaseFragment implements TemplateVpFragment.ISetTemplateVpFragment {

    /**
     * Rows asked for per request; the same value is sent to both endpoints.
     */
    static final int PAGE_SIZE = 20;

    Context mContext;
    /**
     * The loaded templates in display order, read by the adapter by index. It belongs to the
     * fragment, so it outlives a re-created view.
     */
    final List<TemplateData> templateDataList = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy empties its queue.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    TemplateAdapter adapter;
    StaggeredGridLayoutManager staggeredLayoutManager;
    RecyclerView recyclerView;
    View noContentLayout;
    /** Retries the last failed load; set while the network error is shown. */
    Runnable netBreakRunnable;
    /** The last page was read. */
    boolean allDataMark;
    /**
     * One-based page number passed to both the callback and the request of the next load.
     */
    int mPageIndex = 1;
    /** The first page is loaded as soon as the view exists (else on request). */
    public boolean autoLoad = true;

    private String keyword;
    private String category;
    /**
     * Set by getTempListList and cleared by stopLoading; while it is set, further load calls
     * return at once, so only one request runs.
     */
    private boolean loading;
    private TextView netErrorView;
    /**
     * The callback of the most recent load, kept so onDestroy can abandon it.
     */
    private TemplateListCallback currentCallback;
    private TemplateVpFragment templateVpFragment;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** Lists the templates of this category instead of search results. */
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Three full-size children stack in the frame, and later ones draw on top: the network
        // error covers the empty text, which covers the list. Both overlays start GONE.
        FrameLayout root = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        root.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView empty = new TextView(context);
        empty.setText(ResourceUtil.getStringResource(R.string.template_search_no_result));
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        noContentLayout = empty;
        root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        netErrorView = new TextView(context);
        netErrorView.setText(ResourceUtil.getStringResource(R.string.net_not_connected));
        netErrorView.setGravity(Gravity.CENTER);
        netErrorView.setVisibility(View.GONE);
        // The retry listener receives this fragment, where netBreakRunnable holds the runnable set
        // by showNetError.
        netErrorView.setOnClickListener(new NetBreakRetryClickListener(this));
        root.addView(netErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        adapter = new TemplateAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SpanInvalidateScrollListener(this));
        recyclerView.addOnScrollListener(new GifPlayScrollListener(this));
        // The first page loads only when nothing is held yet, so a re-created view reuses the
        // templates already loaded instead of requesting page one again.
        if (autoLoad && templateDataList.isEmpty()) {
            getTempListList();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The number of templates loaded so far. */
    public int getAdapterItemCount() {
        return templateDataList.size();
    }

    /** Loads the next page, unless one is loading or the last page was read. */
    public void getTempListList() {
        // Example: a second call while a page is still on its way returns here, because loading
        // stays true until stopLoading runs.
        if (loading || allDataMark) {
            return;
        }
        loading = true;
        // netErrorView is null before onCreateView, so a load started earlier skips hiding it;
        // showFootRefresh likewise does nothing before the adapter exists.
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        // The retry of an earlier failure is dropped once a new load starts.
        netBreakRunnable = null;
        showFootRefresh(true);
        // A new callback for each request carries the page index that request asked for.
        currentCallback = new TemplateListCallback(this, mPageIndex);
        if (!TextUtils.isEmpty(category)) {
            // Drops one trailing '?' from the category URL, if there is one, before the URL is
            // sent with the category and paging values; a URL without it passes unchanged.
            String url = ApiUrls.URL_CATEGORY_LIST.endsWith("?")
                    ? ApiUrls.URL_CATEGORY_LIST.substring(0, ApiUrls.URL_CATEGORY_LIST.length() - 1)
                    : ApiUrls.URL_CATEGORY_LIST;
            BaseHttp.getListByType(url, category, mPageIndex, PAGE_SIZE, currentCallback);
        } else {
            BaseHttp.getSearchList(keyword, mPageIndex, PAGE_SIZE, currentCallback);
        }
    }

    void stopLoading() {
        // Until this runs, loading stays true and every getTempListList call returns early.
        loading = false;
        showFootRefresh(false);
    }

    /** Shows the network error; a tap on it runs {@code retry}. */
    void showNetError(Runnable retry) {
        // The runnable is kept until the next getTempListList clears it.
        netBreakRunnable = retry;
        if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    /** Adds a page of templates; each remembers its position in the whole list for the preview. */
    void appendTemplates(List<TemplateData> list) {
        // Example: with 20 templates held, the first item of the next page gets templatePosition
        // 20, the same index the adapter binds it at.
        for (TemplateData data : list) {
            data.templatePosition = templateDataList.size();
            templateDataList.add(data);
        }
    }

    /** Shows the "loading more" row at the end of the grid. */
    void showFootRefresh(boolean show) {
        // Only a real change notifies, since the loading row changes getItemCount. Before
        // onViewCreated the adapter is null and the call has no effect.
        if (adapter != null && adapter.footVisible != show) {
            adapter.footVisible = show;
            adapter.notifyDataSetChanged();
        }
    }

    /** Drops the ad views of the list (the preview takes over). */
    void destroyAds(List<TemplateData> list) {
        // Only each template's adView reference is cleared; the list itself is unchanged.
        for (TemplateData data : list) {
            data.adView = null;
        }
    }

    @Override
    public void setTemplateVpFragment(TemplateVpFragment fragment) {
        templateVpFragment = fragment;
    }

    @Override
    public void onDestroy() {
        // The callback is null until the first load starts.
        if (currentCallback != null) {
            currentCallback.abandon();
        }
        // The null token removes every callback and message queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The grid: one cell a template, plus a full-width "loading" row (view type 1) at the end. */
    public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Both fields refer to the enclosing fragment.
         */
        final MainTemplateSearchFragment host = MainTemplateSearchFragment.this;
        final MainTemplateSearchFragment fragment = MainTemplateSearchFragment.this;
        /**
         * True while the loading row is part of the list; it changes only through showFootRefresh.
         */
        boolean footVisible;

        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // With 20 templates and a load running there are 21 rows: positions 0 to 19 are
            // templates and 20 is the loading row.
            return fragment.templateDataList.size() + (footVisible ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the last template is the loading row.
            return position >= fragment.templateDataList.size() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == 1) {
                TextView foot = new TextView(context);
                foot.setGravity(Gravity.CENTER);
                foot.setText(ResourceUtil.getStringResource(R.string.loading_please_wait));
                // Full span makes the 48 dp loading row cross both columns.
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, ScreenUtil.dipConvertPx(context, 48));
                params.setFullSpan(true);
                foot.setLayoutParams(params);
                return new RecyclerView.ViewHolder(foot) {
                };
            }
            return new TemplateViewHolder(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The loading row needs no binding.
            if (!(holder instanceof TemplateViewHolder)) {
                return;
            }
            TemplateViewHolder h = (TemplateViewHolder) holder;
            TemplateData data = fragment.templateDataList.get(position);
            // The adapter position is stored on the cell for later lookup.
            h.itemView.setTag(position);
            h.titleText.setText(data.title);
            Glide.with(h.preImage.getContext()).load(data.cover).into(h.preImage);
            // A recycled holder may still show the previous gif, so every bind shows the cover and
            // hides the gif before anything loads.
            h.preImage.setVisibility(View.VISIBLE);
            h.gifView.setVisibility(View.INVISIBLE);
            String gif = data.image;
            // The gif view is tagged with this bind's URL, replacing any earlier tag, and
            // GlideGifListener receives the same URL and template. When the URL is empty no gif
            // load starts and the gif stays hidden.
            h.gifView.setTag(R.id.iv_gif, gif);
            if (!TextUtils.isEmpty(gif)) {
                Glide.with(h.gifView.getContext()).load(gif)
                        .listener(new GlideGifListener(this, h, gif, data)).into(h.gifView);
            }
        }

        /** A template cell: cover, animated preview over it, and the title. */
        public class TemplateViewHolder extends RecyclerView.ViewHolder {
            final ImageView preImage;
            final ImageView gifView;
            final TextView titleText;

            TemplateViewHolder(Context context) {
                super(new LinearLayout(context));
                LinearLayout cell = (LinearLayout) itemView;
                cell.setOrientation(LinearLayout.VERTICAL);
                // Each cell has 4 dp margins on all sides, so neighbouring cells sit 8 dp apart.
                int margin = ScreenUtil.dipConvertPx(context, 4);
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                cell.setLayoutParams(params);
                FrameLayout cover = new FrameLayout(context);
                // Only the cover responds to taps, not the title.
                cover.setOnClickListener(new TemplateClickListener(TemplateAdapter.this));
                preImage = new ImageView(context);
                preImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                gifView = new ImageView(context);
                gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cover and the gif share a fixed 220 dp height, whatever the image size.
                int height = ScreenUtil.dipConvertPx(context, 220);
                cover.addView(preImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                // Added second, the gif view draws over the cover image.
                cover.addView(gifView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                cell.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                titleText = new TextView(context);
                titleText.setTextColor(Color.BLACK);
                titleText.setSingleLine(true);
                cell.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
