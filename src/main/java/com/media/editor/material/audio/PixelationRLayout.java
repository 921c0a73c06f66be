/*
 * A RelativeLayout for the pixelation panel whose three constructors all call an empty init, and
 * whose click and inflate hooks add nothing to the superclass.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PixelationRLayout extends RelativeLayout implements View.OnClickListener{
    public PixelationRLayout(Context context) {
        super(context);
        init(context);
    }

    public PixelationRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PixelationRLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this, so setup shared by all inflation paths belongs here.
     */
    private void init(Context context){

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
