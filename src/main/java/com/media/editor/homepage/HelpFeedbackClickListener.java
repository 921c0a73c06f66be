/*
 * On a tap, opens the feedback web page for the help fragment's activity, passing two empty
 * strings as createFeedback's remaining arguments.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.widget.WebViewFragment;

/** The help page's feedback button: opens the feedback page. */
class HelpFeedbackClickListener implements View.OnClickListener {
    final FragmentHelp fragment;

    HelpFeedbackClickListener(FragmentHelp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebViewFragment.createFeedback(fragment.getActivity(), "", "");
    }
}
