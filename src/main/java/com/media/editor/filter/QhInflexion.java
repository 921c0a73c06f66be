/*
 * Clip that stores a pitch shift clamped to [0.5, 2.0]; the constructor goes through the setter,
 * so clamping applies there too.
 */
package com.media.editor.filter;

import com.qihoo.vue.configs.QhClip;

public class QhInflexion extends QhClip {

    private float pitchshift;

    public QhInflexion(float pitchshift) {
        this.setPitchshift(pitchshift);
    }

    @Override
    public float getPitchshift(){

        return this.pitchshift;
    }
    @Override
    public void setPitchshift(float pitchshift){

        // For example, 3.0 is stored as 2.0.
        if(pitchshift < 0.5f){
            pitchshift = 0.5f;
        }else if(pitchshift > 2.0f){
            pitchshift = 2.0f;
        }
        this.pitchshift = pitchshift;
    }

}
