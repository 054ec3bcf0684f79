package io.pridevia.pridevia.data.database.room;

import androidx.room.j_2;

public abstract class PrideviaDatabase extends j_2 {
	/**
	 * The generated subclass creates one instance lazily and reuses it.
	 */
	public abstract UserDao userDao();
}
