// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): DatabaseWrapper, the database that queries and
// statements run on.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void execSQL(String query);

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
