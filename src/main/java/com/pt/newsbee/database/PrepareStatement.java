package com.pt.newsbee.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pt.newsbee.config.DatabaseConfig;
import com.pt.newsbee.database.binder.ParameterBinder;
import com.pt.newsbee.database.mapper.IRowMapper;
import com.pt.newsbee.utils.StringUtility;

import java.util.ArrayList;

/**
 * Every public call opens a new connection and closes it before returning. The connection is kept
 * in the shared db field, so one instance must not run two calls at once: the call that finishes
 * first would close the other's connection.
 */
public class PrepareStatement {

	private static final String TAG = "PrepareStatement";

	private static final String MESSAGE_LINE = "============================";
	private static final String MESSAGE_INSERT_A_LIST_OBJECT_SUCCESSFULLY = "INSERTED A LIST OBJECT SUCCESSFULLY";
	private static final String MESSAGE_UPDATE_AN_OBJECT_SUCCESSFULLY = "UPDATED AN OBJECT SUCCESSFULLY";
	private static final String MESSAGE_INSERT_AN_OBJECT_SUCCESSFULLY = "INSERTED AN OBJECT SUCCESSFULLY";
	private static final String MESSAGE_ERROR_WHEN_IMPLEMENT_QUERY = "ERROR WHEN IMPLEMENT QUERY";
	private static final String MESSAGE_NO_OBJECT_INSERT = "NO OBJECT INSERT";
	private static final String MESSAGE_NO_OBJECT_UPDATED = "NO OBJECT UPDATED";

	private Context context = null;
	private SQLiteDatabase db = null;

	public PrepareStatement(Context context) {
		this.context = context;
	}

	/**
	 * Using query statement
	 * 
	 * @param sql
	 * @param params
	 * @return true if the statement was executed, else return false
	 */
	public boolean query(String sql, Object[] params) {
		// Database connection
		db = openDatabaseConnection();
		if (db != null) {
			SQLiteStatement statement = null;
			try {
				statement = db.compileStatement(sql);
				// Bind the parameters
				if (params != null) {
					for (int index = 0; index < params.length; index++) {
						// SQLite bind positions start at 1. Every value is bound as text via
						// toString(). A null element throws, which lands in the catch, so the
						// method returns false.
						statement.bindString(index + 1, params[index].toString());
					}
				}
				// Database execution statement
				statement.execute();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (statement != null) {
					statement.close();
				}
				// Close our SQL database recently opened, or is insert, delete, or update from the database
				closeDatabaseConnection();
			}
		}
		return false;
	}

	/**
	 * A limit of 0 adds no LIMIT clause. Fields are separated by spaces, and the where text is
	 * used as given.
	 */
	public <T> ArrayList<T> select(String tableName, String fields, String where, int limit, IRowMapper<T> mapper) {
		ArrayList<T> objects = new ArrayList<T>();
		// database connection
		db = openDatabaseConnection();
		// Check database connection
		if (db != null) {
			// Execute query selected from db
			Cursor cursor = execSelect(db, tableName, fields, where, limit);
			// Point of object's cursor to the top
			cursor.moveToFirst();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned. An empty list is also returned when no
			// connection is opened.
			int rowIndex = 0;
			// Walk through the rows until past the last one
			while (!cursor.isAfterLast()) {
				// Map the current row
				objects.add(mapper.mapRow(cursor, rowIndex));
				// Switch to the next object
				cursor.moveToNext();
				rowIndex++;
			}
			cursor.close();
			closeDatabaseConnection();
		}
		// Returns a list of objects
		return objects;
	}

	public <T> ArrayList<T> select(String tableName, String fields, String where, IRowMapper<T> mapper) {
		ArrayList<T> objects = new ArrayList<T>();
		// database connection
		db = openDatabaseConnection();
		// Check database connection
		if (db != null) {
			// Execute query selected from db
			Cursor cursor = execSelect(db, tableName, fields, where);
			// Point of object's cursor to the top
			cursor.moveToFirst();
			int rowIndex = 0;
			// Walk through the rows until past the last one
			while (!cursor.isAfterLast()) {
				// Map the current row
				objects.add(mapper.mapRow(cursor, rowIndex));
				// Switch to the next object
				cursor.moveToNext();
				rowIndex++;
			}
			cursor.close();
			closeDatabaseConnection();
		}
		// Returns a list of objects
		return objects;
	}

