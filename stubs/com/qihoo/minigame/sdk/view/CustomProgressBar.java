// Stand-in for the mini-game SDK's CustomProgressBar (com.qihoo.minigame.sdk.view): the game
// loading bar, a horizontal progress bar.
package com.qihoo.minigame.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
