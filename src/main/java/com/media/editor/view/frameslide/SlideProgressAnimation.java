/*
 * An Android Animation that draws nothing and works as a timer: on each frame it posts a Message
 * to the given Handler with arg1 set to the progress scaled from 0 to the length, and arg2 set to
 * 1 only on the final frame. The first constructor argument is the duration in ms and the second
 * is the length. The message code is 1004 unless setMessageWhat, which returns this for chaining,
 * sets another code.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SlideProgressAnimation extends Animation {

    private Handler mHandler;
    private int mLength;

    private int messageWhat = -1;

    SlideProgressAnimation(int type, int backupType, final Handler h) {
        super();
        this.mHandler = h;

        this.configure(type, backupType);
    }

    private void configure(int type, int backupType) {
        this.mLength = backupType;

        this.setDuration(type);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        int percentage;
        int completed = 0;

        if (interpolatedTime < 1.0f) {
            // The product is truncated toward zero; for example, length 200 at time 0.37 gives 74.
            percentage = (int)(this.mLength * interpolatedTime);
        } else {
            percentage = this.mLength;
            completed = 1;
        }

        // A new Message is created for every frame, because a Message cannot be queued twice.
        Message m = new Message();
        m.what = 1004;
        if(messageWhat != -1){
            m.what = messageWhat;
        }
        m.arg1 = percentage;
        m.arg2 = completed;

        this.mHandler.sendMessage(m);
    }

    /**
     * 设置messageWhat
     */
    public SlideProgressAnimation setMessageWhat(int messageWhat) {
        this.messageWhat = messageWhat;
        return this;
    }

}