	public <T> ArrayList<T> selectDistinct(String tableName, String fields, String where, IRowMapper<T> mapper) {
		ArrayList<T> objects = new ArrayList<T>();
		// database connection
		db = openDatabaseConnection();
		// Check database connection
		if (db != null) {
			// Execute query selected from db
			Cursor cursor = execSelectDistinct(db, tableName, fields, where);
			// Point of object's cursor to the top
			cursor.moveToFirst();
			int rowIndex = 0;
			// Walk through the rows until past the last one
			while (!cursor.isAfterLast()) {
				// Map the current row
				objects.add(mapper.mapRow(cursor, rowIndex));
				// Switch to the next object
				cursor.moveToNext();
				rowIndex++;
			}
			cursor.close();
			closeDatabaseConnection();
		}
		// Returns a list of objects
		return objects;
	}

	public <T> ArrayList<T> runRawQuery(String rawQuery, IRowMapper<T> mapper) {
		ArrayList<T> objects = new ArrayList<T>();
		// database connection
		db = openDatabaseConnection();
		// Check database connection
		if (db != null) {
			// Execute query selected from db
			Cursor cursor = execRawQuery(db, rawQuery);
			// Point of object's cursor to the top
			cursor.moveToFirst();
			int rowIndex = 0;
			// Walk through the rows until past the last one
			while (!cursor.isAfterLast()) {
				// Map the current row
				objects.add(mapper.mapRow(cursor, rowIndex));
				// Switch to the next object
				cursor.moveToNext();
				rowIndex++;
			}
			cursor.close();
			closeDatabaseConnection();
		}
		// Returns a list of objects
		return objects;
	}

	/**
	 * Insert list objects to database
	 * 
	 * @param sql
	 * @param objects
	 * @param binder
	 * @return true if insert list objects successfully, else return false
	 */
	public boolean insertlist(String sql, ArrayList<Object> objects, ParameterBinder binder) {
		// A null or empty list returns false, just like a failed insert, and never opens the
		// database.
		if (objects == null || objects.size() == 0) {
			return false;
		}
		// Database connection
		db = openDatabaseConnection();
		if (db != null) {
			// Start transactions
			db.beginTransaction();
			SQLiteStatement statement = null;
			// Insert objects into our database
			try {
				// Mapping from sql, once: each object's values are bound over the last ones
				statement = db.compileStatement(sql);
				// The statement is compiled once and re-bound for each object. All inserts run in
				// one transaction, so an exception on any object skips setTransactionSuccessful
				// and every row inserted so far is rolled back.
				for (int i = 0; i < objects.size(); i++) {
					// Object
					Object object = objects.get(i);
					// Mapping object
					binder.bind(statement, object);
					// Insert data into database
					statement.execute();
				}
				// operation is success, making our transaction success
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closed transaction
				db.endTransaction();
				if (statement != null) {
					statement.close();
				}
				// Close our SQL database recently opened, or is insert, delete, or update from the database
				closeDatabaseConnection();
			}
		}
		return false;
	}

	/**
	 * Insert into the object database
	 * 
	 * @param sql
	 * @param object
	 * @param binder
	 * @return true if inserted object else return false
	 */
	public boolean insert(String sql, Object object, ParameterBinder binder) {
		// Object equal Null, exit function
		if (object == null) {
			return false;
		}
		// Get database connection
		db = openDatabaseConnection();
		if (db != null) {
			SQLiteStatement statement = null;
			try {
				// Mapping from sql to sqlite database
				statement = db.compileStatement(sql);
				// Mapping for object
				binder.bind(statement, object);
				// Insert data into database
				statement.execute();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (statement != null) {
					statement.close();
				}
				// Close our SQL database recently opened, or is insert, delete, or update from the database
				closeDatabaseConnection();
			}
		}
		return false;
	}

	/**
	 * 
	 * @param tableName
	 * @param set
	 * @param where
	 * @return true if updated object, else return false
	 */
	public boolean update(String tableName, String set, String where) {
		// A missing table or WHERE clause is refused, so no call can update every row. The set
		// text is not checked.
		if (tableName == null || tableName.equalsIgnoreCase("") || where == null || where.equalsIgnoreCase("")) {
			return false;
		}
		// Get database connection
		db = openDatabaseConnection();
		if (db != null) {
			SQLiteStatement statement = null;
			try {
				// Buffer our SQL statement
				StringBuffer stringBuffer = new StringBuffer();
				// Update SQL statement
				stringBuffer.append("Update " + tableName);
				stringBuffer.append(" Set " + set);
				stringBuffer.append(" Where " + where);
				// SQL query to run
				statement = db.compileStatement(stringBuffer.toString());
				// Execute the query
				statement.execute();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (statement != null) {
					statement.close();
				}
				// Close our SQL database recently opened, or is insert, delete, or update from the database
				closeDatabaseConnection();
			}
		}
		return false;
	}

