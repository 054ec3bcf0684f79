/*
 * Maps PartyEntity objects to and from rows of the `UserDatabaseObject` SQLite table as a DBFlow
 * ModelAdapter. The writers (bindToInsertValues, bindToInsertStatement) and the reader
 * (loadFromCursor) pair each model field with one column; model field names and column names often
 * differ, e.g. emailAddress lives in `fileThisAccountID`. DateTime fields and the LenderInfo field
 * go through per-instance converters, and nullable Boolean fields go through the BooleanConverter
 * taken from the database config. The statement binder depends on the column order in
 * getInsertStatementQuery. userId is the only primary key and drives getPrimaryConditionClause and
 * exists.
 */
package io.pridevia.pridevia.database.user;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import io.pridevia.pridevia.data.models.deserializers.DateTimeAdapter;
import io.pridevia.pridevia.data.models.deserializers.ExtraDataConverter;

import org.joda.time.DateTime;

// Maps PartyEntity to the `UserDatabaseObject` table.
public final class UserDatabaseObjectAdapter extends ModelAdapter<PartyEntity> {
    /**
     * Typed handle on the `userId` column; it is the primary key in getCreationQuery and the only
     * property that getPrimaryConditionClause builds a condition from.
     */
    public static final Property<String> userIdProperty = new Property<>(PartyEntity.class, "userId");

    public static final Property<String> fileThisAccountIDProperty = new Property<>(PartyEntity.class, "fileThisAccountID");

    public static final Property<String> emailProperty = new Property<>(PartyEntity.class, "email");

    public static final Property<String> imageIDProperty = new Property<>(PartyEntity.class, "imageID");

    public static final Property<String> firstNameProperty = new Property<>(PartyEntity.class, "firstName");

    public static final Property<String> lastNameProperty = new Property<>(PartyEntity.class, "lastName");

    /**
     * DateTime on the model side and String in the column, matching the TEXT type that
     * getCreationQuery gives this column; the two date properties that follow are declared the
     * same way.
     */
    public static final TypeConvertedProperty<DateTime, String> lastLoginProperty = new TypeConvertedProperty<>(PartyEntity.class, "lastLogin");

    public static final TypeConvertedProperty<DateTime, String> registerDateProperty = new TypeConvertedProperty<>(PartyEntity.class, "registerDate");

    public static final TypeConvertedProperty<DateTime, String> invitationDateProperty = new TypeConvertedProperty<>(PartyEntity.class, "invitationDate");

    public static final Property<String> addressProperty = new Property<>(PartyEntity.class, "address");

    public static final Property<String> cityProperty = new Property<>(PartyEntity.class, "city");

    public static final Property<String> stateProperty = new Property<>(PartyEntity.class, "state");

    public static final Property<String> countryProperty = new Property<>(PartyEntity.class, "country");

    public static final Property<String> countryCodeProperty = new Property<>(PartyEntity.class, "countryCode");

    public static final Property<String> zipProperty = new Property<>(PartyEntity.class, "zip");

    public static final Property<String> phoneProperty = new Property<>(PartyEntity.class, "phone");

    public static final Property<String> titleProperty = new Property<>(PartyEntity.class, "title");

    /**
     * Integer properties cover the INTEGER columns filled from the model's int fields, which the
     * writers store directly and the reader sets to 0 when a value is absent.
     */
    public static final Property<Integer> propertyCountProperty = new Property<>(PartyEntity.class, "propertyCount");

    public static final Property<Integer> statusProperty = new Property<>(PartyEntity.class, "status");

    public static final Property<Integer> roleProperty = new Property<>(PartyEntity.class, "role");

    public static final Property<String> companyLogoUrlProperty = new Property<>(PartyEntity.class, "companyLogoUrl");

    public static final Property<String> companyNameProperty = new Property<>(PartyEntity.class, "companyName");

    /**
     * Plain Boolean property, yet the column is INTEGER: the writers store true as 1 and false as
     * 0 by hand, and loadFromCursor treats only 1 as true.
     */
    public static final Property<Boolean> isAvailableForSearchProperty = new Property<>(PartyEntity.class, "isAvailableForSearch");

    public static final Property<Boolean> isMemberProperty = new Property<>(PartyEntity.class, "isMember");

