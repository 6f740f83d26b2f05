/*
 * When the list moves a row to its scrap heap, this clears the row's thumbnail bitmap; the row's
 * tag must be a VideoListViewHolder.
 */
package com.lannovik;

import android.view.View;
import android.widget.AbsListView;

class ScrapHeapImageClearer implements AbsListView.RecyclerListener
{
	final ActivityListVideos	activity;

	ScrapHeapImageClearer(final ActivityListVideos activity)
	{
		this.activity = activity;
	}

	public void onMovedToScrapHeap(View view)
	{
		VideoListViewHolder h = (VideoListViewHolder) view.getTag();
		h.thumbnail.setImageBitmap(null);
	}
}
