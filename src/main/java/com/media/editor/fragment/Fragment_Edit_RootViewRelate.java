/*
 * Serves as the edit screen's root layout and as a shared static clock for undo/redo. Every
 * touch-down passing through it stamps thisUndoRedoMark with the current time, and the static
 * methods compare other timestamps against that stamp. In the default mode, setThisUndoRedoMark
 * opens a window that any later touch-down closes. In down-down mode, only the most recent
 * touch-down counts as the reference.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;

public class Fragment_Edit_RootViewRelate extends RelativeLayout {

    private static long undoRedoStartTime = 0;
    private static long thisUndoRedoMark = 0;
    /**
     * This value marks "no mark". Only clearThisUndoRedoMark assigns it, and hasUndoRedoMark tests
     * for it.
     */
    private static long unsetMarkTime = -1314;

    private static boolean downDownMode = false;
    public Fragment_Edit_RootViewRelate(Context context) {
        super(context);
    }

    public Fragment_Edit_RootViewRelate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fragment_Edit_RootViewRelate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In the default mode, a mark set at 1000 makes 1500 pass. A touch-down at 1200 then moves the
     * mark, so start and mark differ and every time fails.
     */
    public static boolean isTimeAfterUndoRedoMark(long time){
        if(downDownMode){
            return time > thisUndoRedoMark;
        }
        return (time > undoRedoStartTime && undoRedoStartTime == thisUndoRedoMark);
    }

    public static void setThisUndoRedoMark(){
        if(downDownMode){
            return;
        }
        CourseLogger.i("wjw02", "191279q-Fragment_Edit_RootViewRelate-set_thisUndoRedo_mark->");
        undoRedoStartTime = System.currentTimeMillis();
        thisUndoRedoMark = undoRedoStartTime;
    }

    public static void clearThisUndoRedoMark(){
        thisUndoRedoMark = unsetMarkTime;
    }

    public static boolean hasUndoRedoMark(){
        return !downDownMode || (thisUndoRedoMark != unsetMarkTime);
    }

    public static long get_time_this_UndoRedo_start(){
        if(downDownMode){
            return thisUndoRedoMark;
        }
        return undoRedoStartTime;
    }

    public static void set_mode_down_down_mark(boolean down){
        downDownMode = down;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This stamp runs before the event reaches any child, so the mark updates even if a child
        // consumes the touch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            thisUndoRedoMark =  System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }
}
