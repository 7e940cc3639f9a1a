/*
 * Keeps an SQLite index of folders and PDF files under an app folder on external storage, and
 * holds a helper for plain HTTP POST requests. getInstance builds the single DocumentStore. Its
 * constructor registers the folder table and then the file table with a shared static
 * DatabaseManager, so getInstance must run before the static methods that use it. Each row holds a
 * title, resource id, absolute path and status: status 1 marks records returned as active or
 * pending, and status 2 marks entries that have been given a resource id. Rows are matched by
 * exact Path, with quotes doubled by escapeQuotes.
 */
package com.talnoro.mpscannerpro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DocumentStore {

	public static String fileTableName = "FileDataTable";
	public static String databaseName = "MPScannerDB";
	public static String folderTableName = "FolderDataTable";
	/**
	 * Passed to the helper as the schema version; raising it makes onUpgrade drop and recreate
	 * both tables.
	 */
	public static int databaseVersion = 1;
	/**
	 * Filled by getPendingFiles and getFiles with each returned file's resource id, at the same
	 * index as the file in the returned list; it is replaced only when the query finds rows.
	 */
	public static ArrayList resourceIds;
	public static final String rootPath = Environment
			.getExternalStorageDirectory().toString() + "/MP Scanner PRO";
	/**
	 * Index 0 is the folder table and index 1 the file table, because the constructor appends them
	 * in that order; this holds only while a single instance is built.
	 */
	public static ArrayList<String> tableNames = new ArrayList<String>();

	public ArrayList createStatements = new ArrayList();
	/**
	 * Set by the first getInstance call that finds it null; later contexts are ignored.
	 */
	public static Context context;

	// SQL statement to create file data table
	public static String createFileTableSql = "create table " + fileTableName
			+ "    ( _id integer primary key autoincrement,\n"
			+ "    FileTitle text not null,\n"
			+ "    ResourceID text not null,\n"
			+ "    Path text not null,\n" + "    Status int not null\n" +

			"            );";

	// SQL statement to create folder data table
	public static String createFolderTableSql = "create table " + folderTableName
			+ "    ( _id integer primary key autoincrement,\n"
			+ "    FolderTitle text not null,\n"
			+ "    ResourceID text not null,\n"
			+ "    Path text not null,\n" + "    Status int not null\n" +

			"            );";

	public static DocumentStore instance = null;
	/**
	 * instance.database and database name this same static field.
	 */
	public static DatabaseManager database;

	public DocumentStore() {

		// add the sql statements to create table to a arraylist
		createStatements.add(createFolderTableSql);
		createStatements.add(createFileTableSql);
		// add the tables to a arraylist
		tableNames.add(folderTableName);
		tableNames.add(fileTableName);

		database = new DatabaseManager(context, databaseName, databaseVersion,
				tableNames, createStatements);
	}

	/**
	 * The context is stored before the instance is built because the constructor hands it to the
	 * DatabaseManager.
	 */
	public static DocumentStore getInstance(Context con) {
		if (context == null) {
			context = con;
		}
		if (instance == null) {
			instance = new DocumentStore();
		}
		return instance;
	}

	// doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeQuotes(String value) {
		// For example a path ending in Bob's becomes Bob''s; a null value makes the query text
		// read null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sends params as the raw POST body and returns the response body.
	 */
	public static String postRequest(String url, String params)
			throws IOException {
		URL obj = new URL(url);

		// this is the communication object
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("POST");

		// enable output
		con.setDoOutput(true);

		// send the data
		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		// writeBytes keeps only the low eight bits of each char, so characters outside ASCII are
		// not sent as typed.
		wr.writeBytes(params);
		wr.flush();
		wr.close();

		// initiate the operation
		int response = con.getResponseCode();

		// get the response
		BufferedReader in = new BufferedReader(new InputStreamReader(
				con.getInputStream()));
		String inputLine;
		StringBuffer responseBuffer = new StringBuffer();
		// readLine drops line terminators, so a multi-line response comes back joined without
		// newlines.
		while ((inputLine = in.readLine()) != null) {
			responseBuffer.append(inputLine);
		}
		in.close();
		con.disconnect();
		return responseBuffer.toString();

	}

	// inserts a file record, or updates its status if the path is known
	public static void saveFileRecord(String title, int status,
			String resourceId, String path) {

		String query = "SELECT  * FROM " + tableNames.get(1) + " WHERE Path='"
				+ escapeQuotes(path) + "'";
		// An existing row has only its Status changed, so its title and resource id stay as
		// stored; otherwise a full row is inserted.
		if (database.hasRows(query)) {

			// if a row with same path exists
			ContentValues data = new ContentValues();
			data.put("Status", status);

			database.updateRows("Path='" + escapeQuotes(path) + "'", data, tableNames.get(1));

		} else {

			// insert into sqlite
			ContentValues data = new ContentValues();
			data.put("FileTitle", title);
			data.put("ResourceID", resourceId);
			data.put("Path", path);
			data.put("Status", status);
			instance.database.insertRow(data, tableNames.get(1));
			instance.database.close();

		}
	}

	/**
	 * Children are deleted before f itself, so each directory is already empty when its own delete
	 * runs.
	 */
	public static boolean deleteRecursively(File f) {
		if (f.exists()) {
			File[] deleteFiles = f.listFiles();
			// listFiles gives null when f cannot be listed, and the method then returns true
			// without reaching the final delete.
			if (deleteFiles == null)
				return true;
			for (int i = 0; i < deleteFiles.length; i++) {
				if (deleteFiles[i].isDirectory()) {
					deleteRecursively(deleteFiles[i]);
				} else {
					deleteFiles[i].delete();
				}
			}
		}
		return (f.delete());
	}

	/**
	 * Returns File objects for folder rows with status 1, without checking that they exist;
	 * returns null rather than an empty list when none match.
	 */
	public static ArrayList getActiveFolders() {

		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(0)
				+ " WHERE Status=1";

		Cursor cursor = instance.database.query(query);
		ArrayList folderListReturn = null;
		if (cursor != null && cursor.moveToFirst()) {

			folderListReturn = new ArrayList();

			do {
				String folder = cursor
						.getString(cursor.getColumnIndex("Path"));
				File nameFolder = new File(folder);

				folderListReturn.add(nameFolder);

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return folderListReturn;
	}

	/**
	 * Walks the tree depth-first and records each subdirectory after its contents. Only names
	 * ending in lowercase .pdf become file records, so a.pdf is recorded and A.PDF is not.
	 * Rescanning a known file sets its status back to 1 through saveFileRecord.
	 */
	public static void scanDirectory(File baseDirectory) {

		if (baseDirectory.exists()) {

			File[] fileList = baseDirectory.listFiles();

			if (fileList != null) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i].isDirectory()) {
						scanDirectory(fileList[i]);
						saveFolderRecord(fileList[i].getName(), 1, "",
								fileList[i].getAbsolutePath());
					} else if (fileList[i].getName().endsWith(".pdf")) {
						saveFileRecord(fileList[i].getName(), 1, "",
								fileList[i].getAbsolutePath());
					}
				}
			}
		}
	}

	public static void saveFolderRecord(String folderTitle, int status,
			String resourceId, String path) {
		String query = "SELECT  * FROM " + tableNames.get(0) + " WHERE Path='"
				+ escapeQuotes(path) + "'";
		// Unlike saveFileRecord, an existing row has every column rewritten, so a rescan from
		// scanDirectory resets a folder to status 1 with an empty resource id.
		if (database.hasRows(query)) {

			// if a row with same path exists
			ContentValues data = new ContentValues();
			data.put("FolderTitle", folderTitle);
			data.put("ResourceID", resourceId);
			data.put("Path", path);
			data.put("Status", status);

			database.updateRows("Path='" + escapeQuotes(path) + "'", data, tableNames.get(0));

		} else {
			// insert into sqlite
			ContentValues data = new ContentValues();
			data.put("FolderTitle", folderTitle);
			data.put("ResourceID", resourceId);
			data.put("Path", path);
			data.put("Status", status);
			instance.database.insertRow(data, tableNames.get(0));
			instance.database.close();

		}
	}

	/**
	 * Marks the folder row for path as status 2 with the given resource id and keeps its title;
	 * nothing changes when no row matches.
	 */
	public static void updateFolderStatus(String path, String resourceId) {
		String query = "SELECT  * FROM " + tableNames.get(0) + " WHERE Path='"
				+ escapeQuotes(path) + "'";

		Cursor cursor = instance.database.query(query);
		String title = null;

		// With duplicate paths, the loop leaves the title of the last matching row.
		if (cursor != null && cursor.moveToFirst()) {

			do {
				title = cursor
						.getString(cursor.getColumnIndex("FolderTitle"));

			} while (cursor.moveToNext());
		}
		cursor.close();

		// hasRows reruns the same query and closes the connection, and updateRows then opens its
		// own.
		if (database.hasRows(query) && title != null) {

			// if a row with same path exists

			ContentValues data = new ContentValues();
			data.put("FolderTitle", title);
			data.put("ResourceID", resourceId);
			data.put("Path", path);
			data.put("Status", 2);

			database.updateRows("Path='" + escapeQuotes(path) + "'", data, tableNames.get(0));

		}

		database.close();
	}

	/**
	 * Moves a file row from oldPath to newPath with the new title and status 1, carrying over the
	 * stored resource id; a null newPath leaves the row unchanged.
	 */
	public static void renameFileRecord(String oldPath, String newPath,
			String title) {
		String query = "SELECT  * FROM " + tableNames.get(1) + " WHERE Path='"
				+ escapeQuotes(oldPath) + "'";

		Cursor cursor = instance.database.query(query);
		String resource = null;
		if (cursor != null && cursor.moveToFirst()) {

			do {
				resource = cursor.getString(cursor.getColumnIndex("ResourceID"));

			} while (cursor.moveToNext());
		}
		cursor.close();

		if (database.hasRows(query) && newPath != null) {

			// if a row with same path exists
			ContentValues data = new ContentValues();
			data.put("FileTitle", title);
			data.put("ResourceID", resource);
			data.put("Path", newPath);
			data.put("Status", 1);

			database.updateRows("Path='" + escapeQuotes(oldPath) + "'", data,
					tableNames.get(1));

		}
		database.close();
	}

	/**
	 * Returns a resource id only for a folder row at path whose status is 2, otherwise null; with
	 * several matches the last one wins.
	 */
	public static String getFolderResourceId(String path) {

		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(0) + " WHERE Path='"
				+ escapeQuotes(path) + "' and Status=2";

		Cursor cursor = instance.database.query(query);
		String resourceId = null;

		if (cursor != null && cursor.moveToFirst()) {

			do {
				resourceId = cursor.getString(cursor
						.getColumnIndex("ResourceID"));

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.getCount();
			cursor.close();
		}
		database.close();
		return resourceId;
	}

	/**
	 * Collects status-1 files that still exist and are not empty, adding to resourceIds in step so
	 * both lists share indexes. Missing or zero-length files are skipped in both. The result is
	 * null when no status-1 row exists, but an empty list when rows exist and all of them are
	 * skipped.
	 */
	public static ArrayList getPendingFiles() {

		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(1)
				+ " WHERE Status=1";

		Cursor cursor = instance.database.query(query);
		ArrayList fileListReturn = null;
		if (cursor != null && cursor.moveToFirst()) {

			fileListReturn = new ArrayList();
			resourceIds = new ArrayList();
			do {
				String file = cursor.getString(cursor.getColumnIndex("Path"));
				String resId = cursor
						.getString(cursor.getColumnIndex("ResourceID"));

				File fileReturn = new File(file);
				if (fileReturn.exists() && fileReturn.length() > 0) {
					fileListReturn.add(fileReturn);

					resourceIds.add(resId);

				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return fileListReturn;
	}

	/**
	 * Sets status 2 and the given resource id on the file row for filePath and keeps its title; a
	 * missing row means no change.
	 */
	public static void markFileSynced(String filePath, String resId) {

		String query = "SELECT  * FROM " + tableNames.get(1) + " WHERE Path='"
				+ escapeQuotes(filePath) + "'";

		Cursor cursor = instance.database.query(query);
		String title = null;

		if (cursor != null && cursor.moveToFirst()) {
			do {

				title = cursor
						.getString(cursor.getColumnIndex("FileTitle"));

			} while (cursor.moveToNext());
		}
		cursor.close();

		if (database.hasRows(query) && title != null) {
			ContentValues data = new ContentValues();
			data.put("FileTitle", title);
			data.put("ResourceID", resId);
			data.put("Path", filePath);
			data.put("Status", 2);

			database.updateRows("Path='" + escapeQuotes(filePath) + "'", data,
					tableNames.get(1));

		}
		database.close();
	}

	/**
	 * Moves the folder's own row to newPath with status 1 and keeps its resource id. Rows for
	 * files or subfolders inside it keep their old paths.
	 */
	public static void renameFolderRecord(String oldPath, String newPath,
			String title) {
		String query = "SELECT  * FROM " + tableNames.get(0) + " WHERE Path='"
				+ escapeQuotes(oldPath) + "'";

		Cursor cursor = instance.database.query(query);
		String resource = null;

		if (cursor != null && cursor.moveToFirst()) {
			do {
				resource = cursor.getString(cursor.getColumnIndex("ResourceID"));

			} while (cursor.moveToNext());
		}
		cursor.close();

		if (database.hasRows(query) && newPath != null) {
			// if a row with same path exists

			ContentValues data = new ContentValues();
			data.put("FolderTitle", title);
			data.put("ResourceID", resource);
			data.put("Path", newPath);
			data.put("Status", 1);

			database.updateRows("Path='" + escapeQuotes(oldPath) + "'", data,
					tableNames.get(0));

		}
		database.close();
	}

	/**
	 * Returns every folder row as a File, without an existence check, or null when the table is
	 * empty.
	 */
	public static ArrayList getFolders() {

		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(0);

		Cursor cursor = instance.database.query(query);
		ArrayList listReturn = null;
		if (cursor != null && cursor.moveToFirst()) {

			listReturn = new ArrayList();

			do {
				String folder = cursor
						.getString(cursor.getColumnIndex("Path"));
				File nameFolder = new File(folder);

				listReturn.add(nameFolder);

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return listReturn;
	}

	/**
	 * Returns a file row to status 1 and keeps its title and resource id, so the file shows up
	 * again in getPendingFiles.
	 */
	public static void resetFileStatus(String path) {

		String query = "SELECT  * FROM " + tableNames.get(1) + " WHERE Path='"
				+ escapeQuotes(path) + "'";

		Cursor cursor = instance.database.query(query);
		String title = null;
		String resId = null;

		if (cursor != null && cursor.moveToFirst()) {
			do {
				title = cursor.getString(cursor.getColumnIndex("FileTitle"));
				resId = cursor.getString(cursor.getColumnIndex("ResourceID"));

			} while (cursor.moveToNext());
		}
		cursor.close();

		if (database.hasRows(query) && title != null) {

			ContentValues data = new ContentValues();
			data.put("FileTitle", title);
			data.put("ResourceID", resId);
			data.put("Path", path);
			data.put("Status", 1);
			database.updateRows("Path='" + escapeQuotes(path) + "'", data, tableNames.get(1));

		}
		database.close();
	}

	/**
	 * Works like getPendingFiles without the status filter: the same index pairing with
	 * resourceIds, and the same null versus empty-list result.
	 */
	public static ArrayList getFiles() {

		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(1);

		Cursor cursor = instance.database.query(query);
		ArrayList listReturn = null;
		if (cursor != null && cursor.moveToFirst()) {

			listReturn = new ArrayList();
			resourceIds = new ArrayList();
			do {
				String file = cursor.getString(cursor.getColumnIndex("Path"));
				String resId = cursor
						.getString(cursor.getColumnIndex("ResourceID"));

				File fileReturn = new File(file);
				if (fileReturn.exists() && fileReturn.length() > 0) {
					listReturn.add(fileReturn);

					resourceIds.add(resId);

				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return listReturn;
	}

	/**
	 * Removes only rows whose Path equals path exactly.
	 */
	public static void deleteFileRecord(String path) {
		String query = "Delete FROM " + tableNames.get(1) + " WHERE Path='"
				+ escapeQuotes(path) + "'";

		Cursor cursor = instance.database.query(query);
		// the statement only runs once the cursor is read
		cursor.moveToFirst();
		cursor.close();
	}

	/**
	 * Order matters here. Once the folder tree and all rows are gone, createDefaultFolders finds
	 * rootPath missing, so it recreates the default folders and their rows before the explorer
	 * refreshes.
	 */
	public static void resetStorage() {
		deleteRecursively(new File(rootPath));
		clearTables();
		createDefaultFolders();
		com.talnoro.mpscannerpro.FileManager.FileExplorerFragment.refresh(
				com.talnoro.mpscannerpro.FileManager.FileExplorerFragment.appContext);
	}

	/**
	 * Removes only the folder's own row; file rows inside it stay in the file table.
	 */
	public static void deleteFolderRecord(String path) {
		String query = "Delete FROM " + tableNames.get(0) + " WHERE Path='"
				+ escapeQuotes(path) + "'";

		Cursor cursor = instance.database.query(query);
		// the statement only runs once the cursor is read
		cursor.moveToFirst();
		cursor.close();
	}

	/**
	 * Does anything only when rootPath does not exist yet. It then creates the root and the five
	 * fixed subfolders, recording each with status 1 and an empty resource id. If the root already
	 * exists, nothing is created or recorded.
	 */
	public static void createDefaultFolders() {
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdir();

			String documentFolder = rootPath + "/" + "Document";
			String businessCardsFolder = rootPath + "/" + "Business Cards";
			String receiptsFolder = rootPath + "/" + "Receipts";
			String barcodesFolder = rootPath + "/" + "Barcode Documents";
			String qrcodeFolder = rootPath + "/" + "QRCode Documents";
			File dFile = new File(documentFolder);
			File bFile = new File(businessCardsFolder);
			File rFile = new File(receiptsFolder);
			File cFile = new File(barcodesFolder);
			File qFile = new File(qrcodeFolder);

			if (!dFile.exists()) {
				dFile.mkdir();
				// This calls the static method through instance, so getInstance must already have
				// run.
				instance.saveFolderRecord(dFile.getName(), 1, "",
						dFile.getAbsolutePath());
			}

			if (!bFile.exists()) {
				bFile.mkdir();
				instance.saveFolderRecord(bFile.getName(), 1, "",
						bFile.getAbsolutePath());
			}

			if (!rFile.exists()) {
				rFile.mkdir();
				instance.saveFolderRecord(rFile.getName(), 1, "",
						rFile.getAbsolutePath());
			}

			if (!cFile.exists()) {
				cFile.mkdir();
				instance.saveFolderRecord(cFile.getName(), 1, "",
						cFile.getAbsolutePath());
			}

			if (!qFile.exists()) {
				qFile.mkdir();
				instance.saveFolderRecord(qFile.getName(), 1, "",
						qFile.getAbsolutePath());
			}

		}
	}

	/**
	 * Empties both tables but keeps them, so the schema and version are unchanged.
	 */
	public static void clearTables() {
		database.deleteRows(folderTableName);
		database.deleteRows(fileTableName);

	}

	public ArrayList getPdfFiles() {
		// The backslash escape makes the underscore literal, because an unescaped _ in LIKE
		// matches any one character. So report_1.pdf matches and reportX1.pdf does not; SQLite
		// LIKE ignores ASCII case, so REPORT_1.PDF matches too.
		String pattern = "'%\\_1.pdf' ESCAPE '\\'";
		// Select All Query
		String query = "SELECT * FROM " + tableNames.get(1)
				+ " WHERE FileTitle LIKE " + pattern;

		Cursor cursor = instance.database.query(query);
		ArrayList listReturn = null;
		// Only files that still exist are listed; the result is null when no title matched.
		if (cursor != null && cursor.moveToFirst()) {

			listReturn = new ArrayList();

			do {
				String file = cursor.getString(cursor.getColumnIndex("Path"));

				File fileReturn = new File(file);
				if (fileReturn.exists()) {
					listReturn.add(fileReturn);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return listReturn;

	}

	/**
	 * Substring match on FolderTitle; only quotes in key are escaped, so % and _ still act as
	 * wildcards. Only existing folders are returned, and null when no row matched.
	 */
	public ArrayList getFoldersByTitle(String key) {
		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(0)
				+ " WHERE FolderTitle Like '%" + escapeQuotes(key) + "%'";

		Cursor cursor = instance.database.query(query);
		ArrayList folderListReturn = null;

		if (cursor != null && cursor.moveToFirst()) {

			folderListReturn = new ArrayList();

			do {
				String folder = cursor
						.getString(cursor.getColumnIndex("Path"));
				File nameFolder = new File(folder);

				if (nameFolder.exists()) {

					folderListReturn.add(nameFolder);

				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return folderListReturn;
	}

	/**
	 * Moves a file row from oldPath to newPath with a new title, keeping the resource id and
	 * status of the last matching row. When no row matches, it only closes the cursor.
	 */
	public void updateFileRecord(String newPath, String oldPath, String title) {

		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(1) + " WHERE Path='"
				+ escapeQuotes(oldPath) + "'";

		Cursor cursor = instance.database.query(query);

		String resourceId = null;
		int status = 0;
		if (cursor != null && cursor.moveToFirst()) {

			do {
				resourceId = cursor
						.getString(cursor.getColumnIndex("ResourceID"));
				status = cursor.getInt(cursor.getColumnIndex("Status"));

			} while (cursor.moveToNext());
			cursor.close();
			// The read connection is closed before updateRows, which opens its own.
			database.close();
			ContentValues data = new ContentValues();
			data.put("FileTitle", title);
			data.put("ResourceID", resourceId);
			data.put("Path", newPath);
			data.put("Status", status);

			database.updateRows("Path='" + escapeQuotes(oldPath) + "'", data,
					tableNames.get(1));

		} else {
			cursor.close();
		}

	}

	/**
	 * Substring match on FileTitle with the same wildcard behaviour as getFoldersByTitle; only
	 * existing files are returned, or null when no row matched.
	 */
	public ArrayList getFilesByTitle(String key) {
		// Select All Query
		String query = "SELECT  * FROM " + tableNames.get(1)
				+ " WHERE FileTitle Like '%" + escapeQuotes(key) + "%'";

		Cursor cursor = instance.database.query(query);
		ArrayList listReturn = null;
		if (cursor != null && cursor.moveToFirst()) {

			listReturn = new ArrayList();

			do {
				String file = cursor.getString(cursor.getColumnIndex("Path"));

				File fileReturn = new File(file);
				if (fileReturn.exists()) {
					listReturn.add(fileReturn);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return listReturn;

	}
}
