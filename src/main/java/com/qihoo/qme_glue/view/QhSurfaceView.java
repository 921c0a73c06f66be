/*
 * Adds no behaviour of its own: both constructors pass straight to EditorSurface and inherit its
 * surface lifecycle handling.
 */
package com.qihoo.qme_glue.view;

import android.content.Context;
import android.util.AttributeSet;

public class QhSurfaceView extends EditorSurface {
	public QhSurfaceView(Context context) {
		super(context);

	}

	public QhSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
