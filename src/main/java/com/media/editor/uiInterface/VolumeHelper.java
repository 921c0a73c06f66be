package com.media.editor.uiInterface;

import com.media.editor.video.data.BaseSticker;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.util.Locale;

/**
 * Builds the "level" property of the engine's volume filter: the gain in dB, as frame=value
 * keyframes when the sound eases in or out (fade lengths are in frames).
 */
final class VolumeHelper {
    /** Gain used for silence at the ends of a fade. */
    private static final double SILENT_DB = -60;

    private VolumeHelper() {
    }

    static String buildVolumeLevel(MediaData data) {
        int frames = ConvertDataUtils.convertFrameIndex(data.getVaildDuration());
        return build(data.volume, data.bVolumeEaseIn, data.fadeInTime, data.bVolumeEaseOut, data.fadeOutTime, frames);
    }

    static String getVolumeLevel(BaseSticker sticker) {
        int frames = ConvertDataUtils.convertFrameIndex(sticker.getEndTime() - sticker.getStartTime());
        return build(sticker.getVolume(), sticker.bVolumeEaseIn, sticker.fadeInTime, sticker.bVolumeEaseOut,
                sticker.fadeOutTime, frames);
    }

    /** For example volume 50 over 100 frames with 25-frame fades: "0=-60.00;25=-6.02;75=-6.02;99=-60.00". */
    private static String build(int volume, boolean easeIn, int fadeIn, boolean easeOut, int fadeOut, int frames) {
        String db = String.format(Locale.US, "%.2f",
                volume <= 0 ? SILENT_DB : 20 * Math.log10(Math.max(volume, 1) / 100.0));
        String silent = String.format(Locale.US, "%.2f", SILENT_DB);
        if ((!easeIn && !easeOut) || frames <= 1) {
            return db;
        }
        int last = frames - 1;
        StringBuilder level = new StringBuilder();
        if (easeIn) {
            level.append("0=").append(silent).append(';').append(Math.min(fadeIn, last)).append('=').append(db);
        } else {
            level.append("0=").append(db);
        }
        if (easeOut) {
            level.append(';').append(Math.max(last - fadeOut, 0)).append('=').append(db)
                    .append(';').append(last).append('=').append(silent);
        }
        return level.toString();
    }
}
