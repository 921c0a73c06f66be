/*
 * Shows a 160×90 dp overlay in the bottom-right corner labelled with the name of the
 * recommendation held by FlowWindowManager. Tapping it opens that single item in the main
 * activity's vertical video list. The showing flag guards addView and removeView, so repeated show
 * or dismiss calls do nothing. onSuspendClick, the floating button's callback, switches between
 * the two. The label is filled only in show, so a recommendation that changes while the window is
 * visible is not shown until the next show. getPopupSize reports the pixel size that
 * SuspendFlowWindow.setPopupSize uses to lift the button above this window.
 */
package com.media.editor.flowWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.media.editor.MainActivity;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.recommend.VerticalVpCommentFragment;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating window of the subscribed feed: it shows the kept video, and a tap opens it in the
 * vertical feed. The floating button toggles it.
 */
public class FlowPopupWindow implements SuspendFlowWindow.OnSuspendFlowTouchListener {

    private final Context context;
    private final WindowManager windowManager;
    private final TextView contentView;
    private final int width;
    private final int height;
    private boolean showing;

    public FlowPopupWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both sizes are converted from dp to pixels once, and the layout params and getPopupSize
        // use these same values.
        width = ScreenUtil.dipConvertPx(context, 160.0F);
        height = ScreenUtil.dipConvertPx(context, 90.0F);
        contentView = new TextView(context);
        // Black at alpha 0xcc (204 of 255), about 80% opaque.
        contentView.setBackgroundColor(0xcc000000);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecommend();
            }
        });
    }

    /** Width and height of the window in pixels. */
    public int[] getPopupSize() {
        return new int[]{width, height};
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        // Adding a view that WindowManager already holds throws, so a second show must return
        // here.
        if (showing) {
            return;
        }
        VideoListRecommend recommend = FlowWindowManager.getInstance().getRecommend();
        // String.valueOf turns a null name into the text "null"; only a missing recommendation
        // gives an empty label.
        contentView.setText(recommend == null ? "" : String.valueOf(recommend.name));
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is used
        // below it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // x and y stay 0, so the window sits flush against the right and bottom edges.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        windowManager.addView(contentView, params);
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // removeView throws for a view that is not attached, which the showing check above
        // prevents.
        windowManager.removeView(contentView);
        showing = false;
    }

    /** The floating button was tapped: the window is shown or hidden. */
    @Override
    public void onSuspendClick() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    private void openRecommend() {
        VideoListRecommend recommend = FlowWindowManager.getInstance().getRecommend();
        // With no recommendation or no live MainActivity, a tap does nothing.
        if (recommend == null || MainActivity.instance == null) {
            return;
        }
        List<VideoListRecommend> list = new ArrayList<>();
        list.add(recommend);
        // The one-item list is opened at index 0, and the item's width and height are passed as
        // its size.
        MainActivity.instance.openVerticalVideos(list, new int[]{recommend.width, recommend.height}, 0,
                VerticalVpCommentFragment.FromTypeEnum.FROM_FLOW_WINDOW);
    }
}
