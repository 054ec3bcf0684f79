package io.pridevia.pridevia.database.user;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.c_2;

import e.f.a.a.f.e.e_2;
import e.f.a.a.f.e.l_2;
import e.f.a.a.f.e.m_2;
import e.f.a.a.f.e.o_2;
import e.f.a.a.f.e.q.d_2;
import e.f.a.a.g.h_2;
import e.f.a.a.g.m.f_2;
import e.f.a.a.g.m.g_2;

public final class PartyLinkTable extends h_2<PartyLink> {
  public static final d_2<String> leftUserIdProperty = new d_2<>(PartyLink.class,"userDatabaseObject0_userId");

  public static final d_2<String> rightUserIdProperty = new d_2<>(PartyLink.class,"userDatabaseObject1_userId");

  public PartyLinkTable(com.raizlabs.android.dbflow.config.d_2 db, c_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String i() {
    // The composite primary key allows each ordered pair of userIds only once. Deleting a party or
    // changing its userId does not cascade to link rows.
    return "CREATE TABLE IF NOT EXISTS `UserDatabaseObject_UserDatabaseObject`(`userDatabaseObject0_userId` TEXT,`userDatabaseObject1_userId` TEXT, PRIMARY KEY(`userDatabaseObject0_userId`,`userDatabaseObject1_userId`), FOREIGN KEY(`userDatabaseObject0_userId`) REFERENCES "+ com.raizlabs.android.dbflow.config.g_2.f(PartyEntity.class)+"(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`userDatabaseObject1_userId`) REFERENCES "+ com.raizlabs.android.dbflow.config.g_2.f(PartyEntity.class)+"(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String k() {
    return "INSERT INTO `UserDatabaseObject_UserDatabaseObject`(`userDatabaseObject0_userId`,`userDatabaseObject1_userId`) VALUES (?,?)";
  }

  @Override
  public final void a(ContentValues v,
      PartyLink o) {
    putValues(v,o);
  }

  @Override
  public final void a(f_2 statement,
      PartyLink o, int start) {
    // Bind indices 1 and 2, offset by start, follow the column order of the INSERT statement; a
    // missing party binds NULL.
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
  public final void a(Cursor cursor, PartyLink o) {
    int index_leftParty = cursor.getColumnIndex("userDatabaseObject0_userId");
    // A column that is absent (index -1) or NULL leaves the party null; otherwise a PartyEntity is
    // fetched using the stored userId.
    if (index_leftParty != -1 && !cursor.isNull(index_leftParty)) {
      o_2 builder = m_2.a().a(PartyEntity.class).e();
      builder.a(UserDatabaseObjectAdapter.userIdProperty.a(cursor.getString(index_leftParty)));
      o.leftParty = (PartyEntity) builder.d();
    } else {
      o.leftParty = null;
    }
    int index_rightParty = cursor.getColumnIndex("userDatabaseObject1_userId");
    if (index_rightParty != -1 && !cursor.isNull(index_rightParty)) {
      o_2 builder = m_2.a().a(PartyEntity.class).e();
      builder.a(UserDatabaseObjectAdapter.userIdProperty.a(cursor.getString(index_rightParty)));
      o.rightParty = (PartyEntity) builder.d();
    } else {
      o.rightParty = null;
    }
  }

  @Override
  public final boolean a(PartyLink o, g_2 wrapper) {
    return m_2.b().a(PartyLink.class).a(new l_2[]{a(o)}).b(wrapper);
  }

  @Override
  public final e_2 a(
      PartyLink o) {
    e_2 clause = e_2.j();
    // A null party contributes a null userId to the match instead of being skipped, so both
    // columns always take part.
    if(o.leftParty != null) {
      clause.a(leftUserIdProperty.a(o.leftParty.userId));
    } else {
      clause.a(leftUserIdProperty.a((String)null));
    }
    if(o.rightParty != null) {
      clause.a(rightUserIdProperty.a(o.rightParty.userId));
    } else {
      clause.a(rightUserIdProperty.a((String)null));
    }
    return clause;
  }

  @Override
  public final String a() {
    return "`UserDatabaseObject_UserDatabaseObject`";
  }

  @Override
  public final PartyLink h() {
    return new PartyLink();
  }

  /**
   * Uses the same column order and null handling as the statement binding above, so both write
   * paths store identical rows.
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
  public final Class<PartyLink> e() {
    return PartyLink.class;
  }
}
