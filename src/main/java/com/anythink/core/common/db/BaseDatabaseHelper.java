package com.anythink.core.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper {

	private OpenHelper mOpenHelper;

	/**
	 * Creates a new instance of BaseDatabaseHelper.
	 * 
	 * @param context the context
	 */
	public BaseDatabaseHelper(Context context) {
		// Called from the constructor, before subclass fields are set, so getDatabaseName() must
		// not rely on instance state.
		mOpenHelper = new OpenHelper(context, getDatabaseName());
	}

	/**
	 * Get the database file name of the DatabaseHelper.
	 *
	 * @return the database file name of this helper.
	 */
	protected abstract String getDatabaseName();

	/**
	 * Get the database version of the database.
	 * 
	 * @return database version
	 */
	protected abstract int getDatabaseVersion();

	/**
	 * Will call this method when the database needs to be created.
	 * 
	 * @param db the db
	 */
	protected abstract void onCreate3(SQLiteDatabase db);

	/**
	 * Called when the database needs to be downgraded.
	 * 
	 * @param db the database to downgrade
	 */
	protected abstract void onDowngrade2(SQLiteDatabase db);

	/**
	 * Will call this method when the database needs to be upgraded.
	 * 
	 * @param db         the database to upgrade
	 * @param oldVersion old version
	 * @param newVersion new version
	 */
	protected abstract void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * The OpenHelper use to open database.
	 */
	private final class OpenHelper extends SQLiteOpenHelper {

		/**
		 * Creates a new instance of OpenHelper.
		 * 
		 * @param context the context
		 * @param name    the name
		 */
		public OpenHelper(Context context, String name) {
			// The schema version comes from getDatabaseVersion(); onUpgrade or onDowngrade runs
			// when the file's stored version differs from it.
			super(context, name, null, getDatabaseVersion());
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			onCreate3(db);
		}

		@Override
		public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Overriding this replaces SQLiteOpenHelper's default downgrade exception; the
			// subclass receives no version numbers here.
			onDowngrade2(db);
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onUpgrade2(db, oldVersion, newVersion);
		}
	}

	/**
	 * Return a SQLiteDatabase object that you just use to do read operations.
	 * 
	 * @return a SQLiteDatabase object that you just use to do read operations.
	 */
	public final SQLiteDatabase getReadableDatabase() {
		// Unlike the writable path, open failures are not caught and reach the caller.
		return mOpenHelper.getReadableDatabase();
	}

	/**
	 * Return a SQLiteDatabase object that you can use it to do read or write operations.
	 * 
	 * @return a SQLiteDatabase object that you can use it to do read or write operations if can use it, otherwise null.
	 */
	public synchronized final SQLiteDatabase getWritableDatabase() {
		// Any open failure is swallowed, so callers must handle a null result.
		try {
			return mOpenHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		return null;
	}
}
