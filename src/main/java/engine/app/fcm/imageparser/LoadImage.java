/*
 * Fetches one URL over HTTP on a new background thread, decodes the response with BitmapFactory,
 * and posts a one-entry map to the listener through a main-looper Handler. Every failure,
 * including an error response or data that is not an image, ends as a null bitmap rather than an
 * exception, so the listener is called exactly once per load.
 */
package engine.app.fcm.imageparser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Downloads one image off the main thread and hands it to the listener on the main thread. */
public class LoadImage {
    private final String url;
    private final ImageDownloader listener;

    public LoadImage(Context context, String url, ImageDownloader listener) {
        this.url = url;
        this.listener = listener;
    }

    public void load() {
        // Each call starts its own thread, with no queue or cache, so calling load twice downloads
        // twice.
        new Thread(() -> {
            Map<String, Bitmap> result = new HashMap<>();
            result.put(url, download(url));
            new Handler(Looper.getMainLooper()).post(() -> listener.onImagesDownloaded(result));
        }).start();
    }

    private static Bitmap download(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Connecting and each read are limited to 15 s each, so a stalled server ends the wait
            // instead of holding the thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
