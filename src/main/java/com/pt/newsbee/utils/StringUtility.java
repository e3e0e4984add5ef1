package com.pt.newsbee.utils;

import android.util.Patterns;
import android.widget.EditText;

import org.jsoup.Jsoup;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class StringUtility {

	/**
	 * Parses both dates with the format; negative when date1 is later than date2, 0 when they are
	 * equal or either cannot be read.
	 */
	public static int compareDate(String format, String date1, String date2) {
		// Locale.US makes month and day names parse the same whatever the device language.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
		try {
			// The order is reversed, so sorting with this puts the latest date first.
			return dateFormat.parse(date2).compareTo(dateFormat.parse(date1));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Joins the parts with the separator; null entries are left out.
	 */
	public static String join(String[] parts, String separator) {
		StringBuilder builder = new StringBuilder();
		// Example: {"a", null, "b"} with ", " gives "a, b".
		for (String part : parts) {
			if (part == null) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append(separator);
			}
			builder.append(part);
		}
		return builder.toString();
	}

	/**
	 * Returns the text of the html with its tags removed.
	 */
	public static String htmlremove(String html) {
		return Jsoup.parse(html).text();
	}

	public static boolean isEmpty(EditText editText) {
		// Text made only of spaces counts as empty.
		return editText.getText().toString().trim().length() == 0;
	}

	public static boolean checkEmailForm(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
