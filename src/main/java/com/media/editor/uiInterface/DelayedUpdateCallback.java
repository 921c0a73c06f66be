/*
 * Turns each engine update callback into a zero-delay DelayedCallbackTask on handler2, logging a
 * check point first; the three callback arguments are not read.
 */
package com.media.editor.uiInterface;

import com.qihoo.qme_glue.UpdateCallback;

/* 更新回调，回调后投递到 handler 执行 */
class DelayedUpdateCallback implements UpdateCallback {
    final editor_context editor;
    DelayedUpdateCallback(editor_context editor) { this.editor = editor; }
    @Override
    public void onUpdateCallBack_Q(int call_back_type, int call_back_id, int update_type) {
        editor.check_point("editor_context", "onUpdateCallBack_Q back1.");
        editor.handler2.postDelayed(new DelayedCallbackTask(this), 0);
    }
}
