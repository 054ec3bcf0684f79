/*
 * Holds a DBFlow alter-table migration that adds a TEXT column named referLink to the PartyEntity
 * table; addColumn queues the change, and the migration applies it when it runs.
 */
package io.pridevia.pridevia.database.user;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class EntityProperties {
    public static class ReferLinkProperty extends AlterTableMigration<PartyEntity> {
        public ReferLinkProperty(Class<PartyEntity> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "referLink");
        }
    }
}
