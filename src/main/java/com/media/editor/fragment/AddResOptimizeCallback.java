/*
 * Passes the media that the dialog returns, together with the selection entries captured at
 * construction, to the owner's addResListener through OnAddResList. With no listener set, the
 * result is dropped, and a cancel does nothing.
 */
package com.media.editor.fragment;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.scan.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the prepared media, with their selection entries, to the picker's add listener.
 */
class AddResOptimizeCallback implements AlertDialogHelper.MediaSelectListener {
    final Fragment_SelectItems owner;
    final ArrayList<MediaResFragment.ResourceItem> items;

    AddResOptimizeCallback(Fragment_SelectItems owner, ArrayList<MediaResFragment.ResourceItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onMediaSelected(List<MediaBean> mediaBeanList) {
        if (owner.addResListener != null) {
            // Through the AddResListener defaults, a listener that overrides only onAddres still
            // receives the media, without the entries.
            owner.addResListener.OnAddResList(mediaBeanList, items);
        }
    }

    @Override
    public void onCancel() {
    }
}
