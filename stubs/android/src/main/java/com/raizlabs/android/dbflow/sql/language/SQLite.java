// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): SQLite, where the query builder starts.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT * */
    public static Select select() {
        return new Select(false);
    }

    /** SELECT COUNT(*) */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
