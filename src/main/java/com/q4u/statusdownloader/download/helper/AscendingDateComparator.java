/*
 * Orders MediaData by date string, oldest first, using plain string comparison.
 */
package com.q4u.statusdownloader.download.helper;

import com.q4u.statusdownloader.download.models.MediaData;

import java.util.Comparator;

class AscendingDateComparator implements Comparator<MediaData> {
	@Override
	public int compare(MediaData lhs, MediaData rhs) {
		return lhs.getDate().compareTo(rhs.getDate());
	}
}
