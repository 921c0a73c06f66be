/*
 * Builds the Room plumbing for the sound-effect database. This covers the open helper, which hands
 * schema creation and checks to SoundEffectOpenHelperDelegate, and an invalidation tracker that
 * watches only sound_effect_store. It also provides a lazily created DAO and a routine that clears
 * the table. The package-level hooks at the end give the delegate the builder's callbacks, the
 * database field and the tracker setup.
 */
package com.media.editor.maincutsame.soundeffect;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The Room implementation of SoundEffectStoreDataBase (what Room's compiler would generate); the
 * schema and its checks are in SoundEffectOpenHelperDelegate.
 */
public final class SoundEffectStoreDataBase_Impl extends SoundEffectStoreDataBase {

    /**
     * Declared volatile so the double-checked creation in soundEffectDao publishes a fully built
     * DAO to other threads.
     */
    private volatile SoundEffectDao soundEffectDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate gets schema version 1, the version in @Database, and the same hash is
        // passed as both the identity and the legacy hash.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new SoundEffectOpenHelperDelegate(this, 1),
                "1e14ae2ca449c5ff5a538bf97b693ad6", "1e14ae2ca449c5ff5a538bf97b693ad6");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "sound_effect_store");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `sound_effect_store`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether or not it succeeded. The checkpoint flushes
            // the write-ahead log, and VACUUM is skipped while an outer transaction is still open,
            // because SQLite cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SoundEffectDao soundEffectDao() {
        if (soundEffectDao == null) {
            synchronized (this) {
                // The second check, made under the lock, means two threads that both saw null
                // create only one DAO.
                if (soundEffectDao == null) {
                    soundEffectDao = new SoundEffectDaoImpl(this);
                }
            }
        }
        return soundEffectDao;
    }

    /** The callbacks registered with the builder (for the open helper delegate). */
    List<Callback> callbacks() {
        return mCallbacks;
    }

    void attachDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }
}
