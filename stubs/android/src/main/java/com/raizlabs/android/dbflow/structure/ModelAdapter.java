// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): ModelAdapter, the per-table class that creates the
// table, binds a model to the insert statement and loads a model from a cursor row.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    /** The table name, quoted with backticks. */
    public abstract String getTableName();

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    public abstract String getCreationQuery();

    /** The INSERT statement whose parameters {@link #bindToInsertStatement} binds. */
    public abstract String getInsertStatementQuery();

    public abstract void bindToContentValues(ContentValues contentValues, TModel model);

    /** Binds the model's columns to the statement's parameters, from index 1 + start. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    /** Inserts the model as a new row; returns the row id, or -1 if it was not inserted. */
    public long insert(TModel model) {
        DatabaseWrapper wrapper = (databaseDefinition != null ? databaseDefinition
                : FlowManager.getDatabaseForTable(getModelClass())).getWritableDatabase();
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
