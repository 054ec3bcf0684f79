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
     * Each column name string in these static fields must match the column name in the CREATE
     * TABLE query.
     */
    public static final Property<String> userIdProperty = new Property<>(PartyEntity.class, "userId");

    public static final Property<String> fileThisAccountIDProperty = new Property<>(PartyEntity.class, "fileThisAccountID");

    public static final Property<String> emailProperty = new Property<>(PartyEntity.class, "email");

    public static final Property<String> imageIDProperty = new Property<>(PartyEntity.class, "imageID");

    public static final Property<String> firstNameProperty = new Property<>(PartyEntity.class, "firstName");

    public static final Property<String> lastNameProperty = new Property<>(PartyEntity.class, "lastName");

    /**
     * String as the second type argument matches the TEXT column that holds the date after
     * dateTimeDeserializer converts it.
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

    public static final Property<Integer> propertyCountProperty = new Property<>(PartyEntity.class, "propertyCount");

    public static final Property<Integer> statusProperty = new Property<>(PartyEntity.class, "status");

    public static final Property<Integer> roleProperty = new Property<>(PartyEntity.class, "role");

    public static final Property<String> companyLogoUrlProperty = new Property<>(PartyEntity.class, "companyLogoUrl");

    public static final Property<String> companyNameProperty = new Property<>(PartyEntity.class, "companyName");

    public static final Property<Boolean> isAvailableForSearchProperty = new Property<>(PartyEntity.class, "isAvailableForSearch");

    public static final Property<Boolean> isMemberProperty = new Property<>(PartyEntity.class, "isMember");

    public static final Property<Boolean> smsAuthorizationEnabledProperty = new Property<>(PartyEntity.class, "smsAuthorizationEnabled");

    public static final Property<String> lenderPositionIDProperty = new Property<>(PartyEntity.class, "lenderPositionID");

    public static final Property<Integer> creditScoreProperty = new Property<>(PartyEntity.class, "creditScore");

    public static final Property<Integer> annualIncomeProperty = new Property<>(PartyEntity.class, "annualIncome");

    public static final Property<Integer> monthlyDebtProperty = new Property<>(PartyEntity.class, "monthlyDebt");

    /**
     * Integer as the second type argument matches the INTEGER column that booleanConverter writes
     * for this nullable flag.
     */
    public static final TypeConvertedProperty<Boolean, Integer> bankruptcyProperty = new TypeConvertedProperty<>(PartyEntity.class, "bankruptcy");

    public static final TypeConvertedProperty<Boolean, Integer> foreclosureProperty = new TypeConvertedProperty<>(PartyEntity.class, "foreclosure");

    public static final TypeConvertedProperty<Boolean, Integer> selfEmployedProperty = new TypeConvertedProperty<>(PartyEntity.class, "selfEmployed");

    public static final TypeConvertedProperty<Boolean, Integer> militaryProperty = new TypeConvertedProperty<>(PartyEntity.class, "military");

    /**
     * String as the second type argument matches the TEXT column that holds positions after
     * positionsDeserializer converts it.
     */
    public static final TypeConvertedProperty<PartyEntity.LenderInfo, String> positionsProperty = new TypeConvertedProperty<>(PartyEntity.class, "positions");

    public static final Property<String> referLinkProperty = new Property<>(PartyEntity.class, "referLink");

    private final DateTimeAdapter dateTimeDeserializer = new DateTimeAdapter();

    private final ExtraDataConverter positionsDeserializer = new ExtraDataConverter();

    private final BooleanConverter booleanConverter;

    public UserDatabaseObjectAdapter(DatabaseHolder config, DatabaseDefinition customAdapters) {
        super(customAdapters);
        // The converter is looked up from the config by Boolean.class. The cast throws
        // ClassCastException if the registered object is not a BooleanConverter.
        booleanConverter = (BooleanConverter) config.getTypeConverterForClass(Boolean.class);
    }

    // Writes every column of the model into the content values.
    public final void bindToInsertValues(ContentValues contentValues, PartyEntity model) {
        // These keys must match the column names in the CREATE TABLE query. The cursor reader
        // looks up the same names.
        contentValues.put("userId", model.userId == null ? null : model.userId);
        contentValues.put("fileThisAccountID", model.fileThisAccountID == null ? null : model.fileThisAccountID);
        contentValues.put("email", model.email == null ? null : model.email);
        contentValues.put("imageID", model.imageID == null ? null : model.imageID);
        contentValues.put("firstName", model.firstName == null ? null : model.firstName);
        contentValues.put("lastName", model.lastName == null ? null : model.lastName);
        String dateValue = null;
        if (model.lastLogin != null) {
            dateValue = dateTimeDeserializer.getDBValue(model.lastLogin);
        }

        contentValues.put("lastLogin", dateValue == null ? null : dateValue);
        // Reset before each converted date, so that a null registerDate does not write the string
        // left over from lastLogin.
        dateValue = null;
        if (model.registerDate != null) {
            dateValue = dateTimeDeserializer.getDBValue(model.registerDate);
        }

        contentValues.put("registerDate", dateValue == null ? null : dateValue);
        // Reset again, so that a null invitationDate does not reuse registerDate's string.
        dateValue = null;
        if (model.invitationDate != null) {
            dateValue = dateTimeDeserializer.getDBValue(model.invitationDate);
        }

        contentValues.put("invitationDate", dateValue == null ? null : dateValue);
        contentValues.put("address", model.address == null ? null : model.address);
        contentValues.put("city", model.city == null ? null : model.city);
        contentValues.put("state", model.state == null ? null : model.state);
        contentValues.put("country", model.country == null ? null : model.country);
        contentValues.put("countryCode", model.countryCode == null ? null : model.countryCode);
        contentValues.put("zip", model.zip == null ? null : model.zip);
        contentValues.put("phone", model.phone == null ? null : model.phone);
        contentValues.put("title", model.title == null ? null : model.title);
        // Primitive ints are always written, so these columns never receive NULL from this
        // adapter.
        contentValues.put("propertyCount", model.propertyCount);
        contentValues.put("status", model.status);
        contentValues.put("role", model.role);
        contentValues.put("companyLogoUrl", model.companyLogoUrl == null ? null : model.companyLogoUrl);
        contentValues.put("companyName", model.companyName == null ? null : model.companyName);
        // Primitive booleans are always stored as 1 or 0 and never as NULL. Only the four Boolean
        // objects further down can store NULL.
        contentValues.put("isAvailableForSearch", model.isAvailableForSearch ? 1 : 0);
        contentValues.put("isMember", model.isMember ? 1 : 0);
        contentValues.put("smsAuthorizationEnabled", model.smsAuthorizationEnabled ? 1 : 0);
        contentValues.put("lenderPositionID", model.lenderPositionID == null ? null : model.lenderPositionID);
        contentValues.put("creditScore", model.creditScore);
        contentValues.put("annualIncome", model.annualIncome);
        contentValues.put("monthlyDebt", model.monthlyDebt);
        Integer booleanValue = null;
        // The converter is called only for a non-null flag. A null Boolean is stored as a NULL
        // column, which keeps it distinct from false.
        if (model.bankruptcy != null) {
            booleanValue = booleanConverter.getDBValue(model.bankruptcy);
        }

        contentValues.put("bankruptcy", booleanValue == null ? null : booleanValue);
        // Reset before each nullable flag, so that a null foreclosure does not write bankruptcy's
        // converted value.
        booleanValue = null;
        if (model.foreclosure != null) {
            booleanValue = booleanConverter.getDBValue(model.foreclosure);
        }

        contentValues.put("foreclosure", booleanValue == null ? null : booleanValue);
        booleanValue = null;
        if (model.selfEmployed != null) {
            booleanValue = booleanConverter.getDBValue(model.selfEmployed);
        }

        contentValues.put("selfEmployed", booleanValue == null ? null : booleanValue);
        booleanValue = null;
        if (model.military != null) {
            booleanValue = booleanConverter.getDBValue(model.military);
        }

        contentValues.put("military", booleanValue == null ? null : booleanValue);
        // Converted only when non-null; otherwise the positions column is stored as NULL.
        String positionsValue = null;
        if (model.positions != null) {
            positionsValue = positionsDeserializer.getDBValue(model.positions);
        }

        contentValues.put("positions", positionsValue == null ? null : positionsValue);
        contentValues.put("referLink", model.referLink == null ? null : model.referLink);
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
        // Delegates so that both content-value paths write the same column set with the same
        // conversions.
        bindToInsertValues(contentValues, model);
    }

    // Binds every column to the statement, starting after the given index.
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PartyEntity model, int start) {
        // Bind slots run from 1+start to 35+start and must follow the column order of the INSERT
        // query exactly. Moving or adding a column means renumbering every later bind. With start
        // 0, userId goes to slot 1 and referLink to slot 35. With start 5, they go to slots 6 and
        // 40.
        if (model.userId != null) {
            statement.bindString(1 + start, model.userId);
        } else {
            statement.bindNull(1 + start);
        }

        if (model.fileThisAccountID != null) {
            statement.bindString(2 + start, model.fileThisAccountID);
        } else {
            statement.bindNull(2 + start);
        }

        if (model.email != null) {
            statement.bindString(3 + start, model.email);
        } else {
            statement.bindNull(3 + start);
        }

        if (model.imageID != null) {
            statement.bindString(4 + start, model.imageID);
        } else {
            statement.bindNull(4 + start);
        }

        if (model.firstName != null) {
            statement.bindString(5 + start, model.firstName);
        } else {
            statement.bindNull(5 + start);
        }

        if (model.lastName != null) {
            statement.bindString(6 + start, model.lastName);
        } else {
            statement.bindNull(6 + start);
        }

        String stringValue = null;
        if (model.lastLogin != null) {
            stringValue = dateTimeDeserializer.getDBValue(model.lastLogin);
        }

        if (stringValue != null) {
            statement.bindString(7 + start, stringValue);
        } else {
            statement.bindNull(7 + start);
        }

        // Reused for the next date, so it must be cleared first or a null registerDate would bind
        // lastLogin's string.
        stringValue = null;
        if (model.registerDate != null) {
            stringValue = dateTimeDeserializer.getDBValue(model.registerDate);
        }

        if (stringValue != null) {
            statement.bindString(8 + start, stringValue);
        } else {
            statement.bindNull(8 + start);
        }

        stringValue = null;
        if (model.invitationDate != null) {
            stringValue = dateTimeDeserializer.getDBValue(model.invitationDate);
        }

        if (stringValue != null) {
            statement.bindString(9 + start, stringValue);
        } else {
            statement.bindNull(9 + start);
        }

        if (model.address != null) {
            statement.bindString(10 + start, model.address);
        } else {
            statement.bindNull(10 + start);
        }

        if (model.city != null) {
            statement.bindString(11 + start, model.city);
        } else {
            statement.bindNull(11 + start);
        }

        if (model.state != null) {
            statement.bindString(12 + start, model.state);
        } else {
            statement.bindNull(12 + start);
        }

        if (model.country != null) {
            statement.bindString(13 + start, model.country);
        } else {
            statement.bindNull(13 + start);
        }

        if (model.countryCode != null) {
            statement.bindString(14 + start, model.countryCode);
        } else {
            statement.bindNull(14 + start);
        }

        if (model.zip != null) {
            statement.bindString(15 + start, model.zip);
        } else {
            statement.bindNull(15 + start);
        }

        if (model.phone != null) {
            statement.bindString(16 + start, model.phone);
        } else {
            statement.bindNull(16 + start);
        }

        if (model.title != null) {
            statement.bindString(17 + start, model.title);
        } else {
            statement.bindNull(17 + start);
        }

        // These primitive fields always bind a number, never NULL. On read, NULL becomes 0, so
        // writing back stores 0.
        statement.bindLong(18 + start, model.propertyCount);
        statement.bindLong(19 + start, model.status);
        statement.bindLong(20 + start, model.role);
        if (model.companyLogoUrl != null) {
            statement.bindString(21 + start, model.companyLogoUrl);
        } else {
            statement.bindNull(21 + start);
        }

        if (model.companyName != null) {
            statement.bindString(22 + start, model.companyName);
        } else {
            statement.bindNull(22 + start);
        }

        // Stored as 1 or 0, which matches the read side, where only 1 counts as true.
        statement.bindLong(23 + start, model.isAvailableForSearch ? 1L : 0L);
        statement.bindLong(24 + start, model.isMember ? 1L : 0L);
        statement.bindLong(25 + start, model.smsAuthorizationEnabled ? 1L : 0L);
        if (model.lenderPositionID != null) {
            statement.bindString(26 + start, model.lenderPositionID);
        } else {
            statement.bindNull(26 + start);
        }

        statement.bindLong(27 + start, model.creditScore);
        // annualIncome is bound as a long here but read back with getInt.
        statement.bindLong(28 + start, model.annualIncome);
        statement.bindLong(29 + start, model.monthlyDebt);
        Integer intValue = null;
        if (model.bankruptcy != null) {
            intValue = booleanConverter.getDBValue(model.bankruptcy);
        }

        if (intValue != null) {
            statement.bindLong(30 + start, intValue);
        } else {
            statement.bindNull(30 + start);
        }

        // Cleared for the same reason: a null foreclosure must bind NULL, not the bankruptcy
        // value.
        intValue = null;
        if (model.foreclosure != null) {
            intValue = booleanConverter.getDBValue(model.foreclosure);
        }

        if (intValue != null) {
            statement.bindLong(31 + start, intValue);
        } else {
            statement.bindNull(31 + start);
        }

        intValue = null;
        if (model.selfEmployed != null) {
            intValue = booleanConverter.getDBValue(model.selfEmployed);
        }

        if (intValue != null) {
            statement.bindLong(32 + start, intValue);
        } else {
            statement.bindNull(32 + start);
        }

        intValue = null;
        if (model.military != null) {
            intValue = booleanConverter.getDBValue(model.military);
        }

        if (intValue != null) {
            statement.bindLong(33 + start, intValue);
        } else {
            statement.bindNull(33 + start);
        }

        // The positions column reuses the date string variable, so it is cleared before the null
        // check.
        stringValue = null;
        if (model.positions != null) {
            stringValue = positionsDeserializer.getDBValue(model.positions);
        }

        if (stringValue != null) {
            statement.bindString(34 + start, stringValue);
        } else {
            statement.bindNull(34 + start);
        }

        if (model.referLink != null) {
            statement.bindString(35 + start, model.referLink);
        } else {
            statement.bindNull(35 + start);
        }

    }

    // Reads the model from the current cursor row.
    @Override
    public final void loadFromCursor(FlowCursor cursor, PartyEntity model) {
        // A column missing from the cursor (index -1) is treated the same as SQL NULL. Every field
        // is assigned on each call, so a reused model never keeps values from an earlier row.
        int index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.userId = cursor.getString(index);
        } else {
            model.userId = null;
        }

        index = cursor.getColumnIndex("fileThisAccountID");
        if (index != -1 && !cursor.isNull(index)) {
            model.fileThisAccountID = cursor.getString(index);
        } else {
            model.fileThisAccountID = null;
        }

        index = cursor.getColumnIndex("email");
        if (index != -1 && !cursor.isNull(index)) {
            model.email = cursor.getString(index);
        } else {
            model.email = null;
        }

        index = cursor.getColumnIndex("imageID");
        if (index != -1 && !cursor.isNull(index)) {
            model.imageID = cursor.getString(index);
        } else {
            model.imageID = null;
        }

        index = cursor.getColumnIndex("firstName");
        if (index != -1 && !cursor.isNull(index)) {
            model.firstName = cursor.getString(index);
        } else {
            model.firstName = null;
        }

        index = cursor.getColumnIndex("lastName");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastName = cursor.getString(index);
        } else {
            model.lastName = null;
        }

        index = cursor.getColumnIndex("lastLogin");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastLogin = dateTimeDeserializer.getModelValue(cursor.getString(index));
        } else {
            // The converter is still called when the column is NULL or absent, so the field gets
            // whatever it returns for null rather than a plain null. The same pattern applies to
            // the other two dates.
            model.lastLogin = dateTimeDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("registerDate");
        if (index != -1 && !cursor.isNull(index)) {
            model.registerDate = dateTimeDeserializer.getModelValue(cursor.getString(index));
        } else {
            model.registerDate = dateTimeDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("invitationDate");
        if (index != -1 && !cursor.isNull(index)) {
            model.invitationDate = dateTimeDeserializer.getModelValue(cursor.getString(index));
        } else {
            model.invitationDate = dateTimeDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("address");
        if (index != -1 && !cursor.isNull(index)) {
            model.address = cursor.getString(index);
        } else {
            model.address = null;
        }

        index = cursor.getColumnIndex("city");
        if (index != -1 && !cursor.isNull(index)) {
            model.city = cursor.getString(index);
        } else {
            model.city = null;
        }

        index = cursor.getColumnIndex("state");
        if (index != -1 && !cursor.isNull(index)) {
            model.state = cursor.getString(index);
        } else {
            model.state = null;
        }

        index = cursor.getColumnIndex("country");
        if (index != -1 && !cursor.isNull(index)) {
            model.country = cursor.getString(index);
        } else {
            model.country = null;
        }

        index = cursor.getColumnIndex("countryCode");
        if (index != -1 && !cursor.isNull(index)) {
            model.countryCode = cursor.getString(index);
        } else {
            model.countryCode = null;
        }

        index = cursor.getColumnIndex("zip");
        if (index != -1 && !cursor.isNull(index)) {
            model.zip = cursor.getString(index);
        } else {
            model.zip = null;
        }

        index = cursor.getColumnIndex("phone");
        if (index != -1 && !cursor.isNull(index)) {
            model.phone = cursor.getString(index);
        } else {
            model.phone = null;
        }

        index = cursor.getColumnIndex("title");
        if (index != -1 && !cursor.isNull(index)) {
            model.title = cursor.getString(index);
        } else {
            model.title = null;
        }

        index = cursor.getColumnIndex("propertyCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.propertyCount = cursor.getInt(index);
        } else {
            // NULL and a missing column both become 0 here. After a round trip, a NULL count
            // cannot be told apart from a stored 0. The same holds for status, role, creditScore,
            // annualIncome and monthlyDebt.
            model.propertyCount = 0;
        }

        index = cursor.getColumnIndex("status");
        if (index != -1 && !cursor.isNull(index)) {
            model.status = cursor.getInt(index);
        } else {
            model.status = 0;
        }

        index = cursor.getColumnIndex("role");
        if (index != -1 && !cursor.isNull(index)) {
            model.role = cursor.getInt(index);
        } else {
            model.role = 0;
        }

        index = cursor.getColumnIndex("companyLogoUrl");
        if (index != -1 && !cursor.isNull(index)) {
            model.companyLogoUrl = cursor.getString(index);
        } else {
            model.companyLogoUrl = null;
        }

        index = cursor.getColumnIndex("companyName");
        if (index != -1 && !cursor.isNull(index)) {
            model.companyName = cursor.getString(index);
        } else {
            model.companyName = null;
        }

        index = cursor.getColumnIndex("isAvailableForSearch");
        if (index != -1 && !cursor.isNull(index)) {
            // Only a stored 1 reads as true. A stored 0, 2 or any other integer reads as false,
            // while this adapter itself only ever writes 1 or 0.
            model.isAvailableForSearch = cursor.getInt(index) == 1;
        } else {
            model.isAvailableForSearch = false;
        }

        index = cursor.getColumnIndex("isMember");
        if (index != -1 && !cursor.isNull(index)) {
            model.isMember = cursor.getInt(index) == 1;
        } else {
            model.isMember = false;
        }

        index = cursor.getColumnIndex("smsAuthorizationEnabled");
        if (index != -1 && !cursor.isNull(index)) {
            model.smsAuthorizationEnabled = cursor.getInt(index) == 1;
        } else {
            model.smsAuthorizationEnabled = false;
        }

        index = cursor.getColumnIndex("lenderPositionID");
        if (index != -1 && !cursor.isNull(index)) {
            model.lenderPositionID = cursor.getString(index);
        } else {
            model.lenderPositionID = null;
        }

        index = cursor.getColumnIndex("creditScore");
        if (index != -1 && !cursor.isNull(index)) {
            model.creditScore = cursor.getInt(index);
        } else {
            model.creditScore = 0;
        }

        index = cursor.getColumnIndex("annualIncome");
        if (index != -1 && !cursor.isNull(index)) {
            model.annualIncome = cursor.getInt(index);
        } else {
            model.annualIncome = 0;
        }

        index = cursor.getColumnIndex("monthlyDebt");
        if (index != -1 && !cursor.isNull(index)) {
            model.monthlyDebt = cursor.getInt(index);
        } else {
            model.monthlyDebt = 0;
        }

        index = cursor.getColumnIndex("bankruptcy");
        if (index != -1 && !cursor.isNull(index)) {
            model.bankruptcy = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            // Like the dates, the nullable flags pass null through booleanConverter on a NULL or
            // missing column. The field takes its result for null.
            model.bankruptcy = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("foreclosure");
        if (index != -1 && !cursor.isNull(index)) {
            model.foreclosure = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.foreclosure = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("selfEmployed");
        if (index != -1 && !cursor.isNull(index)) {
            model.selfEmployed = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.selfEmployed = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("military");
        if (index != -1 && !cursor.isNull(index)) {
            model.military = booleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index)));
        } else {
            model.military = booleanConverter.getModelValue((Integer) null);
        }

        index = cursor.getColumnIndex("positions");
        if (index != -1 && !cursor.isNull(index)) {
            model.positions = positionsDeserializer.getModelValue(cursor.getString(index));
        } else {
            // A NULL or missing column still goes through positionsDeserializer, so positions gets
            // its result for a null string.
            model.positions = positionsDeserializer.getModelValue((String) null);
        }

        index = cursor.getColumnIndex("referLink");
        if (index != -1 && !cursor.isNull(index)) {
            model.referLink = cursor.getString(index);
        } else {
            model.referLink = null;
        }

    }

    // Whether a row with the model's primary key exists.
    @Override
    public final boolean exists(PartyEntity model, DatabaseWrapper wrapper) {
        // The existence check uses only the primary-key condition, so differences in other fields
        // do not affect the result.
        return (SQLite.selectCountOf().from(PartyEntity.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper));
    }

    // Condition matching the model's primary key.
    @Override
    public final OperatorGroup getPrimaryConditionClause(PartyEntity model) {
        OperatorGroup conditions = OperatorGroup.clause();
        // userId is the only primary key column in the schema, so the condition is built from it
        // alone.
        conditions.and(userIdProperty.eq(model.userId));
        return conditions;
    }

    // Table name.
    @Override
    public final String getTableName() {
        // The backticks quote the identifier, so SQL built from this name uses it exactly as
        // written.
        return "`UserDatabaseObject`";
    }

    // Table creation query.
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so editing the column list here does
        // not change a table that was already created. The column order here matches the INSERT
        // list and the bind slots.
        return "CREATE TABLE IF NOT EXISTS `UserDatabaseObject`(`userId` TEXT,`fileThisAccountID` TEXT,`email` TEXT,`imageID` TEXT,`firstName` TEXT,`lastName` TEXT,`lastLogin` TEXT,`registerDate` TEXT,`invitationDate` TEXT,`address` TEXT,`city` TEXT,`state` TEXT,`country` TEXT,`countryCode` TEXT,`zip` TEXT,`phone` TEXT,`title` TEXT,`propertyCount` INTEGER,`status` INTEGER,`role` INTEGER,`companyLogoUrl` TEXT,`companyName` TEXT,`isAvailableForSearch` INTEGER,`isMember` INTEGER,`smsAuthorizationEnabled` INTEGER,`lenderPositionID` TEXT,`creditScore` INTEGER,`annualIncome` INTEGER,`monthlyDebt` INTEGER,`bankruptcy` INTEGER,`foreclosure` INTEGER,`selfEmployed` INTEGER,`military` INTEGER,`positions` TEXT,`referLink` TEXT, PRIMARY KEY(`userId`));";
    }

    // Insert statement query.
    @Override
    public final String getInsertStatementQuery() {
        // This has 35 placeholders, one per bind slot in the statement binder. Their count and
        // order must match the binds one for one, or values land in the wrong columns.
        return "INSERT INTO `UserDatabaseObject`(`userId`,`fileThisAccountID`,`email`,`imageID`,`firstName`,`lastName`,`lastLogin`,`registerDate`,`invitationDate`,`address`,`city`,`state`,`country`,`countryCode`,`zip`,`phone`,`title`,`propertyCount`,`status`,`role`,`companyLogoUrl`,`companyName`,`isAvailableForSearch`,`isMember`,`smsAuthorizationEnabled`,`lenderPositionID`,`creditScore`,`annualIncome`,`monthlyDebt`,`bankruptcy`,`foreclosure`,`selfEmployed`,`military`,`positions`,`referLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
