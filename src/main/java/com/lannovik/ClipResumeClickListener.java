/*
 * Click handler for a partly watched clip row; it reopens the player at the captured position and
 * resumes from the stored point.
 */
package com.lannovik;

import android.view.View;

class ClipResumeClickListener implements View.OnClickListener
{
	private final int	position;
	/**
	 * The value stored in watchedPositions for the row's path, passed on unchanged as the intent's
	 * resumeFrom extra.
	 */
	private final int	resumeFrom;

	final ClipsAdapter	adapter;

	ClipResumeClickListener(final ClipsAdapter adapter, final int position, int resumeFrom)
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
