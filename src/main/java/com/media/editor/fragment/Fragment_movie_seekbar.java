/*
 * Thumbnail seek bar for one timeline clip, with a sticker's time range. selectedIndex picks both
 * the ClipInfo from Fragment_FrameSlide's map and the MediaData from EditorController's clip list.
 * setSelectedIndex and setSticker should come before the view is created, though setSticker also
 * updates a live seek bar. moveViewTo places a view horizontally within the screen width.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtils;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.view.VideoSeekBar;

import java.util.TreeMap;

public class Fragment_movie_seekbar extends Fragment {

    private Context mContext;
    private VideoSeekBar videoSeekBar;
    private int screenWidth;

    BaseSticker selectedSticker;
    boolean dragging;


    private int selectedIndex;
    /**
     * Fetched once, when the fragment is constructed.
     */
    private TreeMap<Integer, ClipInfo> clipInfoMap = Fragment_FrameSlide.getClipInfos();
    VideoSeekBar.SlideListener slideListener;
    TextView tvLeftTime, tvRightTime;

    /**
     * Thumbnails are 52 dp high, with the width kept to the clip's aspect, and the count is one
     * more than fit across the screen. Example: 1920x1080 at 3x density gives height 156, width
     * 1920 * 156 / 1080 = 277, and 1080 / 277 + 1 = 4 thumbnails. Skipped when selectedIndex is
     * not below the map size or the clip width is 0.
     */
    private void updateSeekBarClip() {
        if (clipInfoMap.size() > selectedIndex) {
            ClipInfo clipInfo = clipInfoMap.get(selectedIndex);
            int screenWidth = ScreenUtils.getScreenWidth();

            if (clipInfo.videoWidth != 0) {
                int targetThumbHeight = DensityUtil.dip2px(getContext(), 52);

                int targetThumbWidth = clipInfo.videoWidth * targetThumbHeight / clipInfo.videoHeight;
                int maxCount = screenWidth / targetThumbWidth + 1;
                videoSeekBar.setThumbnailLayout(maxCount, 0, targetThumbWidth, targetThumbHeight);
                videoSeekBar.setClipInfo(clipInfo);
            }
        }
    }


    /**
     * Clamps the view inside [0, screenWidth]. Example: screen 1080, view 200 wide, offset 950
     * gives right 1150, so it becomes left 880, right 1080. A negative offset snaps to 0. Setting
     * the margins as well as calling layout keeps the position after the next layout pass.
     */
    final void moveViewTo(View view, float offset) {
        int width = ScreenUtils.getViewWidth(view);
        int height = ScreenUtils.getViewHeight(view);

        int left = (int) offset;
        int right = left + width;
        if (right > screenWidth) {
            right = screenWidth;
            left = screenWidth - width;
        }
        if (left < 0) {
            left = 0;
            right = left + width;
        }

        view.layout(left, 0, right, height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = 0;
    }

    private void initData() {
        // Cached for moveViewTo.
        screenWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * Applies the range at once when the seek bar exists; otherwise onViewCreated applies it.
     */
    public void setSticker(BaseSticker sticker) {
        this.selectedSticker = sticker;
        if (videoSeekBar != null) {
            videoSeekBar.setRange(sticker.getStartTime(), sticker.getEndTime());
        }
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.packaging_movieseekbar, container, false);

        return layout;
    }

    @Override
    public void onDestroy() {
        // Relies on onViewCreated having bound videoSeekBar.
        videoSeekBar.destroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();

        tvLeftTime = view.findViewById(R.id.leftTime);
        tvRightTime = view.findViewById(R.id.rightTime);
        videoSeekBar = view.findViewById(R.id.vSeekBar);
        videoSeekBar.setOnSlideListener(new SeekBarSlideListener(this));


        updateSeekBarClip();

        if (selectedSticker != null) {
            videoSeekBar.setRange(selectedSticker.getStartTime(), selectedSticker.getEndTime());
        }

        // selectedIndex also indexes EditorController's clip list, so it must be valid there as
        // well.
        MediaData mediaData = EditorController.getInstance().getClipList().get(selectedIndex);
        videoSeekBar.setVideo(true, mediaData.path, mediaData.getVaildDuration());

    }


    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only stored here; the seek bar itself is given a SeekBarSlideListener in onViewCreated.
     */
    public void setOnSlideListener(VideoSeekBar.SlideListener slideListener) {
        this.slideListener = slideListener;
    }

}
