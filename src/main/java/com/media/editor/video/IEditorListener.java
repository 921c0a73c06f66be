package com.media.editor.video;

import com.qihoo.qme_glue.QhException;

/**
 * Listeners of the editor in the form the publish page uses.
 */
public interface IEditorListener {

    /**
     * A compose listener told of progress, success and failure without the engine's details;
     * it is handed to the editor as an {@link com.media.editor.video.OnComposeListener}.
     */
    interface OnComposeListener extends com.media.editor.video.OnComposeListener {
        void onCompose(int composeProgress);

        void onComposeSuc();

        void onComposeFailed();

        void onCancel();

        @Override
        default void onComposeProgress(int p) {
            onCompose(p);
        }

        @Override
        default void onComposeCompleted(String path) {
            onComposeSuc();
        }

        @Override
        default void onComposeError(QhException excp) {
            onComposeFailed();
        }
    }
}
