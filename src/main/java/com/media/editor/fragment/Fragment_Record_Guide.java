/*
 * Full-screen dialog that shows a recording guide: a rounded TextureView with a close button, and
 * a MediaPlayer that is created once the texture's surface exists. The player is built either in
 * onResume, when the texture is already available, or in onSurfaceTextureAvailable; both paths
 * share a guard, so only one exists at a time. onPause releases the Surface and the player so the
 * next resume builds fresh ones. Closing by the button or by dismissal notifies an
 * OnGuideCloseListener.
 */
package com.media.editor.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;

public class Fragment_Record_Guide extends DialogFragment implements TextureView.SurfaceTextureListener, DialogInterface.OnDismissListener, View.OnClickListener, MediaPlayer.OnPreparedListener {
    private SurfaceTexture surfaceTexture;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    OnGuideCloseListener closeListener;

    /**
     * Runs only while mediaPlayer is null, so repeated calls from onResume and the texture
     * callback create one Surface and one player until onPause clears them.
     */
    private void initSurfaceAndPlayer() {
        if (mediaPlayer == null) {
            surfaceTexture = textureView.getSurfaceTexture();
            surface = new Surface(surfaceTexture);
            createMediaPlayer();
        }
    }

    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_record, container);
        return view;
    }

    /**
     * Returns this so the listener can be set in a chain while building the dialog.
     */
    public Fragment_Record_Guide setCloseListener(OnGuideCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * setOutlineProvider and setClipToOutline need API 21; the texture is clipped to a rounded
     * rectangle with a 20-pixel radius.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivClose = view.findViewById(R.id.guide_close_btn);
        ivClose.setOnClickListener(this);
        textureView = view.findViewById(R.id.recorder_texture_view);
        textureView.setSurfaceTextureListener(this);
        RoundOutlineProvider rop = new RoundOutlineProvider(20.0F);
        textureView.setOutlineProvider(rop);
        textureView.setClipToOutline(true);
    }



    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the display's full pixel width and height with a transparent
        // background, so only the layout's own content shows.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setLayout(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
        win.setWindowAnimations(R.style.FragmentDialogAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A texture that survived a pause won't trigger onSurfaceTextureAvailable again, so the
        // player is rebuilt here.
        if (textureView.isAvailable()) {
            initSurfaceAndPlayer();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        initSurfaceAndPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets TextureView release the SurfaceTexture itself; this class releases
        // only its Surface in onPause.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The Surface is released before the player; both fields are set to null so that
        // initSurfaceAndPlayer rebuilds them on the next resume.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.onGuideClosed();
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the close, then dismiss(); that leads to onDismiss, which calls onGuideClosed
        // again whenever a listener is set.
        if (v.getId() == R.id.guide_close_btn) {
            if (closeListener != null) {
                closeListener.onGuideClosed();
            }
            dismiss();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation completes; an IllegalStateException from a player
        // in the wrong state is logged, not thrown.
        if (mp != null) {
            try {
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    public class RoundOutlineProvider extends ViewOutlineProvider {
        private float mRadius;

        public RoundOutlineProvider(float radius) {
            mRadius = radius;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void getOutline(View view, Outline outline) {
            // The outline uses only the view's visible size, anchored at zero. For example, a
            // global visible rect of (40,100)-(1040,700) gives (0,0)-(1000,600), rounded by
            // mRadius.
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
            outline.setRoundRect(selfRect, mRadius);
        }
    }

    /**
     * Package-private callback that is invoked when the guide closes.
     */
    interface OnGuideCloseListener {
        public void onGuideClosed();
    }
}
