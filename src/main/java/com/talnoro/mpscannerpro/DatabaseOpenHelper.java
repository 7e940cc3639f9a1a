/*
 * Creates and upgrades the schema for a DatabaseManager, taking the database name, version, create
 * statements and table names from that manager. onUpgrade drops every listed table and reruns the
 * create statements, so stored rows do not survive a version change.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper {
	final DatabaseManager manager;

	public DatabaseOpenHelper(DatabaseManager databaseManager,
			Context context) {

		super(context, databaseManager.getDatabaseName(), null,
				databaseManager.getVersion());

		manager = databaseManager;

	}

	// create tables in the given database
	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// Statements run in list order, and a failing one propagates and stops the rest.
			for (int i = 0; i < manager.createStatements.size(); i++) {
				db.execSQL((String) (manager.getCreateStatements()).get(i));
				System.out.print((String) (manager.getCreateStatements())
						.get(i));
			}
		}

		catch (Exception e) {
			throw e;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

		for (int i = 0; i < manager.getTableNames().size(); i++) {
			db.execSQL("DROP TABLE IF EXISTS " + manager.getTableNames().get(i));
		}
		onCreate(db); // call onCreate to recreate the tables
	}
}
