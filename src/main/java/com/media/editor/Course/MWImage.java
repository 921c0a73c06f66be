package com.media.editor.Course;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view the template screens draw their rounded previews on.
 */
public class MWImage extends AppCompatImageView {

    public MWImage(Context context) {
        super(context);
    }

    public MWImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
