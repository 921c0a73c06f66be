/*
 * Deferred form of the sticker-id write-back in batchCreate. When run, it pairs each recognition
 * result with the bean at the same index, copying the bean's stickerId and setting lineNum to that
 * index.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.ArrayList;
import java.util.List;

class LineNumberSyncTask implements Runnable {
    final BatchCreateModifySubtitleHelper owner;
    final List originalList;
    final ArrayList beans;

    LineNumberSyncTask(BatchCreateModifySubtitleHelper owner, List originalList, ArrayList beans) {
        this.owner = owner;
        this.originalList = originalList;
        this.beans = beans;
    }

    @Override
    public void run() {
        // Does nothing unless both lists are non-empty and equal in size, so a mismatch leaves
        // every result untouched.
        if (originalList.size() == beans.size() && originalList.size() > 0) {
            for (int i = 0; i < originalList.size(); i++) {
                WebLfasrData data = (WebLfasrData) originalList.get(i);
                data.stickerId = ((XunFeiSubtitleBean) beans.get(i)).stickerId;
                data.lineNum = i;
            }
        }
    }
}
