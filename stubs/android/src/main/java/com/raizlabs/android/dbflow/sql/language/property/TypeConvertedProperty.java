// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): TypeConvertedProperty, a column whose values pass
// through a type converter.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * @param <T> the type stored in the database
 * @param <V> the type of the model's field
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public TypeConvertedProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
