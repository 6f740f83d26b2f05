/*
 * Orders File objects by name alone, ignoring case, so "b.mp4" sorts after "A.mp4"; an argument
 * that is not a File throws ClassCastException.
 */
package com.lannovik;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator<Object> {
	final ActivityListVideos videos;

	FileNameComparator(ActivityListVideos videos) {

		this.videos = videos;
	}

	public int compare(Object arg0, Object arg1) {
		String s0 = ((File) arg0).getName();
		String s1 = ((File) arg1).getName();
		return s0.compareToIgnoreCase(s1);
	}

}
