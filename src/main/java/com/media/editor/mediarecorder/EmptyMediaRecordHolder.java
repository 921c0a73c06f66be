/*
 * Empty class with no fields and only a package-private no-argument constructor.
 */
package com.media.editor.mediarecorder;

class EmptyMediaRecordHolder {
    EmptyMediaRecordHolder() {
    }
}
