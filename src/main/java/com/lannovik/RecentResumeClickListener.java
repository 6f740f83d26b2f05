/*
 * Click handler for a partly watched recent video; it reopens the player at the captured position
 * and resumes from the stored point.
 */
package com.lannovik;

import android.view.View;

class RecentResumeClickListener implements View.OnClickListener
{
	private final int	position;
	/**
	 * The watched-positions value for the row's path, sent unchanged as the intent's resumeFrom
	 * extra.
	 */
	private final int	resumeFrom;

	final RecentVideosAdapter	adapter;

	RecentResumeClickListener(final RecentVideosAdapter adapter, final int position, int resumeFrom)
	{
		this.adapter = adapter;
		this.position = position;
		this.resumeFrom = resumeFrom;
	}

	public void onClick(View v)
	{
		adapter.resumePlayback(position, resumeFrom);
	}
}
