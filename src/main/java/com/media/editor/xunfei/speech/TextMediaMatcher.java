/*
 * Returns a new list of scanned media whose name contains the given text, ignoring case; empty
 * text gives an empty list.
 */
package com.media.editor.xunfei.speech;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the scanned media whose name contains a segment's text, to preselect them in the picker.
 */
public class TextMediaMatcher {

    public static List<MediaBean> matchMedias(String text) {
        List<MediaBean> matched = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return matched;
        }
        String key = text.trim().toLowerCase();
        for (MediaBean bean : MediaDbManager.getInstance(MediaApplication.getContext()).getAllMedia()) {
            // The display name is preferred, and the file name is used only when it is null.
            String name = bean.displayName != null ? bean.displayName : bean.name;
            // Whitespace-only text trims to an empty key, which matches nothing.
            if (name != null && !key.isEmpty() && name.toLowerCase().contains(key)) {
                matched.add(bean);
            }
        }
        return matched;
    }
}
