/*
 * Builds a row of equal-width text tabs inside the given layout, one per style tool. A tap or a
 * selectTab call greys every other tab, whitens the chosen one and calls the listener method at
 * that position. The TITLES order must match the switch in selectTab, because the tab's index is
 * the only link between the two.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

/**
 * Tab bar of the subtitle style panel: template, typeface, color, outline, shadow, effect and
 * background. Selecting a tab highlights it and tells the listener.
 */
public class EditBarView2 {

    /** Told which style tool was picked. */
    public interface StyleToolListener {
        void onClassifyClick();

        void onTypefaceClick();

        void onColorClick();

        void onOutlineClick();

        void onProjectionClick();

        void onArtStyleClick();

        void onBackgroundClick();
    }

    /**
     * Indices 0 to 6 here map, in order, to onClassifyClick through onBackgroundClick.
     */
    private static final int[] TITLES = {R.string.template, R.string.typeface, R.string.color,
            R.string.outline, R.string.shadow, R.string.effect, R.string.background};

    private final RelativeLayout layout;
    private final LinearLayout tabs;
    private StyleToolListener listener;

    /** editType is the SubtitleEditTypeEnum name the bar is shown for; all tabs apply to it. */
    public EditBarView2(Context context, RelativeLayout layout, String editType) {
        this.layout = layout;
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // Copied into a final local so that each click lambda keeps its own tab's index.
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            // Zero width with weight 1 splits the row evenly among the seven tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        layout.addView(tabs, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setEditBarListener(StyleToolListener listener) {
        this.listener = listener;
    }

    /**
     * This only makes the container visible; no tab is highlighted until selectTab runs.
     */
    public void showView() {
        layout.setVisibility(View.VISIBLE);
    }

    /** Highlights tab index and opens its tool. */
    public void selectTab(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
        // Highlighting still happens when no listener has been set yet.
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0: listener.onClassifyClick(); break;
            case 1: listener.onTypefaceClick(); break;
            case 2: listener.onColorClick(); break;
            case 3: listener.onOutlineClick(); break;
            case 4: listener.onProjectionClick(); break;
            case 5: listener.onArtStyleClick(); break;
            // Index 6, and any index outside 0 to 5 including negatives, opens the background
            // tool.
            default: listener.onBackgroundClick(); break;
        }
    }
}
