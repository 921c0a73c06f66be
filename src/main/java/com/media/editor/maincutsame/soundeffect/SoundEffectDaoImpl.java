/*
 * Implements SoundEffectDao against a RoomDatabase: insert runs SoundEffectInsertAdapter over all
 * given beans inside one transaction, and getAll reads every sound_effect_store row into a new
 * bean field by field. One SubListConverter serves both directions of the list column, text to
 * sub-items here on reads and sub-items to text in the insert adapter, which reaches it through
 * its outer reference.
 */
package com.media.editor.maincutsame.soundeffect;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class SoundEffectDaoImpl implements SoundEffectDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SoundEffectBean> insertionAdapter;

    final SoundEffectBean.SubListConverter converter=new SoundEffectBean.SubListConverter();

    public SoundEffectDaoImpl(RoomDatabase database) {
        this.database = database;
        // Passing this lets the adapter's bind step use the converter field, already set here
        // because field initializers run before the constructor body.
        this.insertionAdapter = new SoundEffectInsertAdapter(SoundEffectDaoImpl.this,database);
    }

    @Override
    public void insert(SoundEffectBean... beans) {
        // Room's guard that fails fast if this blocking call is made inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // If any bean fails, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of this call.
        try {
            this.insertionAdapter.insert(beans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<SoundEffectBean> getAll() {
        String _sql = "SELECT * FROM sound_effect_store";
        // The argument count is 0 as the query has no placeholders; the pooled statement goes back
        // through release in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null means no cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws rather
            // than reading the wrong one.
            int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
            int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfThemecolor = CursorUtil.getColumnIndexOrThrow(_cursor, "themecolor");
            int _cursorIndexOfShortname = CursorUtil.getColumnIndexOrThrow(_cursor, "shortname");
            int _cursorIndexOfThumbMini = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_mini");
            int _cursorIndexOfEnglishname = CursorUtil.getColumnIndexOrThrow(_cursor, "englishname");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
            // Sized to the row count; an empty table gives an empty list, never null.
            List<SoundEffectBean> _result = new ArrayList<SoundEffectBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SoundEffectBean _item =new SoundEffectBean();
                final String _tmpCopyright;
                _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
                _item.setCopyright(_tmpCopyright);
                final int _tmpAmount;
                // getInt reads a NULL as 0, though the schema marks amount, vip and id NOT NULL.
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _item.setAmount(_tmpAmount);
                final String _tmpThumb;
                _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
                _item.setThumb(_tmpThumb);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpThemecolor;
                _tmpThemecolor = _cursor.getString(_cursorIndexOfThemecolor);
                _item.setThemecolor(_tmpThemecolor);
                final String _tmpShortname;
                _tmpShortname = _cursor.getString(_cursorIndexOfShortname);
                _item.setShortname(_tmpShortname);
                final String _tmpThumbMini;
                _tmpThumbMini = _cursor.getString(_cursorIndexOfThumbMini);
                _item.setThumb_mini(_tmpThumbMini);
                final String _tmpEnglishname;
                _tmpEnglishname = _cursor.getString(_cursorIndexOfEnglishname);
                _item.setEnglishname(_tmpEnglishname);
                final String _tmpSubtitle;
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _item.setSubtitle(_tmpSubtitle);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                _item.setVip(_tmpVip);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpList;
                _tmpList = _cursor.getString(_cursorIndexOfList);
                // The list column holds text that the shared converter rebuilds into
                // SoundEffectItem objects.
                final List<SoundEffectBean.SoundEffectItem> _tmpListConverterResult = converter.stringToList(_tmpList);
                _item.setList(_tmpListConverterResult);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a lookup or setter throws, so the cursor is closed and the statement
            // released on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
