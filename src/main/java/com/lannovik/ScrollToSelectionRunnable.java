/*
 * Runnable that sets the activity's list view selection to the captured position when run,
 * bringing that row into view.
 */
package com.lannovik;

class ScrollToSelectionRunnable implements Runnable
{
	private final int	position;

	final ActivityListVideos	activity;

	ScrollToSelectionRunnable(final ActivityListVideos activity, final int position)
	{
		this.activity = activity;
		this.position = position;
	}

	public void run()
	{
		activity.listView.setSelection(position);
	}
}
