/*
 * Feeds a ViewPager with help cards, each a cover image laid over a SurfaceView. A single
 * MediaPlayer serves every card. restartPlay records the current card and, once that card's
 * surface is valid, plays its asset video in a loop, hiding the cover when playback is prepared.
 * Surface callbacks start playback late when the current card's surface appears and detach the
 * display when it goes. pausePlay, resumePlay and destroy follow the host's lifecycle, and
 * destroy's -1 position stops later resumes from starting anything.
 */
package com.media.editor.homepage.adapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.media.editor.homepage.bean.HelpBean;

import java.util.List;

/**
 * Cards of the help pager: each shows its cover picture and plays its help video (an asset,
 * looping) while it is the current page. One player serves all cards.
 */
public class HelpPagerAdapter extends PagerAdapter {
    private final List<HelpBean> items;
    /**
     * Surfaces of the cards that currently exist, keyed by position. restartPlay looks up its
     * target here, and destroyItem removes entries.
     */
    private final SparseArray<SurfaceView> surfaces = new SparseArray<>();
    /**
     * Cards fill the page until setItemSize supplies pixel sizes. The size applies only to cards
     * created after the call.
     */
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int verticalOffset;
    private MediaPlayer player;
    /** The current card; the pager opens on the first. */
    private int playingPosition = 0;

    public HelpPagerAdapter(List<HelpBean> items) {
        this.items = items;
    }

    /** Card size in pixels; limitedByHeight tells that the height, not the width, set the size. */
    public void setItemSize(int width, int height, boolean limitedByHeight) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    /** Space above each card. */
    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        FrameLayout page = new FrameLayout(context);
        FrameLayout card = new FrameLayout(context);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A picRes of 0 means no cover image is set.
        if (items.get(position).picRes != 0) {
            cover.setImageResource(items.get(position).picRes);
        }
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Covers the case where restartPlay ran before this card's surface was valid: it
                // recorded the position and returned, and playback starts here once the surface is
                // ready.
                if (position == playingPosition) {
                    restartPlay(position);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the current card's surface is bound to the player, so only its loss
                // detaches the display. The player itself is kept.
                if (position == playingPosition && player != null) {
                    player.setDisplay(null);
                }
            }
        });
        // The cover is added after the surface, so it draws on top until playback starts.
        card.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        card.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        cardParams.topMargin = verticalOffset;
        page.addView(card, cardParams);
        surfaces.put(position, surface);
        // The tag lets restartPlay find the cover from the surface through their shared card.
        cover.setTag("cover");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        surfaces.remove(position);
        container.removeView((View) object);
    }

    /** Plays the video of the card at position from its start, on that card. */
    public void restartPlay(int position) {
        // Set before the checks, so a request that cannot play yet is remembered for
        // surfaceCreated or resumePlay.
        playingPosition = position;
        SurfaceView surface = surfaces.get(position);
        // Gives up when the card has no surface yet, its surface is not ready, or the position is
        // past the list.
        if (surface == null || !surface.getHolder().getSurface().isValid() || position >= getCount()) {
            return;
        }
        // The previous card's player is freed first, since one player serves all cards.
        releasePlayer();
        try {
            Context context = surface.getContext();
            AssetFileDescriptor fd = context.getAssets().openFd(items.get(position).path);
            final View cover = ((View) surface.getParent()).findViewWithTag("cover");
            player = new MediaPlayer();
            player.setLooping(true);
            player.setDisplay(surface.getHolder());
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The data source has been set by this point, so the descriptor is closed here.
            fd.close();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only after asynchronous preparation, and the cover is hidden then so
                    // it stays until frames are ready.
                    mp.start();
                    if (cover != null) {
                        cover.setVisibility(View.GONE);
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Resumes an existing player. With none, it rebuilds the current card's player unless destroy
     * has set the position to -1.
     */
    public void resumePlay() {
        if (player != null) {
            player.start();
        } else if (playingPosition >= 0) {
            restartPlay(playingPosition);
        }
    }

    /** Stops and frees the player. */
    public void destroy() {
        releasePlayer();
        // -1 never equals a card position, so surfaceCreated and resumePlay start nothing after
        // destroy.
        playingPosition = -1;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
