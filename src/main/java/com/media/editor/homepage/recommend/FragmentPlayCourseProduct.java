/*
 * Shows a course's works in a two-column grid and opens a tapped work in the vertical video pager.
 * newInstance sets the fields before the fragment is shown. onViewCreated builds the adapter over
 * items and calls load, whose HTTP callback parses the body and posts showWorks to the main
 * thread. showWorks rebuilds items in place and notifies the adapter, and openWork reads the same
 * items, minus the trailing footer entry, to build the pager's list.
 */
package com.media.editor.homepage.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.media.editor.MainActivity;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.adapter.PlayCourseAdapter;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.helper.FragmentStack;
import com.media.editor.material.helper.PlayCourseHelper;

import java.util.ArrayList;
import java.util.List;

import common.MainThreadHandler;

/**
 * The works tab of a course or race page: the videos made for the course, in the chosen order
 * (sort 1 comprehensive, 2 hottest, 3 latest), two a row. In race mode the race's own entry comes
 * first. A tapped work opens the vertical video list there.
 */
public class FragmentPlayCourseProduct extends Fragment {
    /**
     * Only the first page of this many works is requested.
     */
    private static final int PAGE_SIZE = 20;

    int recommendId;
    /**
     * Sort order sent with the request; newInstance and the order tabs overwrite it before a load.
     */
    int sort = 1;
    /**
     * Entry placed before the works in race mode; when it is null the list holds the works alone.
     */
    PlayCourseBean.ListBean rankingItem;
    FragmentPlayCourseRace raceFragment;
    final List<PlayCourseBean.ListBean> items = new ArrayList<>();
    PlayCourseAdapter adapter;

    public static FragmentPlayCourseProduct newInstance(int recommendId, int sort, PlayCourseBean.ListBean rankingItem) {
        FragmentPlayCourseProduct fragment = new FragmentPlayCourseProduct();
        fragment.recommendId = recommendId;
        fragment.sort = sort;
        fragment.rankingItem = rankingItem;
        return fragment;
    }

    public void setRaceFragment(FragmentPlayCourseRace raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PlayCourseAdapter(items);
        adapter.setItemClickCallback(this::openWork);
        ((RecyclerView) view).setAdapter(adapter);
        load();
    }

    /** Loads the first page of the works in the current sort. */
    void load() {
        BaseHttp.getCategoryVideos(recommendId, sort, 1, PAGE_SIZE, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                List<PlayCourseBean.ListBean> works = parse(response);
                // showWorks changes the adapter's data, so it runs on the main thread through this
                // post.
                MainThreadHandler.post(() -> showWorks(works));
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure shows the footer alone, plus the race entry if there is one.
                MainThreadHandler.post(() -> showWorks(new ArrayList<>()));
            }
        });
    }

    /** The works of a response: a list, or an object holding "list". */
    static List<PlayCourseBean.ListBean> parse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                return new ArrayList<>();
            }
            if (response.trim().startsWith("[")) {
                return JSON.parseArray(response, PlayCourseBean.ListBean.class);
            }
            PlayCourseBean bean = JSON.parseObject(response, PlayCourseBean.class);
            return bean == null || bean.getList() == null ? new ArrayList<>() : bean.getList();
        } catch (Exception e) {
            // Malformed JSON gives an empty list rather than an exception in the callback.
            return new ArrayList<>();
        }
    }

    /** The race's entry, the works, then the empty entry the adapter shows as its footer. */
    void showWorks(List<PlayCourseBean.ListBean> works) {
        // Results that arrive before onViewCreated has made the adapter are dropped.
        if (adapter == null) {
            return;
        }
        items.clear();
        if (rankingItem != null) {
            items.add(rankingItem);
        }
        items.addAll(works);
        // Example: a race entry and three works give five items, the last of them the empty
        // footer.
        items.add(new PlayCourseBean.ListBean());
        adapter.notifyDataSetChanged();
    }

    void openWork(int position) {
        // Positions run from 0 to items.size() - 2, so a tap on the footer, which is last, is
        // ignored, as is any tap outside an activity of that type; with five items only 0 to 3
        // pass.
        if (!(getActivity() instanceof MainActivity) || position < 0 || position >= items.size() - 1) {
            return;
        }
        // The footer is cut off before conversion so it never becomes a video, and the tapped
        // position is then used as the pager's start index.
        List<VideoListRecommend> videos = PlayCourseHelper.covertToVideoListRecommend(items.subList(0, items.size() - 1));
        // A conversion that returns null, or too few videos for the position, stops here.
        if (videos == null || position >= videos.size()) {
            return;
        }
        int[] size = {0, 0};
        try {
            // The size fields are parsed one by one, so a width that parses keeps its value even
            // if the height then fails.
            size[0] = Integer.valueOf(items.get(position).getWidth());
            size[1] = Integer.valueOf(items.get(position).getHeight());
        } catch (Exception e) {
            // The size stays 0x0 when it cannot be parsed.
        }
        VerticalVpCommentFragment list = new VerticalVpCommentFragment();
        list.initWithoutRecommend((MainActivity) getActivity(), videos, size, position);
        list.setFromType(VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE);
        FragmentNavigator.showFragment(list, false);
        FragmentStack.getInstance().push(list);
    }
}
