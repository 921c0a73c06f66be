/*
 * Subclass of QhSurfaceView that adds no behavior; both constructors pass their arguments straight
 * to the superclass.
 */
package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo.qme_glue.view.QhSurfaceView;

public class PreSurfaceView extends QhSurfaceView {

	public PreSurfaceView(Context context) {
		super(context);
	}
	 
	public PreSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