    public static final Property<Boolean> smsAuthorizationEnabledProperty = new Property<>(PartyEntity.class, "smsAuthorizationEnabled");

    public static final Property<String> lenderPositionIDProperty = new Property<>(PartyEntity.class, "lenderPositionID");

    public static final Property<Integer> creditScoreProperty = new Property<>(PartyEntity.class, "creditScore");

    public static final Property<Integer> annualIncomeProperty = new Property<>(PartyEntity.class, "annualIncome");

    public static final Property<Integer> monthlyDebtProperty = new Property<>(PartyEntity.class, "monthlyDebt");

    /**
     * Boolean on the model side and Integer in the column; the four converted Boolean columns are
     * the ones backed by nullable Boolean fields, which the writers pass through booleanConverter.
     */
    public static final TypeConvertedProperty<Boolean, Integer> bankruptcyProperty = new TypeConvertedProperty<>(PartyEntity.class, "bankruptcy");

    public static final TypeConvertedProperty<Boolean, Integer> foreclosureProperty = new TypeConvertedProperty<>(PartyEntity.class, "foreclosure");

    public static final TypeConvertedProperty<Boolean, Integer> selfEmployedProperty = new TypeConvertedProperty<>(PartyEntity.class, "selfEmployed");

    public static final TypeConvertedProperty<Boolean, Integer> militaryProperty = new TypeConvertedProperty<>(PartyEntity.class, "military");

    /**
     * Converted property whose model side is PartyEntity.LenderInfo and whose stored side is a
     * String in the TEXT `positions` column.
     */
    public static final TypeConvertedProperty<PartyEntity.LenderInfo, String> positionsProperty = new TypeConvertedProperty<>(PartyEntity.class, "positions");

    public static final Property<String> referLinkProperty = new Property<>(PartyEntity.class, "referLink");

    /**
     * Converts the three DateTime fields (dateOfBirth, registeredDate, lastLoginDate) to their
     * stored strings in the writers and back in loadFromCursor.
     */
    private final DateTimeAdapter dateTimeDeserializer = new DateTimeAdapter();

    /**
     * Converts the lenderInfo field to the `positions` string and back; like the date converter it
     * is created per adapter instance.
     */
    private final ExtraDataConverter positionsDeserializer = new ExtraDataConverter();

    /**
     * Set once in the constructor and used by every read and write of the four nullable Boolean
     * fields, so it must be non-null before any bind or load runs.
     */
    private final BooleanConverter booleanConverter;

    /**
     * Needs a config that has a converter registered for Boolean.class; the DatabaseDefinition
     * goes to the ModelAdapter superclass.
     */
    public UserDatabaseObjectAdapter(DatabaseHolder config, DatabaseDefinition customAdapters) {
        super(customAdapters);
        // The converter is looked up from the config by Boolean.class. The cast throws
        // ClassCastException if the registered object is not a BooleanConverter.
        booleanConverter = (BooleanConverter) config.getTypeConverterForClass(Boolean.class);
    }

