package com.media.editor.mainedit;

/**
 * The callbacks a drag-to-open layout gives its host.
 */
public class DragOpenHost {

    public interface DragOpenListener {
        /** Whether the inner content may scroll with the nested scroll now. */
        boolean isAbleToNestedScroll();

        /** A fling that went past the layout's content. */
        void onOutFling(int velocityX, int velocityY);
    }
}
