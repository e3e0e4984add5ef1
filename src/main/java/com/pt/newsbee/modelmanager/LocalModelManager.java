/*
 * Static helpers read and write the local SQLite tables for publishers, languages, categories,
 * sources, links, feed items and a stored update time. Each call builds a fresh PrepareStatement
 * from the Context, so no state is shared between calls. Inserts run the INSERT OR IGNORE strings
 * with a binder for the object, reads pass a table, columns, where text and a mapper to select,
 * and updates and deletes build SQL text with every value passed through quote. The refresh
 * methods sync a table with a new list: a bulk insert, then a by-id comparison that deletes and
 * reinserts changed rows and deletes rows no longer listed. refreshSourcesData drives
 * refreshLinkList for each source, and the isLocal flag columns are set and cleared by update
 * methods and read by the queries that filter on them.
 */
package com.pt.newsbee.modelmanager;

import android.content.Context;
import android.database.DatabaseUtils;

import com.pt.newsbee.database.DBKeyConfig;
import com.pt.newsbee.database.PrepareStatement;
import com.pt.newsbee.database.binder.CategoryBinder;
import com.pt.newsbee.database.binder.LanguageBinder;
import com.pt.newsbee.database.binder.LinkBinder;
import com.pt.newsbee.database.binder.PublisherBinder;
import com.pt.newsbee.database.binder.RssItemBinder;
import com.pt.newsbee.database.binder.SourcesBinder;
import com.pt.newsbee.database.mapper.CategoryInfoMapper;
import com.pt.newsbee.database.mapper.LanguageInfoMapper;
import com.pt.newsbee.database.mapper.LinkInfoMapper;
import com.pt.newsbee.database.mapper.PublisherInfoMapper;
import com.pt.newsbee.database.mapper.RSSItemInfoMapper;
import com.pt.newsbee.database.mapper.SourceInfoMapper;
import com.pt.newsbee.database.mapper.TimeInfoMapper;
import com.pt.newsbee.object.RssCategory;
import com.pt.newsbee.object.RssItem;
import com.pt.newsbee.object.RssLanguge;
import com.pt.newsbee.object.RssLink;
import com.pt.newsbee.object.RssPublisher;
import com.pt.newsbee.object.RssSources;
import com.pt.newsbee.object.TimeInfo;

import java.util.ArrayList;

/**
 * Class used to read and write the local database
 */

public final class LocalModelManager {

	private static final String TAG = "SQLite";

	/**
	 * Turns any value into a SQL string literal. String.valueOf maps null to the text null, and
	 * sqlEscapeString wraps the text in single quotes and doubles any quote inside, so O'Neil
	 * becomes 'O''Neil'. Every id spliced into the WHERE and SET clauses below passes through
	 * here.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	/*
	 * ---------------------CATEGORY-------------------------
	 */

	private static String STRING_SQL_INSERT_INTO_CATEGORY = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_CATEGORY + "(" + DBKeyConfig.KEY_CATEGORY_ID
			+ "," + DBKeyConfig.KEY_CATEGORY_NAME + ","
			+ DBKeyConfig.KEY_CATEGORY_DESCRIPTION + ","
			+ DBKeyConfig.KEY_CATEGORY_IMAGES + ") "
			+ "VALUES (?, ?, ?, ?)";

	/*
	 * ----------------TIME--------------------------
	 */

	private static String STRING_SQL_INSERT_INTO_TIME = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_TIME
			+ "("
			+ DBKeyConfig.KEY_TIME_UPDATE
			+ ") " + "VALUES ( ?)";

	/*
	 * ---------------PUBLISHER------------------
	 */

	private static String STRING_SQL_INSERT_INTO_PUBLISHER = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_PUBLISHER
			+ "("
			+ DBKeyConfig.KEY_PUBLISHER_ID
			+ ","
			+ DBKeyConfig.KEY_PUBLISHER_NAME
			+ ","
			+ DBKeyConfig.KEY_PUBLISHER_DESCRIPTION
			+ ","
			+ DBKeyConfig.KEY_PUBLISHER_IMAGES + ") " + "VALUES (?, ?, ?, ?)";

	/*
	 * ------------------------LANGUAGE-------------------
	 */

	private static String STRING_SQL_INSERT_INTO_LANGUAGE = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_LANGUAGE
			+ "("
			+ DBKeyConfig.KEY_LANGUAGE_ID
			+ ","
			+ DBKeyConfig.KEY_LANGUAGE_NAME
			+ ","
			+ DBKeyConfig.KEY_LANGUAGE_IMAGES
			+ ","
			+ DBKeyConfig.KEY_LANGUAGE_SELECTED
			+ ") VALUES (?, ?, ?, ?)";

	/*
	 * ------------------------SOURCE-----------------------
	 */

	private static String STRING_SQL_INSERT_INTO_SOURCES = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_SOURCE
			+ "("
			+ DBKeyConfig.KEY_SOUREC_ID
			+ ","
			+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID
			+ ","
			+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID
			+ ","
			+ DBKeyConfig.KEY_SOUREC_LANGUAGE_ID
			+ ","
			+ DBKeyConfig.KEY_SOUREC_RSS_VERSION
			+ ","
			+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL
			+ ") VALUES (?, ?, ?, ?, ? ,0)";

	/*
	 * --------------------------LINK---------------------
	 */
	private static String STRING_SQL_INSERT_INTO_LINKS = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_LINK
			+ "("
			+ DBKeyConfig.KEY_LINK_SID
			+ ","
			+ DBKeyConfig.KEY_SOUREC_ID
			+ ","
			+ DBKeyConfig.KEY_LINK_TITLE
			+ ","
			+ DBKeyConfig.KEY_LINK_URL
			+ ","
			+ DBKeyConfig.KEY_LINK_IS_LOCAL
			+ ") VALUES (?, ?, ?, ? , 0)";

	/*
	 * -----------------------RSSITEM----------------------------
	 */

	private static String STRING_SQL_INSERT_INTO_RSSITEM = "INSERT OR IGNORE INTO "
			+ DBKeyConfig.TABLE_RSSITEM
			+ "("
			+ DBKeyConfig.KEY_RSSITEM_TITLE
			+ ","
			+ DBKeyConfig.KEY_RSSITEM_LINK
			+ ","
			+ DBKeyConfig.KEY_RSSITEM_DESCRIPTION
			+ ","
			+ DBKeyConfig.KEY_RSSITEM_PUBDATE
			+ ","
			+ DBKeyConfig.KEY_RSSITEM_THUMBNAIL
			+ ","
			+ DBKeyConfig.KEY_RSSITEM_SOUREC_ID
			+ ") VALUES (?, ?, ?, ?, ?, ?)";