    // Writes every column of the model into the content values.
    public final void bindToInsertValues(ContentValues contentValues, PartyEntity model) {
        // Columns are written in the same order as the insert query, and each column takes the
        // model field shown here, not the field its name suggests: userId to `userId`,
        // emailAddress to `fileThisAccountID`, firstName to `email`, and so on. A null field is
        // still put as an explicit null entry, so the key is present and the column is set to SQL
        // NULL.
        contentValues.put("userId", model.userId == null ? null : model.userId);
        contentValues.put("fileThisAccountID", model.emailAddress == null ? null : model.emailAddress);
        contentValues.put("email", model.firstName == null ? null : model.firstName);
        contentValues.put("imageID", model.lastName == null ? null : model.lastName);
        contentValues.put("firstName", model.middleName == null ? null : model.middleName);
        contentValues.put("lastName", model.phoneNumber == null ? null : model.phoneNumber);
        // The converter runs only for a non-null date, so it never gets null on the write path; a
        // null dateOfBirth leaves the `lastLogin` entry null.
        String dateValue = null;
        if (model.dateOfBirth != null) {
            dateValue = dateTimeDeserializer.getDBValue(model.dateOfBirth);
        }

        contentValues.put("lastLogin", dateValue == null ? null : dateValue);
        // dateValue is reset before each reuse; without it a null registeredDate would write the
        // previous date string into `registerDate`.
        dateValue = null;
        if (model.registeredDate != null) {
            dateValue = dateTimeDeserializer.getDBValue(model.registeredDate);
        }

        contentValues.put("registerDate", dateValue == null ? null : dateValue);
        dateValue = null;
        if (model.lastLoginDate != null) {
            dateValue = dateTimeDeserializer.getDBValue(model.lastLoginDate);
        }

        contentValues.put("invitationDate", dateValue == null ? null : dateValue);
        contentValues.put("address", model.streetAddress == null ? null : model.streetAddress);
        contentValues.put("city", model.suburb == null ? null : model.suburb);
        contentValues.put("state", model.state == null ? null : model.state);
        contentValues.put("country", model.postcode == null ? null : model.postcode);
        contentValues.put("countryCode", model.country == null ? null : model.country);
        contentValues.put("zip", model.occupation == null ? null : model.occupation);
        contentValues.put("phone", model.employmentStatus == null ? null : model.employmentStatus);
        contentValues.put("title", model.incomeSource == null ? null : model.incomeSource);
        // income, roleType and userRole are primitive ints, so they are always written as numbers
        // and never as null.
        contentValues.put("propertyCount", model.income);
        contentValues.put("status", model.roleType);
        contentValues.put("role", model.userRole);
        contentValues.put("companyLogoUrl", model.bankName == null ? null : model.bankName);
        contentValues.put("companyName", model.bankAccountNumber == null ? null : model.bankAccountNumber);
        // Primitive booleans bypass booleanConverter and become 1 or 0 here; e.g. isVerified true
        // puts 1 into `isAvailableForSearch`.
        contentValues.put("isAvailableForSearch", model.isVerified ? 1 : 0);
        contentValues.put("isMember", model.isActive ? 1 : 0);
        contentValues.put("smsAuthorizationEnabled", model.isDeleted ? 1 : 0);
        contentValues.put("lenderPositionID", model.employerName == null ? null : model.employerName);
        contentValues.put("creditScore", model.yearsAtAddress);
        contentValues.put("annualIncome", model.monthsAtAddress);
        contentValues.put("monthlyDebt", model.dependants);
        // The four Boolean fields are nullable objects, so each column can hold the converter's
        // value for true or false, or NULL when the field is null; booleanValue is reset between
        // fields for the same reason as dateValue.
        Integer booleanValue = null;
        if (model.hasOtherIncome != null) {
            booleanValue = booleanConverter.getDBValue(model.hasOtherIncome);
        }

        contentValues.put("bankruptcy", booleanValue == null ? null : booleanValue);
        booleanValue = null;
        if (model.isSmoker != null) {
            booleanValue = booleanConverter.getDBValue(model.isSmoker);
        }

        contentValues.put("foreclosure", booleanValue == null ? null : booleanValue);
        booleanValue = null;
        if (model.hasVehicle != null) {
            booleanValue = booleanConverter.getDBValue(model.hasVehicle);
        }

        contentValues.put("selfEmployed", booleanValue == null ? null : booleanValue);
        booleanValue = null;
        if (model.hasPets != null) {
            booleanValue = booleanConverter.getDBValue(model.hasPets);
        }

        contentValues.put("military", booleanValue == null ? null : booleanValue);
        // lenderInfo is serialized by positionsDeserializer only when present, otherwise
        // `positions` is written as null.
        String positionsValue = null;
        if (model.lenderInfo != null) {
            positionsValue = positionsDeserializer.getDBValue(model.lenderInfo);
        }

        contentValues.put("positions", positionsValue == null ? null : positionsValue);
        // lenderNote fills the last column, `referLink`.
        contentValues.put("referLink", model.lenderNote == null ? null : model.lenderNote);
    }

    // Model class.
    @Override
    public final Class<PartyEntity> getModelClass() {
        return PartyEntity.class;
    }

    // New empty model.
    @Override
    public final PartyEntity newInstance() {
        return new PartyEntity();
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, PartyEntity model) {
        // Update content values reuse the full insert mapping, so updates also write `userId`
        // along with every other column.
        bindToInsertValues(contentValues, model);
    }

