// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): AndroidDatabaseStatement, the DatabaseStatement over
// Android's SQLiteStatement.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Only three binds, executeInsert and close are here; DBFlow's statement also binds doubles and
 * blobs and runs updates and deletes.
 */
public class AndroidDatabaseStatement implements DatabaseStatement {

    private final SQLiteStatement statement;

    AndroidDatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public static AndroidDatabaseStatement from(SQLiteStatement statement) {
        return new AndroidDatabaseStatement(statement);
    }

    @Override
    public void bindString(int index, String s) {
        statement.bindString(index, s);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long aLong) {
        statement.bindLong(index, aLong);
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void close() {
        statement.close();
    }
}
