/*
 * Turns the cover being edited into a final bitmap when the adjust button is tapped. The grid area
 * is rendered first and set back as the edit bitmap, then the whole edit view is rendered. With no
 * stickers that image goes straight to the fragment's picker listener. With stickers, a progress
 * dialog is shown and CoverComposer merges them onto the image, reporting to the same listener.
 */
package com.media.editor.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.CoverComposer;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.SubtitleView;

import java.util.LinkedHashMap;

class CoverAdjustClickListener implements View.OnClickListener {

    final Fragment_CoverEdit fragment;

    CoverAdjustClickListener(Fragment_CoverEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Ignores the tap unless AuxHelper reports that the 3000 ms interval has elapsed.
        if (!AuxHelper.getInstance().isIntervalElapsed(3000L)) {
            return;
        }

        Rect rect = new Rect();
        // The grid render fills rect and becomes the new edit bitmap. This must happen before
        // renderToBitmap, so the final image is drawn from it.
        fragment.editBitmap = fragment.picEditView.renderGridBitmap(rect);
        fragment.picEditView.setEditBitmap(fragment.editBitmap);
        Bitmap bitmap = fragment.picEditView.renderToBitmap();
        // If rendering fails, nothing is shown and the listener is not called.
        if (bitmap == null) {
            return;
        }
        LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap = fragment.stickerHelper.getImageViewMap();
        if (imageViewMap == null || imageViewMap.size() == 0) {
            fragment.pickerListener.onCoverReady(bitmap);
        } else {
            // The grid's width and height are kept on the fragment and passed to the composer as
            // offsets.
            fragment.offsetX = fragment.picEditView.getGridRect().width();
            fragment.offsetY = fragment.picEditView.getGridRect().height();
            // Stored on the fragment so it can be closed later; CoverProducerCallback dismisses
            // fragment.progressDialog on both success and error.
            fragment.progressDialog = ProgressDialog.show(
                    fragment.getContext(), "",
                    ResourceUtil.getStringResource(R.string.cover_producing));

            CoverComposer coverComposer = new CoverComposer();
            coverComposer.setListener(fragment.pickerListener);
            coverComposer.compose(bitmap, imageViewMap, fragment.offsetX, fragment.offsetY);
        }
    }

}
