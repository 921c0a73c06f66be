/*
 * Moves the shared player view between its normal parent and a full-screen FrameLayout, carrying
 * the seek position and play state across. Static fields hold that state: fullScreenParent is
 * non-null while in full screen, and savedSeekProgress and isPlaying are recorded on each move.
 * After a move, the registered preview callback seeks back and resumes playback if it had been
 * playing. exitFullScreen unregisters the callback and clears fullScreenParent only after a delay.
 */
package com.media.editor.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.video.PlayerLayoutControler;
import com.qihoo.qme_glue.ChangePreviewCallback;

import common.MainThreadHandler;

public class FullScreenPlayHelper {

    /**
     * -1 only until the first move. Nothing here sets it back, so from then on the preview
     * callback restores a position.
     */
    static long savedSeekProgress = -1;
    static boolean isPlaying = false;
    public static boolean isFullScreen() {
        return (fullScreenParent != null);
    }
    public static ViewGroup fullScreenParent = null;
    public static void enterFullScreen(FrameLayout frameLayout){
        PlayerLayoutControler playerLayoutControler = PlayerLayoutControler.getInstance();
        View rootView = playerLayoutControler.getRootView();
        // Skipped when there is no player root view or when it already is the target frame.
        if(rootView == null || rootView == frameLayout)
            return ;

        playerLayoutControler.setChangePreviewListener(mChangePreivewCallback);
        savedSeekProgress = playerLayoutControler.getSeekBarProgress();
        CourseLogger.info("wjw100","fullScreenPlay:"+savedSeekProgress+"  fragEdit::"+Fragment_Edit.sEditState);
        isPlaying = playerLayoutControler.isPlaying();
        // Playback is paused before the view moves, and its previous state is kept in isPlaying
        // for the callback.
        playerLayoutControler.dealStartPause();

        ViewGroup parentView = (ViewGroup)rootView.getParent();
        fullScreenParent = parentView;
        frameLayout.addView(playerLayoutControler.getView());
        playerLayoutControler.setSubtitleViewEditable(false);
        playerLayoutControler.setSubtitleViewTouchEventRecieveMark(false);
        playerLayoutControler.showFullScreenLayout(true);
        frameLayout.setVisibility(View.VISIBLE);
    }

    private static ChangePreviewCallback mChangePreivewCallback = new ChangePreviewCallback() {

        @Override
        public void onPreviewLoading() {

        }

        @Override
        public void onPreviewLoaded() {
            CourseLogger.info("wjw100","onPreviewLoaded:"+savedSeekProgress+"  isPlaying:"+isPlaying);
            final PlayerLayoutControler playerLayoutControler = PlayerLayoutControler.getInstance();
            // Playback starts once after the seek and again after 300 ms, both times only if it
            // was playing before the move.
            if(savedSeekProgress != -1) {
                playerLayoutControler.seekTo(savedSeekProgress);
                if (isPlaying)
                    playerLayoutControler.dealStartPlay();
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isPlaying)
                            playerLayoutControler.dealStartPlay();
                    }
                },300);
            }
        }
    };

    /**
     * Does nothing unless in full screen. The callback is still registered, and it restores the
     * values saved here once the preview reloads.
     */
    public static void exitFullScreen(FrameLayout frameLayout){
        final PlayerLayoutControler playerLayoutControler = PlayerLayoutControler.getInstance();
        if(fullScreenParent == null)
            return ;

        savedSeekProgress = playerLayoutControler.getSeekBarProgress();
        isPlaying = playerLayoutControler.isPlaying();
        playerLayoutControler.dealStartPause();
        CourseLogger.info("wjw100","cancelFullScreenPlayer:"+savedSeekProgress+"  fragEdit::"+Fragment_Edit.sEditState);

        fullScreenParent.addView(playerLayoutControler.getView());
        playerLayoutControler.setSubtitleViewEditable(true);
        playerLayoutControler.setSubtitleViewTouchEventRecieveMark(true);
        playerLayoutControler.showFullScreenLayout(false);
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.INVISIBLE);

        // Clearing waits 500 ms, so isFullScreen stays true and the callback stays registered for
        // that long after the view has moved back.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenParent = null;
                playerLayoutControler.setChangePreviewListener(null);
            }
        },500);
    }
}
