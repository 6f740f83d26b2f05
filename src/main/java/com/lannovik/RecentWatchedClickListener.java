/*
 * Click handler for a recent video marked watched; it opens the player on that entry through
 * startPlayer, with no resume point.
 */
package com.lannovik;

import android.view.View;

class RecentWatchedClickListener implements View.OnClickListener
{
	private final int	position;

	final RecentVideosAdapter	adapter;

	RecentWatchedClickListener(final RecentVideosAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v)
	{
		adapter.startPlayer(position);
	}
}
