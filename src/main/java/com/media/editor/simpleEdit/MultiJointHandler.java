/*
 * Handler for the multi-joint fragment, bound to the looper it is given. A message with what 10000
 * matches an empty case, and every message then goes on to the base Handler.
 */
package com.media.editor.simpleEdit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MultiJointHandler extends Handler {
    final Fragment_MultiJoint fragment;

    MultiJointHandler(final Fragment_MultiJoint fragment, final Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 10000:
                break;
        }
        super.handleMessage(message);
    }
}
