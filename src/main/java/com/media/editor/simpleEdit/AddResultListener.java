package com.media.editor.simpleEdit;

import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.scan.MediaBean;
import com.media.editor.video.PlayerLayoutControler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs when the joint editor's segments are loaded into the simple editor: the loaded segments
 * (one when single is set, else all) are played.
 */
class AddResultListener implements AddResListener {
    final Fragment_MultiJoint owner;
    final boolean single;

    AddResultListener(Fragment_MultiJoint owner, boolean single) {
        this.owner = owner;
        this.single = single;
    }

    @Override
    public void OnAddResList(List<MediaBean> mediaBeans, ArrayList<MediaResFragment.ResourceItem> items) {
        PlayerLayoutControler.getInstanceSimple().playAll();
    }
}
