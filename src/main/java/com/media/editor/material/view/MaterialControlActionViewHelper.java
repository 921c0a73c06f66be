package com.media.editor.material.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The action buttons around a selected material: the box's first three children get the action
 * click handlers.
 */
public class MaterialControlActionViewHelper {

    final RelativeLayout actionBox;

    public MaterialControlActionViewHelper(RelativeLayout actionBox) {
        this.actionBox = actionBox;
        View.OnClickListener[] handlers = {
                new ActionHelperClickA(this), new ActionHelperClickB(this), new ActionHelperClickC(this)};
        for (int i = 0; i < handlers.length && i < actionBox.getChildCount(); i++) {
            actionBox.getChildAt(i).setOnClickListener(handlers[i]);
        }
    }
}
