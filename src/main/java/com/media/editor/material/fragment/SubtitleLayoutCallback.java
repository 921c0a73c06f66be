/*
 * Reacts to the subtitle option bar's tabs by switching the bottom area between the keyboard and a
 * single style panel, recording the choice in editMode: 0 for text, 1 typeface, 2 art style, 3
 * color, 4 outline, 5 background and 6 projection. When checkKeyboardHidden returns true, the
 * panel switch is put off for 400 ms through a ShowState task, which also grows the editor to
 * maxEditorHeight; otherwise the panel is shown at once. keyboardShown is cleared first so that
 * SoftKeyboardLayoutListener's hide branch does not replace the chosen panel with the typeface
 * panel.
 */
package com.media.editor.material.fragment;

import android.util.Log;
import android.view.View;

import com.media.editor.util.KeyboardUtil;
import com.media.editor.view.SubtitleOptionBar;
import common.MainThreadHandler;

class SubtitleLayoutCallback implements SubtitleOptionBar.OptionActionListener {
    final FragmentSubtitleViewEdit editView;

    SubtitleLayoutCallback(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onTypefaceSelected() {
        boolean wasKeyboardShown = editView.checkKeyboardHidden();
        editView.keyboardShown = false;
        Log.d("mtest", "typeface0");
        if (wasKeyboardShown) {
            // Wait for the keyboard to close before showing the panel
            MainThreadHandler.postDelayed(new ShowTypefaceStateTask(this), 400L);
        } else {
            // The immediate path keeps the current editor height; only the delayed task animates
            // it to maxEditorHeight.
            editView.bottomContainer.setVisibility(View.VISIBLE);
            editView.showTypefaceFragment();
            editView.editMode = 1;
        }
    }

    /**
     * This tab changes neither the panel nor editMode.
     */
    @Override
    public void onAnimationSelected() {
    }

    @Override
    public void onStyleSelected() {
        boolean wasKeyboardShown = editView.checkKeyboardHidden();
        editView.keyboardShown = false;
        if (wasKeyboardShown) {
            MainThreadHandler.postDelayed(new ShowStateTwoTask(this), 400L);
        } else {
            editView.bottomContainer.setVisibility(View.VISIBLE);
            editView.showArtStyleFragment();
            editView.editMode = 2;
        }
    }

    @Override
    public void onColorSelected() {
        // Unlike the other tabs, color removes the layout listener first; ShowStateThreeTask adds
        // it back on the delayed path.
        editView.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(editView.layoutListener);
        boolean wasKeyboardShown = editView.checkKeyboardHidden();
        editView.keyboardShown = false;
        if (wasKeyboardShown) {
            MainThreadHandler.postDelayed(new ShowStateThreeTask(this), 400L);
        } else {
            editView.bottomContainer.setVisibility(View.VISIBLE);
            editView.showColorFragment();
            editView.editMode = 3;
        }
    }

    @Override
    public void onEditSelected(boolean showKeyboard) {
        // Runs only when the keyboard is not already visible. It hides the bottom area, shrinks
        // the editor to editorHeight, optionally opens the keyboard, and removes the layout
        // listener for 300 ms so the layout passes in that window are not handled.
        if (!editView.isKeyboardVisible()) {
            editView.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(editView.layoutListener);
            editView.bottomContainer.setVisibility(View.GONE);
            editView.animateEditorHeight(editView.editorHeight);
            if (showKeyboard) {
                KeyboardUtil.showSoftKeyboard();
            }
            // Set here directly because the removed listener will not see this show.
            editView.keyboardShown = true;
            MainThreadHandler.postDelayed(new RestoreLayoutListenerTask(this), 300L);
        }
        // Mode 0 is recorded even when the keyboard was already visible.
        editView.editMode = 0;
    }

    @Override
    public void onOutlineSelected() {
        boolean wasKeyboardShown = editView.checkKeyboardHidden();
        editView.keyboardShown = false;
        if (wasKeyboardShown) {
            MainThreadHandler.postDelayed(new ShowStateFourTask(this), 400L);
        } else {
            editView.bottomContainer.setVisibility(View.VISIBLE);
            editView.showOutlineFragment();
            editView.editMode = 4;
        }
    }

    @Override
    public void onBackgroundSelected() {
        boolean wasKeyboardShown = editView.checkKeyboardHidden();
        editView.keyboardShown = false;
        if (wasKeyboardShown) {
            MainThreadHandler.postDelayed(new ShowStateFiveTask(this), 400L);
        } else {
            editView.bottomContainer.setVisibility(View.VISIBLE);
            editView.showBackgroundFragment();
            editView.editMode = 5;
        }
    }

    @Override
    public void onShadowSelected() {
        boolean wasKeyboardShown = editView.checkKeyboardHidden();
        editView.keyboardShown = false;
        if (wasKeyboardShown) {
            MainThreadHandler.postDelayed(new ShowStateSixTask(this), 400L);
        } else {
            editView.bottomContainer.setVisibility(View.VISIBLE);
            editView.showProjectionFragment();
            editView.editMode = 6;
        }
    }
}
