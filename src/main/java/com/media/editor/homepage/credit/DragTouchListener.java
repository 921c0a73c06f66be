/*
 * Lets the user drag an ImageView entry and tells a tap from a drag. Gesture state is kept in
 * HomeEntranceHelper fields so it survives from one event to the next. A press during the return
 * animation stops the animation and places the view at its target. A drag ends in snapToEdge,
 * while a tap calls the owner's click listener and, if asked, performClick.
 */
package com.media.editor.homepage.credit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class DragTouchListener implements View.OnTouchListener {
    final HomeEntranceHelper owner;
    final ImageView view;
    final boolean performClickAfterDrag;

    DragTouchListener(HomeEntranceHelper owner, ImageView view, boolean performClickAfterDrag) {
        this.owner = owner;
        this.view = view;
        this.performClickAfterDrag = performClickAfterDrag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // clickable is true only while the return animation runs (see
                // ReturnAnimatorListener), and returning false leaves this press unconsumed.
                if(owner.clickable){
                    owner.moveAnimator.cancel();
                    owner.clickable= false ;
                    view.setX(owner.targetX);
                    view.setY(owner.targetY);
                    return false;
                }
                owner.touchX = event.getRawX();
                owner.touchY = event.getRawY();
                owner.rawX = v.getX();
                owner.rawY = v.getY();
                owner.move_mark = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float touchX = event.getRawX();
                float touchY = event.getRawY();
                // While dragging, the view follows the finger from where it started. For example,
                // rawX 100, touchX 320 and a finger at 350 give x 130.
                if (owner.move_mark) {
                    float viewX = touchX - owner.touchX + owner.rawX;
                    float viewY = touchY - owner.touchY + owner.rawY;
                    view.setX(viewX);
                    view.setY(viewY);
                } else if (Math.abs(touchX - owner.touchX) > owner.mSpanSlop ||
                        Math.abs(touchY - owner.touchY) > owner.mSpanSlop) {
                    // Resetting the touch origin here stops the view from jumping by the slop
                    // distance when the drag begins.
                    owner.move_mark = true;
                    owner.touchX = touchX;
                    owner.touchY = touchY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (owner.move_mark) {
                    owner.snapToEdge(view);
                }else {
                    if(owner.clickListener != null){
                        owner.clickListener.onClick(v);
                    }
                    if(this.performClickAfterDrag){
                        view.performClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps, and a cancelled tap fires no click.
                if (owner.move_mark) {
                    owner.snapToEdge(view);
                }
                break;
            default:
                break;
        }

        // Every other event is consumed, so clicks come only from the explicit calls on ACTION_UP.
        return true;
    }
}
