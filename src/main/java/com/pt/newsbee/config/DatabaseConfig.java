/*
 * Supplies the SQLite database name, version and a fixed on-device directory through a lazily
 * created single instance. The full path joins the two, giving
 * "/data/data/com.pt.newsbee/databases/RSS_DB.sqlite".
 */
package com.pt.newsbee.config;

public final class DatabaseConfig {

	private static DatabaseConfig instance = null;

	public static DatabaseConfig getInstance() {
		if (instance == null){
			instance = new DatabaseConfig();
		}
		return instance;
	}

	/*
	 * setting database version here
	 */
	private static int DB_VERSION = 3;
	private static String DB_NAME = "RSS_DB.sqlite";

	public int getDatabaseVersion() {
		return DB_VERSION;
	}

	public String getDatabaseName() {
		return DB_NAME;
	}

	public String getDatabasePath() {
		return "/data/data/com.pt.newsbee/databases/";
	}

	public String getDatabaseFullPath() {
		return getDatabasePath() + DB_NAME;
	}
}
