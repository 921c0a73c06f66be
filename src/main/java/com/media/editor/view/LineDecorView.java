/*
 * Draws two stroked rectangles inset from the view's edges: a bright border and a fainter line
 * just inside it. The paints and hairline width are copied from the split editor's line view at
 * construction, so later changes to that view's paints do not reach this one.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Draws the split frame's border: a white hairline with a faint line just inside it. */
class LineDecorView extends View {
    private final Paint border;
    private final Paint shade;
    private final int hairline;

    LineDecorView(VideoSplitEditFL.LineView lineView, Context context) {
        super(context);
        border = new Paint(lineView.whitePaint);
        border.setStyle(Paint.Style.STROKE);
        shade = new Paint(lineView.shadowPaint);
        shade.setStyle(Paint.Style.STROKE);
        hairline = lineView.hairlineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the width keeps the border's outer
        // edge on the view bounds; a hairline of 2 gives an inset of 1.
        float inset = hairline / 2f;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, border);
        // The shade line's centre sits 1.5 hairlines in (3 for a hairline of 2), one hairline
        // inside the border.
        inset += hairline;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, shade);
    }
}
