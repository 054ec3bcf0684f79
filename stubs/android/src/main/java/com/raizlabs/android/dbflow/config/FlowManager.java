// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): FlowManager, the entry point that finds each table's
// database and adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context and the database holders given to {@link #init(FlowConfig)}. As in DBFlow, the holder
 * {@code com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder} is also loaded when such a class exists.
 */
public final class FlowManager {

    private static final String DEFAULT_DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static final List<DatabaseHolder> databaseHolders = new ArrayList<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        context = flowConfig.getContext();
        try {
            loadDatabaseHolder(Class.forName(DEFAULT_DATABASE_HOLDER).asSubclass(DatabaseHolder.class));
        } catch (ClassNotFoundException e) {
            // no generated holder: only the configured ones
        }
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.getDatabaseHolders()) {
            loadDatabaseHolder(holderClass);
        }
    }

    private static void loadDatabaseHolder(Class<? extends DatabaseHolder> holderClass) {
        for (DatabaseHolder holder : databaseHolders) {
            if (holder.getClass() == holderClass) {
                return;
            }
        }
        try {
            databaseHolders.add(holderClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create database holder " + holderClass.getName(), e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return context;
    }

    /** Closes every database and forgets the holders and the context. */
    public static synchronized void destroy() {
        for (DatabaseHolder holder : databaseHolders) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
                database.close();
            }
        }
        databaseHolders.clear();
        context = null;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : databaseHolders) {
            DatabaseDefinition database = holder.getDatabaseForTable(table);
            if (database != null) {
                return database;
            }
        }
        throw new IllegalStateException("Model object: " + table.getName()
                + " is not registered with a Database. Did you forget an annotation?");
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    /** The quoted table name of the model class, as its adapter gives it. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
