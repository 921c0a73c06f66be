/*
 * One item to be replaced, with its duration and type number.
 */
package com.media.editor.video.template.draft;

public class DraftTemplateReSelectData {
    public long during;
    public int type;
}
