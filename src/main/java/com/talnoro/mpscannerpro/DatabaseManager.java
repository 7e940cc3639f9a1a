/*
 * Wraps one SQLite database for the app. The constructor builds a DatabaseOpenHelper from the
 * name, version, table names and create statements it receives. Each write method opens a writable
 * connection, runs one insert, update or delete, and closes it. query opens the same way but
 * leaves the connection open so the cursor stays readable, while hasRows closes both. All methods
 * share the single database field.
 */
package com.talnoro.mpscannerpro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DatabaseManager {

	private SQLiteDatabase database;

	private DatabaseOpenHelper helper = null;
	private int version;
	private String databaseName;
	private ArrayList tableNames;
	ArrayList createStatements;
	Context context;

	public DatabaseManager(Context context, String dbName, int version,
			ArrayList tableNames, ArrayList createStatements) {
		this.databaseName = dbName;
		this.version = version;
		this.tableNames = tableNames;
		this.createStatements = createStatements;
		this.context = context;
		database = null;
		if (helper == null) {
			helper = new DatabaseOpenHelper(this, context);
		}

	}

	// synchronized allows no other thread access this method while another
	// thread is executing the statements in this method.

	private synchronized SQLiteDatabase openWritableDatabase() {
		// getWritableDatabase runs the helper's onCreate the first time the database is used, or
		// onUpgrade when the stored version is lower than the one given.
		return helper.getWritableDatabase();
	}

	/**
	 * The caller must close the returned cursor and then close this manager.
	 */
	public Cursor query(String query) {

		this.open();

		Cursor cursor = database.rawQuery(query, null);

		return cursor;

	}

	public String getDatabaseName() {

		return databaseName;
	}

	public void insertRow(ContentValues data, String tableName) {
		this.open();
		database.insert(tableName, null, data);
		this.close();
	}

	public void updateRows(String whereClause, ContentValues cv, String table) {

		this.open();
		// whereClause is used as written, with no bound arguments.
		database.update(table, cv, whereClause, null);
		this.close();
	}

	public int getVersion() {
		return version;
	}

	public void deleteRows(String tablename) {
		this.open();
		// A null where clause removes every row but keeps the table.
		database.delete(tablename, null, null);
		this.close();
	}

	public ArrayList getTableNames() {
		return tableNames;
	}

	public boolean hasRows(String query) {

		Cursor cursor = this.query(query);

		boolean hasRows = false;

		if (cursor != null && cursor.moveToFirst()) {
			hasRows = true;
		}

		cursor.close();
		this.close();

		return hasRows;
	}

	public ArrayList getCreateStatements() {
		return createStatements;
	}

	public void open() {

		if (database != null) {
			// Open() previously called
			this.close();
		}

		// An SQLException is only printed, so database keeps its earlier value.
		try {
			// open a database connection for reading and writing
			database = openWritableDatabase();
		}

		catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		// only close a open database

		if (database != null) {
			database.close();
		}
	}

}