    // Binds every column to the statement, starting after the given index.
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PartyEntity model, int start) {
        // Parameter positions are 1-based and offset by start, and they follow the column order of
        // getInsertStatementQuery. With start 0 userId binds at 1 and referLink at 35; with start
        // 2 they bind at 3 and 37. Reordering columns in the query without changing these indexes
        // would bind values to the wrong columns.
        if (model.userId != null) {
            statement.bindString(1 + start, model.userId);
        } else {
            statement.bindNull(1 + start);
        }

        if (model.emailAddress != null) {
            statement.bindString(2 + start, model.emailAddress);
        } else {
            statement.bindNull(2 + start);
        }

        if (model.firstName != null) {
            statement.bindString(3 + start, model.firstName);
        } else {
            statement.bindNull(3 + start);
        }

        if (model.lastName != null) {
            statement.bindString(4 + start, model.lastName);
        } else {
            statement.bindNull(4 + start);
        }

        if (model.middleName != null) {
            statement.bindString(5 + start, model.middleName);
        } else {
            statement.bindNull(5 + start);
        }

        if (model.phoneNumber != null) {
            statement.bindString(6 + start, model.phoneNumber);
        } else {
            statement.bindNull(6 + start);
        }

        // Dates are converted to strings first and bound only if the conversion yields non-null;
        // otherwise the position is bound as NULL so every parameter is set.
        String stringValue = null;
        if (model.dateOfBirth != null) {
            stringValue = dateTimeDeserializer.getDBValue(model.dateOfBirth);
        }

        if (stringValue != null) {
            statement.bindString(7 + start, stringValue);
        } else {
            statement.bindNull(7 + start);
        }

        // stringValue is cleared before each date so a null field does not bind the previous
        // date's string.
        stringValue = null;
        if (model.registeredDate != null) {
            stringValue = dateTimeDeserializer.getDBValue(model.registeredDate);
        }

        if (stringValue != null) {
            statement.bindString(8 + start, stringValue);
        } else {
            statement.bindNull(8 + start);
        }

        stringValue = null;
        if (model.lastLoginDate != null) {
            stringValue = dateTimeDeserializer.getDBValue(model.lastLoginDate);
        }

        if (stringValue != null) {
            statement.bindString(9 + start, stringValue);
        } else {
            statement.bindNull(9 + start);
        }

        if (model.streetAddress != null) {
            statement.bindString(10 + start, model.streetAddress);
        } else {
            statement.bindNull(10 + start);
        }

        if (model.suburb != null) {
            statement.bindString(11 + start, model.suburb);
        } else {
            statement.bindNull(11 + start);
        }

        if (model.state != null) {
            statement.bindString(12 + start, model.state);
        } else {
            statement.bindNull(12 + start);
        }

        if (model.postcode != null) {
            statement.bindString(13 + start, model.postcode);
        } else {
            statement.bindNull(13 + start);
        }

        if (model.country != null) {
            statement.bindString(14 + start, model.country);
        } else {
            statement.bindNull(14 + start);
        }

        if (model.occupation != null) {
            statement.bindString(15 + start, model.occupation);
        } else {
            statement.bindNull(15 + start);
        }

        if (model.employmentStatus != null) {
            statement.bindString(16 + start, model.employmentStatus);
        } else {
            statement.bindNull(16 + start);
        }

        if (model.incomeSource != null) {
            statement.bindString(17 + start, model.incomeSource);
        } else {
            statement.bindNull(17 + start);
        }

        // Primitive int fields widen to long for bindLong; they are never NULL in the table when
        // written through this method.
        statement.bindLong(18 + start, model.income);
        statement.bindLong(19 + start, model.roleType);
        statement.bindLong(20 + start, model.userRole);
        if (model.bankName != null) {
            statement.bindString(21 + start, model.bankName);
        } else {
            statement.bindNull(21 + start);
        }

        if (model.bankAccountNumber != null) {
            statement.bindString(22 + start, model.bankAccountNumber);
        } else {
            statement.bindNull(22 + start);
        }

        // Primitive booleans are bound as 1L or 0L directly, matching the 1 and 0 that
        // bindToInsertValues writes.
        statement.bindLong(23 + start, model.isVerified ? 1L : 0L);
        statement.bindLong(24 + start, model.isActive ? 1L : 0L);
        statement.bindLong(25 + start, model.isDeleted ? 1L : 0L);
        if (model.employerName != null) {
            statement.bindString(26 + start, model.employerName);
        } else {
            statement.bindNull(26 + start);
        }

        statement.bindLong(27 + start, model.yearsAtAddress);
        statement.bindLong(28 + start, model.monthsAtAddress);
        statement.bindLong(29 + start, model.dependants);
        // Each nullable Boolean is converted through booleanConverter and bound as a long, or as
        // NULL when the field is null; intValue is cleared before each of the four fields.
        Integer intValue = null;
        if (model.hasOtherIncome != null) {
            intValue = booleanConverter.getDBValue(model.hasOtherIncome);
        }

        if (intValue != null) {
            statement.bindLong(30 + start, intValue);
        } else {
            statement.bindNull(30 + start);
        }

        intValue = null;
        if (model.isSmoker != null) {
            intValue = booleanConverter.getDBValue(model.isSmoker);
        }

        if (intValue != null) {
            statement.bindLong(31 + start, intValue);
        } else {
            statement.bindNull(31 + start);
        }

        intValue = null;
        if (model.hasVehicle != null) {
            intValue = booleanConverter.getDBValue(model.hasVehicle);
        }

        if (intValue != null) {
            statement.bindLong(32 + start, intValue);
        } else {
            statement.bindNull(32 + start);
        }

        intValue = null;
        if (model.hasPets != null) {
            intValue = booleanConverter.getDBValue(model.hasPets);
        }

        if (intValue != null) {
            statement.bindLong(33 + start, intValue);
        } else {
            statement.bindNull(33 + start);
        }

        // The reset matters here too: stringValue still holds the lastLoginDate string, which
        // would otherwise be bound into `positions` when lenderInfo is null.
        stringValue = null;
        if (model.lenderInfo != null) {
            stringValue = positionsDeserializer.getDBValue(model.lenderInfo);
        }

        if (stringValue != null) {
            statement.bindString(34 + start, stringValue);
        } else {
            statement.bindNull(34 + start);
        }

        // Position 35 is the last one; it matches `referLink`, the final column of the insert
        // query.
        if (model.lenderNote != null) {
            statement.bindString(35 + start, model.lenderNote);
        } else {
            statement.bindNull(35 + start);
        }

    }

    // Reads the model from the current cursor row.
    @Override
    public final void loadFromCursor(FlowCursor cursor, PartyEntity model) {
        // getColumnIndex gives -1 when the cursor lacks the column; a missing or NULL column sets
        // the field to null, so a reused model never keeps a value from an earlier row.
        int index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.userId = cursor.getString(index);
        } else {
            model.userId = null;
        }

        index = cursor.getColumnIndex("fileThisAccountID");
        if (index != -1 && !cursor.isNull(index)) {
            model.emailAddress = cursor.getString(index);
        } else {
            model.emailAddress = null;
        }

        index = cursor.getColumnIndex("email");
        if (index != -1 && !cursor.isNull(index)) {
            model.firstName = cursor.getString(index);
        } else {
            model.firstName = null;
        }

        index = cursor.getColumnIndex("imageID");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastName = cursor.getString(index);
        } else {
            model.lastName = null;
        }

        index = cursor.getColumnIndex("firstName");
        if (index != -1 && !cursor.isNull(index)) {
            model.middleName = cursor.getString(index);
        } else {
            model.middleName = null;
        }

        index = cursor.getColumnIndex("lastName");
        if (index != -1 && !cursor.isNull(index)) {
            model.phoneNumber = cursor.getString(index);
        } else {
            model.phoneNumber = null;
        }

        // Both branches go through the converter: a present value is parsed from its string, and a
        // missing or NULL column passes null, so the field gets whatever the converter returns for
        // null.
        index = cursor.getColumnIndex("lastLogin");
        if (index != -1 && !cursor.isNull(index)) {
            model.dateOfBirth = dateTimeDeserializer.getModelValue(cursor.getString(index));
        } else {
            model.dateOfBirth = dateTimeDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("registerDate");
        if (index != -1 && !cursor.isNull(index)) {
            model.registeredDate = dateTimeDeserializer.getModelValue(cursor.getString(index));
        } else {
            model.registeredDate = dateTimeDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("invitationDate");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastLoginDate = dateTimeDeserializer.getModelValue(cursor.getString(index));
        } else {
            model.lastLoginDate = dateTimeDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("address");
        if (index != -1 && !cursor.isNull(index)) {
            model.streetAddress = cursor.getString(index);
        } else {
            model.streetAddress = null;
        }

        index = cursor.getColumnIndex("city");
        if (index != -1 && !cursor.isNull(index)) {
            model.suburb = cursor.getString(index);
        } else {
            model.suburb = null;
        }

        index = cursor.getColumnIndex("state");
        if (index != -1 && !cursor.isNull(index)) {
            model.state = cursor.getString(index);
        } else {
            model.state = null;
        }

        index = cursor.getColumnIndex("country");
        if (index != -1 && !cursor.isNull(index)) {
            model.postcode = cursor.getString(index);
        } else {
            model.postcode = null;
        }

        index = cursor.getColumnIndex("countryCode");
        if (index != -1 && !cursor.isNull(index)) {
            model.country = cursor.getString(index);
        } else {
            model.country = null;
        }

        index = cursor.getColumnIndex("zip");
        if (index != -1 && !cursor.isNull(index)) {
            model.occupation = cursor.getString(index);
        } else {
            model.occupation = null;
        }

        index = cursor.getColumnIndex("phone");
        if (index != -1 && !cursor.isNull(index)) {
            model.employmentStatus = cursor.getString(index);
        } else {
            model.employmentStatus = null;
        }

        index = cursor.getColumnIndex("title");
        if (index != -1 && !cursor.isNull(index)) {
            model.incomeSource = cursor.getString(index);
        } else {
            model.incomeSource = null;
        }

        // For primitive int fields a missing or NULL column reads as 0, so a stored 0 and an
        // absent value look the same after loading.
        index = cursor.getColumnIndex("propertyCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.income = cursor.getInt(index);
        } else {
            model.income = 0;
        }

        index = cursor.getColumnIndex("status");
        if (index != -1 && !cursor.isNull(index)) {
            model.roleType = cursor.getInt(index);
        } else {
            model.roleType = 0;
        }

        index = cursor.getColumnIndex("role");
        if (index != -1 && !cursor.isNull(index)) {
            model.userRole = cursor.getInt(index);
        } else {
            model.userRole = 0;
        }

        index = cursor.getColumnIndex("companyLogoUrl");
        if (index != -1 && !cursor.isNull(index)) {
            model.bankName = cursor.getString(index);
        } else {
            model.bankName = null;
        }

        index = cursor.getColumnIndex("companyName");
        if (index != -1 && !cursor.isNull(index)) {
            model.bankAccountNumber = cursor.getString(index);
        } else {
            model.bankAccountNumber = null;
        }

        index = cursor.getColumnIndex("isAvailableForSearch");
        if (index != -1 && !cursor.isNull(index)) {
            // Only the stored value 1 reads as true; 0, any other number such as 2, a NULL or a
            // missing column all give false.
            model.isVerified = cursor.getInt(index) == 1;
        } else {
            model.isVerified = false;
        }

        index = cursor.getColumnIndex("isMember");
        if (index != -1 && !cursor.isNull(index)) {
            model.isActive = cursor.getInt(index) == 1;
        } else {
            model.isActive = false;
        }

        index = cursor.getColumnIndex("smsAuthorizationEnabled");
        if (index != -1 && !cursor.isNull(index)) {
            model.isDeleted = cursor.getInt(index) == 1;
        } else {
            model.isDeleted = false;
        }

        index = cursor.getColumnIndex("lenderPositionID");
        if (index != -1 && !cursor.isNull(index)) {
            model.employerName = cursor.getString(index);
        } else {
            model.employerName = null;
        }

        index = cursor.getColumnIndex("creditScore");
        if (index != -1 && !cursor.isNull(index)) {
            model.yearsAtAddress = cursor.getInt(index);
        } else {
            model.yearsAtAddress = 0;
        }

        index = cursor.getColumnIndex("annualIncome");
        if (index != -1 && !cursor.isNull(index)) {
            model.monthsAtAddress = cursor.getInt(index);
        } else {
            model.monthsAtAddress = 0;
        }

        index = cursor.getColumnIndex("monthlyDebt");
        if (index != -1 && !cursor.isNull(index)) {
            model.dependants = cursor.getInt(index);
        } else {
            model.dependants = 0;
        }

        index = cursor.getColumnIndex("bankruptcy");
        if (index != -1 && !cursor.isNull(index)) {
            // The raw int is boxed before conversion; the NULL branch below passes a null Integer
            // so the converter decides the model value for an absent column.
            model.hasOtherIncome = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.hasOtherIncome = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("foreclosure");
        if (index != -1 && !cursor.isNull(index)) {
            model.isSmoker = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.isSmoker = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("selfEmployed");
        if (index != -1 && !cursor.isNull(index)) {
            model.hasVehicle = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.hasVehicle = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("military");
        if (index != -1 && !cursor.isNull(index)) {
            model.hasPets = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.hasPets = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("positions");
        if (index != -1 && !cursor.isNull(index)) {
            model.lenderInfo = positionsDeserializer.getModelValue(cursor.getString(index));
        } else {
            // lenderInfo is rebuilt from the `positions` string, and the converter also handles
            // the null case when the column is missing or NULL.
            model.lenderInfo = positionsDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("referLink");
        if (index != -1 && !cursor.isNull(index)) {
            model.lenderNote = cursor.getString(index);
        } else {
            model.lenderNote = null;
        }

    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean exists(PartyEntity model, DatabaseWrapper wrapper) {
        // Counts rows whose userId equals the model's userId and reports whether the count query
        // returns data, so it depends entirely on getPrimaryConditionClause.
        return (SQLite.selectCountOf().from(PartyEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper));
    }

    // Condition matching the model's primary key.
    @Override
    public final OperatorGroup getPrimaryConditionClause(PartyEntity model) {
        OperatorGroup conditions = OperatorGroup.clause();
        // userId is the single primary key column, so the clause has exactly one equality
        // condition.
        conditions.and(userIdProperty.eq(model.userId));
        return conditions;
    }

    // Table name.
    @Override
    public final String getTableName() {
        // The name is backtick-quoted, the same way the table and column names are quoted in the
        // creation and insert queries.
        return "`UserDatabaseObject`";
    }

    // Table creation query.
    @Override
    public final String getCreationQuery() {
        // Declares all 35 columns in the order the binders use: String and converted DateTime or
        // LenderInfo values as TEXT, and int and boolean values as INTEGER. userId is the primary
        // key; IF NOT EXISTS lets the statement run against an existing table without error.
        return "CREATE TABLE IF NOT EXISTS `UserDatabaseObject`(`userId` TEXT,`fileThisAccountID` TEXT,`email` TEXT,`imageID` TEXT,`firstName` TEXT,`lastName` TEXT,`lastLogin` TEXT,`registerDate` TEXT,`invitationDate` TEXT,`address` TEXT,`city` TEXT,`state` TEXT,`country` TEXT,`countryCode` TEXT,`zip` TEXT,`phone` TEXT,`title` TEXT,`propertyCount` INTEGER,`status` INTEGER,`role` INTEGER,`companyLogoUrl` TEXT,`companyName` TEXT,`isAvailableForSearch` INTEGER,`isMember` INTEGER,`smsAuthorizationEnabled` INTEGER,`lenderPositionID` TEXT,`creditScore` INTEGER,`annualIncome` INTEGER,`monthlyDebt` INTEGER,`bankruptcy` INTEGER,`foreclosure` INTEGER,`selfEmployed` INTEGER,`military` INTEGER,`positions` TEXT,`referLink` TEXT, PRIMARY KEY(`userId`));";
    }

    // Insert statement query.
    @Override
    public final String getInsertStatementQuery() {
        // Column order here defines the parameter positions that bindToInsertStatement fills, from
        // userId at 1 to referLink at 35.
        return "INSERT INTO `UserDatabaseObject`(`userId`,`fileThisAccountID`,`email`,`imageID`,`firstName`,`lastName`,`lastLogin`,`registerDate`,`invitationDate`,`address`,`city`,`state`,`country`,`countryCode`,`zip`,`phone`,`title`,`propertyCount`,`status`,`role`,`companyLogoUrl`,`companyName`,`isAvailableForSearch`,`isMember`,`smsAuthorizationEnabled`,`lenderPositionID`,`creditScore`,`annualIncome`,`monthlyDebt`,`bankruptcy`,`foreclosure`,`selfEmployed`,`military`,`positions`,`referLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
