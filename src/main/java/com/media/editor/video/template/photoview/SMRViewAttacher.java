package com.media.editor.video.template.photoview;

import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and drag of the edited picture under a cover image, the touches coming from the overlay
 * view laid over both; the cover stays fixed above the picture.
 */
public class SMRViewAttacher extends PhotoViewAttacher {
    final ImageView coverView;

    public SMRViewAttacher(ImageView imageView, View touchView, ImageView coverView) {
        super(imageView, touchView);
        this.coverView = coverView;
    }
}
