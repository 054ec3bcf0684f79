// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): Select, the SELECT part of a query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    final boolean countOnly;

    Select(boolean countOnly) {
        this.countOnly = countOnly;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }
}
