/*
 * Room data-access interface for the sound_effect_store table: insert writes beans, replacing rows
 * with an existing id, and getAll returns every row.
 */
package com.media.editor.maincutsame.soundeffect;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SoundEffectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SoundEffectBean... beans);

    @Query("SELECT * FROM sound_effect_store")
    List<SoundEffectBean> getAll();
}
