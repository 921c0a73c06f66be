package com.media.editor.helper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.frames.FrameSize;
import com.media.editor.scan.MediaBean;
import com.media.editor.video.VideoSettingController;

import java.util.List;

/**
 * The picture size (aspect ratio) of a new project, and whether the picker is open to add one
 * medium to a project (add mode) rather than to start a project.
 */
public class FrameSizeHelper {

    /** Hears the size picked in the ratio dialog. */
    public interface RatioCallback {
        void onRatioSelected(FrameSize frameSize);
    }

    private static final FrameSizeHelper INSTANCE = new FrameSizeHelper();

    /** Width and height of the ratios offered, by the short side 720. */
    private static final int[][] RATIOS = {{1280, 720}, {720, 1280}, {720, 720}, {960, 720}, {720, 960}};
    private static final String[] RATIO_NAMES = {"16:9", "9:16", "1:1", "4:3", "3:4"};

    private boolean addMode;

    public static FrameSizeHelper getInstance() {
        return INSTANCE;
    }

    /** The picker opens to add to a project. */
    public void init() {
        addMode = true;
    }

    public void reset() {
        addMode = false;
    }

    public boolean isAddMode() {
        return addMode;
    }

    /** Adding to a project takes one medium at a time. */
    public boolean isSingleSelectMode() {
        return addMode;
    }

    /** Makes size the project's picture size. */
    public static void setFrameSize(FrameSize size) {
        if (size != null && size.width > 0 && size.height > 0) {
            VideoSettingController.getInstance().setResolution(size.width, size.height);
        }
    }

    /**
     * Lets the user pick the project's ratio: the first medium's own size or a common ratio. The
     * pick becomes the project's size and goes to callback.
     */
    public static void showRatioDialog(FragmentActivity activity, List<MediaBean> media, RatioCallback callback) {
        if (activity == null) {
            return;
        }
        MediaBean first = media == null || media.isEmpty() ? null : media.get(0);
        boolean hasOriginal = first != null && first.width > 0 && first.height > 0;
        int offset = hasOriginal ? 1 : 0;
        String[] names = new String[RATIOS.length + offset];
        if (hasOriginal) {
            names[0] = first.width + "x" + first.height;
        }
        System.arraycopy(RATIO_NAMES, 0, names, offset, RATIO_NAMES.length);
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    FrameSize size = new FrameSize();
                    if (hasOriginal && which == 0) {
                        size.width = first.width;
                        size.height = first.height;
                    } else {
                        size.width = RATIOS[which - offset][0];
                        size.height = RATIOS[which - offset][1];
                    }
                    size.displayName = names[which];
                    setFrameSize(size);
                    if (callback != null) {
                        callback.onRatioSelected(size);
                    }
                })
                .show();
    }
}
