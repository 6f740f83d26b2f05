/*
 * Orders File objects by length, smallest first; lengths 10 and 20 give -1, so the 10-byte file
 * comes first, and a missing file counts as length 0.
 */
package com.lannovik;

import java.io.File;
import java.util.Comparator;

class FileSizeAscComparator implements Comparator
{
	final ActivityListVideos	activity;

	FileSizeAscComparator(final ActivityListVideos activity)
	{
		this.activity = activity;
	}

	public int compare(Object object1, Object object2)
	{
		File f1 = (File) object1;
		File f2 = (File) object2;

		long f1Size = f1.length();
		long f2Size = f2.length();

		int f = 0;
		if (f2Size > f1Size)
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
