package com.media.editor.mainedit;

import android.app.Activity;

import com.media.editor.MainActivity;
import com.media.editor.maincutsame.music.CutSamePendingData;

import java.lang.ref.WeakReference;

/**
 * Tool shortcuts of the home screens: openTab(n) remembers the tool the user picked and
 * starts a new project (media picker); the editor then opens that tool once the project is open
 * by taking {@link #consumePendingAction()} as its pending action.
 * Tool numbers: 1 speed, 2 beauty, 3 cut / mosaic, 4 filter / beautify / cut-out, 5 text,
 * 6 motion, 7 effect, 8 shoot, 9 music, 10 sticker, 12 extract audio.
 */
public class MainTabHelper {

    public static final int TAB_NONE = 0;
    public static final int TAB_SPEED = 1;
    public static final int TAB_BEAUTY = 2;
    public static final int TAB_CUT = 3;
    public static final int TAB_FILTER = 4;
    public static final int TAB_TEXT = 5;
    public static final int TAB_MOTION = 6;
    public static final int TAB_EFFECT = 7;
    public static final int TAB_SHOOT = 8;
    public static final int TAB_MUSIC = 9;
    public static final int TAB_STICKER = 10;
    public static final int TAB_EXTRACT_AUDIO = 12;

    private static final MainTabHelper INSTANCE = new MainTabHelper();

    /** Tool chosen on the home screen, waiting for the new project; TAB_NONE when none. */
    private static int pendingTab = TAB_NONE;

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static MainTabHelper getInstance() {
        return INSTANCE;
    }

    public static MainTabHelper getInstance(Activity activity) {
        if (activity != null) {
            INSTANCE.activityRef = new WeakReference<>(activity);
        }
        return INSTANCE;
    }

    /** Remembers the tool and starts a project: the camera for "shoot", else the media picker. */
    public void openTab(int tab) {
        pendingTab = tab;
        Activity activity = activityRef.get();
        MainActivity host = activity instanceof MainActivity ? (MainActivity) activity : MainActivity.instance;
        if (host == null) {
            return;
        }
        if (tab == TAB_SHOOT) {
            host.checkRecordPermissions();
        } else {
            host.startSelectMedia();
        }
    }

    /**
     * The editor's pending action type (Fragment_Edit.handlePendingAction) for the remembered tool,
     * and clears it: 1 speed, 2 tool panel, 3 material panel, 4 beautify (with
     * CutSamePendingData.pendingMeihuaMusic), 5 text panel, 6 clip animation, 7 sticker,
     * 8 music (pendingMusic), 9 sound effect (pendingSoundEffect, set without a tool number),
     * 10 effect (pendingEffect), 11 extract audio (the trim page over the first clip); 0 = nothing.
     */
    public static int consumePendingAction() {
        int tab = pendingTab;
        pendingTab = TAB_NONE;
        switch (tab) {
            case TAB_SPEED:
            case TAB_BEAUTY:
            case TAB_CUT:
            case TAB_FILTER:
            case TAB_TEXT:
            case TAB_MOTION:
                return tab;
            case TAB_STICKER:
                return 7;
            case TAB_MUSIC:
                return 8;
            case TAB_EFFECT:
                return 10;
            case TAB_EXTRACT_AUDIO:
                return 11;
            case TAB_NONE:
                return CutSamePendingData.pendingSoundEffect != null ? 9 : 0;
            default:
                return 0;
        }
    }
}
