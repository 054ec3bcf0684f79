/*
 * Room database declaration whose sole DAO accessor returns the UserDao.
 */
package io.pridevia.pridevia.data.database.room;

import androidx.room.RoomDatabase;

public abstract class PrideviaDatabase extends RoomDatabase {
	public abstract UserDao userDao();
}
