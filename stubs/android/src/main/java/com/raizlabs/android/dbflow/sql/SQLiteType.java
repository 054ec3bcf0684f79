// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): SQLiteType, the column types a migration can add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    TEXT
}
