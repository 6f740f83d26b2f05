/*
 * Posted work that calls setSelection on the activity's list view, which selects the captured
 * position and scrolls it into view.
 */
package com.lannovik;

class ScrollToIndexRunnable implements Runnable
{
	private final int	position;

	final ActivityListVideos	listVideos;

	ScrollToIndexRunnable(final ActivityListVideos listVideos, final int position)
	{
		this.listVideos = listVideos;
		this.position = position;
	}

	public void run()
	{
		listVideos.listView.setSelection(position);
	}
}
