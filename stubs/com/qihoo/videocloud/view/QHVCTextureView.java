/* Stand-in for the video cloud SDK's render view (com.qihoo.videocloud.view.QHVCTextureView); the SDK renders natively and is not served. It keeps the player and the video's ratio and renders nothing. */
package com.qihoo.videocloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import com.qihoo.videocloud.QHVCPlayer;

public class QHVCTextureView extends TextureView {

    private QHVCPlayer player;
    private float videoRatio;

    public QHVCTextureView(Context context) {
        super(context);
    }

    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(QHVCPlayer player) {
        this.player = player;
    }

    /** Starts rendering for a new play; no frames come here, so nothing is set up. */
    public void onPlay() {
    }

    /** Renders the player's current frame; there is no decoded frame here. */
    public void render_proc(long frame, long flags) {
    }

    /** Keeps the last frame while paused; there is none here. */
    public void pauseSurface() {
    }

    public void stopRender() {
        player = null;
    }

    /** Width over height of the video; the view keeps it within its bounds. */
    public void setVideoRatio(float ratio) {
        videoRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (videoRatio > 0 && w > 0 && h > 0) {
            if (w / videoRatio > h) {
                w = (int) (h * videoRatio);
            } else {
                h = (int) (w / videoRatio);
            }
            setMeasuredDimension(w, h);
        }
    }
}
