// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): From, the FROM part of a query.
package com.raizlabs.android.dbflow.sql.language;

public class From<TModel> {

    final Select select;
    final Class<TModel> table;

    From(Select select, Class<TModel> table) {
        this.select = select;
        this.table = table;
    }

    public Where<TModel> where() {
        return new Where<>(this);
    }

    public Where<TModel> where(SQLOperator... conditions) {
        Where<TModel> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }
}
