package com.prisazo.sandeshepaper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Turns the backend's dates (yyyy-MM-dd) and an issue id's date (yyyyMMdd) into the one display
 * form, such as "17 Dec 2026". A date that does not parse is returned as it came.
 */
public class DateUtil {
    private static final String DISPLAY_FORMAT = "dd MMM yyyy";

    public static String FormatDateGetData(String date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String getFormatedDateRecentPaper(String date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String issueIdDateToFormattedDate(String date) {
        return format(date, "yyyyMMdd");
    }

    private static String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(DISPLAY_FORMAT).format(new SimpleDateFormat(pattern).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
