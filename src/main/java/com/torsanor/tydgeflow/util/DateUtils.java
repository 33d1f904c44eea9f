/*
 * Converts between the server's timestamp text and the two date forms used on screen. It parses
 * the text against each known pattern in turn and formats the resulting Date. Every parse is
 * strict and must use the whole trimmed text, and unreadable input gives null, 0 or "" rather than
 * an exception.
 */
package com.torsanor.tydgeflow.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the server ("yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd") and of the screens
 * ("yyyy.MM.dd" shown, "yyyy-MM-dd" sent in queries).
 */
public class DateUtils {

    public static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String QUERY_DATE = "yyyy-MM-dd";
    public static final String DISPLAY_DATE = "yyyy.MM.dd";

    /**
     * Order only decides which pattern is tried first; the whole-text check in parse stops a
     * pattern from matching just a prefix.
     */
    private static final String[] PATTERNS = {SERVER_TIME, QUERY_DATE, DISPLAY_DATE};

    /** Parses server or screen date text; null when it is empty or in no known form. */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String trimmed = text.trim();
        for (String pattern : PATTERNS) {
            // A new formatter each time, because SimpleDateFormat keeps parse state and can't be
            // shared across threads; Locale.US keeps the digits ASCII.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields, so "2023-02-30" gives null instead
            // of rolling over to March 2.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(trimmed, position);
            // The index check rejects trailing text. "2023-05-01 12:00" fails SERVER_TIME on the
            // missing seconds and stops at index 10 of 16 under QUERY_DATE, so parse returns null.
            if (date != null && position.getIndex() == trimmed.length()) {
                return date;
            }
        }
        return null;
    }

    /** Server time text to epoch milliseconds; 0 when it can't be read. */
    public static long parseTime(String text) {
        Date date = parse(text);
        // 0 stands for unreadable text, so it can't be told apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /** Server or query date text to the shown form "yyyy.MM.dd"; "" when it can't be read. */
    public static String toDisplayDate(String text) {
        return reformat(text, DISPLAY_DATE);
    }

    /** Server or shown date text to the query form "yyyy-MM-dd"; "" when it can't be read. */
    public static String toQueryDate(String text) {
        return reformat(text, QUERY_DATE);
    }

    /** A calendar at the given date ("yyyy-MM-dd", "yyyy.MM.dd" or server time); null if none. */
    public static Calendar toCalendar(String text) {
        Date date = parse(text);
        if (date == null) {
            return null;
        }
        // Uses the default time zone, the same one the formatters parse in.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A server time loses its clock part: "2023-05-01 08:30:00" becomes "2023.05.01" for display.
     */
    private static String reformat(String text, String pattern) {
        Date date = parse(text);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
