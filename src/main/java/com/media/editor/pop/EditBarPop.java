/*
 * Subclass of OptionListAdapter that returns the edit bar item layout from getLayoutId.
 */
package com.media.editor.pop;

import android.content.Context;

import com.media.editor.R;

public class EditBarPop extends OptionListAdapter {

    public EditBarPop(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_editbar_pop;
    }
}
