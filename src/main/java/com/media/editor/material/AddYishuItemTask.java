/*
 * Closes the current run of transition items into a group titled by the transition_yishu string,
 * then starts the next group at indexCounter.
 */
package com.media.editor.material;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

final class AddYishuItemTask implements Runnable {
    @Override
    public void run() {
        CutToFragment.TransitionGroup yishuGroup = new CutToFragment.TransitionGroup(ResourceUtil.getStringResource(R.string.transition_yishu), CutToFragment.groupCounter, CutToFragment.indexCounter - 1);
        CutToFragment.transitionGroupList.add(yishuGroup);
        // The next group starts right after the last item of this one.
        CutToFragment.groupCounter = CutToFragment.indexCounter;
    }
}
