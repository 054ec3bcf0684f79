// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): AndroidDatabase, the DatabaseWrapper over Android's
// SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Only execSQL, compileStatement and rawQuery are here; DBFlow's AndroidDatabase also has
 * transaction, query, insert, update and delete methods.
 */
public class AndroidDatabase implements DatabaseWrapper {

    private final SQLiteDatabase database;

    AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public static AndroidDatabase from(SQLiteDatabase database) {
        return new AndroidDatabase(database);
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return AndroidDatabaseStatement.from(database.compileStatement(rawQuery));
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(query, selectionArgs));
    }
}
