/*
 * Maps PartyLink objects to and from the UserDatabaseObject_UserDatabaseObject link table for
 * DBFlow. Each link is stored as just the userId of each of its two parties. Insert binding,
 * content values and the primary-key clause read userId from each side and write NULL when a side
 * is absent. Reading from a cursor turns each stored id back into a full PartyEntity with a
 * separate single-row query. The pair of ids together is the primary key, so exists and
 * getPrimaryConditionClause match on both columns.
 */
package io.pridevia.pridevia.database.user;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PartyLinkTable extends ModelAdapter<PartyLink> {
  /**
   * Left-side column; PartyEntity.getLinkedParties filters on it to find the parties linked from
   * one user.
   */
  public static final Property<String> leftUserIdProperty = new Property<>(PartyLink.class,"userDatabaseObject0_userId");

  public static final Property<String> rightUserIdProperty = new Property<>(PartyLink.class,"userDatabaseObject1_userId");

  public PartyLinkTable(DatabaseHolder db, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key lets an ordered pair be stored only once, while (A,B) and (B,A)
    // are separate rows. Both columns reference userId in the PartyEntity table, with no action on
    // update or delete.
    return "CREATE TABLE IF NOT EXISTS `UserDatabaseObject_UserDatabaseObject`(`userDatabaseObject0_userId` TEXT,`userDatabaseObject1_userId` TEXT, PRIMARY KEY(`userDatabaseObject0_userId`,`userDatabaseObject1_userId`), FOREIGN KEY(`userDatabaseObject0_userId`) REFERENCES "+ FlowManager.getTableName(PartyEntity.class)+"(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userDatabaseObject1_userId`) REFERENCES "+ FlowManager.getTableName(PartyEntity.class)+"(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserDatabaseObject_UserDatabaseObject`(`userDatabaseObject0_userId`,`userDatabaseObject1_userId`) VALUES (?,?)";
  }

  @Override
  public final void bindToContentValues(ContentValues v,
      PartyLink o) {
    putValues(v,o);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      PartyLink o, int start) {
    // Positions are offset by start, so with start 0 the left id binds to placeholder 1 and the
    // right id to placeholder 2, matching the column order in getInsertStatementQuery.
    if (o.leftParty != null) {
      statement.bindString(1+start, o.leftParty.userId);
    } else  {
      statement.bindNull(1+start);
    }
    if (o.rightParty != null) {
      statement.bindString(2+start, o.rightParty.userId);
    } else  {
      statement.bindNull(2+start);
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PartyLink o) {
    int index_leftParty = cursor.getColumnIndex("userDatabaseObject0_userId");
    // getColumnIndex returns -1 when the cursor lacks the column; either that or a NULL value
    // leaves this side null without a query.
    if (index_leftParty != -1 && !cursor.isNull(index_leftParty)) {
      Where builder = SQLite.select().from(PartyEntity.class).where();
      builder.and(UserDatabaseObjectAdapter.userIdProperty.eq(cursor.getString(index_leftParty)));
      // Each non-null side costs one extra query per loaded link, and an id with no matching user
      // row leaves the side null.
      o.leftParty = (PartyEntity) builder.querySingle();
    } else {
      o.leftParty = null;
    }
    int index_rightParty = cursor.getColumnIndex("userDatabaseObject1_userId");
    if (index_rightParty != -1 && !cursor.isNull(index_rightParty)) {
      Where builder = SQLite.select().from(PartyEntity.class).where();
      builder.and(UserDatabaseObjectAdapter.userIdProperty.eq(cursor.getString(index_rightParty)));
      o.rightParty = (PartyEntity) builder.querySingle();
    } else {
      o.rightParty = null;
    }
  }

  @Override
  public final boolean exists(PartyLink o, DatabaseWrapper wrapper) {
    // Reports whether any row matches both ids of this link.
    return SQLite.selectCountOf().from(PartyLink.class).where(new SQLOperator[]{getPrimaryConditionClause(o)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      PartyLink o) {
    // Both columns are always added, so the clause always names the full composite key.
    OperatorGroup clause = OperatorGroup.clause();
    if(o.leftParty != null) {
      clause.and(leftUserIdProperty.eq(o.leftParty.userId));
    } else {
      clause.and(leftUserIdProperty.eq((String)null));
    }
    if(o.rightParty != null) {
      clause.and(rightUserIdProperty.eq(o.rightParty.userId));
    } else {
      clause.and(rightUserIdProperty.eq((String)null));
    }
    return clause;
  }

  @Override
  public final String getTableName() {
    return "`UserDatabaseObject_UserDatabaseObject`";
  }

  @Override
  public final PartyLink newInstance() {
    return new PartyLink();
  }

  /**
   * Same rule as bindToInsertStatement, where an absent side becomes NULL, but keyed by column
   * name instead of position; bindToContentValues delegates here.
   */
  public final void putValues(ContentValues contentValues,
      PartyLink o) {
    if (o.leftParty != null) {
      contentValues.put("userDatabaseObject0_userId", o.leftParty.userId);
    } else  {
      contentValues.putNull("userDatabaseObject0_userId");
    }
    if (o.rightParty != null) {
      contentValues.put("userDatabaseObject1_userId", o.rightParty.userId);
    } else  {
      contentValues.putNull("userDatabaseObject1_userId");
    }
  }

  @Override
  public final Class<PartyLink> getModelClass() {
    return PartyLink.class;
  }
}