	/*
	 * ---------------------Publisher---------------------
	 */

	/**
	 * Insert publisher in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the Publisher add success</li>
	 *         <li><code>false</code> if failed to insert the Publisher</li>
	 *         </ul>
	 */
	public static boolean insertPublisherInfo(Context context,
			RssPublisher publisherInfo) {
		// A new PrepareStatement is made on every call and kept nowhere, so these methods hold
		// nothing between calls.
		PrepareStatement statement = new PrepareStatement(context);
		// INSERT OR IGNORE leaves an existing row untouched when the new row breaks a uniqueness
		// constraint, so this cannot change a stored publisher. That is why refreshPublisherData
		// deletes a changed row before inserting it again.
		return statement.insert(STRING_SQL_INSERT_INTO_PUBLISHER,
				publisherInfo, new PublisherBinder());
	}

	/**
	 * Takes ArrayList<Object> so the same insertlist call serves every table; callers copy their
	 * typed list into an Object list first.
	 */
	public static boolean insertListPublisher(Context context,
			ArrayList<Object> lsvPublisher) {
		PrepareStatement statement = new PrepareStatement(context);
		return statement.insertlist(STRING_SQL_INSERT_INTO_PUBLISHER,
				lsvPublisher, new PublisherBinder());
	}

	/**
	 * Syncs the publisher table with newList. New ids are added first by INSERT OR IGNORE. Each
	 * stored row is then compared with newList by id, ignoring case. A row that differs is deleted
	 * and inserted again, and a row whose id is missing from newList is deleted. The cost is local
	 * size times new size comparisons. A failed bulk insert returns false.
	 */
	public static boolean refreshPublisherData(Context context,
			ArrayList<RssPublisher> newList) {
		// newList is copied because insertListPublisher takes ArrayList<Object>; newList itself
		// stays typed and is what the loop below compares against.
		ArrayList<Object> listObj = new ArrayList<Object>();
		int newListSize = newList.size();
		listObj.addAll(newList);
		// Inserting first puts ids new to the table in place before the comparison, so they are
		// read back into localList and match their own entry in newList.
		if (insertListPublisher(context, listObj)) {
			ArrayList<RssPublisher> localList = getListAllPublisher(context);
			int localsize = localList.size();
			boolean check = false;
			// Example: stored A and B, newList holds A2 (A's id with another name) and C. The
			// insert adds C and skips A2. localList is A, B, C: A matches A2 by id but differs, so
			// A is deleted and A2 inserted; B has no match and is deleted; C matches itself and
			// stays if equals holds.
			for (int i = 0; i < localsize; i++) {
				for (int j = 0; j < newListSize; j++) {
					// A null publisher id in newList throws NullPointerException here, because the
					// call is made on the new object's id.
					if (newList.get(j).getPublisherId().equalsIgnoreCase(localList.get(i).getPublisherId())) {
						check = true;
						// equals on RssPublisher decides whether the stored row has changed.
						if (!newList.get(j).equals(localList.get(i))) {
							// The reinsert runs only when the delete reports success, so a failed
							// delete leaves the old row in place; the insert's own result is not
							// checked.
							if (deletePublisher(context,
									localList.get(i).getPublisherId())) {
								// The reinserted row holds only the four insert columns, so the
								// local flag and local language written by updatePublisherIsLocal
								// are not carried over from the deleted row.
								insertPublisherInfo(context, newList.get(j));
							}

						}
						// The search stops at the first id match, so a later entry in newList with
						// the same id is never compared.
						break;
					} else
						continue;
				}
				// check is still false only when no id in newList matched this stored publisher.
				if (!check) {
					deletePublisher(context, localList.get(i).getPublisherId());
				}
				// Reset so the next stored row starts unmatched.
				check = false;
			}
			// True only says the bulk insert succeeded; failed deletes or reinserts inside the
			// loop do not change it.
			return true;
		} else
			return false;
	}

