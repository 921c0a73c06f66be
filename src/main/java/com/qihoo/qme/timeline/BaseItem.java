/*
 * Maps audio settings between a business material and a Properties bag for the "volume" and
 * "soundtouch" keys. readProperties fills the bag from the material and writeProperties copies the
 * bag back into it. Both go through applyByKey, which picks applyVolume or applyPitch. The
 * material is matched by trying BaseAudioBean first, then a sticker type, then MediaData through
 * asType. prepareProperties then turns a stored volume into a fade gain envelope over the item's
 * in and out frames.
 */
package com.qihoo.qme.timeline;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme.api.Animation;
import com.qihoo.qmeengine.core.animation_anchors;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmev3.util.ConvertUtil;

import java.util.Properties;

public abstract class BaseItem extends TimelineItem {
    public BaseItem(engine engine, Object source) {
        super(engine,source);
    }

    /**
     * Any other key returns false. When read is true the bag is copied into the material; when
     * false the material is copied into the bag.
     */
    private boolean applyByKey(String key,Properties props,boolean read){
        if(key.equals("volume")){
            return applyVolume(props,read);
        }else if(key.equals("soundtouch")){
            return applyPitch(props,read);
        }

        return false;
    }


    @Override
    protected boolean readProperties(String key, Properties props) {
        return applyByKey(key,props,false);
    }

    /**
     * Returns false when the source matches none of BaseAudioBean, BaseSticker or MediaData;
     * otherwise returns true.
     */
    protected boolean applyVolume(Properties props,boolean read){
        boolean ret = true;
        if(!read) {
            double volume = 0;
            boolean volumeEaseIn = false;
            boolean volumeEaseOut = false;
            boolean success = false;
            BaseAudioBean audio = asType(BaseAudioBean.class);
            if (audio != null) {
                volume = audio.getVolume();
                volumeEaseIn = audio.getEaseIn();
                volumeEaseOut = audio.getEaseOut();
                success = true;
            } else {
                BaseSticker sticker = asType(BaseSticker.class);
                if (sticker != null) {
                    volume = sticker.getVolume();
                    volumeEaseIn = sticker.bVolumeEaseIn;
                    volumeEaseOut = sticker.bVolumeEaseOut;
                    success = true;
                } else {
                    MediaData media = asType(MediaData.class);
                    if (media != null) {
                        volume = media.volume;
                        volumeEaseIn = media.bVolumeEaseIn;
                        volumeEaseOut = media.bVolumeEaseOut;
                        success = true;
                    }
                }
            }
            if (!success) {
                return success;
            }
            // The raw volume is stored before clamping, so Volume keeps the material's value while
            // level uses the clamped one: 150 is saved as Volume 150, but its level is computed
            // from 100.
            props.setProperty("Volume", String.valueOf(volume));
            props.setProperty("bVolumeEaseIn", ConvertUtil.toString(volumeEaseIn));
            props.setProperty("bVolumeEaseOut", ConvertUtil.toString(volumeEaseOut));
            volume = Math.max(0, Math.min(volume, 100.0));
            // A decibel level is computed only for a nonzero volume; zero gives gain 0 and an
            // empty level instead.
            if (volume == 0) {
                props.setProperty("gain", "0");
                props.setProperty("level", "");
            } else {
                props.setProperty("level", String.valueOf(ConvertUtil.volumeToDb((float) volume)));
            }
        }else{
            // Missing keys default to volume 100 and both ease flags on; intValue truncates, so
            // 55.7 becomes 55.
            int vol = Double.valueOf(props.getProperty("Volume", "100")).intValue();
            boolean easeIn = ConvertUtil.parseBool(props.getProperty("bVolumeEaseIn", "1"));
            boolean easeOut = ConvertUtil.parseBool(props.getProperty("bVolumeEaseOut", "1"));
            BaseAudioBean audio = asType(BaseAudioBean.class);
            if(audio!=null){
                audio.setVolume(vol);
                audio.setEaseIn(easeIn);
                audio.setEaseOut(easeOut);
            }else {
                BaseSticker sticker = asType(BaseSticker.class);
                if(sticker!=null){
                    sticker.setVolume(vol);
                    sticker.bVolumeEaseIn=easeIn;
                    sticker.bVolumeEaseOut=easeOut;
                }else{
                    MediaData media = asType(MediaData.class);
                    if(media!=null){
                        media.volume = vol;
                        media.bVolumeEaseIn=easeIn;
                        media.bVolumeEaseOut=easeOut;
                    }else{
                        ret = false;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    protected boolean prepareProperties(String key, Properties props) {
        // Only the volume key is prepared. It returns true even when the volume is 0, and in that
        // case the bag is left unchanged.
        if (!key.equals("volume")) {
            return false;
        }
        int in = in();
        int out = out();
        double volume = Double.valueOf(props.getProperty("Volume", "100"));
        if (volume != 0) {
            double dBgain = ConvertUtil.volumeToDb((float) volume);
            // Boolean.valueOf gives true only for the text "true" in any letter case; other text
            // or an absent key means no fade.
            boolean fadeIn = Boolean.valueOf(props.getProperty("bVolumeEaseIn", "0"));
            boolean fadeOut = Boolean.valueOf(props.getProperty("bVolumeEaseOut", "0"));

            Animation animation = new Animation();
            animation_anchors anchors = new animation_anchors("");
            // Hands buildFadeAnchors the in and out frames, 0 and dBgain, the two fade flags and a
            // length of 25 for each fade. A non-empty serialised result replaces level and clears
            // gain.
            animation.buildFadeAnchors(anchors, in, out, 0, dBgain, fadeIn, 25, fadeOut, 25);

            String gain_anchors = anchors.stringify();

            if (!gain_anchors.isEmpty()) {
                props.setProperty("gain", "");
                props.setProperty("level", gain_anchors);
            }
        }
        return true;
    }

    protected boolean applyPitch(Properties props, boolean read){
        BaseAudioBean audio = asType(BaseAudioBean.class);
        if (audio != null) {
            if (!read) {
                // Pitch is clamped to [0.5, 2], so 3.0 is written as 2.0 and 0.2 as 0.5; the same
                // value goes to both pitch and pitchshift.
                double pitch = Math.max(0.5, Math.min(audio.getPitchshift(), 2));
                props.setProperty("pitch", String.valueOf(pitch));
                props.setProperty("pitchshift", String.valueOf(pitch));
            }
            // In read mode nothing is copied back into the material; the return value only reports
            // whether a supported type was found.
            return true;
        } else {
            PIPVideoSticker vs = asType(PIPVideoSticker.class);
            if (vs != null) {
                if (!read) {
                    double pitch = Math.max(0.5, Math.min(vs.getPitchshift(), 2));
                    props.setProperty("pitch", String.valueOf(pitch));
                    props.setProperty("pitchshift", String.valueOf(pitch));
                }
                return true;
            } else {
                MediaData media = asType(MediaData.class);
                if (media != null) {
                    if (!read) {
                        double pitch = Math.max(0.5, Math.min(media.pitchshift, 2));
                        props.setProperty("pitch", String.valueOf(pitch));
                        props.setProperty("pitchshift", String.valueOf(pitch));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean writeProperties(String key, Properties props) {
        return  applyByKey(key,props,true);
    }
}
