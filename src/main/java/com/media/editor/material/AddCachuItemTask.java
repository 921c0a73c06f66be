/*
 * Closes the current run of transition items into a group titled by the transition_cachu string,
 * then starts the next group at indexCounter.
 */
package com.media.editor.material;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

final class AddCachuItemTask implements Runnable {
    @Override
    public void run() {
        // With groupCounter 4 and indexCounter 9, the group spans items 4 to 8.
        CutToFragment.TransitionGroup hotBlurGrp = new CutToFragment.TransitionGroup(ResourceUtil.getStringResource(R.string.transition_cachu), CutToFragment.groupCounter, CutToFragment.indexCounter - 1);
        CutToFragment.transitionGroupList.add(hotBlurGrp);
        CutToFragment.groupCounter = CutToFragment.indexCounter;
    }
}
