/*
 * Builds each guide page on demand as a vertical LinearLayout: a media frame of the size last
 * given to setPageSize, then an optional caption. The VideoViews of live pages are kept in one
 * list, so resume, stop and destroy reach all of them, and destroyItem drops a page's clips by
 * walking up from each clip to the page. Size, crop mode and spacing are read only when a page is
 * built, so pages already built keep the old values.
 */
package com.media.editor.splash;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.media.editor.homepage.bean.HelpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the launch guide (GuideActivity): each HelpBean is a picture (picRes) or a looping
 * clip (path: file path, content/android.resource uri), with its caption (nameDesc) below.
 * Pages get the size set through setPageSize and sit topSpacing below the pager's top.
 * resume/stop/destroy drive the clips with the activity's life cycle.
 */
public class GuideBannerAdapter extends PagerAdapter {

    /**
     * Never null: a null list given to the constructor becomes an empty one, so getCount is 0.
     */
    private final List<HelpBean> items;
    /**
     * VideoViews of the pages built and not yet destroyed, in the order they were built.
     */
    private final List<VideoView> videos = new ArrayList<>();
    /**
     * MATCH_PARENT until setPageSize gives a positive size.
     */
    private int pageWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int pageHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean scaledToMax;
    private int topSpacing;

    public GuideBannerAdapter(List<HelpBean> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    /** scaledToMax: the page was shrunk to the height limit, so the media is centre-cropped. */
    public void setPageSize(int width, int height, boolean scaledToMax) {
        // A zero or negative size keeps the earlier one, so an unmeasured 0 does not collapse the
        // page.
        if (width > 0) {
            this.pageWidth = width;
        }
        if (height > 0) {
            this.pageHeight = height;
        }
        this.scaledToMax = scaledToMax;
    }

    public void setTopSpacing(int topSpacing) {
        // A negative spacing is clamped to 0 before it becomes each new page's top padding.
        this.topSpacing = Math.max(0, topSpacing);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        HelpBean bean = items.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(0, topSpacing, 0, 0);

        FrameLayout media = new FrameLayout(context);
        page.addView(media, new LinearLayout.LayoutParams(pageWidth, pageHeight));
        // A non-empty path wins over picRes; a bean with neither gets an empty media frame that
        // still takes the page size.
        if (!TextUtils.isEmpty(bean.path)) {
            VideoView video = new VideoView(context);
            video.setVideoURI(bean.path.contains("://") ? Uri.parse(bean.path) : Uri.fromFile(new java.io.File(bean.path)));
            video.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            });
            // Returning true marks errors as handled, so VideoView shows no error dialog for a
            // clip that fails.
            video.setOnErrorListener((mp, what, extra) -> true);
            video.setTag(bean);
            media.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videos.add(video);
            // Started before preparation: VideoView records the wish to play and starts once the
            // clip is prepared.
            video.start();
        } else if (bean.picRes != 0) {
            ImageView image = new ImageView(context);
            // CENTER_CROP fills the shrunk page and cuts off the overflow; FIT_CENTER shows the
            // whole picture with empty bands.
            image.setScaleType(scaledToMax ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(bean.picRes);
            media.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!TextUtils.isEmpty(bean.nameDesc)) {
            TextView desc = new TextView(context);
            desc.setText(bean.nameDesc);
            desc.setTextColor(Color.WHITE);
            desc.setTextSize(16);
            desc.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 12 dp in pixels: at density 3 the margin is 36 px.
            lp.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
            page.addView(desc, lp);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        // Backwards, so removing index i does not shift an element not yet visited.
        for (int i = videos.size() - 1; i >= 0; i--) {
            VideoView v = videos.get(i);
            if (isDescendant(page, v)) {
                v.stopPlayback();
                videos.remove(i);
            }
        }
        container.removeView(page);
    }

    private static boolean isDescendant(View root, View child) {
        View v = child;
        while (v != null) {
            if (v == root) {
                return true;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return false;
    }

    /** Restarts the clips (activity resumed). */
    public void resume() {
        for (VideoView v : videos) {
            if (!v.isPlaying()) {
                v.start();
            }
        }
    }

    /** Pauses the clips (activity paused). */
    public void stop() {
        for (VideoView v : videos) {
            if (v.isPlaying()) {
                v.pause();
            }
        }
    }

    /** Releases the clips (activity destroyed). */
    public void destroy() {
        // stopPlayback releases each clip's player; emptying the list makes later resume and stop
        // calls do nothing until new pages are built.
        for (VideoView v : videos) {
            v.stopPlayback();
        }
        videos.clear();
    }
}
