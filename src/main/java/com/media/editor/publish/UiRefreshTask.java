/*
 * Runnable that writes the fragment's mediaInfo into mediaInfoView.
 */
package com.media.editor.publish;

/** Shows the exported video's size and length on the share page. */
class UiRefreshTask implements Runnable {
    final FragmentSharePublish fragment;

    UiRefreshTask(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If either the view or the info is missing, the text stays unchanged.
        if (fragment.mediaInfoView == null || fragment.mediaInfo == null) {
            return;
        }
        // Width and height are joined by x, then two spaces, the duration divided by 1000, and s.
        fragment.mediaInfoView.setText(fragment.mediaInfo.getWidth() + "x" + fragment.mediaInfo.getHeight()
                + "  " + fragment.mediaInfo.getDuration() / 1000 + "s");
    }
}