	/**
	 * Check if exist publisher in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the publisher exist in database</li>
	 *         <li><code>false</code> if the publisher does not exist</li>
	 *         </ul>
	 */
	public static boolean checkExistPublisher(Context context, String publisherid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssPublisher> result = statement.select(
				DBKeyConfig.TABLE_PUBLISHER, "*", DBKeyConfig.KEY_PUBLISHER_ID
						+ "=" + quote(publisherid), new PublisherInfoMapper());
		// A null result from select is treated as absent; one or more rows count as present.
		if (result != null && result.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static RssPublisher getPublisherBySource(Context context,
			String sourceid) {
		PrepareStatement statement = new PrepareStatement(context);
		// The join pairs each source with the publisher whose id equals its publisher id, so
		// filtering on one source id leaves that source's publisher.
		String joinTable = DBKeyConfig.TABLE_PUBLISHER + " inner join "
				+ DBKeyConfig.TABLE_SOURCE + " on "
				+ DBKeyConfig.TABLE_PUBLISHER + "." + DBKeyConfig.KEY_PUBLISHER_ID + "="
				+ DBKeyConfig.TABLE_SOURCE + "."
				+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID;
		// Returns the publisher of that source. It throws IndexOutOfBoundsException when the
		// source is not stored.
		ArrayList<RssPublisher> list = statement.select(joinTable, " publisher.*",
				DBKeyConfig.TABLE_SOURCE + "." + DBKeyConfig.KEY_SOUREC_ID + "=" + quote(sourceid),
				new PublisherInfoMapper());
		return list.get(0);
	}

	/**
	 * get list of publishers that have a local source
	 * 
	 * @param context
	 */
	public static ArrayList<RssPublisher> getListPublisherBySourceLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// The subquery collects the publisher ids of sources flagged local; since the outer read
		// is on the publisher table, each such publisher comes back once however many of its
		// sources are local.
		String where = DBKeyConfig.KEY_PUBLISHER_ID
				+ " in (select "
				+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID
				+ " from " + DBKeyConfig.TABLE_SOURCE
				+ " where "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + "=1)";
		return statement.select(DBKeyConfig.TABLE_PUBLISHER, "*", where,
				new PublisherInfoMapper());
	}

	public static ArrayList<RssPublisher> getListAllPublisher(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// '1'='1' is always true, so every publisher row is returned; it fills the where argument
		// that select takes.
		return statement.select(DBKeyConfig.TABLE_PUBLISHER, "*", "'1'='1'",
				new PublisherInfoMapper());
	}

	public static ArrayList<RssPublisher> getListLocalPublisher(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// Filters on the publisher's own local column, unlike getListPublisherBySourceLocal, which
		// goes through the source flags.
		return statement
				.select(DBKeyConfig.TABLE_PUBLISHER, "*"
						, DBKeyConfig.KEY_PUBLISHER_ISLOCAL + "=1"
						, new PublisherInfoMapper());
	}

	public static RssPublisher getPublisher(Context context, String publisherid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssPublisher> list = statement.select(
				DBKeyConfig.TABLE_PUBLISHER, "*", DBKeyConfig.KEY_PUBLISHER_ID
						+ "=" + quote(publisherid), new PublisherInfoMapper());
		// Returns null when the id is absent, unlike getlanguage, getCategory and getOneSource,
		// which call get(0) and throw.
		if (list.size() > 0) {
			return list.get(0);
		} else
			return null;
	}

	public static ArrayList<RssPublisher> getListPublisherByCategoryId_LanguageId(
			Context context, String categoryId, String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		// Publisher ids come from sources that match both the category and the language;
		// selectDistinct is used for the outer read.
		String where = DBKeyConfig.KEY_PUBLISHER_ID
				+ " in ( Select " + DBKeyConfig.KEY_SOUREC_PUBLISHER_ID
				+ " from " + DBKeyConfig.TABLE_SOURCE
				+ " where " + DBKeyConfig.KEY_SOUREC_CATEGORY_ID
				+ "=" + quote(categoryId)
				+ " and " + DBKeyConfig.KEY_SOUREC_LANGUAGE_ID
				+ "=" + quote(languageid) + ")";
		return statement.selectDistinct(DBKeyConfig.TABLE_PUBLISHER, "*",
				where, new PublisherInfoMapper());
	}

	/**
	 * update state of publisher is in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the publisher update success</li>
	 *         <li><code>false</code> if failed to update the publisher</li>
	 *         </ul>
	 */
	public static boolean updatePublisherIsLocal(Context context,
			boolean islocal, String publisherid, String languagelocal) {
		// The boolean becomes the literal 1 or 0 spliced into the SQL.
		String flag;
		if (islocal) {
			flag = "1";
		} else {
			flag = "0";
		}
		PrepareStatement statement = new PrepareStatement(context);
		// The flag and the local language change together, only on the row with this id; an
		// unknown id changes nothing. languagelocal goes through quote, so null is stored as the
		// text null.
		boolean status = statement
				.query("Update "
						+ DBKeyConfig.TABLE_PUBLISHER
						+ " set "
						+ DBKeyConfig.KEY_PUBLISHER_ISLOCAL
						+ " ="
						+ flag
						+ ","
						+ DBKeyConfig.KEY_PUBLISHER_LANGUAGE_LOCAL
						+ "="
						+ quote(languagelocal)
						+ " where "
						+ DBKeyConfig.KEY_PUBLISHER_ID
						+ "=" + quote(publisherid), null);
		return status;
	}

	public static boolean deletePublisher(Context context, String publisherid) {
		PrepareStatement statement = new PrepareStatement(context);
		// refreshPublisherData uses this status to decide whether to reinsert the changed
		// publisher.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_PUBLISHER + " where "
				+ DBKeyConfig.KEY_PUBLISHER_ID + " = " + quote(publisherid),
				null);
		return status;

	}

