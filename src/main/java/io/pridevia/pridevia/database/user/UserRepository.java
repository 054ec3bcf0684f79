/*
 * Looks up one user by id away from the calling thread and converts it to a domain User. The query
 * runs on the io scheduler inside fromCallable. An empty result completes the Maybe with no value;
 * otherwise the first row goes through PartyEntity.toUser, which can also query linked parties on
 * that same thread.
 */
package io.pridevia.pridevia.database.user;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import io.pridevia.pridevia.domain.entities.user.User;

public class UserRepository {
    public static Maybe<User> findUserById(String uid) {

        return Maybe
                .fromCallable(() -> SQLite
                        .select()
                        .from(PartyEntity.class)
                        .where(new SQLOperator[]{UserDatabaseObjectAdapter.userIdProperty.eq(uid)})
                        .queryList())
                .subscribeOn(Schedulers.io())
                .flatMap(entities -> Maybe
                        .<PartyEntity>create(e -> {
                            // Only the first of any matching rows is used.
                            if (entities.isEmpty()) {
                                e.onComplete();
                            } else {
                                e.onSuccess(entities.get(0));
                            }
                        }))
                .map(PartyEntity::toUser);
    }
}
