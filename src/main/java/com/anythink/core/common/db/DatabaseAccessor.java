package com.anythink.core.common.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base class for accessing a database through a BaseDatabaseHelper.
 * 
 * @param <T> the type parameter
 */
public class DatabaseAccessor<T> {

	protected BaseDatabaseHelper mHolder = null;

	/**
	 * Creates a new instance of DatabaseAccessor.
	 * 
	 * @param holder the holder
	 */
	public DatabaseAccessor(BaseDatabaseHelper holder) {
		this.mHolder = holder;
	}

	/**
	 * Get the SQLiteDatabase object that you can use it to do read or write operations.
	 * 
	 * @return a SQLiteDatabase object that you can use it to do read or write operations if can use it, otherwise null.
	 */
	protected synchronized final SQLiteDatabase getWritableDatabase() {
		// Locks this accessor, then the helper; returns null when the database cannot be opened.
		return mHolder.getWritableDatabase();
	}

	/**
	 * Return a SQLiteDatabase object that you just use to do read operations.
	 * 
	 * @return a SQLiteDatabase object that you just use to do read operations.
	 */
	protected synchronized final SQLiteDatabase getReadableDatabase() {
		// Open failures are not caught here and propagate to the caller.
		return mHolder.getReadableDatabase();
	}
}
