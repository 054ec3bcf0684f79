/*
 * Implements the Room database for a single UserDBObject table. userDao() lazily creates one
 * shared UserDaoImpl, and createOpenHelper() wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema when the helper factory opens or migrates the file.
 * createInvalidationTracker() watches the same table, and clearAllTables() empties it and then
 * compacts the file. The column list in createAllTables() and onValidateSchema() must stay
 * identical, as must the hash written to room_master_table and the first hash passed to
 * RoomOpenHelper.
 */
package io.pridevia.pridevia.data.database.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PrideviaDatabase_Impl extends PrideviaDatabase {
	/**
	 * Cached DAO; volatile so a thread that reads it outside the lock sees a fully built instance.
	 */
	private volatile UserDao _userDao;

	@Override
	public UserDao userDao() {
		// Double-checked locking: the unlocked read serves later calls cheaply, and the second
		// null check inside the lock stops two first callers from each building a DAO, so the
		// thread that loses the race returns the winner's instance.
		if (_userDao != null) {
			return _userDao;
		} else {
			synchronized (this) {
				if (_userDao == null) {
					_userDao = new UserDaoImpl(this);
				}
				return _userDao;
			}
		}
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Both maps are empty, so the tracker follows only the UserDBObject table named below,
		// with no shadow tables or views.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserDBObject");
	}

	@Override
	public void clearAllTables() {
		// Refuses to run on the main thread unless the configuration allows main-thread queries.
		super.assertNotMainThread();
		final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// The delete runs in a Room transaction; if execSQL throws, setTransactionSuccessful
			// is skipped and endTransaction rolls the delete back.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `UserDBObject`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// Cleanup runs in finally, even after a failed delete: a full WAL checkpoint writes
			// logged pages back to the main file, then VACUUM shrinks it, but only when no outer
			// transaction is still open, because SQLite rejects VACUUM inside a transaction.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
		// Delegate(1) declares schema version 1; the two strings after the delegate are the
		// identity hash and a second legacy hash that RoomOpenHelper compares with the stored
		// value to decide whether the file matches this schema.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Columns, types and NOT NULL flags must match the expected table built in
				// onValidateSchema(), or validation fails on open.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `UserDBObject` (`userId` TEXT NOT NULL, `borrowerId` TEXT, `fileThisAccountID` TEXT, `email` TEXT, `imageID` TEXT, `firstName` TEXT, `lastName` TEXT, `lastLogin` TEXT, `registerDate` TEXT, `invitationDate` TEXT, `address` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `countryCode` TEXT, `zip` TEXT, `phone` TEXT, `title` TEXT, `propertyCount` INTEGER NOT NULL, `status` INTEGER NOT NULL, `role` INTEGER NOT NULL, `companyLogoUrl` TEXT, `companyName` TEXT, `isAvailableForSearch` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `smsAuthorizationEnabled` INTEGER NOT NULL, `lenderPositionID` TEXT, `creditScore` INTEGER NOT NULL, `annualIncome` INTEGER NOT NULL, `monthlyDebt` INTEGER NOT NULL, `bankruptcy` INTEGER, `foreclosure` INTEGER, `selfEmployed` INTEGER, `military` INTEGER, `positions` TEXT, `referLink` TEXT DEFAULT '', `position` TEXT, PRIMARY KEY(`userId`))");
				// room_master_table keeps one row at a fixed id holding the identity hash, which
				// must equal the first hash passed to RoomOpenHelper below.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03c3862e8d4266ddf6cf94a9d415609d')");
			}

			@Override
			public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Used for destructive migration: the table goes first, then every registered
				// callback gets onDestructiveMigration with the same database.
				_db.execSQL("DROP TABLE IF EXISTS `UserDBObject`");
				// mCallbacks may be null when no callbacks are registered; it is walked by index over
				// a size read once.
				if (PrideviaDatabase_Impl.this.mCallbacks != null) {
					int _size = PrideviaDatabase_Impl.this.mCallbacks.size();
					for (int _i = 0; _i < _size; _i++) {
						PrideviaDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			@Override
			protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Tables already exist here through createAllTables, so this step only forwards
				// creation to the registered callbacks in list order.
				if (PrideviaDatabase_Impl.this.mCallbacks != null) {
					int _size = PrideviaDatabase_Impl.this.mCallbacks.size();
					for (int _i = 0; _i < _size; _i++) {
						PrideviaDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// The opened database is stored before internalInitInvalidationTracker(_db) and the
				// callbacks run.
				PrideviaDatabase_Impl.this.mDatabase = _db;
				PrideviaDatabase_Impl.this.internalInitInvalidationTracker(_db);
				if (PrideviaDatabase_Impl.this.mCallbacks != null) {
					int _size = PrideviaDatabase_Impl.this.mCallbacks.size();
					for (int _i = 0; _i < _size; _i++) {
						PrideviaDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Removes FTS content sync triggers before any migration step runs.
				androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
				// Builds the expected table from 37 columns, matching the map's initial capacity.
				// Each Column gives name, SQL type, NOT NULL flag, primary-key position (1 for
				// userId, 0 elsewhere) and default value.
				final HashMap<String, TableInfo.Column> _columnsUserDBObject = new HashMap<String, TableInfo.Column>(37);
				_columnsUserDBObject.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
				_columnsUserDBObject.put("borrowerId", new TableInfo.Column("borrowerId", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("fileThisAccountID", new TableInfo.Column("fileThisAccountID", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("imageID", new TableInfo.Column("imageID", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("lastLogin", new TableInfo.Column("lastLogin", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("registerDate", new TableInfo.Column("registerDate", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("invitationDate", new TableInfo.Column("invitationDate", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("propertyCount", new TableInfo.Column("propertyCount", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("companyLogoUrl", new TableInfo.Column("companyLogoUrl", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("isAvailableForSearch", new TableInfo.Column("isAvailableForSearch", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("smsAuthorizationEnabled", new TableInfo.Column("smsAuthorizationEnabled", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("lenderPositionID", new TableInfo.Column("lenderPositionID", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("creditScore", new TableInfo.Column("creditScore", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("annualIncome", new TableInfo.Column("annualIncome", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("monthlyDebt", new TableInfo.Column("monthlyDebt", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("bankruptcy", new TableInfo.Column("bankruptcy", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("foreclosure", new TableInfo.Column("foreclosure", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("selfEmployed", new TableInfo.Column("selfEmployed", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("military", new TableInfo.Column("military", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("positions", new TableInfo.Column("positions", "TEXT", false, 0, null, 1));
				// referLink is the only column with a default; the expected '' must match DEFAULT
				// '' in the CREATE statement or validation reports a mismatch.
				_columnsUserDBObject.put("referLink", new TableInfo.Column("referLink", "TEXT", false, 0, "''", 1));
				_columnsUserDBObject.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysUserDBObject = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesUserDBObject = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoUserDBObject = new TableInfo("UserDBObject", _columnsUserDBObject, _foreignKeysUserDBObject, _indicesUserDBObject);
				// Reads the live schema of UserDBObject from the opened file for comparison.
				final TableInfo _existingUserDBObject = TableInfo.read(_db, "UserDBObject");
				// A difference in any column, foreign key or index fails validation, and the
				// message prints both expected and found descriptions; for example, a file whose
				// creditScore column allows NULL differs only in that column's NOT NULL flag.
				if (!_infoUserDBObject.equals(_existingUserDBObject)) {
					return new RoomOpenHelper.ValidationResult(false, "UserDBObject(io.pridevia.pridevia.data.database.room.UserDBObject).\n"
							+ " Expected:\n" + _infoUserDBObject + "\n" + " Found:\n" + _existingUserDBObject);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}

			// No steps run after migration.
			@Override
			public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
			}
		}, "03c3862e8d4266ddf6cf94a9d415609d", "731cc21133da41c7635481d4ee1098d5");
		// The helper is built with the configured file name and the RoomOpenHelper as its
		// callback, so every create, upgrade and open of the file runs through the delegate above.
		final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
		_sqliteConfigBuilder.name(config.name);
		_sqliteConfigBuilder.callback(_openCallback);
		final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
		return _helper;
	}
}
