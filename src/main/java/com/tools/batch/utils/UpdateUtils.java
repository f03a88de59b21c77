/*
 * Both methods pass the byte count unchanged to CheckForUpdateApp.formatSize, so the same input
 * gives the same text from either.
 */
package com.tools.batch.utils;

import com.q4u.software.mtools.appupdate.CheckForUpdateApp;

/** File sizes as text (base 1024, e.g. "1.5 KB"), formatted as CheckForUpdateApp does. */
public class UpdateUtils {
    public static String formatSize(long size) {
        return CheckForUpdateApp.formatSize(size);
    }

    public static String formatFileSize(long size) {
        return CheckForUpdateApp.formatSize(size);
    }
}
