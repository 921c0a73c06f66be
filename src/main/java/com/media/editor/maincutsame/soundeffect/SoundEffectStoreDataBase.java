package com.media.editor.maincutsame.soundeffect;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The local store of the sound-effect packs the user added (table sound_effect_store).
 */
@Database(entities = {SoundEffectBean.class}, version = 1, exportSchema = false)
public abstract class SoundEffectStoreDataBase extends RoomDatabase {

    private static SoundEffectStoreDataBase instance;

    public abstract SoundEffectDao soundEffectDao();

    static synchronized SoundEffectStoreDataBase get(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), SoundEffectStoreDataBase.class,
                    "sound_effect_store.db").build();
        }
        return instance;
    }

    /** Stores the pack (replacing a stored one with its id); call off the main thread. */
    public static void insert(Context context, SoundEffectBean bean) {
        get(context).soundEffectDao().insert(bean);
    }
}
