/*
 * Shows a 48 dp button overlay whose params.x and params.y, under END|BOTTOM gravity, count inward
 * from the right and bottom screen edges. A touch that travels past the touch slop becomes a drag:
 * the button follows the finger, and on release its offsets are saved through FlowWindowManager. A
 * touch without a drag is handed to the listener as a tap. The one params object is shared by
 * setPosition, setPopupSize and the drag, and it is applied by show or by updateViewLayout while
 * shown. setPopupSize only edits params, so it takes effect once show adds the view.
 */
package com.media.editor.flowWindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

/**
 * The floating button of the subscribed feed. It can be dragged (its place is kept) and a tap is
 * handed to the feed window.
 */
public class SuspendFlowWindow {

    /** Told when the button is tapped. */
    public interface OnSuspendFlowTouchListener {
        void onSuspendClick();
    }

    private final WindowManager windowManager;
    private final ImageView buttonView;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    private OnSuspendFlowTouchListener listener;
    private boolean showing;

    public SuspendFlowWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This is the distance in pixels a finger may wander before the touch counts as a drag
        // rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        buttonView = new ImageView(context);
        buttonView.setImageResource(R.mipmap.ic_launcher);
        int size = ScreenUtil.dipConvertPx(context, 48.0F);
        params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        buttonView.setOnTouchListener(new DragListener());
    }

    /** Distance from the right and bottom screen edges in pixels. */
    public void setPosition(int x, int y) {
        params.x = x;
        params.y = y;
        // While hidden, the offsets are only stored, and the addView in show applies them.
        if (showing) {
            windowManager.updateViewLayout(buttonView, params);
        }
    }

    /** The button sits above the feed window of this size. */
    public void setPopupSize(int[] popupSize) {
        // This raises y to at least the feed window's height so the button clears it. For example,
        // y 40 with a popup height of 270 becomes 270, while a y of 400 is kept.
        if (popupSize != null && popupSize.length > 1 && params.y < popupSize[1]) {
            params.y = popupSize[1];
        }
    }

    public void setOnSuspendFlowTouchListener(OnSuspendFlowTouchListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!showing) {
            windowManager.addView(buttonView, params);
            showing = true;
        }
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(buttonView);
            showing = false;
        }
    }

    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they stay stable while the window moves
                    // under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once a drag has started, even small moves keep following the finger.
                    if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        dragging = true;
                        // Offsets grow away from the right and bottom edges, so deltas are
                        // subtracted. A finger moving 30 px right (dx = 30) lowers x by 30, moving
                        // the button right.
                        setPosition(startX - (int) dx, startY - (int) dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        // Only a drag's end position is saved, and a plain tap leaves the stored
                        // place unchanged.
                        FlowWindowManager.getInstance().saveSuspendPosition(params.x, params.y);
                    } else if (listener != null) {
                        listener.onSuspendClick();
                    }
                    return true;
                // ACTION_CANCEL lands here, so a cancelled drag leaves the button moved but
                // unsaved and fires no tap.
                default:
                    return false;
            }
        }
    }
}
