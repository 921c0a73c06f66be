/*
 * Adds nothing to MediaData; video clips use its fields as they are.
 */
package com.media.editor.video.data;

import com.media.editor.uiInterface.MediaData;

public class QEVideo extends MediaData{
}
