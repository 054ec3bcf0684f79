// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): Where, the WHERE part of a query, which runs it.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the table's database: the rows come back as models loaded by the table's adapter. Every condition
 * value is passed as a query parameter.
 */
public class Where<TModel> {

    private final From<TModel> from;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(From<TModel> from) {
        this.from = from;
    }

    public Where<TModel> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public List<TModel> queryList() {
        List<TModel> models = new ArrayList<>();
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        try (FlowCursor cursor = query(false, "")) {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first matching row, or null when none matches. */
    public TModel querySingle() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        try (FlowCursor cursor = query(false, " LIMIT 1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    public long count() {
        return count(FlowManager.getDatabaseForTable(from.table).getWritableDatabase());
    }

    public long count(DatabaseWrapper wrapper) {
        try (Cursor cursor = query(wrapper, true, "")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    private FlowCursor query(boolean countOnly, String suffix) {
        return query(FlowManager.getDatabaseForTable(from.table).getWritableDatabase(), countOnly, suffix);
    }

    private FlowCursor query(DatabaseWrapper wrapper, boolean countOnly, String suffix) {
        StringBuilder query = new StringBuilder(countOnly || from.select.countOnly ? "SELECT COUNT(*)" : "SELECT *")
                .append(" FROM ").append(FlowManager.getTableName(from.table)).append(" WHERE ");
        List<String> args = new ArrayList<>();
        OperatorGroup.appendCondition(conditions, query, args);
        return wrapper.rawQuery(query.append(suffix).toString(), args.toArray(new String[0]));
    }
}
