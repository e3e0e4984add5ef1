/*
 * Builds the SQLite schema on first open and rebuilds it when the version from DatabaseConfig
 * rises. onCreate makes seven tables (category, language, publisher, RSS item, source, link and
 * time) and seeds the time table with one row. onUpgrade drops every table and calls onCreate, so
 * an upgrade loses all stored rows, including the local and selected flags.
 */
package com.pt.newsbee.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pt.newsbee.config.DatabaseConfig;

/**
 * Creates the local tables with the columns LocalModelManager, the binders and the mappers use.
 * Ids are the keys, so INSERT OR IGNORE skips a row already stored; rss_id grows with each insert.
 */
public class OpenDBHelper extends SQLiteOpenHelper {

	/**
	 * Older than any server time, so a fresh install downloads the lists on its first start.
	 */
	private static final String FIRST_UPDATE_TIME = "2000-01-01 00:00:00 GMT";

	/**
	 * SQLiteOpenHelper opens lazily: onCreate or onUpgrade runs on the first getReadableDatabase
	 * or getWritableDatabase call, not in this constructor.
	 */
	public OpenDBHelper(Context context, DatabaseConfig config) {
		super(context, config.getDatabaseName(), null, config.getDatabaseVersion());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Flag columns default to 0, so a row inserted without them reads as not local or not
		// selected.
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_CATEGORY + " ("
				+ DBKeyConfig.KEY_CATEGORY_ID + " TEXT PRIMARY KEY, "
				+ DBKeyConfig.KEY_CATEGORY_NAME + " TEXT, "
				+ DBKeyConfig.KEY_CATEGORY_DESCRIPTION + " TEXT, "
				+ DBKeyConfig.KEY_CATEGORY_IMAGES + " TEXT, "
				+ DBKeyConfig.KEY_IS_LOCAL + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_LANGUAGE + " ("
				+ DBKeyConfig.KEY_LANGUAGE_ID + " TEXT PRIMARY KEY, "
				+ DBKeyConfig.KEY_LANGUAGE_NAME + " TEXT, "
				+ DBKeyConfig.KEY_LANGUAGE_IMAGES + " TEXT, "
				+ DBKeyConfig.KEY_LANGUAGE_SELECTED + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_PUBLISHER + " ("
				+ DBKeyConfig.KEY_PUBLISHER_ID + " TEXT PRIMARY KEY, "
				+ DBKeyConfig.KEY_PUBLISHER_NAME + " TEXT, "
				+ DBKeyConfig.KEY_PUBLISHER_DESCRIPTION + " TEXT, "
				+ DBKeyConfig.KEY_PUBLISHER_IMAGES + " TEXT, "
				+ DBKeyConfig.KEY_PUBLISHER_ISLOCAL + " INTEGER DEFAULT 0, "
				+ DBKeyConfig.KEY_PUBLISHER_LANGUAGE_LOCAL + " TEXT)");
		// Unlike the text keys of the other tables, this key is generated, and no column is
		// unique, so the same article inserted twice is stored as two rows.
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_RSSITEM + " ("
				+ DBKeyConfig.KEY_RSSITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DBKeyConfig.KEY_RSSITEM_TITLE + " TEXT, "
				+ DBKeyConfig.KEY_RSSITEM_LINK + " TEXT, "
				+ DBKeyConfig.KEY_RSSITEM_DESCRIPTION + " TEXT, "
				+ DBKeyConfig.KEY_RSSITEM_PUBDATE + " TEXT, "
				+ DBKeyConfig.KEY_RSSITEM_THUMBNAIL + " TEXT, "
				+ DBKeyConfig.KEY_RSSITEM_SOUREC_ID + " TEXT, "
				+ DBKeyConfig.KEY_RSSITEM_LAST_UPDATED + " TEXT)");
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_SOURCE + " ("
				+ DBKeyConfig.KEY_SOUREC_ID + " TEXT PRIMARY KEY, "
				+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID + " TEXT, "
				+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID + " TEXT, "
				+ DBKeyConfig.KEY_SOUREC_LANGUAGE_ID + " TEXT, "
				+ DBKeyConfig.KEY_SOUREC_RSS_LINK + " TEXT, "
				+ DBKeyConfig.KEY_SOUREC_RSS_VERSION + " TEXT, "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + " INTEGER DEFAULT 0)");
		// The link table reuses KEY_SOUREC_ID as its source column, so that column has the same
		// name as the source table's key.
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_LINK + " ("
				+ DBKeyConfig.KEY_LINK_SID + " TEXT PRIMARY KEY, "
				+ DBKeyConfig.KEY_SOUREC_ID + " TEXT, "
				+ DBKeyConfig.KEY_LINK_TITLE + " TEXT, "
				+ DBKeyConfig.KEY_LINK_URL + " TEXT, "
				+ DBKeyConfig.KEY_LINK_IS_LOCAL + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + DBKeyConfig.TABLE_TIME + " ("
				+ DBKeyConfig.KEY_TIME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DBKeyConfig.KEY_TIME_UPDATE + " TEXT)");
		// The seed value is bound as an argument; on the freshly created table it becomes the only
		// row, with id 1.
		db.execSQL("INSERT INTO " + DBKeyConfig.TABLE_TIME + " (" + DBKeyConfig.KEY_TIME_UPDATE
				+ ") VALUES (?)", new Object[] { FIRST_UPDATE_TIME });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table onCreate makes must appear here; one left out would survive the drop, and
		// the CREATE TABLE that follows would fail.
		String[] tables = { DBKeyConfig.TABLE_CATEGORY, DBKeyConfig.TABLE_LANGUAGE, DBKeyConfig.TABLE_PUBLISHER,
				DBKeyConfig.TABLE_RSSITEM, DBKeyConfig.TABLE_SOURCE, DBKeyConfig.TABLE_LINK, DBKeyConfig.TABLE_TIME };
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
