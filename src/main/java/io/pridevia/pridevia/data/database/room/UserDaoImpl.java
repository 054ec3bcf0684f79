/*
 * Stores and loads one user record type in a Room-managed SQLite table called UserDBObject. The
 * constructor builds an insertion adapter whose bind step turns each object property into one of
 * 37 positional parameters. accept runs that insert inside its own transaction.
 * findUsersByAccountId and findUsersByUserId run a single-parameter SELECT and rebuild objects
 * from each cursor row with the reverse mapping. The insert binding and the two readers must agree
 * on which column holds which property, and they share one date converter and one JSON converter
 * for the values that need conversion.
 */
package io.pridevia.pridevia.data.database.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import io.pridevia.pridevia.data.database.room.converters.DateTimeConverter;
import io.pridevia.pridevia.data.database.room.converters.RoomJsonConverter;

/**
 * Implements UserDao through direct Room calls. Every write goes through the single insertion
 * adapter and every read uses the same column-to-setter table, so a property written to a column
 * comes back through the matching setter. If a column is added, renamed or moved, the INSERT text,
 * the bind indexes and both readers all have to change together.
 */
public final class UserDaoImpl implements UserDao {
    /**
     * The database that receives every transaction and query here. It is handed in by the caller
     * and kept for the object's lifetime; this class neither opens nor closes it.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and its bind logic. It is built once in the
     * constructor and reused by every accept call, so the binding rules live in one place.
     */
    private final androidx.room.EntityInsertionAdapter<UserDBObject> __insertionAdapterOfUserDBObject;

    /**
     * One converter shared by the insert binding and both readers. It turns the three date
     * properties into strings for storage and back into date-time values on load, so both
     * directions must use the same text format.
     */
    private final DateTimeConverter dateConverter = new DateTimeConverter();

    /**
     * The JSON text stored in the positions column is produced and parsed by this one instance,
     * using toJson on write and fromJson on read.
     */
    private final RoomJsonConverter positionConverter = new RoomJsonConverter();

