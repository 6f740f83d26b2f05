/*
 * Orders File objects newest first by last-modified time, with equal times comparing as 0; times
 * 200 and 100 give -1, so the 200 file sorts first.
 */
package com.lannovik;

import java.io.File;
import java.util.Comparator;

class FileDateDescComparator implements Comparator
{
	final ActivityListVideos	activity;

	FileDateDescComparator(final ActivityListVideos activity)
	{
		this.activity = activity;
	}

	public int compare(Object arg0, Object arg1)
	{
		File f1 = (File) arg0;
		File f2 = (File) arg1;

		long f1Date = f1.lastModified();
		long f2Date = f2.lastModified();

		int f = 0;
		if (f1Date > f2Date)
		{
			f = -1;
		}
		else if (f1Date == f2Date)
		{
			f = 0;
		}
		else
		{
			f = 1;
		}

		return f;
	}
}
