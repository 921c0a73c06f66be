/*
 * Closes the current run of transition items into a group titled by the transition_mohu string,
 * then starts the next group at indexCounter.
 */
package com.media.editor.material;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

final class AddMohuItemTask implements Runnable {
    @Override
    public void run() {
        // With groupCounter 0 and indexCounter 6, the group spans items 0 to 5.
        CutToFragment.TransitionGroup blurGrp = new CutToFragment.TransitionGroup(ResourceUtil.getStringResource(R.string.transition_mohu), CutToFragment.groupCounter,CutToFragment. indexCounter - 1);
        CutToFragment.transitionGroupList.add(blurGrp);
        CutToFragment.groupCounter = CutToFragment.indexCounter;
    }
}
