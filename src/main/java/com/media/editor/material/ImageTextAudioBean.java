/*
 * Sound bean with a flag marking that its item is loading.
 */
package com.media.editor.material;

import com.media.editor.material.audio.sound.SoundBean;

public class ImageTextAudioBean extends SoundBean {
    public boolean isLoading=false;
}
