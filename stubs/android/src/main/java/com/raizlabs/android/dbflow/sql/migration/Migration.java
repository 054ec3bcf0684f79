// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): Migration, a step run when a database is upgraded to
// the version it is added for.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
