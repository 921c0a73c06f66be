/*
 * Copies the tapped text view's text to the system clipboard as plain text, then shows a short
 * success toast.
 */
package com.media.editor.homepage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/** A tap on the QQ group number of the about page copies it. */
class AboutQqClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutQqClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Anything that is not a TextView, or a view without a context, ends the tap before the
        // clipboard is reached.
        if (!(v instanceof TextView) || v.getContext() == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clipboard service skips both the copy and the toast, so the toast only follows a
        // real copy.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ((TextView) v).getText()));
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.copy_success));
        }
    }
}
