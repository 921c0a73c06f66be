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
        // must be within colorBeans.
        this.dialog.clearColorSelection();
        this.dialog.colorBeans.get(i).setSelected(true);
        this.dialog.colorAdapter.notifyDataSetChanged();
        this.dialog.shadowColor = this.dialog.colorBeans.get(i).getPrimaryColor();
        int progress = this.dialog.featherSeekBar.getProgress();
        int progress2 = this.dialog.transparencySeekBar.getProgress();
        // The cached colour uses the stored alphaProgress, while the idList branch composes it
        // from the alpha seek bar's live progress.
        this.dialog.shadowHex = this.dialog.buildShadowColor(this.dialog.shadowColor, this.dialog.alphaProgress, this.dialog.viewContent);
        if (this.dialog.idList != null) {
            String color = this.dialog.buildShadowColor(this.dialog.shadowColor, progress2, this.dialog.viewContent);
            this.dialog.applyShadowColor(color, progress);
        } else {
            // The single-sticker path passes the raw selected colour and progresses, leaving
            // composition to applyShadow.
            this.dialog.applyShadow(progress2, progress, this.dialog.shadowColor, this.dialog.viewContent);
        }
    }
}