	public static boolean deleteAllPublisher(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every publisher row is removed.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_PUBLISHER, null);
		return status;
	}

	/*
	 * -----------------------------LANGUAGE--------------------------
	 */

	public static boolean insertLanguageInfo(Context context,
			RssLanguge languageinfo) {
		PrepareStatement statement = new PrepareStatement(context);
		// The fourth placeholder is the selected column, so its value comes from the object passed
		// in.
		return statement.insert(STRING_SQL_INSERT_INTO_LANGUAGE, languageinfo,
				new LanguageBinder());
	}

	/**
	 * Same Object-list shape as insertListPublisher, used by refreshLanguageData.
	 */
	public static boolean insertListLanguage(Context context,
			ArrayList<Object> lsvLanguage) {
		PrepareStatement statement = new PrepareStatement(context);
		return statement.insertlist(STRING_SQL_INSERT_INTO_LANGUAGE,
				lsvLanguage, new LanguageBinder());
	}

	/**
	 * Syncs the language table with newList in the same steps as refreshPublisherData: bulk INSERT
	 * OR IGNORE, then each stored row is matched by id ignoring case, changed rows are deleted and
	 * reinserted, and rows whose id is missing from newList are deleted. It returns false only
	 * when the bulk insert fails.
	 */
	public static boolean refreshLanguageData(Context context,
			ArrayList<RssLanguge> newList) {
		ArrayList<Object> listObj = new ArrayList<Object>();
		int newListSize = newList.size();
		listObj.addAll(newList);
		if (insertListLanguage(context, listObj)) {
			ArrayList<RssLanguge> localList = getListlanguage(context);
			int localsize = localList.size();
			boolean check = false;
			// Example: stored L1 (selected) and L2, newList holds a changed L1 and L3. L3 is added
			// by the bulk insert; L1 is deleted, reinserted from newList and selected again; L2
			// has no match and is deleted, leaving L1 and L3.
			for (int i = 0; i < localsize; i++) {
				for (int j = 0; j < newListSize; j++) {
					// A null language id in newList throws NullPointerException here.
					if (newList.get(j).getLangugeId().equalsIgnoreCase(localList.get(i).getLangugeId())) {
						check = true;
						if (!newList.get(j).equals(localList.get(i))) {
							if (deleteLanguage(context, localList.get(i).getLangugeId())) {
								insertLanguageInfo(context, newList.get(j));
								// The reinserted row takes its selected flag from the new object.
								// When the stored row was the selected one, this call selects it
								// again; the call first clears the flag on every language.
								if (localList.get(i).getIs_default())
									updateLanguageIsLocal(context, true, localList.get(i).getLangugeId());
							}

						}
						// Stops at the first id match; later duplicates in newList are not
						// compared.
						break;
					} else
						continue;
				}
				if (!check) {
					// If this row carried the selection, getSelectedlanguage returns null
					// afterwards unless another row has the flag.
					deleteLanguage(context, localList.get(i).getLangugeId());
				}
				// Reset for the next stored language.
				check = false;
			}
			return true;
		} else
			return false;
	}

	public static boolean checkExistLanguage(Context context, String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssLanguge> result = statement.select(
				DBKeyConfig.TABLE_LANGUAGE, "*", DBKeyConfig.KEY_LANGUAGE_ID
						+ "=" + quote(languageid), new LanguageInfoMapper());
		// Null and empty results both count as absent.
		if (result != null && result.size() > 0)
			return true;
		return false;
	}

	public static ArrayList<RssLanguge> getListlanguage(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// The always-true condition returns every language; refreshLanguageData reads the stored
		// rows through this.
		return statement.select(DBKeyConfig.TABLE_LANGUAGE, "*", "'1'='1'",
				new LanguageInfoMapper());
	}

	/**
	 * list.get(0) throws IndexOutOfBoundsException when no row has this id. Call checkExistLanguage
	 * first if the id may be missing.
	 */
	public static RssLanguge getlanguage(Context context, String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssLanguge> list = statement.select(
				DBKeyConfig.TABLE_LANGUAGE, "*", DBKeyConfig.KEY_LANGUAGE_ID
						+ "=" + quote(languageid), new LanguageInfoMapper());
		return list.get(0);
	}

	public static RssLanguge getSelectedlanguage(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// Reads the rows whose selected column is 1.
		ArrayList<RssLanguge> list = statement
				.select(DBKeyConfig.TABLE_LANGUAGE, "*"
						, DBKeyConfig.KEY_LANGUAGE_SELECTED + "=1"
						, new LanguageInfoMapper());
		// If several rows carry the flag, the first one select returns is used; null when none
		// does.
		if (list.size() > 0) {
			return list.get(0);
		} else
			return null;
	}

	/**
	 * clear the selected state of all languages, then set it for the given
	 * language
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the language update success</li>
	 *         <li><code>false</code> if failed to update the language</li>
	 *         </ul>
	 */
	public static boolean updateLanguageIsLocal(Context context,
			boolean islocal, String languageId) {
		// The boolean becomes the literal 1 or 0 in the second statement.
		String flag;
		if (islocal) {
			flag = "1";
		} else {
			flag = "0";
		}
		PrepareStatement statement = new PrepareStatement(context);
		// Clears the selected flag on every row first, so afterwards only rows with the given id
		// can carry it; this statement's result is not checked.
		statement.query("Update " + DBKeyConfig.TABLE_LANGUAGE + " set "
				+ DBKeyConfig.KEY_LANGUAGE_SELECTED + " =0", null);
		// With islocal false the named row is set to 0 as well, so every language ends up
		// unselected; an unknown id has the same effect. The returned status is this second
		// update's.
		boolean status = statement.query("Update "
				+ DBKeyConfig.TABLE_LANGUAGE + " set "
				+ DBKeyConfig.KEY_LANGUAGE_SELECTED + " =" + flag + " where "
				+ DBKeyConfig.KEY_LANGUAGE_ID + "=" + quote(languageId), null);
		return status;
	}

	public static boolean deleteLanguage(Context context, String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		// refreshLanguageData reinserts and reselects only when this reports success.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_LANGUAGE + " where "
				+ DBKeyConfig.KEY_LANGUAGE_ID + " = " + quote(languageid), null);
		return status;
	}

	public static boolean deleteAllLanguage(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every language row is removed.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_LANGUAGE, null);
		return status;
	}

	/*
	 * ------------------------------------CATEGORY----------------------------
	 */

	/**
	 * Insert category in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the category add success</li>
	 *         <li><code>false</code> if failed to insert the category</li>
	 *         </ul>
	 */
	public static boolean insertCategory(Context context, RssCategory Category) {
		PrepareStatement statement = new PrepareStatement(context);
		// INSERT OR IGNORE skips a category whose id breaks a uniqueness constraint, so a stored
		// category is not changed by this.
		return statement.insert(STRING_SQL_INSERT_INTO_CATEGORY, Category,
				new CategoryBinder());
	}

	/**
	 * Insert list category in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 */
	public static boolean insertListCategory(Context context,
			ArrayList<Object> listCategory) {
		PrepareStatement statement = new PrepareStatement(context);
		// Bulk form used by refreshCategoryData with an Object list.
		return statement.insertlist(STRING_SQL_INSERT_INTO_CATEGORY,
				listCategory, new CategoryBinder());
	}

	/**
	 * Same sync as refreshPublisherData for categories, with no flag restored afterwards: a
	 * reinserted category holds only the four insert columns, so the value set by
	 * updateCategoryIsLocal on the deleted row is not carried over. It returns false only when the
	 * bulk insert fails.
	 */
	public static boolean refreshCategoryData(Context context,
			ArrayList<RssCategory> newList) {
		ArrayList<Object> listObj = new ArrayList<Object>();
		int newListSize = newList.size();
		listObj.addAll(newList);
		if (insertListCategory(context, listObj)) {
			ArrayList<RssCategory> localList = getListCategory(context);
			int localsize = localList.size();
			boolean check = false;
			for (int i = 0; i < localsize; i++) {
				for (int j = 0; j < newListSize; j++) {
					// A null category id in newList throws NullPointerException here.
					if (newList.get(j).getCaterogyId().equalsIgnoreCase(localList.get(i).getCaterogyId())) {
						check = true;
						if (!newList.get(j).equals(localList.get(i))) {
							if (deleteCategory(context, localList.get(i).getCaterogyId())) {
								// Runs only after a successful delete; its own result is ignored.
								insertCategory(context, newList.get(j));
							}
						}
						break;
					} else
						continue;
				}
				if (!check) {
					// No id in newList matched, so the stored category is removed.
					deleteCategory(context, localList.get(i).getCaterogyId());
				}
				// Reset for the next stored category.
				check = false;
			}
			return true;
		} else
			return false;
	}

	/**
	 * Check if exist category in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the category exist in database</li>
	 *         <li><code>false</code> if the category does not exist</li>
	 *         </ul>
	 */
	public static boolean checkExistCategory(Context context, String categoryid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssCategory> result = statement.select(
				DBKeyConfig.TABLE_CATEGORY, "*", DBKeyConfig.KEY_CATEGORY_ID
						+ "=" + quote(categoryid), new CategoryInfoMapper());
		// Null and empty results both count as absent.
		if (result != null && result.size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * update state of category is in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the category update success</li>
	 *         <li><code>false</code> if failed to update the category</li>
	 *         </ul>
	 */
	public static boolean updateCategoryIsLocal(Context context,
			boolean islocal, String categoryid) {
		String flag;
		// The boolean becomes the literal 1 or 0 in the SQL.
		if (islocal) {
			flag = "1";
		} else {
			flag = "0";
		}
		PrepareStatement statement = new PrepareStatement(context);
		// Only the row with this id changes; an unknown id changes nothing.
		boolean status = statement.query("Update "
				+ DBKeyConfig.TABLE_CATEGORY + " set "
				+ DBKeyConfig.KEY_IS_LOCAL + " =" + flag + " where "
				+ DBKeyConfig.KEY_CATEGORY_ID + "=" + quote(categoryid), null);
		return status;
	}

	public static RssCategory getCategory(Context context, String categoryid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssCategory> list = statement.select(
				DBKeyConfig.TABLE_CATEGORY, "*", DBKeyConfig.KEY_CATEGORY_ID
						+ "=" + quote(categoryid), new CategoryInfoMapper());
		// Throws IndexOutOfBoundsException when no category has this id.
		return list.get(0);
	}

	public static ArrayList<RssCategory> getListCategory(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// refreshCategoryData uses this list as the stored rows it compares against newList.
		return statement.select(DBKeyConfig.TABLE_CATEGORY, "*", "",
				new CategoryInfoMapper());
	}

	/**
	 * Insert category in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the category add success</li>
	 *         <li><code>false</code> if failed to insert the category</li>
	 *         </ul>
	 */
	public static boolean insertCategoryInfo(Context context,
			RssCategory categoryInfo) {
		// Runs the same statement and binder as insertCategory.
		PrepareStatement statement = new PrepareStatement(context);
		return statement.insert(STRING_SQL_INSERT_INTO_CATEGORY, categoryInfo,
				new CategoryBinder());
	}

	/**
	 * get list of categories that have a local source, ordered by id
	 * 
	 * @param context
	 */
	public static ArrayList<RssCategory> getListCategoryBySourceLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// The subquery keeps categories that have at least one source flagged local; rows come
		// back in category id order.
		String where = DBKeyConfig.KEY_CATEGORY_ID
				+ " in (select " + DBKeyConfig.KEY_SOUREC_CATEGORY_ID
				+ " from " + DBKeyConfig.TABLE_SOURCE + " where "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + "=1) order by "
				+ DBKeyConfig.KEY_CATEGORY_ID;
		return statement.select(DBKeyConfig.TABLE_CATEGORY, "*", where,
				new CategoryInfoMapper());
	}

	public static ArrayList<RssCategory> getListCategoryByLanguage(Context context,
			String languageId) {
		PrepareStatement statement = new PrepareStatement(context);
		// Categories with at least one source in the given language; each category row appears
		// once, since the outer read is on the category table.
		String select = DBKeyConfig.KEY_CATEGORY_ID + " in (select "
				+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID + " from "
				+ DBKeyConfig.TABLE_SOURCE + " where "
				+ DBKeyConfig.KEY_SOUREC_LANGUAGE_ID
				+ "=" + quote(languageId) + ")";
		return statement.select(DBKeyConfig.TABLE_CATEGORY, "*", select,
				new CategoryInfoMapper());
	}

	public static ArrayList<RssCategory> getListCategoryBySourceLocal_Publisher(
			Context context, String publisherid) {
		PrepareStatement statement = new PrepareStatement(context);
		// Same as getListCategoryBySourceLocal but the local sources must also belong to this
		// publisher.
		String where = DBKeyConfig.KEY_CATEGORY_ID
				+ " in (select " + DBKeyConfig.KEY_SOUREC_CATEGORY_ID
				+ " from " + DBKeyConfig.TABLE_SOURCE + " where "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + "=1 and "
				+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID
				+ "=" + quote(publisherid) + ")"
				+ "order by " + DBKeyConfig.KEY_CATEGORY_ID;
		return statement.select(DBKeyConfig.TABLE_CATEGORY, "*", where,
				new CategoryInfoMapper());
	}

	public static boolean deleteCategory(Context context, String categoryid) {
		PrepareStatement statement = new PrepareStatement(context);
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_CATEGORY + " where "
				+ DBKeyConfig.KEY_CATEGORY_ID + " = " + quote(categoryid), null);
		return status;
	}

	public static boolean deleteAllCategory(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every category row is removed.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_CATEGORY, null);
		return status;
	}

	/*
	 * -------------------------------SOURCE--------------------------
	 * ------------
	 */
	/**
	 * Insert source in local database
	 * 
	 * @param context
	 *            The Context used to open the database.
	 * @return <ul>
	 *         <li><code>true</code> if the source add success</li>
	 *         <li><code>false</code> if failed to insert the source</li>
	 *         </ul>
	 */
	public static boolean insertSource(Context context, RssSources Source) {

		// The local flag is the literal 0 in the statement, so every inserted source starts
		// unflagged until updateSourceIsLocal sets it.
		PrepareStatement statement = new PrepareStatement(context);
		return statement.insert(STRING_SQL_INSERT_INTO_SOURCES, Source,
				new SourcesBinder());
	}

	public static boolean insertListSource(Context context,
			ArrayList<Object> lsvSource) {
		PrepareStatement statement = new PrepareStatement(context);
		// Bulk form of insertSource; existing ids are skipped by INSERT OR IGNORE.
		return statement.insertlist(STRING_SQL_INSERT_INTO_SOURCES, lsvSource,
				new SourcesBinder());
	}

	/**
	 * Adds the sources of newList that are not stored yet, together with their links, then walks
	 * every stored source: one found in newList by id, ignoring case, has its links reconciled
	 * with refreshLinkList, and one not found loses its links and then its own row. Fields of a
	 * stored source are never rewritten. Both branches at the end return true.
	 */
	public static boolean refreshSourcesData(Context context,
			ArrayList<RssSources> newList) {
		int newListSize = newList.size();
		RssSources source;
		for (int i = 0; i < newListSize; i++) {
			source = newList.get(i);
			// One existence query per new source; a source already stored is not rewritten, so
			// changes to its publisher, category, language or version in newList are not applied.
			if (!checkExistSource(context, source.getSourcesId())) {
				insertSource(context, source);
				// getSourcesLsvLink must not return null, since insertListLink calls addAll on it.
				insertListLink(context, source.getSourcesLsvLink());
			}

		}
		// Read after the inserts, so newly added sources are in localList too and their
		// just-inserted links pass through refreshLinkList, where they match and are updated in
		// place.
		ArrayList<RssSources> localList = getListAllSource(context);
		int localsize = localList.size();
		// An empty table skips the loop; the result is true either way.
		if (localsize > 0) {
			boolean check = false;
			for (int i = 0; i < localsize; i++) {
				for (int j = 0; j < newListSize; j++) {
					// A null source id in localList throws NullPointerException here.
					if (localList.get(i).getSourcesId().equalsIgnoreCase(newList.get(j).getSourcesId())) {
						check = true;
						ArrayList<RssLink> newlinks = newList.get(j).getSourcesLsvLink();
						// Only this source's stored links are compared, so matching below is
						// within one source.
						ArrayList<RssLink> local_link = getListRssLinkBySources(context,
								localList.get(i).getSourcesId());
						refreshLinkList(context, local_link, newlinks);
						// Stops at the first matching new source; a later duplicate id in newList
						// is not used.
						break;
					} else
						continue;

				}
				if (!check) {
					// Links go before the source, so no link row is left with this source id if
					// deleteSource then succeeds.
					deleteRssLinkBySource(context, localList.get(i).getSourcesId());
					deleteSource(context, localList.get(i).getSourcesId());
				}
				// Reset for the next stored source.
				check = false;
			}
			return true;
		} else
			return true;
	}

	/**
	 * Get the stored update time
	 * 
	 * @param context
	 *            The Context used to open the database.
	 */
	public static ArrayList<TimeInfo> getTime(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// Returns every row of the time table as a list; an empty table gives an empty list.
		return statement.select(DBKeyConfig.TABLE_TIME, "*", "",
				new TimeInfoMapper());
	}

	public static boolean updateTime(Context context, String time) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every row of the time table gets the value; with an empty table
		// nothing is written, since an UPDATE only changes existing rows.
		boolean status = statement.query("Update " + DBKeyConfig.TABLE_TIME
				+ " set " + DBKeyConfig.KEY_TIME_UPDATE + " = " + quote(time),
				null);
		return status;
	}

	public static boolean checkSources(RssSources s1, RssSources s2) {

		// Sources match when publisher, category and language ids are equal ignoring case; source
		// id, version and links are not compared. For example P1, C2, EN matches p1, c2, en. A
		// null id on s1 throws NullPointerException.
		if (s1.getSourcesPublisherId().equalsIgnoreCase(s2.getSourcesPublisherId())) {
			if (s1.getSourcesCategoryId().equalsIgnoreCase(s2.getSourcesCategoryId())) {
				if (s1.getSourcesLanguageId().equalsIgnoreCase(s2.getSourcesLanguageId())) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean checkExistSource(Context context, String sourceid) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssSources> result = statement
				.select(DBKeyConfig.TABLE_SOURCE, "*", DBKeyConfig.KEY_SOUREC_ID
						+ "=" + quote(sourceid), new SourceInfoMapper());
		// Null and empty results both count as absent; refreshSourcesData calls this once per new
		// source.
		if (result != null && result.size() > 0)
			return true;
		return false;
	}

	public static ArrayList<RssSources> getAllSourceLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// Local sources sorted by category id.
		ArrayList<RssSources> result = statement.select(DBKeyConfig.TABLE_SOURCE
				, "*"
				, DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL
				+ "=1 order by " + DBKeyConfig.KEY_SOUREC_CATEGORY_ID,
				new SourceInfoMapper());
		return result;
	}

	public static ArrayList<RssSources> getListSourceByPublisherLocal(Context context,
			String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		// Sources in the given language whose publisher has its KEY_IS_LOCAL column set to 1; the
		// source's own local flag is not checked.
		ArrayList<RssSources> result = statement
				.select(DBKeyConfig.TABLE_SOURCE, "*"
						, DBKeyConfig.KEY_SOUREC_LANGUAGE_ID + "=" + quote(languageid)
								+ " and "
								+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID
								+ " in " + "(select "
								+ DBKeyConfig.KEY_PUBLISHER_ID
								+ " from " + DBKeyConfig.TABLE_PUBLISHER + " where "
								+ DBKeyConfig.KEY_IS_LOCAL + "=1)",
						new SourceInfoMapper());
		return result;
	}

	public static ArrayList<RssSources> getListSourceLocalByPublisher(Context context,
			String publisher) {
		PrepareStatement statement = new PrepareStatement(context);
		// Sources of this publisher that carry the local flag.
		ArrayList<RssSources> result = statement
				.select(DBKeyConfig.TABLE_SOURCE, "*"
						, DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + "=1 and "
								+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID
								+ "=" + quote(publisher)
						, new SourceInfoMapper());
		return result;
	}

	public static ArrayList<RssSources> getListSourceByCategoryId_LanguageId(
			Context context, String categoryid, String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		// A source must match both the language and the category.
		ArrayList<RssSources> result = statement.select(
				DBKeyConfig.TABLE_SOURCE, "*", DBKeyConfig.KEY_SOUREC_LANGUAGE_ID
						+ "=" + quote(languageid) + " and "
						+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID + "="
						+ quote(categoryid), new SourceInfoMapper());
		return result;
	}

	public static ArrayList<RssSources> getListAllSource(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// The always-true condition returns every source; refreshSourcesData compares against this
		// list.
		ArrayList<RssSources> result = statement.select(DBKeyConfig.TABLE_SOURCE
				, "*", "'1'='1'", new SourceInfoMapper());
		return result;
	}

	public static RssSources getOneSource(Context context, String sourceId) {
		PrepareStatement statement = new PrepareStatement(context);
		ArrayList<RssSources> list = statement.select(
				DBKeyConfig.TABLE_SOURCE, "*", DBKeyConfig.KEY_SOUREC_ID + "="
						+ quote(sourceId), new SourceInfoMapper());
		// Throws IndexOutOfBoundsException when no source has this id.
		return list.get(0);
	}

	public static boolean updateSourceIsLocal(Context context, boolean islocal,
			String sourceid) {
		String flag;
		if (islocal) {
			flag = "1";
		} else {
			flag = "0";
		}
		PrepareStatement statement = new PrepareStatement(context);
		// Only the row with this id changes; the flag is spliced as 1 or 0.
		boolean status = statement.query("Update "
				+ DBKeyConfig.TABLE_SOURCE + " set "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + " =" + flag + " where "
				+ DBKeyConfig.KEY_SOUREC_ID + "=" + quote(sourceid), null);
		return status;
	}

	public static boolean updateSource(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		boolean status = statement.query("Update "
				+ DBKeyConfig.TABLE_SOURCE, null);
		return status;
	}

	public static boolean updateIdSource(Context context, String Idcategory) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so the category id of every source row is set to Idcategory.
		return statement.query("Update " + DBKeyConfig.TABLE_SOURCE + " Set "
				+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID + " =" + quote(Idcategory),
				null);

	}

	public static boolean updateCategoryBySourceId(Context context, String idSource) {
		PrepareStatement statement = new PrepareStatement(context);
		// Runs the same statement as updateIdSource: every source row gets the given value as its
		// category id.
		return statement.query("Update " + DBKeyConfig.TABLE_SOURCE + " Set "
				+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID + " =" + quote(idSource), null);

	}

	public static boolean deleteSourceLocalByPublisher(Context context, String publisherId) {
		PrepareStatement statement = new PrepareStatement(context);
		// No row is removed here: the publisher's sources lose their local flag.
		boolean status = statement.query("Update " + DBKeyConfig.TABLE_SOURCE
				+ " set " + DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + " =0 where "
				+ DBKeyConfig.KEY_SOUREC_PUBLISHER_ID + "=" + quote(publisherId),
				null);
		// Link flags are cleared only when the source update succeeded; the returned value is then
		// the link update's status.
		if (status) {
			return deleteLinkIsLocalBypublisher(context, publisherId);
		} else {
			return status;
		}

	}

	public static boolean deleteAllSourcesLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// Clears the flag on every flagged source; link flags are left as they are, and
		// deleteAllLinkIsLocal clears those.
		boolean status = statement.query("Update "
				+ DBKeyConfig.TABLE_SOURCE + " set "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + " =0 where "
				+ DBKeyConfig.KEY_SOUREC_RSS_IS_LOCAL + "=1", null);
		return status;
	}

	public static boolean deleteSource(Context context, String sourceid) {
		PrepareStatement statement = new PrepareStatement(context);
		// refreshSourcesData removes the source's links before calling this.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_SOURCE + " where "
				+ DBKeyConfig.KEY_SOUREC_ID + " = " + quote(sourceid), null);
		return status;
	}

	public static boolean deleteAllSource(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every source row is removed; links are not touched.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_SOURCE, null);
		return status;
	}

	/*
	 * --------------------------------------LINK---------------------------
	 * --------------
	 */

	public static boolean insertRssLink(Context context, RssLink link) {
		PrepareStatement statement = new PrepareStatement(context);
		// The local flag is the literal 0 in the statement, so a new link starts unflagged.
		return statement.insert(STRING_SQL_INSERT_INTO_LINKS, link,
				new LinkBinder());
	}

	public static boolean insertListLink(Context context, ArrayList<RssLink> lsvlink) {
		// Copied because insertlist takes ArrayList<Object>; a null lsvlink throws
		// NullPointerException in addAll.
		ArrayList<Object> lsvObj = new ArrayList<Object>();
		lsvObj.addAll(lsvlink);
		PrepareStatement statement = new PrepareStatement(context);
		return statement.insertlist(STRING_SQL_INSERT_INTO_LINKS, lsvObj,
				new LinkBinder());
	}

	public static boolean checkExistRssLink(Context context, RssLink link) {
		PrepareStatement statement = new PrepareStatement(context);
		// Matched on the link id alone, across all sources.
		ArrayList<RssLink> result = statement.select(DBKeyConfig.TABLE_LINK, "*",
				DBKeyConfig.KEY_LINK_SID + "=" + quote(link.getLinkid()), new LinkInfoMapper());
		if (result != null && result.size() > 0)
			return true;
		return false;
	}

	public static ArrayList<RssLink> getListRssLinkBySources(Context context,
			String SourcesId) {
		PrepareStatement statement = new PrepareStatement(context);
		// Every link stored for this source, flagged or not.
		ArrayList<RssLink> result = statement.select(DBKeyConfig.TABLE_LINK
				, "*", DBKeyConfig.KEY_SOUREC_ID + "=" + quote(SourcesId)
				, new LinkInfoMapper());
		return result;
	}

	public static ArrayList<RssLink> getListLocalRssLinkBySources(Context context,
			String SourcesId) {
		PrepareStatement statement = new PrepareStatement(context);
		// Links of this source that carry the local flag.
		ArrayList<RssLink> result = statement.select(DBKeyConfig.TABLE_LINK
				, "*", DBKeyConfig.KEY_SOUREC_ID + "=" + quote(SourcesId)
						+ " and isLocal=1"
				, new LinkInfoMapper());
		return result;
	}

	public static boolean checkRssLinkLocalBySources(Context context,
			String SourcesId) {
		PrepareStatement statement = new PrepareStatement(context);
		// True when this source has at least one flagged link.
		ArrayList<RssLink> result = statement.select(DBKeyConfig.TABLE_LINK
				, "*", DBKeyConfig.KEY_SOUREC_ID + "=" + quote(SourcesId)
						+ " and isLocal=1"
				, new LinkInfoMapper());
		if (result != null && result.size() > 0)
			return true;
		return false;

	}

	public static ArrayList<RssLink> getAllRssLinkByCategoryAndLanguage(
			Context context, String categoryid, String languageid) {
		PrepareStatement statement = new PrepareStatement(context);
		// Links whose source matches both the category and the language.
		ArrayList<RssLink> result = statement
				.select(DBKeyConfig.TABLE_LINK,
						"*",
						"SourceId in (SELECT SourceId FROM Source where "
								+ DBKeyConfig.KEY_SOUREC_CATEGORY_ID + "="
								+ quote(categoryid)
								+ " and " + DBKeyConfig.KEY_SOUREC_LANGUAGE_ID
								+ "=" + quote(languageid) + ")"
						, new LinkInfoMapper());
		return result;
	}

	public static ArrayList<RssLink> getAllRssLinkByLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// A link is returned only when both the link and its source carry the local flag.
		ArrayList<RssLink> result = statement
				.select(DBKeyConfig.TABLE_LINK
						, "*"
						, "isLocal=1 and SourceId in (SELECT SourceId FROM Source where isSourceLocal=1 order by source_category_id)"
						, new LinkInfoMapper());
		return result;
	}

	public static ArrayList<RssLink> getAllRssLinkLocalByPublisher(Context context,
			String publisherid) {
		PrepareStatement statement = new PrepareStatement(context);
		// As getAllRssLinkByLocal, limited to sources of this publisher.
		ArrayList<RssLink> result = statement
				.select(DBKeyConfig.TABLE_LINK
						, "*"
						, "isLocal=1 and SourceId in (SELECT SourceId FROM Source where isSourceLocal=1 and source_publisher_id="
								+ quote(publisherid) + " order by source_category_id)"
						, new LinkInfoMapper());
		return result;
	}

	/**
	 * Matches links by id, ignoring case. Matches are updated and unmatched new links are
	 * inserted, then unmatched local links are deleted.
	 */
	public static void refreshLinkList(Context context, ArrayList<RssLink> locallink,
			ArrayList<RssLink> newlink) {
		// One flag serves both passes; it is reset after each element.
		boolean check = false;
		for (RssLink newL : newlink) {
			for (RssLink localL : locallink) {
				if (newL.getLinkid().equalsIgnoreCase(localL.getLinkid())) {
					// updateLink writes only title and url, so a matched link keeps its local flag
					// and its source id.
					updateLink(context, newL);
					check = true;
					break;
				} else
					continue;
			}
			if (!check)
				insertRssLink(context, newL);
			check = false;
		}
		// Example: local L1 and L2, new L2 and L3. The first pass updates L2 and inserts L3; this
		// pass finds no new link for L1 and deletes it.
		for (RssLink localL : locallink) {
			for (RssLink newL : newlink) {
				if (newL.getLinkid().equalsIgnoreCase(localL.getLinkid())) {
					check = true;
					break;
				} else
					continue;
			}
			if (!check)
				deleteRssLink(context, localL.getLinkid());
			check = false;
		}
	}

	public static boolean updateLinkIsLocal(Context context, boolean islocal,
			String linkId) {
		String flag;
		if (islocal) {
			flag = "1";
		} else {
			flag = "0";
		}
		PrepareStatement statement = new PrepareStatement(context);
		// The flag is written as the quoted literal '1' or '0'.
		String update = "Update " + DBKeyConfig.TABLE_LINK + " set "
				+ DBKeyConfig.KEY_LINK_IS_LOCAL + " ='" + flag + "' where "
				+ DBKeyConfig.KEY_LINK_SID + "=" + quote(linkId);
		boolean status = statement.query(update, null);
		return status;
	}

	public static boolean updateLink(Context context, RssLink link) {
		PrepareStatement statement = new PrepareStatement(context);
		// Apostrophes in the title become spaces before quoting, so Today's news is stored as
		// Today s news; a null title throws NullPointerException. The where clause matches the
		// link id across all sources.
		String update = "Update " + DBKeyConfig.TABLE_LINK + " set "
				+ DBKeyConfig.KEY_LINK_TITLE + " =" + quote(link.getTitle().replace("'", " "))
				+ ","
				+ DBKeyConfig.KEY_LINK_URL + "=" + quote(link.getLink()) + " where "
				+ DBKeyConfig.KEY_LINK_SID + "=" + quote(link.getLinkid());
		boolean status = statement.query(update, null);
		return status;
	}

	public static boolean deleteLinkIsLocalBypublisher(Context context, String publisher) {
		PrepareStatement statement = new PrepareStatement(context);
		// Clears the flag on every link whose source belongs to this publisher, whatever the
		// source's own flag; nothing is deleted.
		boolean status = statement.query("Update " + DBKeyConfig.TABLE_LINK
				+ " set " + DBKeyConfig.KEY_LINK_IS_LOCAL
				+ " =0 where "
				+ "SourceId in (SELECT SourceId FROM Source where source_publisher_id="
				+ quote(publisher) + ")", null);
		return status;
	}

	public static boolean deleteAllLinkIsLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every link loses its local flag.
		boolean status = statement.query("Update " + DBKeyConfig.TABLE_LINK
				+ " set " + DBKeyConfig.KEY_LINK_IS_LOCAL
				+ "=0", null);
		return status;
	}

	public static boolean deleteRssLink(Context context, String linkId) {
		PrepareStatement statement = new PrepareStatement(context);
		// Deletes every link row with this id, whichever source holds it.
		boolean status = statement.query("Delete from " + DBKeyConfig.TABLE_LINK
				+ " where "
				+ DBKeyConfig.KEY_LINK_SID + " =" + quote(linkId), null);
		return status;
	}

	public static boolean deleteRssLinkBySource(Context context, String sourceId) {
		PrepareStatement statement = new PrepareStatement(context);
		// Removes all links of one source; refreshSourcesData calls this before deleteSource.
		boolean status = statement.query("Delete from " + DBKeyConfig.TABLE_LINK
				+ " where "
				+ DBKeyConfig.KEY_SOUREC_ID + " = " + quote(sourceId), null);
		return status;
	}

	public static boolean deleteAllRssLink(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every link row is removed.
		boolean status = statement.query("Delete from " + DBKeyConfig.TABLE_LINK
				, null);
		return status;
	}

	/*
	 * ---------------------------------RSSITEM--------------------------
	 * ---------------
	 */

	public static boolean insertRssItem(Context context, RssItem item) {
		PrepareStatement statement = new PrepareStatement(context);
		// The six placeholders cover title, link, description, date, thumbnail and source id; the
		// item id column is not in the statement.
		return statement.insert(STRING_SQL_INSERT_INTO_RSSITEM, item,
				new RssItemBinder());
	}

	public static boolean insertListRssItem(Context context, ArrayList<Object> lsvItem) {
		PrepareStatement statement = new PrepareStatement(context);
		// Bulk form of insertRssItem; rows breaking a uniqueness constraint are skipped.
		return statement.insertlist(STRING_SQL_INSERT_INTO_RSSITEM, lsvItem,
				new RssItemBinder());
	}

	public static boolean checkExistRssItem(Context context, RssItem item) {
		PrepareStatement statement = new PrepareStatement(context);
		// An item counts as stored when a row has the same link and source id; title, date and
		// other fields are not compared.
		ArrayList<RssItem> result = statement.select(DBKeyConfig.TABLE_RSSITEM,
				"*", DBKeyConfig.KEY_RSSITEM_LINK
						+ "=" + quote(item.getLink()) + " and "
						+ DBKeyConfig.KEY_RSSITEM_SOUREC_ID + "="
						+ quote(item.getSource_id()), new RSSItemInfoMapper());
		if (result != null && result.size() > 0)
			return true;
		return false;
	}

	public static ArrayList<RssItem> getListRssItemBySources(Context context, String SourcesId) {
		PrepareStatement statement = new PrepareStatement(context);
		// Every stored item of one source, in the order select returns them.
		ArrayList<RssItem> result = statement
				.select(DBKeyConfig.TABLE_RSSITEM, "*", DBKeyConfig.KEY_RSSITEM_SOUREC_ID
						+ "=" + quote(SourcesId), new RSSItemInfoMapper());
		return result;
	}

	public static ArrayList<RssItem> getListRssItemLocal(Context context) {
		PrepareStatement statement = new PrepareStatement(context);
		// 1=1 fills the where argument so the order clause can follow; rows come back highest id
		// first.
		ArrayList<RssItem> result = statement.select(DBKeyConfig.TABLE_RSSITEM, "*",
				"1=1" + " order by " + DBKeyConfig.KEY_RSSITEM_ID + " DESC",
				new RSSItemInfoMapper());
		return result;
	}

	public static boolean deleteRssItem(Context context, String rssId) {

		PrepareStatement statement = new PrepareStatement(context);
		// Removes the one item with this id.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_RSSITEM + " where "
				+ DBKeyConfig.KEY_RSSITEM_ID + " = " + quote(rssId), null);
		return status;
	}

	public static boolean deleteAllRssItem(Context context) {

		PrepareStatement statement = new PrepareStatement(context);
		// No where clause, so every stored item is removed.
		boolean status = statement.query("Delete from "
				+ DBKeyConfig.TABLE_RSSITEM, null);
		return status;
	}

}
