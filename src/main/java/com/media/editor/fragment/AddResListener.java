package com.media.editor.fragment;

import com.media.editor.scan.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the media picked in the resource picker. The picker calls onAddres or OnAddResList;
 * a listener overrides one of them and the other hands the media on to it.
 */
public interface AddResListener {
    /** Returns whether the media were taken. */
    default boolean onAddres(List<MediaBean> mediaBeans) {
        OnAddResList(mediaBeans, null);
        return true;
    }

    /** items carries the picker's selection entries for the media, or null. */
    default void OnAddResList(List<MediaBean> mediaBeans, ArrayList<MediaResFragment.ResourceItem> items) {
        onAddres(mediaBeans);
    }
}
