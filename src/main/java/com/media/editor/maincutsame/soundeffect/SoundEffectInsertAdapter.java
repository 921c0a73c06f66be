/*
 * Binds a SoundEffectBean's twelve fields to an INSERT OR REPLACE statement for
 * sound_effect_store; EntityInsertionAdapter prepares the query from createQuery and calls bind
 * once per bean.
 */
package com.media.editor.maincutsame.soundeffect;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class SoundEffectInsertAdapter extends EntityInsertionAdapter<SoundEffectBean> {
    final SoundEffectDaoImpl outer;
    SoundEffectInsertAdapter(SoundEffectDaoImpl soundEffectDaoImpl,RoomDatabase __db) {
        super(__db);
        this.outer=soundEffectDaoImpl;
    }

    @Override
    public String createQuery() {
        // Because id is the primary key, OR REPLACE makes a bean with an existing id overwrite
        // that row. The column order here fixes the 1-based bind indexes used in bind.
        return "INSERT OR REPLACE INTO `sound_effect_store` (`copyright`,`amount`,`thumb`,`title`,`themecolor`,`shortname`,`thumb_mini`,`englishname`,`subtitle`,`vip`,`id`,`list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SoundEffectBean bean) {
        // Nullable text goes through bindNull, since binding a null string is rejected.
        if (bean.getCopyright() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, bean.getCopyright());
        }
        // amount, vip and id are primitives, so they are bound as numbers and never as NULL.
        stmt.bindLong(2, bean.getAmount());
        if (bean.getThumb() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, bean.getThumb());
        }
        if (bean.getTitle() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, bean.getTitle());
        }
        if (bean.getThemecolor() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, bean.getThemecolor());
        }
        if (bean.getShortname() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, bean.getShortname());
        }
        if (bean.getThumb_mini() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, bean.getThumb_mini());
        }
        if (bean.getEnglishname() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, bean.getEnglishname());
        }
        if (bean.getSubtitle() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, bean.getSubtitle());
        }
        stmt.bindLong(10, bean.getVip());
        stmt.bindLong(11, bean.getId());
        final String _tmp;
        // The sub-list is turned into text by the DAO's converter; a null result is stored as
        // NULL.
        _tmp = outer.converter.listToString(bean.getList());
        if (_tmp == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, _tmp);
        }
    }
}
