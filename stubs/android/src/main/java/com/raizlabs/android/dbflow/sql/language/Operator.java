// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): Operator, a condition on one column.
package com.raizlabs.android.dbflow.sql.language;

/** column = value. The value goes into the query as a parameter; a null value compares with NULL. */
public class Operator<T> implements SQLOperator {

    final String columnName;
    T value;

    Operator(String columnName) {
        this.columnName = columnName;
    }

    public static <T> Operator<T> op(String columnName) {
        return new Operator<>(columnName);
    }

    public Operator<T> eq(T value) {
        this.value = value;
        return this;
    }
}
