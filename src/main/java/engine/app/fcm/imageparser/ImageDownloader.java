/*
 * LoadImage calls it on the main thread with a map of one entry.
 */
package engine.app.fcm.imageparser;

import android.graphics.Bitmap;

import java.util.Map;

/** Receives downloaded images keyed by URL (a failed download maps to null). */
public interface ImageDownloader {
    void onImagesDownloaded(Map<String, Bitmap> bitmapHashMap);
}
