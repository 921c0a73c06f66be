/*
 * Click handler that toggles the global 720p preview setting and updates the picker's switch icon
 * to match.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.uiInterface.editor_context;

/**
 * Switches the 720p preview on or off and shows the switch's state.
 */
class Support720Click implements View.OnClickListener {
    final Fragment_SelectItems owner;

    Support720Click(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The new value is the inverse of the setting held by the shared editor context, so each
        // tap flips it; the owner keeps no copy.
        boolean support = !editor_context.getInstance().isPreview720pSupported();
        editor_context.getInstance().setPreviewSupport_720p(support);
        // Without a switch icon only the setting changes.
        if (owner.support720Check != null) {
            owner.support720Check.setImageResource(support
                    ? R.drawable.videoedit_select_720_on : R.drawable.videoedit_select_720_off);
        }
    }
}