    /**
     * Needs the database before any call is made. The adapter takes the same database, so inserts
     * and queries act on one store.
     */
    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // This anonymous adapter overrides only two things: the SQL text and how one object fills
        // its parameters. Statement handling and running the insert are left to the Room base
        // class.
        this.__insertionAdapterOfUserDBObject = new androidx.room.EntityInsertionAdapter<UserDBObject>(__db) {
            @Override
            public String createQuery() {
                // Lists 37 columns and 37 placeholders in the same order, and placeholder n is
                // filled by the bind call with index n below. OR REPLACE is SQLite conflict
                // handling: an insert that clashes with an existing row on a primary key or unique
                // constraint deletes that row and writes the new one, so calling accept again with
                // the same key overwrites the row instead of failing.
                return "INSERT OR REPLACE INTO `UserDBObject` (`userId`,`borrowerId`,`fileThisAccountID`,`email`,`imageID`,`firstName`,`lastName`,`lastLogin`,`registerDate`,`invitationDate`,`address`,`city`,`state`,`country`,`countryCode`,`zip`,`phone`,`title`,`propertyCount`,`status`,`role`,`companyLogoUrl`,`companyName`,`isAvailableForSearch`,`isMember`,`smsAuthorizationEnabled`,`lenderPositionID`,`creditScore`,`annualIncome`,`monthlyDebt`,`bankruptcy`,`foreclosure`,`selfEmployed`,`military`,`positions`,`referLink`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills parameters 1 to 37 in order. A null reference-typed property is written as SQL
            // NULL rather than passed to bindString. Primitive properties have no null case and
            // are always bound as numbers.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserDBObject value) {
                // Parameter 1 is the userId column, which both finder queries filter on. A null id
                // is stored as NULL.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                // Parameter 2 is the borrowerId column, filled from getParentId. The readers put
                // borrowerId back through setParentId, and findUsersByUserId matches on this
                // column.
                if (value.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getParentId());
                }
                // Parameter 3, the fileThisAccountID column, takes getCode, and the readers return
                // it through setCode.
                if (value.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCode());
                }
                // Column names and property names differ for much of the table. Parameter 4 is the
                // email column but is filled from getPhone. On read, the email column goes back
                // into setPhone, so a phone value of "555" written here comes back as the phone
                // property and not as the email property.
                if (value.getPhone() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPhone());
                }
                // The imageID column stores getAddress, and the readers restore it with
                // setAddress.
                if (value.getAddress() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAddress());
                }
                // The firstName column stores getEmail, and the readers restore it through
                // setEmail.
                if (value.getEmail() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEmail());
                }
                // The lastName column, parameter 7, stores getCity. The companyName column,
                // parameter 23, stores getLastName.
                if (value.getCity() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCity());
                }
                // Dates are converted to strings before binding. The null check is on the
                // converted string, so NULL is stored whenever the converter returns null,
                // whatever the property held.
                final String _tmp;
                _tmp = dateConverter.toDateString(value.getCreatedAt());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                // Parameter 9, the registerDate column, takes the converted updatedAt value.
                final String _tmp_1;
                _tmp_1 = dateConverter.toDateString(value.getUpdatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                // Parameter 10, the invitationDate column, takes the converted birthDate value.
                final String _tmp_2;
                _tmp_2 = dateConverter.toDateString(value.getBirthDate());
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_2);
                }
                // Parameters 11 to 18 fill the address, city, state, country, countryCode, zip,
                // phone and title columns from getToken, getReferenceId, getOccupation, getStreet,
                // getZipCode, getContactNumber, getSocialNumber and getBankName, in that order.
                if (value.getToken() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getToken());
                }
                if (value.getReferenceId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getReferenceId());
                }
                if (value.getOccupation() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getOccupation());
                }
                if (value.getStreet() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getStreet());
                }
                if (value.getZipCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getZipCode());
                }
                if (value.getContactNumber() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getContactNumber());
                }
                if (value.getSocialNumber() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSocialNumber());
                }
                if (value.getBankName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getBankName());
                }
                // These three int properties go into propertyCount, status and role. An int widens
                // to long without loss, and reading them back with getInt returns the same value.
                statement.bindLong(19, value.getLoanTermMonths());
                statement.bindLong(20, value.getRoleValue());
                statement.bindLong(21, value.getUserTypeValue());
                if (value.getMiddleName() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getMiddleName());
                }
                if (value.getLastName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLastName());
                }
                // The three primitive flags are stored as 1 for true and 0 for false. For example,
                // termsAccepted true writes 1 into isAvailableForSearch, and reading it back gives
                // 1 != 0, which is true.
                final int _tmp_3;
                _tmp_3 = value.getTermsAccepted() ? 1 : 0;
                statement.bindLong(24, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.getOptedIn() ? 1 : 0;
                statement.bindLong(25, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.getArchived() ? 1 : 0;
                statement.bindLong(26, _tmp_5);
                if (value.getFullName() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getFullName());
                }
                // Index, total and size are stored in the creditScore, annualIncome and
                // monthlyDebt columns as whole numbers, with no null handling because the getters
                // return primitives.
                statement.bindLong(28, value.getIndex());
                statement.bindLong(29, value.getTotal());
                statement.bindLong(30, value.getSize());
                // The Boolean wrapper properties have three states: null is stored as NULL, true
                // as 1, false as 0. Keeping NULL separate from 0 lets the readers return null
                // rather than false for a value that was never set.
                final Integer _tmp_6;
                if (value.getActive() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = value.getActive() ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, _tmp_6);
                }
                // The same three-state rule applies to verified, stored in the foreclosure column
                // as parameter 32.
                final Integer _tmp_7;
                if (value.getVerified() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.getVerified() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, _tmp_7);
                }
                // Pending uses the same three-state encoding and goes into the selfEmployed column
                // as parameter 33.
                final Integer _tmp_8;
                if (value.getPending() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.getPending() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, _tmp_8);
                }
                // Enabled is the last three-state flag and goes into the military column as
                // parameter 34.
                final Integer _tmp_9;
                if (value.getEnabled() == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = value.getEnabled() ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, _tmp_9);
                }
                // The lender group is serialized to JSON text for the positions column. A null
                // result from toJson is stored as NULL.
                final String _tmp_10;
                _tmp_10 = positionConverter.toJson(value.getLenderGroup());
                if (_tmp_10 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, _tmp_10);
                }
                // The last two parameters fill referLink from getLenderName and position from
                // getThirdPartyName. Parameter 37 must stay last to match the final placeholder.
                if (value.getLenderName() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.getLenderName());
                }
                if (value.getThirdPartyName() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.getThirdPartyName());
                }
            }
        };
        // The adapters and statements below are built but never kept or used by this DAO, so the
        // two adapters bind nothing.
        new androidx.room.EntityDeletionOrUpdateAdapter<UserDBObject>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `UserDBObject` WHERE `userId` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserDBObject value) {
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<UserDBObject>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `UserDBObject` SET `userId` = ?,`borrowerId` = ?,`fileThisAccountID` = ?,`email` = ?,`imageID` = ?,`firstName` = ?,`lastName` = ?,`lastLogin` = ?,`registerDate` = ?,`invitationDate` = ?,`address` = ?,`city` = ?,`state` = ?,`country` = ?,`countryCode` = ?,`zip` = ?,`phone` = ?,`title` = ?,`propertyCount` = ?,`status` = ?,`role` = ?,`companyLogoUrl` = ?,`companyName` = ?,`isAvailableForSearch` = ?,`isMember` = ?,`smsAuthorizationEnabled` = ?,`lenderPositionID` = ?,`creditScore` = ?,`annualIncome` = ?,`monthlyDebt` = ?,`bankruptcy` = ?,`foreclosure` = ?,`selfEmployed` = ?,`military` = ?,`positions` = ?,`referLink` = ?,`position` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, UserDBObject value) {
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserDBObject WHERE userId = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserDBObject WHERE borrowerId = ?";
            }
        };
    }

    /**
     * Writes one object as an insert-or-replace row. If binding or the insert throws, the
     * transaction ends without being marked successful, so it rolls back and the exception reaches
     * the caller with no partial row left.
     */
    @Override
    public void accept(final UserDBObject userDBObject) {
        // __db.setTransactionSuccessful() is reached only when the insert returns without
        // throwing, and __db.endTransaction() runs on every path. The insert call has to stay
        // between them inside the try.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserDBObject.insert(userDBObject);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row whose userId column equals the argument, each turned into a new object. If
     * no row matches, the list is empty, not null. The cursor and the pooled query are always
     * released, even when a row fails to convert.
     */
    @Override
    public List<UserDBObject> findUsersByAccountId(String userId) {
        // The filter is on the userId column, the same column that parameter 1 of the insert
        // fills.
        final String _sql = "SELECT * FROM UserDBObject WHERE userId = ?";
        // Takes a reusable query object with room for one argument from Room's pool. It must be
        // handed back with release once the cursor is done, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. In SQL, userId = NULL is never true, so a null id
        // always gives an empty list, even for rows whose userId is NULL.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query on the shared database and returns a cursor that this method owns and
        // must close.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // All column positions are looked up once, before the row loop, and reused for every
            // row. If the table lacks any of the 37 named columns, the lookup throws before any
            // object is built.
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "borrowerId");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileThisAccountID");
            // Each index is named after the property it fills, not the column it reads. This one
            // reads the email column for setPhone, following the same mapping the insert uses.
            final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageID");
            final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
            final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registerDate");
            final int _cursorIndexOfBirthDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invitationDate");
            final int _cursorIndexOfToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfOccupation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfStreet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfZipCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfContactNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfSocialNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfBankName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLoanTermMonths = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "propertyCount");
            final int _cursorIndexOfRoleValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUserTypeValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfMiddleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogoUrl");
            final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
            final int _cursorIndexOfTermsAccepted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableForSearch");
            final int _cursorIndexOfOptedIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final int _cursorIndexOfArchived = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "smsAuthorizationEnabled");
            final int _cursorIndexOfFullName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lenderPositionID");
            final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creditScore");
            final int _cursorIndexOfTotal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "annualIncome");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyDebt");
            final int _cursorIndexOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankruptcy");
            final int _cursorIndexOfVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foreclosure");
            final int _cursorIndexOfPending = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selfEmployed");
            final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "military");
            final int _cursorIndexOfLenderGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
            final int _cursorIndexOfLenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referLink");
            final int _cursorIndexOfThirdPartyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            // The list is sized from the row count in advance. Zero rows gives an empty list and
            // the loop body never runs.
            final List<UserDBObject> _result = new ArrayList<UserDBObject>(_cursor.getCount());
            // moveToNext starts before the first row and returns false after the last, so each row
            // is visited once in cursor order.
            while (_cursor.moveToNext()) {
                final UserDBObject _item;
                // Every row gets its own new object, filled only through setters, so properties
                // that have no column keep their defaults.
                _item = new UserDBObject();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item.setEmail(_tmpEmail);
                final String _tmpCity;
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                _item.setCity(_tmpCity);
                final String _tmp;
                // Date columns are read as text and passed to the same converter that produced
                // them on write. How a NULL column is handled is up to toDateTime.
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(dateConverter.toDateTime(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
                _item.setUpdatedAt(dateConverter.toDateTime(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfBirthDate);
                _item.setBirthDate(dateConverter.toDateTime(_tmp_2));
                final String _tmpToken;
                _tmpToken = _cursor.getString(_cursorIndexOfToken);
                _item.setToken(_tmpToken);
                final String _tmpReferenceId;
                _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
                _item.setReferenceId(_tmpReferenceId);
                final String _tmpOccupation;
                _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                _item.setOccupation(_tmpOccupation);
                final String _tmpStreet;
                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                _item.setStreet(_tmpStreet);
                final String _tmpZipCode;
                _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                _item.setZipCode(_tmpZipCode);
                final String _tmpContactNumber;
                _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
                _item.setContactNumber(_tmpContactNumber);
                final String _tmpSocialNumber;
                _tmpSocialNumber = _cursor.getString(_cursorIndexOfSocialNumber);
                _item.setSocialNumber(_tmpSocialNumber);
                final String _tmpBankName;
                _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
                _item.setBankName(_tmpBankName);
                final int _tmpLoanTermMonths;
                // Primitive int properties are read with getInt without checking for NULL, so they
                // always get a number.
                _tmpLoanTermMonths = _cursor.getInt(_cursorIndexOfLoanTermMonths);
                _item.setLoanTermMonths(_tmpLoanTermMonths);
                final int _tmpRoleValue;
                _tmpRoleValue = _cursor.getInt(_cursorIndexOfRoleValue);
                _item.setRoleValue(_tmpRoleValue);
                final int _tmpUserTypeValue;
                _tmpUserTypeValue = _cursor.getInt(_cursorIndexOfUserTypeValue);
                _item.setUserTypeValue(_tmpUserTypeValue);
                final String _tmpMiddleName;
                _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                _item.setMiddleName(_tmpMiddleName);
                final String _tmpLastName;
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                _item.setLastName(_tmpLastName);
                final boolean _tmpTermsAccepted;
                final int _tmp_3;
                // The stored number becomes a primitive boolean by comparing it with zero. 0 gives
                // false, and any other number, such as 2, gives true.
                _tmp_3 = _cursor.getInt(_cursorIndexOfTermsAccepted);
                _tmpTermsAccepted = _tmp_3 != 0;
                _item.setTermsAccepted(_tmpTermsAccepted);
                final boolean _tmpOptedIn;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfOptedIn);
                _tmpOptedIn = _tmp_4 != 0;
                _item.setOptedIn(_tmpOptedIn);
                final boolean _tmpArchived;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfArchived);
                _tmpArchived = _tmp_5 != 0;
                _item.setArchived(_tmpArchived);
                final String _tmpFullName;
                _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                _item.setFullName(_tmpFullName);
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                _item.setIndex(_tmpIndex);
                final int _tmpTotal;
                _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                _item.setTotal(_tmpTotal);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final Boolean _tmpActive;
                final Integer _tmp_6;
                // The NULL check comes before getInt, so a NULL column becomes a null Boolean
                // instead of false. A stored 0 gives false and any non-zero value gives true.
                if (_cursor.isNull(_cursorIndexOfActive)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfActive);
                }
                if (_tmp_6 == null) {
                    _tmpActive = null;
                } else {
                    _tmpActive = _tmp_6 != 0;
                }
                _item.setActive(_tmpActive);
                final Boolean _tmpVerified;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfVerified)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfVerified);
                }
                if (_tmp_7 == null) {
                    _tmpVerified = null;
                } else {
                    _tmpVerified = _tmp_7 != 0;
                }
                _item.setVerified(_tmpVerified);
                final Boolean _tmpPending;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPending)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfPending);
                }
                if (_tmp_8 == null) {
                    _tmpPending = null;
                } else {
                    _tmpPending = _tmp_8 != 0;
                }
                _item.setPending(_tmpPending);
                final Boolean _tmpEnabled;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfEnabled);
                }
                if (_tmp_9 == null) {
                    _tmpEnabled = null;
                } else {
                    _tmpEnabled = _tmp_9 != 0;
                }
                _item.setEnabled(_tmpEnabled);
                final String _tmp_10;
                // The positions text is read as is and decoded into the lender group property.
                _tmp_10 = _cursor.getString(_cursorIndexOfLenderGroup);
                // The positions JSON is decoded with fromJson, the counterpart of toJson used on
                // write. Changing the format on one side breaks rows written by the other.
                _item.setLenderGroup(positionConverter.fromJson(_tmp_10));
                final String _tmpLenderName;
                _tmpLenderName = _cursor.getString(_cursorIndexOfLenderName);
                _item.setLenderName(_tmpLenderName);
                final String _tmpThirdPartyName;
                _tmpThirdPartyName = _cursor.getString(_cursorIndexOfThirdPartyName);
                _item.setThirdPartyName(_tmpThirdPartyName);
                // Each object is added only after all 37 columns have been applied, so a
                // conversion failure partway through a row leaves that object out of the list.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both happen on success and on
            // any exception thrown while reading rows.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose borrowerId column equals the argument. Column lookup, row conversion
     * and cleanup are the same as in findUsersByAccountId, so a mapping change has to be made in
     * both readers.
     */
    @Override
    public List<UserDBObject> findUsersByUserId(String borrowerId) {
        // Matches on borrowerId, the column filled from getParentId on insert, not on userId.
        final String _sql = "SELECT * FROM UserDBObject WHERE borrowerId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in the other finder, a null argument binds NULL, which never matches with =, so the
        // result is empty.
        if (borrowerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, borrowerId);
        }
        // Throws if called from inside a suspending Room transaction, as in the other finder.
        __db.assertNotSuspendingTransaction();
        // The cursor returned here belongs to this method and is closed in the finally block
        // below.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // These lookups must list the same columns as the INSERT. A column missing from the
            // query result makes the call throw before any row is read.
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "borrowerId");
            final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileThisAccountID");
            final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageID");
            final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
            final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registerDate");
            final int _cursorIndexOfBirthDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invitationDate");
            final int _cursorIndexOfToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfReferenceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfOccupation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfStreet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfZipCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfContactNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfSocialNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfBankName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLoanTermMonths = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "propertyCount");
            final int _cursorIndexOfRoleValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUserTypeValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfMiddleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogoUrl");
            final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
            final int _cursorIndexOfTermsAccepted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableForSearch");
            final int _cursorIndexOfOptedIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final int _cursorIndexOfArchived = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "smsAuthorizationEnabled");
            final int _cursorIndexOfFullName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lenderPositionID");
            final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "creditScore");
            final int _cursorIndexOfTotal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "annualIncome");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyDebt");
            final int _cursorIndexOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bankruptcy");
            final int _cursorIndexOfVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foreclosure");
            final int _cursorIndexOfPending = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selfEmployed");
            final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "military");
            final int _cursorIndexOfLenderGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
            final int _cursorIndexOfLenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referLink");
            final int _cursorIndexOfThirdPartyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            // Sized from the row count; an empty match gives an empty, non-null list.
            final List<UserDBObject> _result = new ArrayList<UserDBObject>(_cursor.getCount());
            // Walks the cursor from the first row to the last, adding one object per row.
            while (_cursor.moveToNext()) {
                final UserDBObject _item;
                _item = new UserDBObject();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                _item.setParentId(_tmpParentId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item.setEmail(_tmpEmail);
                final String _tmpCity;
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                _item.setCity(_tmpCity);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
                // The three date strings go through the same converter the insert used, in
                // lastLogin, registerDate, invitationDate order.
                _item.setCreatedAt(dateConverter.toDateTime(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
                _item.setUpdatedAt(dateConverter.toDateTime(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfBirthDate);
                _item.setBirthDate(dateConverter.toDateTime(_tmp_2));
                final String _tmpToken;
                _tmpToken = _cursor.getString(_cursorIndexOfToken);
                _item.setToken(_tmpToken);
                final String _tmpReferenceId;
                _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
                _item.setReferenceId(_tmpReferenceId);
                final String _tmpOccupation;
                _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
                _item.setOccupation(_tmpOccupation);
                final String _tmpStreet;
                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                _item.setStreet(_tmpStreet);
                final String _tmpZipCode;
                _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                _item.setZipCode(_tmpZipCode);
                final String _tmpContactNumber;
                _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
                _item.setContactNumber(_tmpContactNumber);
                final String _tmpSocialNumber;
                _tmpSocialNumber = _cursor.getString(_cursorIndexOfSocialNumber);
                _item.setSocialNumber(_tmpSocialNumber);
                final String _tmpBankName;
                _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
                _item.setBankName(_tmpBankName);
                final int _tmpLoanTermMonths;
                _tmpLoanTermMonths = _cursor.getInt(_cursorIndexOfLoanTermMonths);
                _item.setLoanTermMonths(_tmpLoanTermMonths);
                final int _tmpRoleValue;
                _tmpRoleValue = _cursor.getInt(_cursorIndexOfRoleValue);
                _item.setRoleValue(_tmpRoleValue);
                final int _tmpUserTypeValue;
                _tmpUserTypeValue = _cursor.getInt(_cursorIndexOfUserTypeValue);
                _item.setUserTypeValue(_tmpUserTypeValue);
                final String _tmpMiddleName;
                _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                _item.setMiddleName(_tmpMiddleName);
                final String _tmpLastName;
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                _item.setLastName(_tmpLastName);
                final boolean _tmpTermsAccepted;
                final int _tmp_3;
                // Primitive flags again treat 0 as false and any other stored number as true.
                _tmp_3 = _cursor.getInt(_cursorIndexOfTermsAccepted);
                _tmpTermsAccepted = _tmp_3 != 0;
                _item.setTermsAccepted(_tmpTermsAccepted);
                final boolean _tmpOptedIn;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfOptedIn);
                _tmpOptedIn = _tmp_4 != 0;
                _item.setOptedIn(_tmpOptedIn);
                final boolean _tmpArchived;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfArchived);
                _tmpArchived = _tmp_5 != 0;
                _item.setArchived(_tmpArchived);
                final String _tmpFullName;
                _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                _item.setFullName(_tmpFullName);
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                _item.setIndex(_tmpIndex);
                final int _tmpTotal;
                _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                _item.setTotal(_tmpTotal);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final Boolean _tmpActive;
                final Integer _tmp_6;
                // The nullable flags keep a NULL column as null, so true, false and unset stay
                // distinct after the round trip.
                if (_cursor.isNull(_cursorIndexOfActive)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfActive);
                }
                if (_tmp_6 == null) {
                    _tmpActive = null;
                } else {
                    _tmpActive = _tmp_6 != 0;
                }
                _item.setActive(_tmpActive);
                final Boolean _tmpVerified;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfVerified)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfVerified);
                }
                if (_tmp_7 == null) {
                    _tmpVerified = null;
                } else {
                    _tmpVerified = _tmp_7 != 0;
                }
                _item.setVerified(_tmpVerified);
                final Boolean _tmpPending;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPending)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfPending);
                }
                if (_tmp_8 == null) {
                    _tmpPending = null;
                } else {
                    _tmpPending = _tmp_8 != 0;
                }
                _item.setPending(_tmpPending);
                final Boolean _tmpEnabled;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfEnabled);
                }
                if (_tmp_9 == null) {
                    _tmpEnabled = null;
                } else {
                    _tmpEnabled = _tmp_9 != 0;
                }
                _item.setEnabled(_tmpEnabled);
                final String _tmp_10;
                // Read as text before decoding, the same as in the other finder.
                _tmp_10 = _cursor.getString(_cursorIndexOfLenderGroup);
                // Decoded with fromJson, the pair of toJson used when the row was written.
                _item.setLenderGroup(positionConverter.fromJson(_tmp_10));
                final String _tmpLenderName;
                _tmpLenderName = _cursor.getString(_cursorIndexOfLenderName);
                _item.setLenderName(_tmpLenderName);
                final String _tmpThirdPartyName;
                _tmpThirdPartyName = _cursor.getString(_cursorIndexOfThirdPartyName);
                _item.setThirdPartyName(_tmpThirdPartyName);
                _result.add(_item);
            }
            // The list holds rows in the order the cursor returned them. The query has no ORDER
            // BY, so callers should not rely on any particular order.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen on every exit path,
            // including a throw from column lookup.
            _cursor.close();
            _statement.release();
        }
    }
}
