package com.media.editor.material.helper;

/**
 * Edits the audio of the editor.
 */
public class AudioEditHelper {
}
