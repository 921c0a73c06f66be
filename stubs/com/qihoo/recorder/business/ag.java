// Stand-in for the recorder engine's reverse encoder of a file (com.qihoo.recorder, native
// encoder, not available here); see a_2.
package com.qihoo.recorder.business;

import android.content.Context;

import com.qihoo.recorder.c.d;

public class ag extends a_2 {

    public ag(Context context, String inputPath, String outputPath, d listener) {
        super(inputPath, outputPath, listener);
    }
}
