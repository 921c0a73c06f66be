/*
 * Makes a tapped animation item the selected one. It looks up the bean at the tapped index in the
 * dialog's animaList, passes the whole list to updateSelection, marks the tapped bean selected and
 * redraws the adapter.
 */
package com.media.editor.material.fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.material.adpter.MaterialAnimationAdapter;
import com.media.editor.material.bean.MaterialAnimationBean;

class AnimaItemClickListener implements MaterialAnimationAdapter.MaterialAnimationClickListener{
    final FragmentAnimaDialog fragment;

    AnimaItemClickListener(FragmentAnimaDialog dialog){
        fragment=dialog;
    }

    @Override
    public void onItemClick(int i) {
        CourseLogger.i("dev02", "FragmentAnimaDialog-outAdapter-OnItemClick-01->");
        // i must be a valid index into animaList, or List.get throws.
        MaterialAnimationBean materialAnimationBean = fragment.animaList.get(i);
        fragment.updateSelection(fragment.animaList);
        // Set after updateSelection has run, so this bean ends up selected whatever that call did
        // to the list's flags.
        materialAnimationBean.setSelected(true);
        // Refreshes every row rather than one position, so both the old and the new selection
        // redraw.
        fragment.adapter.notifyDataSetChanged();
    }
}
