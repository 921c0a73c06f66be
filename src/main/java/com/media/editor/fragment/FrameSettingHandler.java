/*
 * Applies the choices made in FrameSettingFragment. Display mode and background color go to
 * VideoSettingController, and the player is moved back to Fragment_Edit.currentPosition so the
 * frame is drawn again with the new setting. On dismiss it shows the views that
 * EditBarHandler.showFrameSetting hid.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.frames.FrameSettingFragment;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;

class FrameSettingHandler implements FrameSettingFragment.FrameSettingCallback {

    final EditBarHandler editBarHandler;

    FrameSettingHandler(EditBarHandler editBarHandler) {
        this.editBarHandler = editBarHandler;
    }

    @Override
    public void onDisplayClip() {
        // Pausing before the mode change, then seeking to the same position and refreshing,
        // redraws the still frame in the new mode; onDisplayFit keeps the same order.
        PlayerLayoutControler.getInstance().pause();
        VideoSettingController.getInstance().setDisplayMode(IPlayerControl.DisplayMode.Clip);
        PlayerLayoutControler.getInstance().seekTo(Fragment_Edit.currentPosition);
        PlayerLayoutControler.getInstance().refresh();
    }

    @Override
    public void onDisplayFit() {
        PlayerLayoutControler.getInstance().pause();
        VideoSettingController.getInstance().setDisplayMode(IPlayerControl.DisplayMode.Fit);
        PlayerLayoutControler.getInstance().seekTo(Fragment_Edit.currentPosition);
        PlayerLayoutControler.getInstance().refresh();
    }

    @Override
    public void onBgColorChanged(String color) {
        // A seek to the current position is requested before the color changes, so the shown frame
        // picks up the new background.
        editBarHandler.editFragment.plController.needSeek(Fragment_Edit.currentPosition);
        VideoSettingController.getInstance().setBgColor(color);
    }

    @Override
    public void onDismiss() {
        // Restores the title bar and the edit menu bar hidden by showFrameSetting.
        if (editBarHandler.editFragment.editMenuBar != null) {
            editBarHandler.editFragment.frameView.setVisibility(View.VISIBLE);
            editBarHandler.editFragment.editMenuBar.setVisibility(View.VISIBLE);
        }
    }
}
