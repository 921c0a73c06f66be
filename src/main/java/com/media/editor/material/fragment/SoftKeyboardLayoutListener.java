/*
 * Tracks the soft keyboard on every global layout pass. The keyboard height is the screen height
 * minus the navigation bar minus the visible window frame, and a value above keyboardThreshold
 * counts as shown. The first shown pass sizes the editor and bottom area, saves the height and
 * sets initialized. Later shown passes return to text editing on tab 0 and react to height
 * changes. A hidden pass that follows a tracked show opens the typeface panel, unless mode 1 is
 * already active or the editor is a subtitle type.
 */
package com.media.editor.material.fragment;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.engine.logger.EngineLogger;
import com.media.editor.MediaApplication;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ScreenUtil;
import common.MainThreadHandler;

class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentSubtitleViewEdit editView;

    SoftKeyboardLayoutListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        editView.rootLayout.getWindowVisibleDisplayFrame(rect);
        // Height taken from the screen by the soft keyboard
        int heightDelta = editView.screenHeight - editView.navigationBarHeight - (rect.bottom - rect.top);
        // Example: screen height 2340, navigation bar 130 and a visible frame 1250 tall give a
        // delta of 960, which counts as an open keyboard when it is above keyboardThreshold.
        if (heightDelta > editView.keyboardThreshold) {
            if (editView.initialized) {
                Log.d("input", " 软键盘弹起");
                editView.keyboardShown = true;
                // The keyboard opened while a style tab was selected, so the bottom panel
                // collapses, the editor shrinks back to editorHeight and the mode returns to 0.
                if (editView.editBarView != null && editView.editBarView.getSelectedTabPosition() != 0) {
                    editView.editBarView.highlightPosition(0);
                    EngineLogger.e("input", " softkeyboardContainerHeight： " + editView.editorHeight);
                    editView.bottomContainer.setVisibility(View.GONE);
                    editView.animateEditorHeight(editView.editorHeight);
                    editView.keyboardShown = true;
                    editView.editMode = 0;
                }
                // An unchanged height needs no relayout and no save, so the method returns early.
                if (heightDelta == editView.keyboardHeight) {
                    return;
                }
                editView.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(editView.layoutListener);
                if (editView.keyboardHeight != heightDelta) {
                    editView.keyboardHeight = heightDelta;
                    editView.updateLayoutHeights();
                }
                // The height is saved through KeyboardUtil every time it changes, not only on the
                // first show.
                KeyboardUtil.saveKeyboardHeight(MediaApplication.getContext(), heightDelta);
                editView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(editView.layoutListener);
                return;
            } else if (editView.getActivity() == null) {
                return;
            } else {
                // First show before initialization: the window is switched to pan mode, so the
                // keyboard shifts the window instead of resizing it.
                editView.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                ScreenUtil.dpToPx(48.0f);
                int availableHeight = rect.bottom - rect.top;
                if (availableHeight > 0) {
                    if (editView.initialized) {
                        if (editView.editBar.getVisibility() != View.GONE) {
                            editView.editBarView.highlightPosition(0);
                            editView.editMode = 0;
                            return;
                        }
                        return;
                    }
                    // editorHeight is the visible frame minus 92 dp; for example, a frame 1250 px
                    // tall at density 3 gives 1250 - 276 = 974 px, and the bottom area is sized to
                    // the keyboard height.
                    if (editView.keyboardHeight != heightDelta) {
                        editView.editorHeight = availableHeight - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 92.0f);
                        editView.animateEditorHeight(editView.editorHeight);
                        editView.setBottomHeight(heightDelta);
                    }
                    KeyboardUtil.saveKeyboardHeight(MediaApplication.getContext(), heightDelta);
                    editView.bottomContainer.setVisibility(View.VISIBLE);
                    // Non-subtitle editors get the typeface panel 300 ms later through
                    // RefreshLayoutTask; initialized is still false at this point, because it is
                    // set on the next line.
                    if (!editView.isSubtitleType && !editView.initialized) {
                        MainThreadHandler.postDelayed(new RefreshLayoutTask(this), 300L);
                    }
                    // From here on, every keyboard-shown pass takes the initialized branch above.
                    editView.initialized = true;
                    editView.editBarView.highlightPosition(0);
                    return;
                }
                return;
            }
        }
        // Keyboard hidden, meaning the delta is at or below the threshold; before initialization a
        // hidden pass does nothing.
        if (editView.initialized) {
            // Only a hide that follows a tracked show opens the typeface panel; mode 1 means that
            // panel is already open, so it is not shown twice.
            if (editView.editMode != 1 && editView.keyboardShown && !editView.isSubtitleType) {
                editView.bottomContainer.setVisibility(View.VISIBLE);
                editView.animateEditorHeight(editView.maxEditorHeight);
                editView.showTypefaceFragment();
                editView.editBarView.highlightPosition(1);
                editView.editMode = 1;
            }
            // Cleared on every hidden pass, so a later hide opens the panel only after a new show.
            editView.keyboardShown = false;
        }
    }
}
