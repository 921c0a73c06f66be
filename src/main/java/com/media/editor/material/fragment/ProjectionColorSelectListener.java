package com.media.editor.material.fragment;

/**
 * Colour picker handler that moves the selection mark and applies the new colour to the
 * projection.
 */
class ProjectionColorSelectListener implements com.media.editor.material.adpter.ColorAdapter.ColorPickListener {
    final FragmentDialogFontProjection dialog;

    ProjectionColorSelectListener(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public void onColorPicked(int i) {
        // Selection is cleared first so that exactly one colour item stays marked. The index i
        // must be within colorList.
        this.dialog.clearColorSelection();
        ((com.media.editor.material.bean.WordartBean.ColorBean) this.dialog.colorList.get(i)).setSelected(true);
        this.dialog.colorAdapter.notifyDataSetChanged();
        this.dialog.selectedColor = ((com.media.editor.material.bean.WordartBean.ColorBean) this.dialog.colorList.get(i)).getPrimaryColor();
        int progress = this.dialog.sizeSeekBar.getProgress();
        int progress2 = this.dialog.alphaSeekBar.getProgress();
        // The cached colour uses the stored alphaProgress, while the applyAll branch composes it
        // from the alpha seek bar's live progress.
        this.dialog.projectionColor = FragmentDialogFontProjection.composeProjectionColor(this.dialog, this.dialog.selectedColor, this.dialog.alphaProgress, this.dialog.stickerView);
        if (this.dialog.applyAll) {
            String color = FragmentDialogFontProjection.composeProjectionColor(this.dialog, this.dialog.selectedColor, progress2, this.dialog.stickerView);
            this.dialog.applyProjectionToAll(color, progress);
        } else {
            // The single-sticker path passes the raw selected colour and progresses, leaving
            // composition to updateProjection.
            FragmentDialogFontProjection.updateProjection(this.dialog, progress2, progress, this.dialog.selectedColor, this.dialog.stickerView);
        }
    }
}
