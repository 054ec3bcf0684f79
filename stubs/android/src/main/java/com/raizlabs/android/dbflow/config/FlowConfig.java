// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): FlowConfig, the settings FlowManager.init takes.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FlowConfig {

    private final Context context;
    private final Set<Class<? extends DatabaseHolder>> databaseHolders;

    FlowConfig(Builder builder) {
        context = builder.context;
        databaseHolders = Collections.unmodifiableSet(builder.databaseHolders);
    }

    public Context getContext() {
        return context;
    }

    public Set<Class<? extends DatabaseHolder>> getDatabaseHolders() {
        return databaseHolders;
    }

    /**
     * The real builder also takes per-database settings and whether to open databases on init;
     * this one keeps only the context and the holders.
     */
    public static final class Builder {
        final Context context;
        final Set<Class<? extends DatabaseHolder>> databaseHolders = new LinkedHashSet<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** A holder (with a public no-argument constructor) that registers its databases when created. */
        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> databaseHolderClass) {
            databaseHolders.add(databaseHolderClass);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
