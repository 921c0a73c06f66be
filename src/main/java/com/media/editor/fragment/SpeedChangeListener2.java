/*
 * After a clip speed is confirmed, ignores the reported values and refreshes the timeline,
 * redrawing the track when one exists. It then has the editor update binding positions for a speed
 * change, passing the frame-slide fragment, the pop listener and the subtitle view.
 */
package com.media.editor.fragment;

import com.media.editor.material.speed.SpeedFragment;
import com.media.editor.uiInterface.editor_context;

class SpeedChangeListener2 implements SpeedFragment.SpeedCallback {
    final EditPopCallback holder;
    SpeedChangeListener2(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onSpeedConfirmed(long newDuration, double newSpeed, boolean bReplace) {
        holder.editFragment.frameSlideFragment.refreshTimeline();
        if (holder.editFragment.frameSlideFragment.getTrack() != null) {
            holder.editFragment.frameSlideFragment.getTrack().invalidate();
        }
        // Runs after the timeline refresh, with the SpeedChange type selecting how bound positions
        // are updated.
        editor_context.getInstance().updateBindingPosition(editor_context.UpdateBindingPositionType.SpeedChange, holder.editFragment.frameSlideFragment, holder.editFragment.editPopListener, holder.editFragment.mSubtitleView);
    }
}
