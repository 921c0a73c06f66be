package com.media.editor.selectResoure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.editor.commonui.PageStateLayout;

/**
 * Page states of a material list whose loading page also shows the download progress.
 */
public class SelectSourcePageStateLayout extends PageStateLayout {

    public SelectSourcePageStateLayout(Context context) {
        super(context);
    }

    public SelectSourcePageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the content page. */
    public void resetState() {
        showContent();
    }

    /** Shows progress (0 to 100) on the loading page, if it is the one shown. */
    public void setProgress(int progress) {
        if (getCurPageState() != STATE_LOADING) {
            return;
        }
        View page = getCurExtraPageView();
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    ((TextView) group.getChildAt(i)).setText(progress + "%");
                    return;
                }
            }
        }
    }
}
