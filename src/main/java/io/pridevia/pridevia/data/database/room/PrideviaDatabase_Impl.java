package io.pridevia.pridevia.data.database.room;

import androidx.room.g_2;
import androidx.room.l_2;
import androidx.room.s.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PrideviaDatabase_Impl extends PrideviaDatabase {
	/**
	 * volatile is needed for the double-checked locking below; without it another thread could see
	 * a reference to a partly built UserDao_Impl.
	 */
	private volatile UserDao _userDao;

	@Override
	public UserDao userDao() {
		// Lock-free fast path once the DAO exists.
		if (_userDao != null) {
			return _userDao;
		} else {
			synchronized (this) {
				// Checked again under the lock because another thread may have created the DAO
				// while this one waited.
				if (_userDao == null) {
					_userDao = new UserDao_Impl(this);
				}
				return _userDao;
			}
		}
	}

	@Override
	protected g_2 d() {
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		// No shadow tables and no views; UserDBObject is the only table tracked.
		return new g_2(this, _shadowTablesMap, _viewTables, "UserDBObject");
	}

	@Override
	protected d.q.a.c_2 a(androidx.room.a config) {
		// The first hash passed after this delegate must equal the identity_hash written into
		// room_master_table; change both together with the schema.
		final l_2 _openCallback = new l_2(config, new l_2.a(1) {
			@Override
			public void a(d.q.a.b _db) {
				// Columns, types and NOT NULL flags must match the expected table built in g(), or
				// validation fails on open.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `UserDBObject` (`userId` TEXT NOT NULL, `borrowerId` TEXT, `fileThisAccountID` TEXT, `email` TEXT, `imageID` TEXT, `firstName` TEXT, `lastName` TEXT, `lastLogin` TEXT, `registerDate` TEXT, `invitationDate` TEXT, `address` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `countryCode` TEXT, `zip` TEXT, `phone` TEXT, `title` TEXT, `propertyCount` INTEGER NOT NULL, `status` INTEGER NOT NULL, `role` INTEGER NOT NULL, `companyLogoUrl` TEXT, `companyName` TEXT, `isAvailableForSearch` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `smsAuthorizationEnabled` INTEGER NOT NULL, `lenderPositionID` TEXT, `creditScore` INTEGER NOT NULL, `annualIncome` INTEGER NOT NULL, `monthlyDebt` INTEGER NOT NULL, `bankruptcy` INTEGER, `foreclosure` INTEGER, `selfEmployed` INTEGER, `military` INTEGER, `positions` TEXT, `referLink` TEXT DEFAULT '', `position` TEXT, PRIMARY KEY(`userId`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE on the fixed id 42 keeps a single row holding the hash.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03c3862e8d4266ddf6cf94a9d415609d')");
			}

			@Override
			public void b(d.q.a.b _db) {
				// Drops the table and its rows before the callbacks run.
				_db.execSQL("DROP TABLE IF EXISTS `UserDBObject`");
				// g may be null when no callbacks are registered; it is walked by index over a
				// size read once.
				if (PrideviaDatabase_Impl.this.g != null) {
					int _size = PrideviaDatabase_Impl.this.g.size();
					for (int _i = 0; _i < _size; _i++) {
						PrideviaDatabase_Impl.this.g.get(_i).b(_db);
					}
				}
			}

			@Override
			protected void c(d.q.a.b _db) {
				if (PrideviaDatabase_Impl.this.g != null) {
					int _size = PrideviaDatabase_Impl.this.g.size();
					for (int _i = 0; _i < _size; _i++) {
						PrideviaDatabase_Impl.this.g.get(_i).a(_db);
					}
				}
			}

			@Override
			public void d(d.q.a.b _db) {
				// The opened database is stored before a(_db) and the callbacks run.
				PrideviaDatabase_Impl.this.a_4 = _db;
				PrideviaDatabase_Impl.this.a(_db);
				if (PrideviaDatabase_Impl.this.g != null) {
					int _size = PrideviaDatabase_Impl.this.g.size();
					for (int _i = 0; _i < _size; _i++) {
						PrideviaDatabase_Impl.this.g.get(_i).c(_db);
					}
				}
			}

			@Override
			public void f(d.q.a.b _db) {
				androidx.room.s.c_2.a(_db);
			}

			@Override
			protected l_2.b g(d.q.a.b _db) {
				// Capacity 37 equals the number of columns below.
				final HashMap<String, e_2.a> _columnsUserDBObject = new HashMap<String, e_2.a>(37);
				// The third argument mirrors NOT NULL in the CREATE statement. The fourth is 1
				// only here, because userId is the sole primary key column.
				_columnsUserDBObject.put("userId", new e_2.a("userId", "TEXT", true, 1, null, 1));
				_columnsUserDBObject.put("borrowerId", new e_2.a("borrowerId", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("fileThisAccountID", new e_2.a("fileThisAccountID", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("email", new e_2.a("email", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("imageID", new e_2.a("imageID", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("firstName", new e_2.a("firstName", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("lastName", new e_2.a("lastName", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("lastLogin", new e_2.a("lastLogin", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("registerDate", new e_2.a("registerDate", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("invitationDate", new e_2.a("invitationDate", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("address", new e_2.a("address", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("city", new e_2.a("city", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("state", new e_2.a("state", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("country", new e_2.a("country", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("countryCode", new e_2.a("countryCode", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("zip", new e_2.a("zip", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("phone", new e_2.a("phone", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("title", new e_2.a("title", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("propertyCount", new e_2.a("propertyCount", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("status", new e_2.a("status", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("role", new e_2.a("role", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("companyLogoUrl", new e_2.a("companyLogoUrl", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("companyName", new e_2.a("companyName", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("isAvailableForSearch", new e_2.a("isAvailableForSearch", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("isMember", new e_2.a("isMember", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("smsAuthorizationEnabled", new e_2.a("smsAuthorizationEnabled", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("lenderPositionID", new e_2.a("lenderPositionID", "TEXT", false, 0, null, 1));
				_columnsUserDBObject.put("creditScore", new e_2.a("creditScore", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("annualIncome", new e_2.a("annualIncome", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("monthlyDebt", new e_2.a("monthlyDebt", "INTEGER", true, 0, null, 1));
				_columnsUserDBObject.put("bankruptcy", new e_2.a("bankruptcy", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("foreclosure", new e_2.a("foreclosure", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("selfEmployed", new e_2.a("selfEmployed", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("military", new e_2.a("military", "INTEGER", false, 0, null, 1));
				_columnsUserDBObject.put("positions", new e_2.a("positions", "TEXT", false, 0, null, 1));
				// The default keeps its SQL quotes, matching DEFAULT '' in the CREATE statement.
				_columnsUserDBObject.put("referLink", new e_2.a("referLink", "TEXT", false, 0, "''", 1));
				_columnsUserDBObject.put("position", new e_2.a("position", "TEXT", false, 0, null, 1));
				final HashSet<e_2.b> _foreignKeysUserDBObject = new HashSet<e_2.b>(0);
				final HashSet<e_2.d_2> _indicesUserDBObject = new HashSet<e_2.d_2>(0);
				final e_2 _infoUserDBObject = new e_2("UserDBObject", _columnsUserDBObject, _foreignKeysUserDBObject, _indicesUserDBObject);
				// Reads the table as it exists in the opened database for comparison.
				final e_2 _existingUserDBObject = e_2.a(_db, "UserDBObject");
				// Any difference in columns, foreign keys or indices returns false with the
				// expected and found descriptions.
				if (!_infoUserDBObject.equals(_existingUserDBObject)) {
					return new l_2.b(false, "UserDBObject(io.pridevia.pridevia.data.database.room.UserDBObject).\n"
							+ " Expected:\n" + _infoUserDBObject + "\n" + " Found:\n" + _existingUserDBObject);
				}
				return new l_2.b(true, null);
			}

			// Nothing is done at this callback point.
			@Override
			public void e(d.q.a.b _db) {
			}
		}, "03c3862e8d4266ddf6cf94a9d415609d", "731cc21133da41c7635481d4ee1098d5");
		final d.q.a.c_2.b.a _sqliteConfigBuilder = d.q.a.c_2.b.a(config.b);
		_sqliteConfigBuilder.a(config.c);
		// The open callback is attached before the helper is built, so creation and validation run
		// through it.
		_sqliteConfigBuilder.a(_openCallback);
		final d.q.a.c_2 _helper = config.a.a(_sqliteConfigBuilder.a());
		return _helper;
	}
}
