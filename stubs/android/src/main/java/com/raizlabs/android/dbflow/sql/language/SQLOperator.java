// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): SQLOperator, a condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

/** Implemented by {@link Operator} and {@link OperatorGroup}. */
public interface SQLOperator {
}
