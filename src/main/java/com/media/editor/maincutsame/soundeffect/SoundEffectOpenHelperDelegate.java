/*
 * Schema delegate for the sound-effect store: it creates and drops the sound_effect_store table
 * and Room's master table, validates the table on disk against the expected column layout, and
 * forwards create, open and destructive-migration events to the database's callbacks. On open it
 * first attaches the connection and starts invalidation tracking, then notifies callbacks.
 */
package com.media.editor.maincutsame.soundeffect;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class SoundEffectOpenHelperDelegate extends RoomOpenHelper.Delegate{
    final SoundEffectStoreDataBase_Impl database;

    /**
     * version is the schema version Room checks against the file's own version when deciding
     * whether to migrate.
     */
    SoundEffectOpenHelperDelegate(SoundEffectStoreDataBase_Impl soundEffectStoreDataBase_Impl, int version) {
       super(version);
       this.database =soundEffectStoreDataBase_Impl;
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null, so each loop checks it first; its size is read once and
        // each callback gets the raw database.
        if (this.database.callbacks() != null) {
            final int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                this.database.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // These two calls come before the callbacks, so the database object already holds this
        // connection and tracks table changes when any onOpen callback runs.
        this.database.attachDatabase(_db);
        this.database.initInvalidationTracker(_db);
        if (this.database.callbacks() != null) {
            final int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                this.database.callbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migrations to drop full-text search sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {

    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key, which is what lets INSERT OR REPLACE overwrite a row; amount, vip
        // and id are NOT NULL to match the primitive fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sound_effect_store` (`copyright` TEXT, `amount` INTEGER NOT NULL, `thumb` TEXT, `title` TEXT, `themecolor` TEXT, `shortname` TEXT, `thumb_mini` TEXT, `englishname` TEXT, `subtitle` TEXT, `vip` INTEGER NOT NULL, `id` INTEGER NOT NULL, `list` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps a single fixed-id row holding the schema's identity hash, which
        // Room compares on open to spot a schema that does not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e14ae2ca449c5ff5a538bf97b693ad6')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table and every stored bean, then tells each callback through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `sound_effect_store`");
        if (this.database.callbacks() != null) {
            final int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                this.database.callbacks().get(_i).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected column gives name, type, NOT NULL flag, primary-key position (1 for id, 0
        // for the rest) and no default value.
        final HashMap<String, TableInfo.Column> _columnsSoundEffectStore = new HashMap<String, TableInfo.Column>(12);
        _columnsSoundEffectStore.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("themecolor", new TableInfo.Column("themecolor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("shortname", new TableInfo.Column("shortname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("thumb_mini", new TableInfo.Column("thumb_mini", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("englishname", new TableInfo.Column("englishname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEffectStore.put("list", new TableInfo.Column("list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index found on disk also fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSoundEffectStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSoundEffectStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSoundEffectStore = new TableInfo("sound_effect_store", _columnsSoundEffectStore, _foreignKeysSoundEffectStore, _indicesSoundEffectStore);
        // Reads the live table's columns, keys and indices from the opened database.
        final TableInfo _existingSoundEffectStore = TableInfo.read(_db, "sound_effect_store");
        // Any difference, e.g. amount stored as nullable, returns an invalid result whose message
        // lists the expected and found layouts.
        if (! _infoSoundEffectStore.equals(_existingSoundEffectStore)) {
            return new RoomOpenHelper.ValidationResult(false, "sound_effect_store(com.media.editor.maincutsame.soundeffect.SoundEffectBean).\n"
                    + " Expected:\n" + _infoSoundEffectStore + "\n"
                    + " Found:\n" + _existingSoundEffectStore);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
