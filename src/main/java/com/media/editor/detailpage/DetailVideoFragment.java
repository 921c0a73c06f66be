package com.media.editor.detailpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's video tab: the count and the grid of videos related to the shown one, loaded
 * page by page as the grid is scrolled to its end.
 */
public class DetailVideoFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    /** The page (1-based) last asked for, and the number of pages the server reported. */
    int mPage = 1;
    int mPageCount = 1;
    /** Related videos in all, as the server reported. */
    int totalCount;
    final List<VideoListRecommend> mList = new ArrayList<>();
    VideoRecommendAdapter listAdapter;
    RelativeCountView countView;
    /** Y of the last touch down on the grid, and of the last move. */
    float touchStartY;
    float touchCurrentY;

    private Fragment host;
    private VideoListRecommend detailData;
    private final VideoListCallback listCallback = new VideoListCallback(this);

    public static DetailVideoFragment newInstance(Fragment host) {
        DetailVideoFragment fragment = new DetailVideoFragment();
        fragment.host = host;
        return fragment;
    }

    /** The video whose related videos are listed. */
    public void setDetailData(VideoListRecommend detailData) {
        this.detailData = detailData;
    }

    /** A count line: shows how many related videos there are. */
    static class RelativeCountView extends TextView {
        RelativeCountView(Context context) {
            super(context);
        }

        void setRelativeCount(int count) {
            setText(String.valueOf(count));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        countView = new RelativeCountView(context);
        root.addView(countView);
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        listAdapter = new VideoRecommendAdapter(context, host);
        listAdapter.setVideos(mList);
        grid.setAdapter(listAdapter);
        grid.setOnTouchListener(new VideoTouchListener(this));
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= mList.size() - 1
                        && mList.size() > 0) {
                    listCallback.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listCallback.onRefresh();
    }

    /** Asks for page mPage of the related videos. */
    void loadList() {
        if (detailData == null) {
            return;
        }
        BaseHttp.getRelativeVideos(getContext(), detailData.getVid(), mPage, PAGE_SIZE, new VideoListResponseCallback(this));
    }
}
