/*
 * Shows recommended materials as a vertical list of sections, one for each recognised entry of a
 * JSON array from the server. lazyLoad builds the views once per view lifecycle and calls
 * loadData. loadData chooses the in-memory response or a network request; when offline or on
 * failure it uses the file on disk. Every route ends in parseResponse, which fills items, writes a
 * non-empty array to the cache file on the executor, and posts RecommendUiUpdater through
 * mHandler. That updater shows the list, the no-content text or the network error view.
 * RecommendItemListener turns taps into tab switches or detail pages.
 */
package com.media.editor.maincutsame.recommend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.maincutsame.FragmentMaterial;
import com.media.editor.maincutsame.IndexedFragment;
import com.media.editor.maincutsame.MainMaterialBaseFragment;
import com.media.editor.maincutsame.effect.MainEffectBean;
import com.media.editor.maincutsame.filter.MainFilterBean;
import com.media.editor.maincutsame.music.MusicStoreBean;
import com.media.editor.maincutsame.soundeffect.SoundEffectBean;
import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainRecommendFragment extends MainMaterialBaseFragment implements IndexedFragment {

    /**
     * Host that owns the tabs. It must be set through setFragmentMaterial before any "more" tap,
     * because RecommendItemListener.onMoreClick calls selectTab on it without a null check.
     */
    FragmentMaterial fragmentMaterial;
    int                            index;
    private Context                mContext;
    private View                   rootView;
    RecyclerView                   recyclerView;
    RecommendAdapter               adapter;
    /**
     * Sections parsed so far. parseResponse appends each recognised section here, and
     * RecommendUiUpdater hands the list to the adapter.
     */
    List<RecommendItem>            items      = new ArrayList<RecommendItem>();
    /**
     * Built with the no-argument Handler constructor, so posted UI updates run on the Looper of
     * the thread that constructs the fragment.
     */
    private final Handler mHandler = new MainRecommendHandler(this);
    View networkErrorView = null;
    TextView noContentView;
    /**
     * Last network body, set by RecommendHttpCallback.onResponse. While it is non-empty,
     * loadData(false) parses it again instead of sending a request.
     */
    String cachedResponse;

    /**
     * Becomes true once parseResponse gets past the detached check, and RecommendUiUpdater does
     * nothing until then. allDataMark records that the server answered "{}".
     */
    boolean dataLoaded = false;
    boolean allDataMark = false;

    public void setFragmentMaterial(FragmentMaterial fragment) {
        this.fragmentMaterial = fragment;
    }

    @Override
    public void lazyLoad() {
        // Runs initView and the first load once per view. rootView comes from onViewCreated, so
        // this must be called after it. onDestroyView clears recyclerView, which allows a later
        // rebuild.
        if (recyclerView == null) {
            initView(rootView);
            loadData(false);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, 0, 0, 0);
        noContentView = (TextView) view.findViewById(R.id.no_content_yet);
        adapter = new RecommendAdapter(recyclerView, getContext());
        final LinearLayoutManager customerLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(customerLinearLayoutManager);
        // Stable ids are turned on for the section adapter, and change animations are disabled so
        // that rebinding a section does not crossfade.
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Taps in the section adapter go to RecommendItemListener, which switches tabs or opens
        // detail pages.
        adapter.setListener(new RecommendItemListener(this));
        recyclerView.setAdapter(adapter);
        networkErrorView = view.findViewById(R.id.rlNetError);
        // The retry button sits inside the rlNetError layout, so that view must exist in the
        // inflated layout or this lookup throws.
        TextView retry_action = (TextView) networkErrorView.findViewById(R.id.tv_retry_action);
        retry_action.setOnClickListener(new RetryClickListener(this));
    }


    /**
     * 加载数据
     */
    final void loadData(final boolean ignoreCache) {
        // When ignoreCache is false and the in-memory response is non-empty, that response is
        // parsed again on the executor and no request is sent. Retry passes true to force the
        // network.
        if (!ignoreCache && (cachedResponse != null && !cachedResponse.isEmpty())) {
            ExecutorHelper.getInstance().getExecutor().execute(new LoadCachedDataTask(this));
            return;
        }
        // When offline, parseResponse(null) falls back to the cache file, so a list saved earlier
        // can still appear.
        if (!ViewUtil.isNetworkConnected(getContext())) {
            parseResponse(null);
        } else {
            BaseHttp.requestRecommendList(new RecommendHttpCallback(this));
        }
    }

    /**
     * 处理加载的数据
     */
    final void parseResponse(String response) {
        // If the fragment is detached from its activity, nothing is parsed and no UI update is
        // posted, so dataLoaded keeps its old value.
        if (getActivity() == null) {
            return;
        }
        String backupRes = null;
        // A null response, from being offline or from a failed request, is replaced by the cache
        // file's contents when that file exists. Otherwise finalData stays null.
        if (response == null) {
            String dir = MaterialPaths.materialDir;
            FileUtil.createDirs(dir);
            File cacheFile = new File(dir, MaterialPaths.recommendCacheFile);
            if (cacheFile.exists()) {
                backupRes = FileUtil.readFileToString(cacheFile);
            }
        }
        try {
            String finalData = response != null ? response : backupRes;
            // Set before parsing so that the UI updater still acts when parsing throws below.
            dataLoaded = true;
            // An empty JSON object means the server has nothing to show. The updater then shows
            // the no-content text instead of the network error view.
            if ("{}".equals(finalData)) {
                allDataMark = true;
                //没有更多数据了
            } else {
                // Each entry needs "type" holding an integer string and "list" holding the beans.
                // For example, [{"type":"4","list":[...]},{"type":"x"}] yields one filter section
                // and skips the second entry; len is 2, so the body is cached.
                JSONArray dataArray = new JSONArray(finalData);
                int len = dataArray.length();
                RecommendItem recommendItem;
                JSONObject itemJO;
                String itemValue;
                for (int i = 0; i < len; i++) {
                    itemJO = dataArray.optJSONObject(i);
                    recommendItem = null;
                    // An entry that is not an object makes itemJO null. The exception that follows
                    // is caught below, which ends the loop but keeps the sections already added.
                    itemValue = itemJO.optString("type");
                    try {
                        // A type that is not an integer leaves recommendItem null, so the entry is
                        // skipped.
                        int parsedType = Integer.parseInt(itemValue);
                        recommendItem = new RecommendItem();
                        recommendItem.type = parsedType;
                    } catch (Exception ignored) {
                    }
                    if (recommendItem != null) {
                        // optString returns the list's JSON text, and fastjson binds it to the
                        // bean class for the section type. Types other than the five constants are
                        // dropped.
                        String listData = itemJO.optString("list");
                        if (recommendItem.type == RecommendItem.TYPE_MUSIC) {
                            recommendItem.title = "音乐";
                            recommendItem.items = JSON.parseArray(listData, MusicStoreBean.class);
                            items.add(recommendItem);
                        }else if (recommendItem.type == RecommendItem.TYPE_SOUND_EFFECT) {
                            recommendItem.title = "音效";
                            recommendItem.items = JSON.parseArray(listData, SoundEffectBean.class);
                            items.add(recommendItem);
                        } else if (recommendItem.type == RecommendItem.TYPE_STICKER) {
                            recommendItem.title = "贴纸";
                            recommendItem.items = JSON.parseArray(listData, StickerStoreBean.class);
                            items.add(recommendItem);
                        } else if (recommendItem.type == RecommendItem.TYPE_EFFECT) {
                            recommendItem.title = "特效";
                            recommendItem.items = JSON.parseArray(listData, MainEffectBean.class);
                            items.add(recommendItem);
                        } else if (recommendItem.type == RecommendItem.TYPE_FILTER) {
                            recommendItem.title = "滤镜";
                            recommendItem.items = JSON.parseArray(listData, MainFilterBean.class);
                            items.add(recommendItem);
                        }
                    }
                }
                //保存数据
                if (len > 0) {
                    saveResponse(finalData);
                }
            }
        } catch (Exception ignored) {
        }
        // Posted after a parse failure as well, so the updater can replace the loading view with
        // the error or no-content view.
        mHandler.post(new RecommendUiUpdater(this));
    }

    private void saveResponse(String result) {
        // The file write runs on the shared executor, away from the thread that parsed the
        // response.
        ExecutorHelper.getInstance().getExecutor().execute(new CacheWriteTask(this, result));
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * 设置当前Fragment对应Index
     * @param index
     */
    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 生命周期 start
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stickers, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null recyclerView also makes any RecommendUiUpdater that is still pending skip its
        // work.
        recyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Stored for lazyLoad, which builds the views from it. The tag lets code that holds the
        // root view reach this fragment.
        this.rootView = view;
        this.rootView.setTag(this);
    }
}
