package com.media.editor.simpleEdit;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * Settings of the simple-edit functions (bit rate and GOP from the cloud config, the cache
 * folder) and the step that prepares picked media before editing.
 */
public class SimpleEditConfig {
    /** Export bit rate from the cloud config; -1 when not set. */
    public static int bitrate = -1;
    /** Export GOP from the cloud config; -1 when not set. */
    public static int gop = -1;
    /** Folder for temporary files, ending with a separator. */
    public static String cachePath = FileUtil.getCacheDir("simpleEdit") + File.separator;

    private static SimpleEditConfig instance;

    public static synchronized SimpleEditConfig getInstance() {
        if (instance == null) {
            instance = new SimpleEditConfig();
        }
        return instance;
    }

    public static SimpleEditConfig getHolderInstance() {
        return getInstance();
    }

    /**
     * Prepares the picked media for editing and hands them to the callback. The media are used as
     * picked: the engine reads every size the picker offers.
     */
    public void optimizeWithLevel(boolean showProgress, FragmentActivity activity, List<MediaBean> list,
                                  AlertDialogHelper.MediaSelectListener callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || list == null) {
            callback.onCancel();
            return;
        }
        callback.onMediaSelected(list);
    }

    /** As above; keepOriginal asks to keep the media as they are, which this step always does. */
    public void optimizeWithLevel(boolean showProgress, FragmentActivity activity, List<MediaBean> list,
                                  boolean keepOriginal, AlertDialogHelper.MediaSelectListener callback) {
        optimizeWithLevel(showProgress, activity, list, callback);
    }
}
