/*
 * Static helpers of the recovery feature, holding no state except the reassignable galleryPath
 * tag. Every path derives from getAppFolderPath under external storage. getAllMedia lists a folder
 * newest first, and the type filters reuse it, matching each name's last extension against fixed
 * lists. parseConversations turns a JSON array into Conversation objects, and showNotification
 * posts one alert per chat name on the wa_delete channel.
 */
package com.developer.whatsdelete.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.pojo.MediaData;
import com.developer.whatsdelete.receiver.DeletedChatBroadCast;
import com.developer.whatsdelete.room.entity.Conversation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Folders, media listing, message JSON and the deleted-message alert of the recovery feature.
 */
public class Constants {
    public static final String WHATSAPP_ACTIVITY = "com.whatsapp.Main";
    /** Source tags the status saver's galleries pass to ImagePreview. */
    public static final String GALLERY_TYPE = "gallery";
    /**
     * Not final, so it can be reassigned; ImagePreview compares sources with its value at that
     * moment.
     */
    public static String galleryPath = "trending";
    public static final String CHANNEL_ID = "wa_delete";

    /**
     * Matches are exact and case-sensitive and include the dot, so "photo.JPG" fits no list and
     * counts as a document.
     */
    static final List<String> IMAGES = Arrays.asList(".jpg", ".png", ".jpeg", ".raw");
    static final List<String> VIDEOS = Arrays.asList(".mp4", ".gif", ".mkv");
    static final List<String> VOICES = Arrays.asList(".mp3", ".3gpp", ".wav", ".ogg", ".aac", ".opus");

    public static String getAppFolderPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/WADelete";
    }

    /** Copies of WhatsApp's media, kept by MediaDetectorService. */
    public static String getMediaFolder() {
        return getAppFolderPath() + "/RecoveredMedia/";
    }

    public static String getScreenshotFolder() {
        return getAppFolderPath() + "/Screenshots/";
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    public static List<Conversation> parseConversations(String json, Gson gson) {
        // The anonymous TypeToken keeps the element type so Gson builds Conversation objects
        // rather than maps.
        List<Conversation> list = gson.fromJson(json, new TypeToken<ArrayList<Conversation>>() {
        }.getType());
        // Gson returns null for null or empty JSON; this turns that into an empty list.
        return list != null ? list : new ArrayList<>();
    }

    /** The files of the folder, newest first; empty when there is none. */
    public static List<MediaData> getAllMedia(Context context, String folder) {
        List<MediaData> media = new ArrayList<>();
        File[] files = new File(folder).listFiles(File::isFile);
        if (files != null) {
            // Descending lastModified, e.g. a file changed at 10:05 comes before one from 09:00.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) media.add(new MediaData(file));
        }
        return media;
    }

    public static List<MediaData> getImages(String folder) {
        return filter(folder, IMAGES, true);
    }

    public static List<MediaData> getVideos(String folder) {
        return filter(folder, VIDEOS, true);
    }

    public static List<MediaData> getVoiceNotes(String folder) {
        return filter(folder, VOICES, true);
    }

    /** Everything that is neither image, video nor audio. */
    public static List<MediaData> getDocuments(String folder) {
        // A copy is needed because Arrays.asList lists are fixed-size and cannot take addAll.
        List<String> known = new ArrayList<>(IMAGES);
        known.addAll(VIDEOS);
        known.addAll(VOICES);
        return filter(folder, known, false);
    }

    static List<MediaData> filter(String folder, List<String> suffixes, boolean keep) {
        List<MediaData> media = new ArrayList<>();
        for (MediaData data : getAllMedia(null, folder)) {
            String name = data.getName();
            // The suffix runs from the last dot, or is the whole name if there is none: "a.b.mp4"
            // gives ".mp4", and "notes" gives "notes", which no list holds. keep true collects
            // matches, and false collects the rest.
            if (suffixes.contains(name.substring(Math.max(0, name.lastIndexOf('.')))) == keep) media.add(data);
        }
        return media;
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /** The tap goes through DeletedChatBroadCast, which opens the app with the chat's name. */
    public static void showNotification(Context context, String title, String text, String userName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "WA Delete", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, DeletedChatBroadCast.class).putExtra("_user_name_", userName);
        // The chat name's hashCode is both request code and notification id, so a new alert for a
        // chat replaces its previous one; null names all use 0, as MediaDetectorService's alerts
        // do.
        PendingIntent tap = PendingIntent.getBroadcast(context, userName == null ? 0 : userName.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(userName == null ? 0 : userName.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_message)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
