package io.pridevia.pridevia.database.user;

import e.f.a.a.f.e.l_2;
import e.f.a.a.f.e.m_2;

import g.c.f0.a;
import g.c.j_2;

import io.pridevia.pridevia.domain.user.User2;

public class UserRepository {
    public static j_2<User2> findUserById(String uid) {

        return j_2
                .a(m_2
                        .a()
                        .a(PartyEntity.class)
                        .a(new l_2[]{UserDatabaseObjectAdapter.userIdProperty.a(uid)})
                        .c())
                .b(a.b())
                .a(entities -> j_2
                        .a(e -> {
                            // An empty result completes without a value. Otherwise only the first
                            // match is used and then converted by toUser.
                            if (entities.isEmpty()) {
                                e.onComplete();
                            } else {
                                e.onSuccess(entities.get(0));
                            }
                        }))
                .b(PartyEntity::toUser);
    }
}
