/*
 * Closes the current run of transition items into a group titled by the transition_jingxuan
 * string, then starts the next group at indexCounter.
 */
package com.media.editor.material;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

final class AddJingxuanItemTask implements Runnable {
    @Override
    public void run() {
        // The group spans groupCounter up to indexCounter - 1, so it holds the items added since
        // the last group ended.
        CutToFragment.TransitionGroup jingxuanGroup = new CutToFragment.TransitionGroup(ResourceUtil.getStringResource(R.string.transition_jingxuan), CutToFragment.groupCounter, CutToFragment.indexCounter - 1);
        CutToFragment.transitionGroupList.add(jingxuanGroup);
        CutToFragment.groupCounter = CutToFragment.indexCounter;
    }
}
