/*
 * Names the SQLite tables and their columns as string constants, grouped per table, so SQL text
 * can share one spelling of each name.
 */
package com.pt.newsbee.database;

/**
 * The fields are static but not final, so any code can reassign one at runtime and every later
 * reader sees the new value.
 */
public final class DBKeyConfig {

    // Table
    public static String TABLE_CATEGORY = "Category";

    // keys
    public static String KEY_CATEGORY_ID = "category_id";
    public static String KEY_CATEGORY_NAME = "category_name";
    public static String KEY_CATEGORY_DESCRIPTION = "category_desc";
    public static String KEY_CATEGORY_IMAGES = "category_thumb";

    // Table
    public static String TABLE_LANGUAGE = "Language";
    // keys
    public static String KEY_LANGUAGE_ID = "language_id";
    public static String KEY_LANGUAGE_NAME = "language_name";
    public static String KEY_LANGUAGE_IMAGES = "language_thumb";
    public static String KEY_LANGUAGE_SELECTED = "isSelected";

    // Table
    public static String TABLE_PUBLISHER = "Publisher";

    // keys
    public static String KEY_PUBLISHER_ID = "publisher_id";
    public static String KEY_PUBLISHER_NAME = "publisher_name";
    public static String KEY_PUBLISHER_DESCRIPTION = "publisher_desc";
    public static String KEY_PUBLISHER_IMAGES = "publisher_thumb";
    /**
     * Publisher, Source and Link each have a column spelled isLocal, each under its own constant,
     * so changing one constant leaves the other two unchanged.
     */
    public static String KEY_PUBLISHER_ISLOCAL = "isLocal";
    public static String KEY_PUBLISHER_LANGUAGE_LOCAL = "languageLocal";

    // Table
    public static String TABLE_RSSITEM = "RSSItem";

    // Keys
    public static String KEY_RSSITEM_ID = "rss_id";
    public static String KEY_RSSITEM_TITLE = "title";
    public static String KEY_RSSITEM_LINK = "link";
    public static String KEY_RSSITEM_DESCRIPTION = "description";
    public static String KEY_RSSITEM_PUBDATE = "pubDate";
    public static String KEY_RSSITEM_THUMBNAIL = "thumbnail";
    /**
     * The RSSItem column "source_id" differs from the Source table's id column "SourceId", so a
     * join between them needs both constants.
     */
    public static String KEY_RSSITEM_SOUREC_ID = "source_id";
    public static String KEY_RSSITEM_LAST_UPDATED = "last_updated";

    // Table
    public static String TABLE_SOURCE = "Source";

    // keys
    public static String KEY_SOUREC_ID = "SourceId";
    public static String KEY_IS_LOCAL = "isLocal";
    public static String KEY_SOUREC_PUBLISHER_ID = "source_publisher_id";
    public static String KEY_SOUREC_CATEGORY_ID = "source_category_id";
    public static String KEY_SOUREC_LANGUAGE_ID = "source_language_id";
    public static String KEY_SOUREC_RSS_LINK = "source_rss_link";
    public static String KEY_SOUREC_RSS_VERSION = "source_rss_version";
    /**
     * Source keeps this flag beside the isLocal column named by KEY_IS_LOCAL.
     */
    public static String KEY_SOUREC_RSS_IS_LOCAL = "isSourceLocal";

    // Table
    public static String TABLE_LINK = "Link";

    // keys
    public static String KEY_LINK_ID = "Id";
    public static String KEY_LINK_TITLE = "Title";
    public static String KEY_LINK_URL = "url";
    public static String KEY_LINK_IS_LOCAL = "isLocal";
    /**
     * Link has two id-like columns: "Id" from KEY_LINK_ID and "LinkId" here.
     */
    public static String KEY_LINK_SID = "LinkId";

    // Table
    public static String TABLE_TIME = "TimeUpdate";

    // keys
    public static String KEY_TIME_ID = "Idtime";
    public static String KEY_TIME_UPDATE =  "time";

}
