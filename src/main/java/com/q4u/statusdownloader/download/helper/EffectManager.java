/*
 * Lists the entries of one folder as MediaData records, newest first. Each entry's last-modified
 * time becomes its date string, which both the sort here and the callers' day grouping rely on.
 */
package com.q4u.statusdownloader.download.helper;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import com.q4u.statusdownloader.download.models.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectManager {

	public static String[] galleryProjection = new String[]{
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_TAKEN,
			MediaStore.Images.Media.MIME_TYPE,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	};

	public static String[] galleryProjectionCopy = new String[]{
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_TAKEN,
			MediaStore.Images.Media.MIME_TYPE,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	};



	public static List getAllGalleryImages(Context context,String Folder_PATH) {

		Log.d(EffectManager.class.getSimpleName(), "Hello getAllGalleryImages our creation aaa " + Folder_PATH);

		ArrayList<MediaData> myData = new ArrayList<MediaData>();

		File targetpath = new File(Folder_PATH);

		// listFiles returns null when the path is not a readable directory, so a missing folder
		// yields an empty list.
		File[] files = targetpath.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {

				File file = files[i];

				// Subdirectories are listed too, and only entries with an empty name are skipped.
				if (!file.getName().isEmpty()) {


					MediaData mediaData = new MediaData();
					mediaData.setName(file.getName());
					mediaData.setPath(file.getPath());
					mediaData.setDate(String.valueOf(file.lastModified()));
					mediaData.setDescription("");
					// Duplicates are dropped as judged by MediaData.equals.
					if (!myData.contains(mediaData)) {
						myData.add(mediaData);
					}
				}

			}

		}
		// Newest date first
		Collections.sort(myData, new Comparator<MediaData>() {

			@Override
			public int compare(final MediaData lhs, MediaData rhs) {
				// Dates are decimal millisecond strings compared as text, and with equal digit
				// counts that matches numeric order.
				return rhs.getDate().compareTo(lhs.getDate());
			}
		});

		return myData;
	}
}
