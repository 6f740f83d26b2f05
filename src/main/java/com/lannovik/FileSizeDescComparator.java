/*
 * Orders File objects by length, largest first; equal lengths give 0, so a stable sort such as
 * Collections.sort keeps their earlier order.
 */
package com.lannovik;

import java.io.File;
import java.util.Comparator;

class FileSizeDescComparator implements Comparator
{
	final ActivityListVideos	activity;

	FileSizeDescComparator(final ActivityListVideos activity)
	{
		this.activity = activity;
	}

	public int compare(Object arg0, Object arg1)
	{
		File f1 = (File) arg0;
		File f2 = (File) arg1;

		long f1Size = f1.length();
		long f2Size = f2.length();

		int f = 0;
		if (f1Size > f2Size)
		{
			f = -1;
		}
		else if (f1Size == f2Size)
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
