package com.media.editor.homepage;

import android.content.Context;

/**
 * The quality rows of the action-sheet variant of the export dialog, where choosing a row is the
 * choice itself (no confirm button).
 */
public class QualityListAdapter extends QualityAdapter {
    public QualityListAdapter(Context context) {
        super(context);
    }

    public void setOnSelectListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
