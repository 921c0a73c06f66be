package com.media.editor.material.helper;

/**
 * Turns voice into subtitles in the editor.
 */
public class VoiceSubtitleHelper {
}