	/**
	 * Selection of a database
	 * 
	 * @param db
	 * @param table
	 * @param fields
	 * @param where
	 * @return
	 */
	protected Cursor execSelect(SQLiteDatabase db, String table, String fields, String where) {
		// Buffer our SQL statement
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		// Null, empty, or "*" after trimming all select every column.
		if (fields == null || fields.equals("") || fields.trim().equalsIgnoreCase("*")) {
			sql.append("*");
		} else {
			// Fields are split on single spaces and empty pieces are skipped. For example, "title
			// link" gives "SELECT title, link FROM RSSItem".
			String[] arr = fields.split(" ");
			String[] columns = new String[arr.length];
			int count = 0;
			for (String item : arr) {
				if (!"".equals(item)) {
					columns[count] = item;
					count++;
				}
			}
			sql.append(StringUtility.join(columns, ", "));
		}
		sql.append(" FROM ");
		sql.append(table);
		// Check sql statement does not contain conditions
		if (where != null && !where.equalsIgnoreCase("")) {
			sql.append(" WHERE ");
			sql.append(where);
		}
		String query = sql.toString();
		// The where text is part of the SQL and no arguments are bound, so string literals in it
		// must be quoted by the caller.
		Cursor cursor = db.rawQuery(query, null);
		return cursor;
	}

	protected Cursor execSelectDistinct(SQLiteDatabase db, String table, String fields, String where) {
		// Buffer our SQL statement
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT DISTINCT ");
		if (fields == null || fields.equals("") || fields.trim().equalsIgnoreCase("*")) {
			sql.append("*");
		} else {
			String[] arr = fields.split(" ");
			String[] columns = new String[arr.length];
			int count = 0;
			for (String item : arr) {
				if (!"".equals(item)) {
					columns[count] = item;
					count++;
				}
			}
			sql.append(StringUtility.join(columns, ", "));
		}
		sql.append(" FROM ");
		sql.append(table);
		// Check sql statement does not contain conditions
		if (where != null && !where.equalsIgnoreCase("")) {
			sql.append(" WHERE ");
			sql.append(where);
		}
		String query = sql.toString();
		Cursor cursor = db.rawQuery(query, null);
		return cursor;
	}

	protected Cursor execSelect(SQLiteDatabase db, String table, String fields, String where, int limit) {
		// Buffer our SQL statement
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		if (fields == null || fields.equals("") || fields.trim().equalsIgnoreCase("*")) {
			sql.append("*");
		} else {
			String[] arr = fields.split(" ");
			String[] columns = new String[arr.length];
			int count = 0;
			for (String item : arr) {
				if (!"".equals(item)) {
					columns[count] = item;
					count++;
				}
			}
			sql.append(StringUtility.join(columns, ", "));
		}
		sql.append(" FROM ");
		sql.append(table);
		// Check sql statement does not contain conditions
		if (where != null && !where.equalsIgnoreCase("")) {
			sql.append(" WHERE ");
			sql.append(where);
		}
		// Check limit sql statement
		if (limit != 0) {
			sql.append(" Limit ");
			sql.append(limit);
		}
		String query = sql.toString();
		Cursor cursor = db.rawQuery(query, null);
		return cursor;
	}

	/**
	 * The caller owns the returned cursor and must close it. This method does not close the
	 * database either.
	 */
	public Cursor execRawQuery(SQLiteDatabase db, String rawQuery) {
		return db.rawQuery(rawQuery, null);
	}

	/**
	 * 
	 * @return SQLiteDatabase
	 */
	private SQLiteDatabase openDatabaseConnection() {
		// A new helper is created on every open. The connection returned here is the one that
		// closeDatabaseConnection later closes through the db field.
		OpenDBHelper dbHelper = new OpenDBHelper(context, DatabaseConfig.getInstance());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db;
	}

	/**
	 * Close our SQL database recently opened, or is insert, delete, or update from the database
	 */
	private void closeDatabaseConnection() {
		if (db != null) {
			db.close();
		}
	}
}
