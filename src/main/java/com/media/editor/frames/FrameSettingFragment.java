/*
 * Builds its whole view in code: a dark vertical panel holding two horizontal lists, one for fit
 * or clip display and one for background colours. Both lists start with the selection taken from
 * VideoSettingController's current mode and colour. A tap moves the selected flag to the tapped
 * item, redraws the list and then informs the callback. Without a callback a tap only moves the
 * highlight. Closing the dialog also reports onDismiss.
 */
package com.media.editor.frames;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.VideoSettingController;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the frame settings: how clips fill the frame (fit or crop) and the frame's
 * background colour. The choices go to the FrameSettingCallback.
 */
public class FrameSettingFragment extends DialogFragment {

    /** Told about the choices made in the panel. */
    public interface FrameSettingCallback {
        void onDisplayClip();

        void onDisplayFit();

        void onBgColorChanged(String color);

        void onDismiss();
    }

    /** Background colours offered, with the colour resource shown for each. */
    private static final String[] BG_COLORS = {"#ff000000", "#ffffffff", "#ffaaaaaa", "#ff0099cc"};
    /**
     * Index-aligned with BG_COLORS: item i shows BG_COLOR_RES[i] and reports BG_COLORS[i], so the
     * two arrays need the same length and order.
     */
    private static final int[] BG_COLOR_RES = {android.R.color.black, android.R.color.white,
            android.R.color.darker_gray, android.R.color.holo_blue_dark};

    /**
     * Null until setCallback is called, and every use checks for null.
     */
    private FrameSettingCallback callback;

    public void setCallback(FrameSettingCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog can be null when the fragment is shown as a plain fragment, so the bottom
        // gravity is only set when a dialog window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#ff1e1e1e"));
        // The scale list comes first and the background list below it, each as wide as the panel
        // and as tall as its rows.
        root.addView(buildScaleList(root), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buildBackgroundList(root), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private RecyclerView buildScaleList(ViewGroup root) {
        List<FrameScaleItem> items = new ArrayList<>();
        FrameScaleItem fit = new FrameScaleItem();
        fit.title = ResourceUtil.getStringResource(R.string.fragment_pic_edit1);
        fit.imageRes = R.drawable.setting_fill_uncrop_selector;
        FrameScaleItem clip = new FrameScaleItem();
        clip.title = ResourceUtil.getStringResource(R.string.fragment_pic_edit2);
        clip.imageRes = R.drawable.setting_fill_crop_selector;
        // Any mode other than Clip counts as fit, so exactly one of the two items starts selected.
        boolean isClip = VideoSettingController.getInstance().getDisplayMode() == IPlayerControl.DisplayMode.Clip;
        fit.selected = !isClip;
        clip.selected = isClip;
        items.add(fit);
        items.add(clip);
        FrameScaleAdapter adapter = new FrameScaleAdapter(items);
        // Selection goes by identity: the tapped item becomes the only selected one, and the list
        // is redrawn before the callback runs.
        adapter.itemClickListener = (view, item, position) -> {
            for (FrameScaleItem i : items) {
                i.selected = i == item;
            }
            adapter.notifyDataSetChanged();
            if (callback != null) {
                // Compared by reference with the clip item, so the other item, fit, leads to
                // onDisplayFit.
                if (item == clip) {
                    callback.onDisplayClip();
                } else {
                    callback.onDisplayFit();
                }
            }
        };
        return horizontalList(root, adapter);
    }

    private RecyclerView buildBackgroundList(ViewGroup root) {
        List<FrameBackgroundItem> items = new ArrayList<>();
        // The current colour is matched ignoring case, so "#FF000000" selects black. A null
        // colour, or one not in BG_COLORS, leaves no item selected.
        String current = VideoSettingController.getInstance().getBgColor();
        for (int i = 0; i < BG_COLORS.length; i++) {
            FrameBackgroundItem item = new FrameBackgroundItem();
            item.imageRes = BG_COLOR_RES[i];
            item.selected = BG_COLORS[i].equalsIgnoreCase(current);
            items.add(item);
        }
        FrameBackgroundAdapter adapter = new FrameBackgroundAdapter(root.getContext(), items);
        adapter.itemClickListener = (view, frameItem) -> {
            // FrameBackgroundItem does not override equals, so indexOf finds the tapped object's
            // own slot, and that slot maps back to its colour string.
            int index = items.indexOf(frameItem);
            for (FrameBackgroundItem i : items) {
                i.selected = i == frameItem;
            }
            adapter.notifyDataSetChanged();
            // index is -1 only for an item outside this list. Then every highlight is cleared but
            // no colour is reported.
            if (callback != null && index >= 0) {
                callback.onBgColorChanged(BG_COLORS[index]);
            }
        };
        return horizontalList(root, adapter);
    }

    /**
     * Used by both lists: a horizontal, non-reversed LinearLayoutManager on the root's context.
     */
    private static RecyclerView horizontalList(ViewGroup root, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(root.getContext());
        list.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class handles the dismissal first, and then the callback hears of it, however
        // the dialog was closed.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
