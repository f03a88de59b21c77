package com.q4u.statusdownloader.wastatus;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the status list a preview was opened from.
 */
public class AllMediaListingImage_singleton {
    private static AllMediaListingImage_singleton instance;
    private ArrayList<File> mediaList = new ArrayList<>();

    public static synchronized AllMediaListingImage_singleton getInstance() {
        if (instance == null) {
            instance = new AllMediaListingImage_singleton();
        }
        return instance;
    }

    public void setMediaList(ArrayList<File> list) {
        mediaList = new ArrayList<>(list);
    }

    public ArrayList<File> getMediaList() {
        return mediaList;
    }
}
