package com.media.editor.material.helper;

/**
 * Plays the audio of the editor.
 */
public class AudioPlayHelper {
}
