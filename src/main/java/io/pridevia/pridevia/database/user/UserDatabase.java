package io.pridevia.pridevia.database.user;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The DBFlow database of the legacy user store: the party table, the party links and the migration
 * that added the referLink column. App registers it through {@link Holder}.
 */
public final class UserDatabase extends DatabaseDefinition {
    public static final String NAME = "UserDatabase";

    public static final int VERSION = 2;

    UserDatabase(DatabaseHolder holder) {
        addModelAdapter(new UserDatabaseObjectAdapter(holder, this), holder);
        addModelAdapter(new PartyLinkTable(holder, this), holder);
        addMigration(2, new EntityProperties.ReferLinkProperty(PartyEntity.class));
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }

    public static final class Holder extends DatabaseHolder {
        public Holder() {
            new UserDatabase(this);
        }
    }
}
