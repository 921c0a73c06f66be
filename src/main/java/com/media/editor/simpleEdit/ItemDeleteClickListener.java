/*
 * Deletes one item from the multi-joint list and removes the same index from both shared lists so
 * they stay in step. Playback is then adjusted by state: single-clip play fixes the current index,
 * and total or pause state restarts whole playback after the refresh. Emptying the list ends the
 * screen through releaseOnBack.
 */
package com.media.editor.simpleEdit;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
    final Fragment_MultiJoint.MultiJointAdapter adapter;

    ItemDeleteClickListener(final Fragment_MultiJoint.MultiJointAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        try {
            final int position = ((Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder) ((View) view.getParent().getParent()).getTag()).position - 1;
            if (adapter.fragment.playState == Fragment_MultiJoint.PlayState.single) {
                // Deleting the clip that is playing calls playFromIndex with the old index, which
                // now points at the following clip. currentIndex is then reset to -1 and playing
                // is cleared.
                if (adapter.fragment.currentIndex == position) {
                    Fragment_MultiJoint.mediaList.remove(position);
                    Fragment_MultiJoint.templateInfos.remove(position);
                    adapter.fragment.playFromIndex(true, adapter.fragment.currentIndex);
                    adapter.fragment.currentIndex = -1;
                    adapter.fragment.playing = false;
                } else {
                    Fragment_MultiJoint.mediaList.remove(position);
                    Fragment_MultiJoint.templateInfos.remove(position);
                    // Removing an item before the current one shifts the current index down: with
                    // current 4, deleting 1 makes it 3.
                    if (position < adapter.fragment.currentIndex) {
                        adapter.fragment.currentIndex--;
                    }
                }
            } else if (adapter.fragment.playState == Fragment_MultiJoint.PlayState.total || adapter.fragment.playState == Fragment_MultiJoint.PlayState.pause) {
                Fragment_MultiJoint.mediaList.remove(position);
                Fragment_MultiJoint.templateInfos.remove(position);
            }
            // Once no templates remain, the list refresh and the playback restart are both
            // skipped.
            if (Fragment_MultiJoint.templateInfos.size() <= 0) {
                adapter.fragment.releaseOnBack();
                return;
            }
            adapter.fragment.refreshAdapter();
            if (adapter.fragment.playState == Fragment_MultiJoint.PlayState.total || adapter.fragment.playState == Fragment_MultiJoint.PlayState.pause) {
                adapter.fragment.restartTotalPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
