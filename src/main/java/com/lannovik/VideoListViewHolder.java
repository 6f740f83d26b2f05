package com.lannovik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of an ActivityListVideos row; the row keeps it in its tag.
 */
class VideoListViewHolder
{
	final ImageView thumbnail;
	final TextView fileName;
	final TextView size;
	final TextView length;

	VideoListViewHolder(View row)
	{
		thumbnail = (ImageView) row.findViewById(R.id.list_video_thumbnailIV);
		fileName = (TextView) row.findViewById(R.id.list_video_file_nameTV);
		size = (TextView) row.findViewById(R.id.list_video_sizeTV);
		length = (TextView) row.findViewById(R.id.list_video_lengthTV);
	}
}
