// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): DatabaseStatement, a compiled statement with
// parameters.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    long executeInsert();

    void close();
}
