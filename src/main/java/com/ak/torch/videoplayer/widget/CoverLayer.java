/*
 * Builds the overlay drawn above a player's video: a full-size end image, a close button at the
 * top end and a bottom bar at the bottom end, all inside one FrameLayout that getView returns for
 * the player to add. The end cover and the close button start hidden and are switched by the two
 * setters, while the bottom bar hides itself until it gets countdown text.
 */
package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.torch.videoplayer.base.BasePlayer;
import com.ak.torch.videoplayer.component.BottomBar;

/**
 * The layer over the video: the end cover, the close button and the bottom bar.
 */
public class CoverLayer {
    private final FrameLayout view;
    private final ImageView endCover;
    private final TextView closeButton;
    private final BottomBar bottomBar;

    public CoverLayer(final BasePlayer player) {
        Context context = player.getContext();
        view = new FrameLayout(context);
        endCover = new ImageView(context);
        // Added first, so in the FrameLayout's drawing order the close button and bottom bar sit
        // on top of it.
        endCover.setVisibility(View.GONE);
        view.addView(endCover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only calls destroy: the tracker and layouter stop and touches are cut
                // off, but the video is not released and the views stay.
                player.destroy();
            }
        });
        view.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        bottomBar = new BottomBar(context);
        view.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public View getView() {
        return view;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public void setEndCoverVisible(boolean visible) {
        endCover.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
