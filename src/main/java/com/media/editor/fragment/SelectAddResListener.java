package com.media.editor.fragment;

import com.media.editor.scan.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's own add listener: hands the picked media on to the listener set on the picker.
 */
class SelectAddResListener implements AddResListener {
    final Fragment_SelectItems owner;

    SelectAddResListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void OnAddResList(List<MediaBean> mediaBeans, ArrayList<MediaResFragment.ResourceItem> items) {
        if (owner.addResListener != null) {
            owner.addResListener.OnAddResList(mediaBeans, items);
        }
    }
}
