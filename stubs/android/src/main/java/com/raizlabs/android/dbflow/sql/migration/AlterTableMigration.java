// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): AlterTableMigration, which adds columns to a table.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses add their columns in {@link #onPreMigrate()}; {@link #migrate} then runs one
 * {@code ALTER TABLE ... ADD COLUMN} for each.
 */
public class AlterTableMigration<TModel> implements Migration {

    private final Class<TModel> table;
    private final List<String> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    @Override
    public void onPreMigrate() {
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType sqLiteType, String columnName) {
        columnDefinitions.add("`" + columnName + "` " + sqLiteType.name());
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        for (String columnDefinition : columnDefinitions) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinition);
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
    }
}
