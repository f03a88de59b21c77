package com.q4u.statusdownloader.download.helper;

import com.q4u.statusdownloader.download.models.MediaData;

import java.util.Comparator;

/**
 * Oldest first, using the same string comparison of millisecond dates.
 */
class AscendingDateComparator implements Comparator<MediaData> {
	@Override
	public int compare(MediaData obj1, MediaData obj2) {
		return obj1.getDate().compareTo(obj2.getDate());
	}
}
