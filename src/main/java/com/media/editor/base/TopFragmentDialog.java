/*
 * Dialog for a BaseDialogFragment that logs the result of each touch, generic motion and trackball
 * dispatch. What sets it apart is pass-through: a touch the dialog leaves unhandled can be
 * replayed on the fragment's root view.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.media.editor.Course.CourseLogger;

class TopFragmentDialog extends Dialog {
    final BaseDialogFragment fragment;

    TopFragmentDialog(BaseDialogFragment baseTopDialogFragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = baseTopDialogFragment;
    }

    @Override
    public boolean dispatchGenericMotionEvent(@NonNull MotionEvent ev) {
        boolean dispatchGenericMotionEvent = super.dispatchGenericMotionEvent(ev);
        CourseLogger.i("dlg02", "BaseDialogFragment-dispatchGenericMotionEvent-mark->" + dispatchGenericMotionEvent);
        return dispatchGenericMotionEvent;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        CourseLogger.i("dlg02", "BaseDialogFragment-dispatchTouchEvent-mark->" + dispatchTouchEvent);
        // Replays the touch only after the dialog's own dispatch returned false, and only when
        // touchThrough is set and rootView exists. The returned value stays the dialog's false,
        // whatever the root view did.
        if (!dispatchTouchEvent && this.fragment.touchThrough && this.fragment.rootView != null) {
            this.fragment.rootView.dispatchTouchEvent(ev);
        }
        return dispatchTouchEvent;
    }

    @Override
    public boolean dispatchTrackballEvent(@NonNull MotionEvent ev) {
        boolean dispatchTrackballEvent = super.dispatchTrackballEvent(ev);
        CourseLogger.i("dlg02", "BaseDialogFragment-dispatchTrackballEvent-mark->" + dispatchTrackballEvent);
        return dispatchTrackballEvent;
    }

    /**
     * Touch handling is unchanged here; the handled flag is only logged and passed back.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        CourseLogger.i("dlg02", "BaseDialogFragment-onTouchEvent-mark->" + onTouchEvent);
        return onTouchEvent;
    }
}
