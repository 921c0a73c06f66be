/*
 * Shows one material type as a grid: the view is a frame holding a two-column list with a
 * full-size message text above it. On lazyLoad, if nothing is held yet, the base class's loading
 * indicator is put up and the server list for getMaterialType is requested. The response is parsed
 * into getBeanClass objects on the view's thread, replaces the held items and ends the loading
 * state. An empty or unparseable answer and a failed request both end in a message, and tapping
 * that message hides it and requests again.
 */
package com.media.editor.maincutsame;

import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the material store listing one kind of material (music collections, effects,
 * filters) from the server as a two-column grid; a tap opens the item's page.
 */
public abstract class MaterialStoreFragment<T> extends MainMaterialBaseFragment {

    /**
     * The tab position set by the store; the base class reports it when the page is shown.
     */
    private int index;
    /**
     * Kept for the fragment's life and read by the adapter; each successful response replaces its
     * whole content.
     */
    private final List<T> items = new ArrayList<>();
    private RecyclerView grid;
    private TextView messageView;

    /** The server's material type code. */
    protected abstract String getMaterialType();

    protected abstract Class<T> getBeanClass();

    protected abstract String getTitle(T item);

    protected abstract String getThumb(T item);

    /** Opens the item's page. */
    protected abstract void openItem(T item);

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        grid = new RecyclerView(inflater.getContext());
        root.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        messageView = new TextView(inflater.getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setVisibility(View.GONE);
                load();
            }
        });
        root.addView(messageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment reachable from its root view through getTag.
        view.setTag(this);
        grid.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        grid.setAdapter(new ItemAdapter());
    }

    /** Loads the list the first time the tab is shown. */
    @Override
    public void lazyLoad() {
        // Loads only while the list is empty and the view exists: a tab that already has items is
        // not reloaded, but one that got an empty answer requests again on every lazyLoad.
        if (items.isEmpty() && getView() != null) {
            initView(getView());
            load();
        }
    }

    private void load() {
        BaseHttp.requestMaterialList(getMaterialType(), new HttpCallback() {
            @Override
            public void onResponse(final String response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        List<T> list = null;
                        try {
                            list = JSON.parseArray(response, getBeanClass());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        items.clear();
                        if (list != null) {
                            items.addAll(list);
                        }
                        show(items.isEmpty() ? ResourceUtil.getStringResource(R.string.request_data_empty) : null);
                    }
                });
            }

            @Override
            public void onFailure(int httpStatus, int errorCode, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        show(ResourceUtil.getStringResource(R.string.net_not_connected));
                    }
                });
            }
        });
    }

    /**
     * Posting to the page's view runs the result on the main thread; when the view is already
     * destroyed, the result is dropped.
     */
    private void post(Runnable runnable) {
        View view = getView();
        if (view != null) {
            view.post(runnable);
        }
    }

    /**
     * Ends the loading state and shows either the grid alone (null message) or the message over
     * it; the adapter is refreshed in both cases so the grid matches the current items.
     */
    private void show(String message) {
        if (loadingAnimation != null) {
            // Cleared after stopping; showLoading fetches the animation from the indicator again
            // next time.
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        // For example, an empty response sets the empty-data text and makes it visible over a grid
        // that has no items.
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (grid.getAdapter() != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            int margin = ScreenUtil.dipConvertPx(parent.getContext(), 6);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(params);
            ImageView thumb = new ImageView(parent.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(thumb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dipConvertPx(parent.getContext(), 100)));
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            title.setSingleLine(true);
            cell.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The tap listener captures this cell's item at bind time and is replaced on every
            // rebind, so a recycled cell opens the item it currently shows.
            final T item = items.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            // Children are found by position: 0 is the thumbnail and 1 the title, in the order
            // onCreateViewHolder adds them.
            ImageView thumb = (ImageView) cell.getChildAt(0);
            Glide.with(thumb.getContext()).load(getThumb(item)).into(thumb);
            ((TextView) cell.getChildAt(1)).setText(getTitle(item));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
