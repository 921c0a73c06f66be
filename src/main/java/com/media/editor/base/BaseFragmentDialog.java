/*
 * Dialog for a BaseDialogFragment that splits input by screen half. Touch, generic motion and
 * trackball events whose y lies above half the screen height go to the fragment's root view or
 * activity instead of the dialog. All other events take the normal dialog path, and the result is
 * logged.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.ScreenUtil;

class BaseFragmentDialog extends Dialog {
    final BaseDialogFragment fragment;

    BaseFragmentDialog(BaseDialogFragment baseDialogFragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = baseDialogFragment;
    }

    @Override
    public boolean dispatchGenericMotionEvent(@NonNull MotionEvent ev) {
        // Example: with a screen height of 1920 the cut is at 960, so an event at y = 400 goes to
        // the activity. Returning false reports the event as unhandled by the dialog, whatever the
        // activity did. If mActivity is null, the dialog handles the event itself.
        if (ev.getY() < ScreenUtil.getScreenHeight(getContext()) / 2 && this.fragment.mActivity != null) {
            this.fragment.mActivity.dispatchGenericMotionEvent(ev);
            return false;
        }
        boolean dispatchGenericMotionEvent = super.dispatchGenericMotionEvent(ev);
        CourseLogger.i("dlg02", "BaseDialogFragment-dispatchGenericMotionEvent-mark->" + dispatchGenericMotionEvent);
        return dispatchGenericMotionEvent;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Touches are forwarded to the fragment's root view rather than its activity, and fall
        // back to the dialog when rootView is null.
        if (ev.getY() < ScreenUtil.getScreenHeight(getContext()) / 2 && this.fragment.rootView != null) {
            this.fragment.rootView.dispatchTouchEvent(ev);
            return false;
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        CourseLogger.i("dlg02", "BaseDialogFragment-dispatchTouchEvent-mark->" + dispatchTouchEvent);
        return dispatchTouchEvent;
    }

    @Override
    public boolean dispatchTrackballEvent(@NonNull MotionEvent ev) {
        if (ev.getY() < ScreenUtil.getScreenHeight(getContext()) / 2 && this.fragment.mActivity != null) {
            this.fragment.mActivity.dispatchTrackballEvent(ev);
            return false;
        }
        boolean dispatchTrackballEvent = super.dispatchTrackballEvent(ev);
        CourseLogger.i("dlg02", "BaseDialogFragment-dispatchTrackballEvent-mark->" + dispatchTrackballEvent);
        return dispatchTrackballEvent;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        CourseLogger.i("dlg02", "BaseDialogFragment-onTouchEvent-mark->" + onTouchEvent);
        return onTouchEvent;
    }
}
