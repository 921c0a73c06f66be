/*
 * Empty click handler set on the editing top toolbar so that taps on its background are consumed
 * there.
 */
package com.media.editor.view;

import android.view.View;

class EditToolbarClickListener implements  View.OnClickListener {


    final NavTitleBarBase editBar;

    EditToolbarClickListener(NavTitleBarBase v)
    {
        editBar = v;
    }
    @Override
    public void onClick(View view) {

    }
}
