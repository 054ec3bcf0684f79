// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): TypeConverter, which turns a model value into the value
// stored in its column and back.
package com.raizlabs.android.dbflow.converter;

/**
 * @param <DataClass>  the type stored in the database
 * @param <ModelClass> the type of the model's field
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
