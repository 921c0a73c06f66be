/*
 * Takes the race fragment off the fragment stack and out of the navigator.
 */
package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.material.helper.FragmentStack;

/** The race page's back button: closes the page it was opened as. */
class ReturnClickListener implements View.OnClickListener {
    final FragmentPlayCourseRace fragment;

    ReturnClickListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Pops only when this fragment is the stack's top, so another page's entry is never
        // removed; the size check keeps peek off an empty stack.
        if (FragmentStack.getInstance().getSize() > 0 && FragmentStack.getInstance().getStack().peek() == fragment) {
            FragmentStack.getInstance().pop();
        }
        FragmentNavigator.remove(fragment);
    }
}
