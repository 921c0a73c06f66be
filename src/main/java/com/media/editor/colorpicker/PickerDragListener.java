/*
 * Drags the color cursor over the image, keeps its center within the image edges recorded in the
 * fragment, samples pickBitmap under the center and shows that color in the cursor. On release it
 * passes the source bitmap, pickBitmap and picked color to the GL view. Every event marks the
 * fragment ready and enables reset, and every event is consumed.
 */
package com.media.editor.colorpicker;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;

import common.logger.Logger2;

class PickerDragListener implements View.OnTouchListener {

    final ColorPickerDialogFragment fragment;
    final GreenGLView glView;

    PickerDragListener(ColorPickerDialogFragment dialogFragment, GreenGLView glView) {
        this.fragment = dialogFragment;
        this.glView = glView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        fragment.ready = true;
        fragment.setResetEnabled(true);
        // lastX and lastY are set only on down and up, so each move offsets the cursor by the
        // finger's distance from the down point in this view's coordinates.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            fragment.cursorView.lastX = (int) event.getX();
            fragment.cursorView.lastY = (int) event.getY();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            int left = fragment.cursorView.getLeft()
                    + (x - fragment.cursorView.lastX);
            int right = fragment.cursorView.getRight()
                    + (x - fragment.cursorView.lastX);
            int top = fragment.cursorView.getTop()
                    + (y - fragment.cursorView.lastY);
            int bottom = fragment.cursorView.getBottom()
                    + (y - fragment.cursorView.lastY);

            Logger2.f("ColorPickerDialogFragment", "l,r,t,b " + left + ","
                    + right + "," + top + "," + bottom);
            
            // Half the cursor width; the bounds below let the cursor's edges pass the image edges
            // by this much, keeping the center on the image. With the image's left at 100 and a
            // 60-wide cursor, a left of 65 is rejected since it is below 70.
            int boxWidth = (fragment.cursorView.getRight() - fragment.cursorView.getLeft()) / 2;
            if (left < fragment.offsetX - boxWidth) {
                // A move out of bounds is consumed without moving the cursor.
                return true;
            }
            if (right > fragment.offsetY + boxWidth) {
                return true;
            }

            if (top < fragment.pivotX - boxWidth) {
                return true;
            }
            if (bottom > fragment.pivotY + boxWidth) {
                return true;
            }

            Logger2.f("ColorPickerDialogFragment", "new l,r,t,b " + left + ","
                    + right + "," + top + "," + bottom);
            // Position is set as margins from the parent's top-left; right and bottom margins are
            // cleared so they cannot offset it.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.cursorView.getLayoutParams();
            lp.leftMargin = left;
            lp.topMargin = top;
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            fragment.cursorView.setLayoutParams(lp);

            // Cursor center relative to the image's top-left, used as a pixel position in
            // pickBitmap.
            int x1 = (int)(fragment.cursorView.getX() + boxWidth - fragment.offsetX);
            int y1 = (int)(fragment.cursorView.getY() + boxWidth - fragment.pivotX);
            fragment.pickedColor = ColorPicker.getPixelSafe(fragment.pickBitmap, x1, y1);
            // A fully transparent sample (0) leaves the cursor's color and the handler untouched.
            if (fragment.pickedColor != Color.TRANSPARENT) {
                Logger2.f("ColorPickerDialogFragment", "x,y (" + x1 + "," + y1 + ")");
                Logger2.f("ColorPickerDialogFragment",
                        "pickerColor " + fragment.pickedColor);
                // Splits the ARGB int into 0..255 channels for the cursor to draw.
                int a = (fragment.pickedColor >> 24) & 0xFF;
                int r = (fragment.pickedColor >> 16) & 0xFF;
                int g = (fragment.pickedColor >> 8) & 0xFF;
                int b = fragment.pickedColor & 0xFF;
                fragment.cursorView.alpha = a;
                fragment.cursorView.red = r;
                fragment.cursorView.green = g;
                fragment.cursorView.blue = b;
                fragment.cursorView.invalidate();
                fragment.handler.sendEmptyMessage(1);
            }
        }
        // Up updates the GL view whether or not a move sampled a new color, using the last
        // pickedColor.
        if (action == MotionEvent.ACTION_UP) {
            glView.setImagesAndSize(fragment.sourceBitmap, fragment.pickBitmap, fragment.pickedColor, -1);
        }
        CourseLogger.i("kfox02", "200421c-ColorPickerDialogFragment-setOnTouchListener-mPickerColor->" + fragment.pickedColor);
        return true;
    }

}
