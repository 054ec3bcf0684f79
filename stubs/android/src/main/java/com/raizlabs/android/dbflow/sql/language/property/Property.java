// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): Property, a table column that conditions are made from.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {

    protected final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    /** column = value */
    public Operator<T> eq(T value) {
        return Operator.<T>op(columnName).eq(value);
    }
}
