package com.q4u.statusdownloader.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Folders of the saved media and the date helpers of the day-grouped galleries. Dates are
 * milliseconds written as decimal strings.
 */
public class AppUtils {

    private static final String ROOT = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES) + File.separator + "StatusSaver" + File.separator;

    /** Statuses saved from the status preview ("Status" tab of My downloads). */
    public static String galleryFolder = ROOT + "Status" + File.separator;

    /** Images downloaded from the trending catalogue ("Trending Status" tab of My downloads). */
    public static String savedFolderPath = ROOT + "Trending" + File.separator;

    public static boolean isSameDay(String millis1, String millis2) {
        Calendar first = calendar(millis1);
        Calendar second = calendar(millis2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDate(String millis1, String millis2) {
        return isSameDay(millis1, millis2);
    }

    /** Section header text, e.g. "05 Mar 2025". */
    public static String formatDate(String millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    private static Calendar calendar(String millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(millis));
        return calendar;
    }
}
