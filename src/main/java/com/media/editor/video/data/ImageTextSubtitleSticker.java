/*
 * SubtitleSticker subtype declaring no members of its own, so all behavior is inherited.
 */
package com.media.editor.video.data;

public class ImageTextSubtitleSticker extends SubtitleSticker {
}
